/*
 * Two-argument composable callback that, when invoked with a composer, renders one of three widget
 * pieces from its captured slot data. The kind field picks the target: 0 draws the section
 * fallback wrapper, 1 a content item, and any other value a progress indicator.
 */
package app.template;

import runtime.ChangedFlags;
import runtime.Composer;

import slots.SlotData;

import app.glance.widget.AppWidgetUtils;
import app.widget.WidgetLayoutUtils;

import core.Unit;

import functions.Function2;

import internal.ComposableContent;

public final class CompositionLambda extends ComposableContent implements Function2 {
    
    public final int kind;
    public final SlotData data;
    public final int changedFlags;

    public CompositionLambda(SlotData data, int changedFlags, int kind) {
        
        // Arity 2 matches invoke's composer and changed-flags arguments.
        super(2);
        this.kind = kind;
        this.data = data;
        this.changedFlags = changedFlags;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        
        switch(kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Number)changedArg).intValue();
                // The captured flags, not the passed argument, decide what is forwarded; bit 0 is
                // forced on, so stored flags 6 become 7 before updateChangedFlags.
                int flags = ChangedFlags.updateChangedFlags(this.changedFlags | 1);
                WidgetLayoutUtils.SectionFallbackWrapper(this.data, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Number)changedArg).intValue();
                int flags = ChangedFlags.updateChangedFlags(this.changedFlags | 1);
                AppWidgetUtils.ContentItem(this.data, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Number)changedArg).intValue();
                int flags = ChangedFlags.updateChangedFlags(this.changedFlags | 1);
                WidgetLayoutUtils.ProgressIndicator(this.data, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
