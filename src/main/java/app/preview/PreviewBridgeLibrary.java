/*
 * A single class that plays many unrelated roles, chosen by kind, with each role keeping its state
 * in the one target field. The constructors pick the kind and fill target. Each method then casts
 * target to the type its role expects, so a method only works on an instance whose constructor
 * stored that type; otherwise the cast throws ClassCastException. The putItem and removeItem pair
 * treat target as a map whose values are either one element or a set of elements.
 */
package app.preview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.emoji2.text.m_2;
import androidx.emoji2.text.t_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.work.multiprocess.RemoteListenableWorker;

import app.action.ActionHost;
import app.action.ResolveRequest;
import app.animation.BaseSlider;
import app.animation.ProgressChangeListener;
import app.array.ArrayHelper;
import app.cache.CacheLock;
import kotlin.jvm.internal.Intrinsics;
import app.collection.Constants;
import app.collection.EngineContext;
import app.collection.SwissTable;
import app.controls.ControlsHost;
import app.function.UnaryFunction;
import app.glance.widget.AppWidgetUtils;
import app.list.ContextHolder;
import app.list.LayoutHost;
import app.list.LayoutParamsExt;
import app.list.ListLayout;
import app.magnifier.binding.ControlPanelBinding;
import app.remote.IntentDispatcher;
import app.remote.ResultCallback;
import app.remote.WorkerHost;
import app.remote.WorkerProxy;
import app.request.RequestKind;
import app.session.SessionOptions;
import app.settings.SettingsProbe;
import app.textview.RingHostView;
import app.touch.TrackingTouchListener;
import app.util.CommonUtils;
import app.worker.WidgetLabelOptions;

import com.sec.android.app.magnifier.view.previewmode.PreviewModeView;
import com.sec.android.app.magnifier.widget.ExpandedSlider;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.LinkedBlockingQueue;


/**
 * Library cases that were mixed into PreviewBridge (emoji span matching, profile installer results,
 * list layout bounds, a multi-map, a remote worker call, error-log consent, an LRU cache name).
 * Nothing in the app constructs them; kept here out of the build (the pom excludes *Library*).
 */
public final class PreviewBridgeLibrary implements ControlsHost, LayoutHost, ActionHost, TrackingTouchListener, SettingsProbe, m_2, IntentDispatcher {
    /**
     * Picks the role. Only toString reads it back; every other method relies on target's type
     * instead.
     */
    public final int kind;
    /**
     * Holds the role's state. Its type depends on the constructor used, and it stays null for the
     * two-argument int constructor unless set later.
     */
    public Object target;

    public PreviewBridgeLibrary(int kind, boolean dummy) {
        this.kind = kind;
    }

    /**
     * Request role: kind is fixed at 14, and target holds the request kind.
     */
    public PreviewBridgeLibrary(RequestKind requestKind, SessionOptions sessionOptions) {
        this.kind = 14;
        this.target = requestKind;
    }

    /**
     * For kinds 3, 11 and 15, target is a map engine, a Handler on the main looper, or a cache
     * lock. Any other kind gets a queue bounded at 25 entries, where offer fails once it is full.
     */
    public PreviewBridgeLibrary(int i) {
        this.kind = i;
        switch (i) {
            case 3:
                long[] metadata = Constants.emptyGroup;
                this.target = new EngineContext(6);
                return;
            case 11:
                this.target = Handler.createAsync(Looper.getMainLooper());
                return;
            case 15:
                this.target = new CacheLock();
                new HashMap<>(0, 0.75f);
                new LinkedHashSet<>();
                return;
            default:
                this.target = new LinkedBlockingQueue<>(25);
                return;
        }
    }

    /**
     * Text role: kind is fixed at 9. A null textView is rejected with the message before anything
     * is stored.
     */
    public PreviewBridgeLibrary(TextView textView) {
        this.kind = 9;
        AppWidgetUtils.requireNonNullWithMessage(textView, "textView cannot be null");
        this.target = new RingHostView(textView);
    }

