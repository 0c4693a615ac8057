/*
 * Renders a slot's title and, when it has one, its subtitle inside a column scope, both read from
 * the SlotState captured at construction. The title call is told whether a subtitle follows, and
 * compact sets one of the subtitle's padding values.
 */
package slotcontent;

import alignment.ColumnScope;

import app.widget.WidgetLayoutUtils;

import functions.Function3;

import internal.ComposableContent;
import internal.NullChecks;

import lang.Unit;

import app.ui.core.EmptyModifier;

import runtime.Composer;

import slots.SlotState;

import app.template.TemplateBase;

import app.codec.WidgetUtils;

public final class OptionalCompactContent extends ComposableContent implements Function3 {
    public final SlotState uiState;
    public final boolean compact;

    public OptionalCompactContent(SlotState slotState, boolean compact) {
        super(3);
        this.uiState = slotState;
        this.compact = compact;
    }

    @Override
    public final Object invoke(Object scopeObj, Object composerObj, Object changedObj) {
        ColumnScope columnScope = (ColumnScope) scopeObj;
        Composer composer = (Composer) composerObj;
        ((Number) changedObj).intValue();
        NullChecks.checkNotNull(columnScope, "$this$Column");
        final SlotState slotState = this.uiState;
        final TemplateBase title = (TemplateBase) slotState.title;
        final TemplateBase subtitle = (TemplateBase) slotState.subtitle;
        // The fifth argument is true exactly when a subtitle exists, so the title call knows
        // whether another label follows.
        WidgetLayoutUtils.renderLabelText(title, 5, 4, null, subtitle != null, composer, 8, 4);

        if (subtitle != null) {
            // compact picks 0 instead of 3 for the padding value after the first 0.0f; for example
            // compact false passes 3 there.
            WidgetLayoutUtils.renderLabelText(subtitle, 3, 4, WidgetUtils.paddingDefault(EmptyModifier.INSTANCE, 0.0f, this.compact ? 0 : 3, 0.0f, 0.0f, 13), false, composer, 8, 8);
        }
        return Unit.INSTANCE;
    }
}
