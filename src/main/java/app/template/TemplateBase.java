/*
 * Template base holding a name and an image selector; every other field starts at a fixed default,
 * with value false, level 4, base level 1 and scale 1.
 */
package app.template;

import selector.ImageSelector;

import background.Background;

import model.ModelStore;
import model.ShapeStyle;

public class TemplateBase extends BaseToggle {
    
    public final String name;
    public final ImageSelector selector;
    public final ShapeStyle style;
    public final boolean visible;
    public final boolean loading;
    public final ModelStore store;
    public final String tag;
    public final Background background;
    /**
     * level and scale are the only mutable fields.
     */
    public int level;
    public final int baseLevel;
    public int scale;

    public TemplateBase(String name, ImageSelector imageSelector) {
        
        super(false);
        ShapeStyle shapeStyle = ShapeStyle.DEFAULT;
        // Each instance gets its own new ModelStore, not a shared one.
        ModelStore modelStore = new ModelStore();
        this.name = name;
        this.selector = imageSelector;
        this.level = 4;
        this.baseLevel = 1;
        this.style = shapeStyle;
        this.scale = 1;
        this.visible = true;
        this.loading = false;
        this.store = modelStore;
        this.tag = null;
        this.background = null;
    }
}
