/*
 * Deferred render call holding a receiver and content, replayed by invoke with a composer. kind
 * picks the target: 0 for themed content, 1 for an image from an EmptyImageSource, 2 for an icon
 * image, and any other value for FilterContent.render. Every call ORs bit 0 into the captured
 * changed mask before ComposeFlags.updateChangedFlags and passes defaultFlags through unchanged.
 */
package app.ui.core;

import app.glance.widget.AppWidgetUtils;
import app.math.MathUtil;
import app.menu.filter.FilterContent;
import app.widget.WidgetLayoutUtils;
import compose.UiModifier;
import app.template.EmptyImageSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import runtime.ComposeFlags;
import runtime.Composer;
import runtime.EmojiInitializer;
import theme.Theme;

public final class ImageRenderer extends Lambda implements Function2 {
    public final int kind;
    public final Object receiver;
    public final Object content;
    public final int changed;
    public final int defaultFlags;

    public ImageRenderer(Object receiver, Object content, int changed, int defaultFlags, int kind) {
        super(2);
        this.kind = kind;
        this.receiver = receiver;
        this.content = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        switch (kind) {
            case 0: {
                // Example: changed 4 becomes 5 before updateChangedFlags.
                int flags = ComposeFlags.updateChangedFlags(changed | 1);
                WidgetLayoutUtils.renderThemedContent((Theme) this.receiver, (Function2) content, composer, flags, this.defaultFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = ComposeFlags.updateChangedFlags(changed | 1);
                MathUtil.renderImage((EmptyImageSource) this.receiver, (Modifier) content, composer, flags, this.defaultFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                int flags = ComposeFlags.updateChangedFlags(changed | 1);
                AppWidgetUtils.renderIconImage((UiModifier) this.receiver, (EmojiInitializer) content, composer, flags, this.defaultFlags);
                return Unit.INSTANCE;
            }
            // The receiver is cast to Modifier and the content to EmojiInitializer; values meant
            // for other kinds that reach this branch fail the casts.
            default: {
                int flags = ComposeFlags.updateChangedFlags(changed | 1);
                Modifier modifier = (Modifier) this.receiver;
                int defaultFlags = this.defaultFlags;
                FilterContent.render(modifier, (EmojiInitializer) content, composer, flags, defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
