/*
 * Adds no members to SparseIntArray, giving the int-to-int map its own type.
 */
package app.glance.widget;

import android.util.SparseIntArray;

public final class SoundIdMap extends SparseIntArray {
}
