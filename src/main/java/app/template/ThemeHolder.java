/*
 * Wraps one EmojiInitializer as a theme style, alongside a constant SIZE of eight.
 */
package app.template;

import runtime.EmojiInitializer;

public final class ThemeHolder {
    
    public static final int SIZE = 8;
    public final EmojiInitializer style;

    public ThemeHolder(EmojiInitializer style) {
        this.style = style;
    }

}
