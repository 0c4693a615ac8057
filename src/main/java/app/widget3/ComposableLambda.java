/*
 * Two-argument composable callback that captures up to five objects and two flag masks, then on
 * invoke casts them to the types one of four composables expects and calls it. Kind 0 drives
 * AppWidgetUtils.SizeViewPager, 1 MathUtil.WidthDiv, 2 MenuFilters.IconPickerDialog, and any other
 * kind WidgetLayoutUtils.BarDiv. The field named $context holds an EngineContext for kinds 0 and 1
 * but a Function2 slot for the others.
 */
package app.widget3;

import runtime.ChangedFlags;
import runtime.Composer;
import runtime.EmojiInitializer;

import app.glance.widget.AppWidgetUtils;
import app.math.MathUtil;
import app.menu.filter.MenuFilters;
import app.template.TemplateFill;
import app.ui.core.Modifier;
import app.widget.WidgetLayoutUtils;

import engine.EngineContext;

import filter.FilterOptions;

import core.Unit;

import functions.Function1;
import functions.Function2;

import internal.ComposableContent;

public final class ComposableLambda extends ComposableContent implements Function2 {
    public final int kind;
    /**
     * Its type depends on kind; invoke casts it, so a mismatch surfaces as a ClassCastException
     * only when invoked, not when constructed.
     */
    public final Object $context;
    public final Object $first;
    public final Object $second;
    public final Object $third;
    public final Object $fourth;
    public final int $changedFlags;
    public final int $defaultFlags;

    /**
     * Typed constructor for kind 1; its parameter types match the casts in that branch.
     */
    public ComposableLambda(EngineContext context, EmojiInitializer first, Function2 second, Function2 third, Function2 fourth, int changedFlags, int defaultFlags) {
        super(2);
        this.kind = 1;
        this.$context = context;
        this.$first = first;
        this.$second = second;
        this.$third = third;
        this.$fourth = fourth;
        this.$changedFlags = changedFlags;
        this.$defaultFlags = defaultFlags;
    }

    /**
     * Needed for kinds 2 and above, since the typed constructors fix kind at 0 or 1; the Function2
     * passed last lands in $context. For kind 2 pass String, TemplateFill, FilterOptions, String;
     * for other kinds pass Modifier, EmojiInitializer, then two Function2 values.
     */
    public ComposableLambda(Object first, Object second, Object third, Object fourth, Function2 context, int changedFlags, int defaultFlags, int kind) {
        super(2);
        this.kind = kind;
        this.$first = first;
        this.$second = second;
        this.$third = third;
        this.$fourth = fourth;
        this.$context = context;
        this.$changedFlags = changedFlags;
        this.$defaultFlags = defaultFlags;
    }

    /**
     * Typed constructor for kind 0: four Function1 values around an EngineContext, matching that
     * branch's casts.
     */
    public ComposableLambda(Function1 first, EngineContext context, Function1 second, Function1 third, Function1 fourth, int changedFlags, int defaultFlags) {
        super(2);
        this.kind = 0;
        this.$first = first;
        this.$context = context;
        this.$second = second;
        this.$third = third;
        this.$fourth = fourth;
        this.$changedFlags = changedFlags;
        this.$defaultFlags = defaultFlags;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // Bit 0 of the captured changed flags is forced on before updateChangedFlags, so
                // stored 8 becomes 9; the changed argument's value is not forwarded.
                int updateChangedFlags = ChangedFlags.updateChangedFlags(this.$changedFlags | 1);
                Function1 third = (Function1) this.$third;
                Function1 fourth = (Function1) this.$fourth;
                AppWidgetUtils.SizeViewPager((Function1) this.$first, (EngineContext) this.$context, (Function1) this.$second, third, fourth, composer, updateChangedFlags, this.$defaultFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = ChangedFlags.updateChangedFlags(this.$changedFlags | 1);
                Function2 second = (Function2) this.$second;
                int defaultFlags = this.$defaultFlags;
                // The context goes first here, ahead of the emoji initializer held in $first.
                MathUtil.WidthDiv((EngineContext) this.$context, (EmojiInitializer) this.$first, second, (Function2) this.$third, (Function2) this.$fourth, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = ChangedFlags.updateChangedFlags(this.$changedFlags | 1);
                FilterOptions filterOptions = (FilterOptions) this.$third;
                int defaultFlags = this.$defaultFlags;
                // $context, cast to Function2, is passed as the last slot, after the two strings
                // and the filter options.
                MenuFilters.IconPickerDialog((String) this.$first, (TemplateFill) this.$second, filterOptions, (String) this.$fourth, (Function2) this.$context, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = ChangedFlags.updateChangedFlags(this.$changedFlags | 1);
                Function2 third = (Function2) this.$third;
                int defaultFlags = this.$defaultFlags;
                // Slot order is third, fourth, then the Function2 held in $context.
                WidgetLayoutUtils.BarDiv((Modifier) this.$first, (EmojiInitializer) this.$second, third, (Function2) this.$fourth, (Function2) this.$context, composer, updateChangedFlags, defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
