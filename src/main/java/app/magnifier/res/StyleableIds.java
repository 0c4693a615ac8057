/*
 * Exposes one static int array of twelve fixed values; being abstract, the class is not
 * instantiated directly.
 */
package app.magnifier.res;

public abstract class StyleableIds {
    public static final int[] ids = {16842948, 16842987, 16842993, 2130903226, 2130903227, 2130903228, 2130903229,
            2130903230, 2130903285, 2130903445, 2130903501, 2130903515};
}
