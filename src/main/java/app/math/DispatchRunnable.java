package app.math;

import android.content.Context;

import androidx.emoji2.text.o_2;

import app.callback.EmojiInitCallback;
import app.codec.WidgetUtils;
import app.emoji.EmojiInitializer;
import app.font.FontRequestResult;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * One runnable for two jobs chosen by kind. Kind 0 builds a camera request and runs it on the UI
 * thread; any other kind starts emoji font loading.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind; // 어떤 타입의 runnable인지 구분 (switch문에서 사용)
    public final Object first;
    public final Object second;
    public final Object third;


    public DispatchRunnable(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                RequestQueueController requestQueueController = (RequestQueueController) first;
                Intrinsics.checkNotNullParameter(requestQueueController, "this$0");
                RequestId requestId = (RequestId) second;
                Intrinsics.checkNotNullParameter(requestId, "$requestId");
                Object param = (Object) third;
                // A null param fails this check, so a null obj is rejected on this path.
                Intrinsics.checkNotNullParameter(param, "$param");
                requestQueueController.executeOnUiThread(RequestFactory2.createRequest(requestQueueController.engine, requestId, param));
                break;
            default:
                EmojiInitializer this$0 = (EmojiInitializer) first;
                EmojiInitCallback initCallback = (EmojiInitCallback) second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) third;

                this$0.getClass();

                try {
                    // 이모지 초기화를 위한 FontRequest 결과 가져오기
                    FontRequestResult result = WidgetUtils.findEmojiFontProvider((Context) this$0.context);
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
