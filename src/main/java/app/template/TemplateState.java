/*
 * Immutable set of four widget display flags, compared by value; hasTitleBar is always false.
 */
package app.template;

public final class TemplateState {
    public final boolean iconLabelOn;
    public final boolean widgetLabelOn;
    public final boolean showShadow;
    public final boolean hasTitleBar;

    /**
     * Bits of defaults force flags off: bit 2 clears widgetLabelOn and bit 4 clears showShadow,
     * while the icon label is taken as given and other bits are ignored. Example: defaults 14 with
     * all three flags true gives true, false, false, false.
     */
    public TemplateState(boolean iconLabelOn, boolean widgetLabelOn, boolean showShadow, int defaults) {
        
        this.iconLabelOn = iconLabelOn;
        this.widgetLabelOn = (defaults & 2) != 0 ? false : widgetLabelOn;
        this.showShadow = (defaults & 4) != 0 ? false : showShadow;
        this.hasTitleBar = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TemplateState)) {
            return false;
        }
        TemplateState otherState = (TemplateState) obj;
        if (this.iconLabelOn != otherState.iconLabelOn) {
            return false;
        }
        if (this.widgetLabelOn != otherState.widgetLabelOn) {
            return false;
        }
        if (this.showShadow != otherState.showShadow) {
            return false;
        }
        return this.hasTitleBar == otherState.hasTitleBar;
    }

    public final int hashCode() {
        // Folds the fields in the order icon label, widget label, shadow, title bar, multiplying
        // by 31 between steps, so equal states hash equally.
        return Boolean.hashCode(this.hasTitleBar) + ((Boolean.hashCode(this.showShadow) + ((Boolean.hashCode(this.widgetLabelOn) + (Boolean.hashCode(this.iconLabelOn) * 31)) * 31)) * 31);
    }

    public final String toString() {
        boolean hasTitleBar = this.hasTitleBar;
        return "TemplateState(iconLabelOn=" + this.iconLabelOn + ", widgetLabelOn=" + this.widgetLabelOn + ", showShadow=" + this.showShadow + ", hasTitleBar=" + hasTitleBar + ")";
    }
}
