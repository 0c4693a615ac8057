/*
 * Six reusable two-argument functions in one Lambda class, chosen by kind. One joins modifier
 * elements into text, four write a property onto an EmittableImage and return Unit, and one picks
 * semantics out of a modifier fold.
 */
package app.ui.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import scale.ContentScale;
import semantics.SemanticsModifier;

public final class ImagePropertySetter extends Lambda implements Function2 {
    public static final ImagePropertySetter JOIN_ELEMENTS = new ImagePropertySetter(2, 0);
    public static final ImagePropertySetter SET_PROVIDER = new ImagePropertySetter(2, 1);
    public static final ImagePropertySetter SET_MODIFIER = new ImagePropertySetter(2, 2);
    public static final ImagePropertySetter SET_CONTENT_SCALE = new ImagePropertySetter(2, 3);
    public static final ImagePropertySetter SET_COLOR_FILTER = new ImagePropertySetter(2, 4);
    public static final ImagePropertySetter PICK_SEMANTICS = new ImagePropertySetter(2, 5);
    public final int kind;

    public ImagePropertySetter(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                String joined = (String) obj;
                ModifierDelegate element = (ModifierDelegate) obj2;
                // Fold step for toString: "" plus A gives "A", and then "A" plus B gives "A, B".
                return joined.length() == 0 ? element.toString() : joined + ", " + element;
            }
            case 1:
                ((EmittableImage) obj).provider = (AndroidResourceImageProvider) obj2;
                return Unit.INSTANCE;
            case 2:
                ((EmittableImage) obj).setModifier((Modifier) obj2);
                return Unit.INSTANCE;
            case 3:
                ((EmittableImage) obj).contentScale = ((ContentScale) obj2).value;
                return Unit.INSTANCE;
            case 4: {
                EmittableImage emittableImage = (EmittableImage) obj;
                ColorFilterHolder holder = (ColorFilterHolder) obj2;
                // A null holder clears the tint parameters.
                emittableImage.colorFilterParams = holder != null ? holder.params : null;
                return Unit.INSTANCE;
            }
            default: {
                ModifierDelegate element = (ModifierDelegate) obj2;
                // Used with foldIn: the accumulator is kept until a SemanticsModifier appears, so
                // the last one in outer-to-inner order wins, and a chain without one yields the
                // initial value.
                return element instanceof SemanticsModifier ? element : obj;
            }
        }
    }
}
