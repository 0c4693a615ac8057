/*
 * Integer-valued compositor wrapper with shared ZERO and ONE instances; toString gives, for
 * example, TemplateCompositor(value=1).
 */
package app.template;

public final class TemplateCompositor {
    
    public static final TemplateCompositor ZERO = new TemplateCompositor(0);
    public static final TemplateCompositor ONE = new TemplateCompositor(1);
    public final int value;

    public TemplateCompositor(int value) {
        this.value = value;
    }
    
    public final String toString() {
        return "TemplateCompositor(value=" + this.value + ")";
    }

}
