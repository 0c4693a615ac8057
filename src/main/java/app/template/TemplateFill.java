/*
 * Pairs a bubble shape with a fill; toString yields text such as "color, shape=leftleaf".
 */
package app.template;

public final class TemplateFill {
    
    public final BubbleShape shape;

    public TemplateFill(BubbleShape shape) {
        this.shape = shape;
    }
    
    public final String toString() {
        if(this instanceof TemplateFill) {
            return "color, shape=" + this.shape;
        }
        else {
            return "transparent, shape=" + this.shape;
        }
    }

}
