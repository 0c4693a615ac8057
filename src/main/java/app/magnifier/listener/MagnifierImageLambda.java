/*
 * Composable body that draws the captured image provider as an Image-type ImageSource, attaching
 * an ImageSize only when the image is initialized and has a size.
 */
package app.magnifier.listener;

import androidx.compose.runtime.Composer;

import app.template.ImageSource;
import app.template.ImageType;
import emoji.EmojiInitCallback;
import image.ImageSize;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class MagnifierImageLambda extends Lambda implements Function2 {
    public final boolean $imageInitialized;
    public final int $imageSize;
    public final R0.a_2 $this_MagnifierImage;

    public MagnifierImageLambda(R0.a_2 imageProvider, boolean imageInitialized, int imageSize) {
        super(2);
        this.$this_MagnifierImage = imageProvider;
        this.$imageInitialized = imageInitialized;
        this.$imageSize = imageSize;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // When the changed flags masked with 11 equal 2 and the composer is skipping, rendering is
        // skipped.
        if ((((Number) changedObj).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // ImageSize is attached only if both conditions hold; e.g. initialized with size 0
            // gives null.
            EmojiInitCallback.render(new ImageSource(this.$this_MagnifierImage, null, ImageType.Image, null, this.$imageInitialized && this.$imageSize != 0 ? new ImageSize(this.$imageSize) : null, 42), 0, 0, composer, 440);
        }
        return Unit.INSTANCE;
    }
}
