/*
 * Zero-argument factories that each produce one default value chosen by kind; Defaults wraps these
 * seven constants in state cells.
 */
package app.template;

import device.ColorMode;
import device.HostMode;
import device.ScreenSize;
import device.ScreenType;

import functions.Function0;

import internal.ComposableContent;

public final class ProviderFactory extends ComposableContent implements Function0 {
    public static final ProviderFactory TEMPLATE_COMPOSITOR = new ProviderFactory(0, 0);
    public static final ProviderFactory HOST_MODE = new ProviderFactory(0, 1);
    public static final ProviderFactory SCREEN_TYPE = new ProviderFactory(0, 2);
    public static final ProviderFactory NULL_VALUE = new ProviderFactory(0, 3);
    public static final ProviderFactory WIDGET_OPTIONS = new ProviderFactory(0, 4);
    public static final ProviderFactory SCREEN_SIZE = new ProviderFactory(0, 5);
    public static final ProviderFactory COLOR_MODE = new ProviderFactory(0, 6);
    public final int kind;

    public ProviderFactory(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override // functions.Function0
    public final Object create() {
        // Kinds 0 and 1 return shared instances, 3 returns null, and 2, 4, 5 and 6 build a fresh
        // object on each call; any kind above 5 lands in the ColorMode default.
        switch (this.kind) {
            case 0:
                return TemplateCompositor.ONE;
            case 1:
                return HostMode.Phone;
            case 2:
                return new ScreenType(0);
            case 3:
                return null;
            case 4:
                // Mask 14 sets bits 2 and 4, so the widget label and the shadow stay false.
                return new TemplateState(false, false, false, 14);
            case 5:
                return new ScreenSize(0);
            default:
                return new ColorMode(1);
        }
    }
}
