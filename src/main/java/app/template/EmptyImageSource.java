/*
 * Image source with only a provider set: icon type, no label, selector or background, toggle
 * false, and kind zero.
 */
package app.template;

import selector.ImageSelector;

import app.ui.core.AndroidResourceImageProvider;

public class EmptyImageSource extends ImageSource {
    public final int kind;
    public final ImageSelector placeholderSelector;

    public EmptyImageSource(AndroidResourceImageProvider androidResourceImageProvider) {
        
        super(androidResourceImageProvider, null, ImageType.Icon, null, null, false);
        this.kind = 0;
        this.placeholderSelector = null;
    }
}
