/*
 * Creates the TAG string when the class loads by passing a fixed name to p_2.f, and throws if it
 * is null.
 */
package app.work.constraints;

import Z1.p_2;

import kotlin.jvm.internal.Intrinsics;

public abstract class BroadcastConstraintLogTag {
    public static final String TAG;

    static {
        String tag = p_2.f("BrdcstRcvrCnstrntTrckr");
        Intrinsics.checkNotNullExpressionValue(tag, "tagWithPrefix(\"BrdcstRcvrCnstrntTrckr\")");
        TAG = tag;
    }
}
