package app.math;

import android.content.Context;

import androidx.emoji2.text.o_2;

import app.callback.EmojiInitCallback;
import app.codec.WidgetUtils;
import app.emoji.EmojiInitializer;
import app.font.FontRequestResult;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Library code moved out of DispatchRunnable (its kinds other than 0): the emoji font loader of
 * androidx.emoji2, copied into this project. Nothing in the program starts it; the pom keeps
 * this file out of the build. Lines kept as they were, apart from local names.
 */
final class DispatchRunnableLibrary {
    public final Object first;
    public final Object second;
    public final Object third;

    DispatchRunnableLibrary(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final void run() {
        switch (0) {
            default:
                EmojiInitializer initializer = (EmojiInitializer) first;
                EmojiInitCallback initCallback = (EmojiInitCallback) second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) third;

                initializer.getClass();

                try {
                    // 이모지 초기화를 위한 FontRequest 결과 가져오기
                    FontRequestResult result = WidgetUtils.findEmojiFontProvider((Context) initializer.context);
                    // A device without the font provider fails through the catch below, so the
                    // callback's onFailure is reached.
                    if (result == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    // 로더에 executor 설정
                    o_2 compat = (o_2) (androidx.emoji2.text.h) result.emojiCompat;
                    synchronized (compat.l) {
                        compat.n = executor;
                    }

                    // EmojiCompat 내부 초기화 시작
                    ((androidx.emoji2.text.h) result.emojiCompat).b(new androidx.emoji2.text.j_2(initCallback, executor));
                } catch (Throwable t) {
                    // On any failure the callback is told, and the executor is shut down so its
                    // threads can end.
                    initCallback.onFailure(t);
                    executor.shutdown();
                }
                break;
        }
    }
}
