/*
 * Composes a padded box whose body is a remembered TitledColumnContent in variant 0, which shows
 * the slot's icon, title and optional subtitle. Two of the box's padding values scale with
 * sizeFraction. The whole body is skipped when the changed flags and composer allow it.
 */
package slotcontent;

import app.util.CommonUtils;

import app.persistent.ComposableLambdaKt;

import functions.Function2;

import internal.ComposableContent;

import lang.Unit;

import app.math.MathUtil;

import app.ui.core.EmptyModifier;
import app.ui.core.Modifier;

import runtime.Composer;

import sizing.SizeModifiers;

import slots.SlotState;

import app.codec.WidgetUtils;

public final class ProgressContent extends ComposableContent implements Function2 {
    public final float sizeFraction;
    public final SlotState state;

    public ProgressContent(float sizeFraction, SlotState slotState) {
        super(2);
        this.sizeFraction = sizeFraction;
        this.state = slotState;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // Composes unless the masked flags equal 2 and the composer is skipping; for example
        // changed 2 while skipping goes to the else branch.
        if ((((Number) changedObj).intValue() & 11) != 2 || !composer.isSkipping()) {
            Modifier modifier = SizeModifiers.withFillSize(SizeModifiers.withDefaultBackground(EmptyModifier.INSTANCE));
            float startPadding = MathUtil.measureDensity(composer);
            float endPadding = MathUtil.measureDensity(composer);
            float fraction = this.sizeFraction;
            // The second and fourth padding values scale with sizeFraction: a fraction of 100
            // gives 9.0 and 7.0, while 0 gives 0 for both.
            CommonUtils.renderSpacedBox(WidgetUtils.padding(modifier, startPadding, 0.09f * fraction, endPadding, fraction * 0.07f), 0, 1, ComposableLambdaKt.rememberLambda(composer, -1778748514, new TitledColumnContent(this.state, 0)), composer, 3072, 2);
        } else {
            composer.skipToGroupEnding();
        }
        return Unit.INSTANCE;
    }
}
