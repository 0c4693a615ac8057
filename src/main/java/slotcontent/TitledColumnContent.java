/*
 * Draws one of three column bodies from a SlotState, chosen by switchId. Case 0 draws the app
 * icon, then the title and an optional subtitle, with 3 as their third argument. Case 1 draws the
 * same two labels without the icon and with 4. Any other id draws the icon and then a centred
 * progress indicator whose content is a remembered ProgressLambda built with 2. ProgressContent
 * creates this class with switchId 0.
 */
package slotcontent;

import alignment.Alignment;
import alignment.ColumnScope;

import app.widget.WidgetLayoutUtils;

import app.persistent.ComposableLambdaKt;

import functions.Function3;

import internal.ComposableContent;
import internal.NullChecks;

import lang.Unit;

import layout.EmojiInitCallback;

import app.ui.core.EmptyModifier;
import app.ui.core.Modifier;

import progress.ProgressLambda;

import runtime.Composer;

import sizing.SizeModifiers;

import slots.SlotState;

import app.template.TemplateBase;

public final class TitledColumnContent extends ComposableContent implements Function3 {
    /**
     * Fixed at construction; 0 and 1 have cases of their own and every other value, including
     * negatives, takes the default.
     */
    public final int switchId;
    public final SlotState state;

    public TitledColumnContent(SlotState slotState, int switchId) {
        super(3);
        this.switchId = switchId;
        this.state = slotState;
    }

    @Override
    public final Object invoke(Object scopeObj, Object composerObj, Object changedObj) {
        switch (this.switchId) {
            case 0: {
                ColumnScope columnScope = (ColumnScope) scopeObj;
                Composer composer = (Composer) composerObj;
                ((Number) changedObj).intValue();
                NullChecks.checkNotNull(columnScope, "$this$Column");
                final SlotState slotState = this.state;
                // Called before any label, so the icon is emitted first in the column.
                WidgetLayoutUtils.renderAppIcon(slotState, composer);
                EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
                // Only the title gets this padded modifier; the subtitle below gets the fill-size
                // modifier without padding.
                Modifier paddingDefault = EmojiInitCallback.paddingDefault(SizeModifiers.withFillSize(SizeModifiers.withDefaultBackground(emptyModifier)), 0.0f, 2, 0.0f, 7, 5);
                WidgetLayoutUtils.renderLabelText((TemplateBase) slotState.title, 5, 3, paddingDefault, false, composer, 8, 8);
                TemplateBase subtitle = (TemplateBase) slotState.subtitle;
                // When subtitle is null nothing follows the title; the title itself is passed
                // without a null test.
                if (subtitle != null) {
                    WidgetLayoutUtils.renderLabelText(subtitle, 3, 3, SizeModifiers.withFillSize(SizeModifiers.withDefaultBackground(emptyModifier)), false, composer, 8, 8);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ColumnScope columnScope = (ColumnScope) scopeObj;
                Composer composer = (Composer) composerObj;
                ((Number) changedObj).intValue();
                NullChecks.checkNotNull(columnScope, "$this$Column");
                final SlotState slotState = this.state;
                TemplateBase title = (TemplateBase) slotState.title;
                EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
                // Matches case 0's title call except for the third argument 4 and the missing
                // icon.
                WidgetLayoutUtils.renderLabelText(title, 5, 4, EmojiInitCallback.paddingDefault(SizeModifiers.withFillSize(SizeModifiers.withDefaultBackground(emptyModifier)), 0.0f, 2, 0.0f, 7, 5), false, composer, 8, 8);
                TemplateBase subtitle = (TemplateBase) slotState.subtitle;
                if (subtitle != null) {
                    WidgetLayoutUtils.renderLabelText(subtitle, 3, 4, SizeModifiers.withFillSize(SizeModifiers.withDefaultBackground(emptyModifier)), false, composer, 8, 8);
                }
                return Unit.INSTANCE;
            }
            default: {
                ColumnScope columnScope = (ColumnScope) scopeObj;
                Composer composer = (Composer) composerObj;
                ((Number) changedObj).intValue();
                NullChecks.checkNotNull(columnScope, "$this$Column");
                final SlotState slotState = this.state;
                WidgetLayoutUtils.renderAppIcon(slotState, composer);
                // The lambda is remembered under a fixed key, so the same ProgressLambda can be
                // kept across recompositions instead of a new one being built each time.
                WidgetLayoutUtils.renderProgressIndicator(SizeModifiers.withStartAndDefault(EmptyModifier.INSTANCE), Alignment.CENTER, ComposableLambdaKt.rememberLambda(composer, 1655440201, new ProgressLambda(slotState, 2)), composer, 384, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
