/*
 * Three kinds of image an ImageSource may show.
 */
package app.template;

public enum ImageType {
    
    Image,
    Icon,
    AppIcon;

    ImageType() {
    }


}
