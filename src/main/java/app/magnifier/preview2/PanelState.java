/*
 * Two states of the control panel; collapse sets COLLAPSED.
 */
package app.magnifier.preview2;

public enum PanelState {
    COLLAPSED,
    EXPANDED
}