    /**
     * Returns the instance itself, so callers of this interface method get this object back.
     */
    @Override
    public Object b() {
        return this;
    }

    /**
     * Maps a profile-installer result code to its name. Codes 9 and any unknown value map to an
     * empty string.
     */
    @Override
    public void onInstallResult(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Only codes 6, 7 and 8 come with a failure, so only they log at error level and cast obj
        // to Throwable. Every other code logs at debug level and obj is not read.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) target).setResultCode(i);
    }

    /**
     * Forwards the request to the stored function and returns whatever it produces.
     */
    @Override
    public Object resolve(ResolveRequest resolveRequest) {
        return ((UnaryFunction) target).invoke(resolveRequest);
    }

    @Override
    public View getChildView(int i) {
        return ((ListLayout) target).getChildAt(i);
    }

    /**
     * The stored layout's height minus its end padding.
     */
    @Override
    public int getSpareCount() {
        ListLayout listLayout = (ListLayout) target;
        return listLayout.height - listLayout.getEndPadding();
    }

    @Override
    public int getChildCount() {
        return ((ListLayout) target).getStartPadding();
    }

    /**
     * Returning false stops the emoji matcher at the first span whose text equals the stored
     * string. It keeps the metadata's low two bits and sets bit 2. Any other span returns true so
     * matching goes on.
     */
    @Override
    public boolean h(CharSequence charSequence, int i, int i4, t_2 metadata) {
        if (TextUtils.equals(charSequence.subSequence(i, i4), (String) target)) {
            metadata.c = (metadata.c & 3) | 4;
            return false;
        }
        return true;
    }

    /**
     * Bottom edge plus the bottom inset and bottom margin, so the decorated area reaches below the
     * view.
     */
    @Override
    public int getDecoratedBottom(View view) {
        LayoutParamsExt layoutParams = (LayoutParamsExt) view.getLayoutParams();
        return view.getBottom() + ((LayoutParamsExt) view.getLayoutParams()).insets.bottom + layoutParams.bottomMargin;
    }

