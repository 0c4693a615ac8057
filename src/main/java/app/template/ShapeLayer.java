/*
 * Two-argument composable callback that renders a themed layout with three content slots and two
 * integer sizes, choosing its renderer by kind. Kind 0 goes to MathUtil.renderBox, kind 1 to
 * WidgetLayoutUtils.renderData, and every other kind to WidgetUtils.renderWidgetPreview. Each path
 * hands its renderer the same nine values in one order: both sizes, the updated flags, the
 * defaults mask, the composer, the theme and slots A, B, C.
 */
package app.template;

import runtime.ChangedFlags;
import runtime.Composer;

import app.math.MathUtil;
import app.codec.WidgetUtils;
import app.widget.WidgetLayoutUtils;

import core.Unit;

import functions.Function2;

import internal.ComposableContent;

public final class ShapeLayer extends ComposableContent implements Function2 {
    
    public final int kind;
    public final ThemeHolder theme;
    public final int sizeA;
    public final int sizeB;
    public final Function2 slotA;
    public final Function2 slotB;
    public final Function2 slotC;
    public final int changedFlags;
    /**
     * Passed through to the renderer without change on every path.
     */
    public final int defaults;

    /**
     * General constructor; the caller picks kind, and each field is stored under the name of its
     * parameter.
     */
    public ShapeLayer(ThemeHolder theme, int sizeA, int sizeB, Function2 slotA, Function2 slotB, Function2 slotC, int changedFlags, int defaults, int kind) {
        
        super(2);
        this.kind = kind;
        this.theme = theme;
        this.sizeA = sizeA;
        this.sizeB = sizeB;
        this.slotA = slotA;
        this.slotB = slotB;
        this.slotC = slotC;
        this.changedFlags = changedFlags;
        this.defaults = defaults;
    }

    /**
     * Always builds kind 0, and takes its arguments in a different order: slotA, slotB, sizeA,
     * slotC, sizeB. Swapping the two sizes or two slots at a call site still compiles, so match by
     * name rather than by position.
     */
    public ShapeLayer(ThemeHolder theme, Function2 slotA, Function2 slotB, int sizeA, Function2 slotC, int sizeB, int changedFlags, int defaults) {
        
        super(2);
        this.kind = 0;
        this.theme = theme;
        this.slotA = slotA;
        this.slotB = slotB;
        this.sizeA = sizeA;
        this.slotC = slotC;
        this.sizeB = sizeB;
        this.changedFlags = changedFlags;
        this.defaults = defaults;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        
        switch(kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Number)changedArg).intValue();
                // The forwarded flags come from the captured field with bit 0 forced on, so stored
                // flags 4 become 5 before updateChangedFlags.
                int flags = ChangedFlags.updateChangedFlags(this.changedFlags | 1);
                Function2 slotC = this.slotC;
                int sizeB = this.sizeB;
                ThemeHolder theme = this.theme;
                Function2 slotA = this.slotA;
                Function2 slotB = this.slotB;
                // Fields are copied to locals first; the argument order here matches the other
                // branches.
                MathUtil.renderBox(this.sizeA, sizeB, flags, this.defaults, composer, theme, slotA, slotB, slotC);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Number)changedArg).intValue();
                int flags = ChangedFlags.updateChangedFlags(this.changedFlags | 1);
                Function2 slotB = this.slotB;
                Function2 slotC = this.slotC;
                ThemeHolder theme = this.theme;
                int sizeA = this.sizeA;
                int sizeB = this.sizeB;
                Function2 slotA = this.slotA;
                WidgetLayoutUtils.renderData(sizeA, sizeB, flags, this.defaults, composer, theme, slotA, slotB, slotC);
                return Unit.INSTANCE;
            }
            // Kind 2 and every later kind draw the same preview with identical arguments.
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Number)changedArg).intValue();
                int flags = ChangedFlags.updateChangedFlags(this.changedFlags | 1);
                Function2 slotB = this.slotB;
                Function2 slotC = this.slotC;
                ThemeHolder theme = this.theme;
                int sizeA = this.sizeA;
                int sizeB = this.sizeB;
                Function2 slotA = this.slotA;
                WidgetUtils.renderWidgetPreview(sizeA, sizeB, flags, this.defaults, composer, theme, slotA, slotB, slotC);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Number)changedArg).intValue();
                int flags = ChangedFlags.updateChangedFlags(this.changedFlags | 1);
                Function2 slotB = this.slotB;
                Function2 slotC = this.slotC;
                ThemeHolder theme = this.theme;
                int sizeA = this.sizeA;
                int sizeB = this.sizeB;
                Function2 slotA = this.slotA;
                WidgetUtils.renderWidgetPreview(sizeA, sizeB, flags, this.defaults, composer, theme, slotA, slotB, slotC);
                return Unit.INSTANCE;
            }
        }
    }
}
