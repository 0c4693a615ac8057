/*
 * Zero-argument function whose single FACTORY returns a new EmittableImage on each invoke; the
 * super arguments describe it as a reference to EmittableImage's no-argument constructor.
 */
package app.ui.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class EmittableImageFactory extends FunctionReferenceImpl implements Function0 {
    public static final EmittableImageFactory FACTORY = new EmittableImageFactory(0, EmittableImage.class, "<init>", "<init>()V", 0);

    @Override
    public final Object invoke() {
        return new EmittableImage();
    }

    public EmittableImageFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