    /**
     * The worker's options are marshalled into bytes before the parcel is written. The parcel is
     * then written in the order the remote side reads it: interface token, bytes, callback.
     */
    @Override
    public void executeRemote(WorkerHost workerHost, ResultCallback resultCallback) throws RemoteException {
        byte[] bytes = CommonUtils.marshall(new WidgetLabelOptions(((RemoteListenableWorker) target).m));
        WorkerProxy workerProxy = (WorkerProxy) workerHost;
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("androidx.work.multiprocess.IListenableWorkerImpl");
            obtain.writeByteArray(bytes);
            obtain.writeStrongInterface(resultCallback);
            // Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait and no reply parcel is
            // passed.
            workerProxy.binder.transact(2, obtain, null, 1);
        } finally {
            // The parcel goes back to the pool even when transact throws RemoteException.
            obtain.recycle();
        }
    }

    /**
     * Mirrors getDecoratedBottom: subtracts the top inset and top margin from the view's top.
     */
    @Override
    public int getDecoratedTop(View view) {
        LayoutParamsExt layoutParams = (LayoutParamsExt) view.getLayoutParams();
        return view.getTop() - ((LayoutParamsExt) view.getLayoutParams()).insets.top - layoutParams.topMargin;
    }

    /**
     * Multi-map insert: a key holds one value until a different value arrives, and then the two
     * are moved into a set.
     */
    public void putItem(Object obj, Object obj2) {
        EngineContext engineContext = (EngineContext) target;
        int index = engineContext.findIndex(obj);
        // A negative index encodes the insertion slot for a missing key
        boolean absent = index < 0;
        Object existing = absent ? null : engineContext.values[index];
        if (existing != null) {
            if (existing instanceof SwissTable) {
                ((SwissTable) existing).add(obj2);
                obj2 = existing;
            } else if (existing != obj2) {
                SwissTable swissTable = new SwissTable();
                swissTable.add(existing);
                swissTable.add(obj2);
                obj2 = swissTable;
            } else {
                // Adding the same instance twice keeps the single value unchanged.
                obj2 = existing;
            }
        }
        if (absent) {
            // Decodes the free slot from the negative index. For example, findIndex returning -4
            // gives ~(-4) = 3.
            int insertAt = ~index;
            engineContext.keys[insertAt] = obj;
            engineContext.values[insertAt] = obj2;
        } else {
            engineContext.values[index] = obj2;
        }
    }

    /**
     * True only when the system setting equals 1. An absent setting reads as 0, which means not
     * agreed.
     */
    public boolean isErrorLogAgreed() {
        return Settings.System.getInt(((Context) ((ContextHolder) target).context).getContentResolver(), "samsung_errorlog_agree", 0) == 1;
    }

    /**
     * Removes one value from a key. It returns false when the key is absent, or when its single
     * value is not equal to obj2.
     */
    public boolean removeItem(Object obj, Object obj2) {
        EngineContext engineContext = (EngineContext) target;
        Object existing = engineContext.get(obj);
        if (existing == null) {
            return false;
        }
        if (existing instanceof SwissTable) {
            SwissTable swissTable = (SwissTable) existing;
            // Hashes obj2 the same way the set does when adding, so the probe starts in the group
            // where the element would sit. A null element hashes as 0.
            int hash = (obj2 != null ? obj2.hashCode() : 0) * -862048943;
            int spread = hash ^ (hash << 16);
            int tag = spread & 0x7f;
            int mask = swissTable.capacity;
            int probe = (spread >>> 7) & mask;
            int step = 0;
            // Probe the set's metadata groups, eight slots at a time, for the element
            while (true) {
                long[] metadata = swissTable.metadata;
                int word = probe >> 3;
                int shift = (probe & 7) << 3;
                long low = metadata[word] >>> shift;
                // Reads eight metadata bytes starting at probe, even across a word boundary. The
                // high bits of the next word fill in when shift is non-zero.
                long group = ((-(long) shift) >> 63) & (metadata[word + 1] << (64 - shift)) | low;
                long matches = (tag * 72340172838076673L) ^ group;
                long candidates = ~matches & (matches - 72340172838076673L) & 0x8080808080808080L;
                while (true) {
                    int slot;
                    if (candidates != 0L) {
                        // Turns the lowest matching byte into a slot index, wrapped by the
                        // capacity mask. A candidate whose element differs is cleared, and the
                        // next one is tried.
                        slot = ((Long.numberOfTrailingZeros(candidates) >> 3) + probe) & mask;
                        if (!Intrinsics.areEqual(swissTable.elements[slot], obj2)) {
                            candidates &= candidates - 1L;
                            continue;
                        }
                    } else {
                        // With no candidates left and no group byte that ends the search, the
                        // probe moves to a later group, with a step that grows by 8 each round.
                        if ((group & (~group << 6) & 0x8080808080808080L) == 0L) {
                            step += 8;
                            probe = (probe + step) & mask;
                            break;
                        }
                        slot = -1;
                    }
                    boolean removed = slot >= 0;
                    if (removed) {
                        swissTable.removeAt(slot);
                    }
                    // A set emptied by this removal drops its key, so the map keeps no empty sets.
                    if (removed && swissTable.isEmpty()) {
                        engineContext.remove(obj);
                    }
                    return removed;
                }
            }
        }
        // Single-value case: the key is removed only when the stored value equals obj2.
        if (!Intrinsics.areEqual(existing, obj2)) {
            return false;
        }
        engineContext.remove(obj);
        return true;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 15: {
                String str;
                // The cache string is built while holding the lock, so it shows one consistent
                // reading. With zero accesses the division is skipped and the hit rate reads 0%.
                synchronized ((CacheLock) target) {
                    int accesses = 0 + 0;
                    str = "LruCache[maxSize=16,hits=0,misses=0,hitRate=" + (accesses != 0 ? (0 * 100) / accesses : 0) + "%]";
                }
                return str;
            }
            default:
                // Every kind except 15 uses Object's default class-and-hash text.
                return super.toString();
        }
    }

}
