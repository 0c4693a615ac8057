/*
 * Composes three pieces in order, each inside its own replaceable group: an optional icon and an
 * optional label taken from two option holders, then a trailing lambda that is always called. The
 * whole body is skipped when the changed flags and composer allow it.
 */
package slotcontent;

import functions.Function2;

import internal.ComposableContent;
import internal.WidgetLabelOptions;

import lang.Unit;

import runtime.Composer;

public final class TwoSlotContent extends ComposableContent implements Function2 {
    public final WidgetLabelOptions iconSlot;
    public final WidgetLabelOptions labelSlot;
    public final Function2 trailingContent;

    public TwoSlotContent(WidgetLabelOptions iconSlot, WidgetLabelOptions labelSlot, Function2 trailingContent) {
        super(2);
        this.iconSlot = iconSlot;
        this.labelSlot = labelSlot;
        this.trailingContent = trailingContent;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        int intValue = ((Number) changedObj).intValue();
        boolean mustCompose = true;
        // mustCompose turns false only when the masked flags equal 2 and the composer is skipping;
        // for example changed 10 masks to 10 and composes.
        if ((intValue & 11) == 2) {
            if (composer.isSkipping()) {
                mustCompose = false;
            }
            if (!mustCompose) {
                composer.skipToGroupEnding();
                return Unit.INSTANCE;
            }
        }
        Function2 iconContent = (Function2) this.iconSlot.value;
        // The group is opened even when iconContent is null, so each slot keeps one group at its
        // spot whether or not it renders.
        composer.startReplaceGroup(1266281147);
        if (iconContent != null) {
            iconContent.invoke(composer, 0);
        }
        composer.endReplaceGroup(false);
        Function2 labelContent = (Function2) this.labelSlot.value;
        composer.startReplaceGroup(1266281192);
        if (labelContent != null) {
            labelContent.invoke(composer, 0);
        }
        composer.endReplaceGroup(false);
        composer.startReplaceGroup(1266281338);
        // Unlike the two slots, trailingContent has no null check and must be non-null.
        this.trailingContent.invoke(composer, 0);
        composer.endReplaceGroup(false);
        return Unit.INSTANCE;
    }
}
