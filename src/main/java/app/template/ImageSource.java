/*
 * Describes an image to draw: a required provider and type, plus an optional label, selector and
 * background.
 */
package app.template;

import selector.ImageSelector;

import background.Background;

import app.ui.core.AndroidResourceImageProvider;

import internal.Preconditions;

public class ImageSource extends BaseToggle {
    
    public final AndroidResourceImageProvider imageProvider;
    public final String label;
    public final ImageType imageType;
    public final ImageSelector selector;
    public final Background background;

    /**
     * Mask constructor: bit 2 drops the label, 4 forces Icon type, 8 drops the selector and 16
     * drops the background; bit 1 is not read and value is always false. Example: flags 6 yields a
     * null label and Icon type with selector and background kept.
     */
    public ImageSource(AndroidResourceImageProvider imageProvider, String label, ImageType imageType, ImageSelector selector, Background background, int flags) {
        this(imageProvider, (flags & 2) != 0 ? null : label, (flags & 4) != 0 ? ImageType.Icon : imageType, (flags & 8) != 0 ? null : selector, (flags & 16) != 0 ? null : background, false);
    }

    public ImageSource(AndroidResourceImageProvider imageProvider, String label, ImageType imageType, ImageSelector selector, Background background, boolean value) {
        
        super(value);
        // A null provider or type fails here, before any field is set.
        Preconditions.checkNotNullParameter(imageProvider, "imageProvider");
        Preconditions.checkNotNullParameter(imageType, "imageType");
        this.imageProvider = imageProvider;
        this.label = label;
        this.imageType = imageType;
        this.selector = selector;
        this.background = background;
    }

}
