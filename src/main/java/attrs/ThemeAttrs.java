/*
 * Exposes a fixed array of integer attribute identifiers through one public static field of an
 * abstract holder class.
 */
package attrs;

public abstract class ThemeAttrs {
    public static final int[] attrIds = {
            16843071, 16843072,
            2130903126, 2130903127,
            2130903128, 2130903129,
            2130903130, 2130903131,
            2130903170, 2130903171,
            2130903172, 2130903173,
            2130903174
    };
}
