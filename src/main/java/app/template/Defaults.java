/*
 * Holds seven shared state cells created once at class initialization, each wrapping one
 * ProviderFactory constant whose create() yields the default for that slot, such as HostMode.Phone
 * for host mode or null for the null-value cell.
 */
package app.template;

import runtime.StateCell;

public abstract class Defaults {
    public static final StateCell hostModeState;
    public static final StateCell screenTypeState;
    public static final StateCell compositorState;
    public static final StateCell screenSizeState;
    public static final StateCell colorModeState;
    public static final StateCell widgetOptionsState;
    public static final StateCell nullValueState;

    static {
        ProviderFactory hostMode = ProviderFactory.HOST_MODE;
        hostModeState = new StateCell(hostMode);
        ProviderFactory screenType = ProviderFactory.SCREEN_TYPE;
        screenTypeState = new StateCell(screenType);
        ProviderFactory compositor = ProviderFactory.TEMPLATE_COMPOSITOR;
        compositorState = new StateCell(compositor);
        ProviderFactory screenSize = ProviderFactory.SCREEN_SIZE;
        screenSizeState = new StateCell(screenSize);
        ProviderFactory colorMode = ProviderFactory.COLOR_MODE;
        colorModeState = new StateCell(colorMode);
        ProviderFactory widgetOptions = ProviderFactory.WIDGET_OPTIONS;
        widgetOptionsState = new StateCell(widgetOptions);
        ProviderFactory nullValue = ProviderFactory.NULL_VALUE;
        nullValueState = new StateCell(nullValue);
    }
}
