/*
 * Function1 that stores one content description in a SemanticsConfig by putting a fresh
 * one-element list holding description under SemanticsKeys.DESCRIPTION in the receiver's props.
 * All three kinds write the same key and value; the only difference is that the default branch
 * checks the receiver for null first.
 */
package app.ui.core;

import java.util.List;

import app.glance.widget.AppWidgetUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import properties.PropertyKey;
import semantics.SemanticsConfig;
import semantics.SemanticsKeys;

public final class SemanticsSetter extends Lambda implements Function1 {
    public final int kind;
    public final String description;

    public SemanticsSetter(String description, int kind) {
        super(1);
        this.kind = kind;
        this.description = description;
    }

    @Override
    public final Object invoke(Object receiverArg) {
        // Kinds 0 and 1 behave identically; with a null receiver they fail only when props is
        // read.
        switch (this.kind) {
            case 0: {
                SemanticsConfig receiver = (SemanticsConfig) receiverArg;
                PropertyKey key = SemanticsKeys.DESCRIPTION;
                List list = AppWidgetUtils.singletonListOf(this.description);
                // A new list is built on each call, so repeated calls each put their own list.
                receiver.props.put(key, list);
                return Unit.INSTANCE;
            }
            case 1: {
                SemanticsConfig receiver = (SemanticsConfig) receiverArg;
                PropertyKey key = SemanticsKeys.DESCRIPTION;
                List list = AppWidgetUtils.singletonListOf(this.description);
                receiver.props.put(key, list);
                return Unit.INSTANCE;
            }
            default: {
                SemanticsConfig receiver = (SemanticsConfig) receiverArg;
                Intrinsics.checkNotNullParameter(receiver, "$this$semantics");
                PropertyKey key = SemanticsKeys.DESCRIPTION;
                List list = AppWidgetUtils.singletonListOf(this.description);
                receiver.props.put(key, list);
                return Unit.INSTANCE;
            }
        }
    }
}
