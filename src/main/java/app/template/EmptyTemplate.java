/*
 * Abstract template whose base has neither name nor image selector.
 */
package app.template;

public abstract class EmptyTemplate extends TemplateBase {
    
    public static final int DEFAULT_VALUE = 0;

    protected EmptyTemplate() {
        super(null, null);
    }
}
