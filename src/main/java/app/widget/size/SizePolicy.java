/*
 * Sorts a dp width and height into one of seven size classes, each a ScreenSize whose bit value is
 * 1, 2, 4, 8, 16, 32 or 64. Subclasses supply six level fractions. findLevelForSize builds seven
 * fractional width and height ranges from them, scales each range by the size of availableSize,
 * and returns the bits of the first range that holds the point, or 0 when none does. toString
 * prints the same levels for the log lines.
 */
package app.widget.size;

import android.util.Size;
import android.util.SizeF;

import app.glance.widget.AppWidgetUtils;

import device.ScreenSize;

import java.util.Map;

import k3.p_2;
import k3.s_2;

import logging.SALogHelper;

public abstract class SizePolicy {
    public abstract float getWidthLevel1();
    public abstract float getWidthLevel2();
    public abstract float getWidthLevel3();
    public abstract float getHeightLevel1();
    public abstract float getHeightLevel2();
    public abstract float getHeightLevel3();

    /**
     * Both ends of each range are inclusive. Each lower bound adds 0.0001 to the level below it,
     * so a value exactly on a level belongs to the lower range. The top height bound of the last
     * range is 1.0, the full available height.
     */
    public final int findLevelForSize(float widthDp, float heightDp, Size availableSize) {
        j3.b_2[] sizeRanges = new j3.b_2[]{
            new j3.b_2(new ScreenSize(1), new SizeRatio(new SizeF(0.0f, 0.0f), new SizeF(getWidthLevel1(), getHeightLevel1()))),
            new j3.b_2(new ScreenSize(2), new SizeRatio(new SizeF(getWidthLevel1() + 0.0001f, 0.0f), new SizeF(getWidthLevel2(), getHeightLevel1()))),
            new j3.b_2(new ScreenSize(4), new SizeRatio(new SizeF(getWidthLevel2() + 0.0001f, 0.0f), new SizeF(getWidthLevel3(), getHeightLevel1()))),
            new j3.b_2(new ScreenSize(8), new SizeRatio(new SizeF(getWidthLevel1() + 0.0001f, getHeightLevel1() + 0.0001f), new SizeF(getWidthLevel2(), getHeightLevel2()))),
            new j3.b_2(new ScreenSize(16), new SizeRatio(new SizeF(getWidthLevel2() + 0.0001f, getHeightLevel1() + 0.0001f), new SizeF(getWidthLevel3(), getHeightLevel2()))),
            new j3.b_2(new ScreenSize(32), new SizeRatio(new SizeF(getWidthLevel2() + 0.0001f, getHeightLevel2() + 0.0001f), new SizeF(getWidthLevel3(), getHeightLevel3()))),
            new j3.b_2(new ScreenSize(64), new SizeRatio(new SizeF(getWidthLevel2() + 0.0001f, getHeightLevel3() + 0.0001f), new SizeF(getWidthLevel3(), 1.0f)))
        };

        // Map each size class to its ratio range, then list the entries as pairs
        Map<ScreenSize, SizeRatio> map = s_2.g0(sizeRanges);

        // Copies the map's entries into fresh j3.b_2 objects. An empty map gives p_2.i, a single
        // entry goes through AppWidgetUtils.singletonListOf, and a larger map fills an ArrayList
        // sized to the map.
        Iterable entries;
        if (map.isEmpty()) {
            entries = p_2.i;
        } else {
            java.util.Set<Map.Entry<ScreenSize, SizeRatio>> entrySet = map.entrySet();
            java.util.Iterator<Map.Entry<ScreenSize, SizeRatio>> it = entrySet.iterator();
            if (!it.hasNext()) {
                entries = p_2.i;
            } else {
                Map.Entry<ScreenSize, SizeRatio> first = it.next();
                if (!it.hasNext()) {
                    entries = AppWidgetUtils.singletonListOf(new j3.b_2(first.getKey(), first.getValue()));
                } else {
                    java.util.ArrayList<j3.b_2> list = new java.util.ArrayList<>(map.size());
                    list.add(new j3.b_2(first.getKey(), first.getValue()));
                    do {
                        Map.Entry<ScreenSize, SizeRatio> next = it.next();
                        list.add(new j3.b_2(next.getKey(), next.getValue()));
                    } while (it.hasNext());
                    entries = list;
                }
            }
        }

        // Scans in the map's iteration order and stops at the first range that holds both values;
        // found is left null when the entries run out. Each check is logged.
        java.util.Iterator<?> iter = ((Iterable<?>) entries).iterator();
        Object found;
        while (true) {
            if (!iter.hasNext()) {
                found = null;
                break;
            }
            found = iter.next();
            SizeRatio ratio = (SizeRatio) ((j3.b_2) found).j;
            int w = availableSize.getWidth();
            int h = availableSize.getHeight();
            String fitMessage = "checkFitInSizeRange at " + availableSize + " / " + ratio.fromRatio + ", " + ratio.toRatio;
            SALogHelper.log(w2.b_2.g, " ", fitMessage, "GWT:SizePolicy");
            // Worked example: with an available width of 1000 and range fractions 0.3 to 0.6,
            // widthDp must lie between 300 and 600. Only then is heightDp checked the same way
            // against the available height.
            float fromW = ratio.fromRatio.getWidth() * w;
            if (widthDp >= fromW && widthDp <= ratio.toRatio.getWidth() * w) {
                float fromH = ratio.fromRatio.getHeight() * h;
                if (heightDp >= fromH && heightDp <= ratio.toRatio.getHeight() * h) {
                    break;
                }
            }
        }

        j3.b_2 match = (j3.b_2) found;
        // A point outside every range gives 0. For example, a width below widthLevel1 with a
        // height above heightLevel1 matches no range.
        int result = match != null ? ((ScreenSize) match.i).bits : 0;

        String convertMessage = "convertDpToSize : " + widthDp + ", " + heightDp + ", " + ScreenSize.sizeName(result) + " / " + this;
        SALogHelper.log(w2.b_2.g, " ", convertMessage, "GWT:SizePolicy");
        return result;
    }

    /**
     * Prints the six levels together with the fixed 0.0 lower bounds and the 1.0 top height that
     * the ranges use.
     */
    @Override
    public final String toString() {
        return "widthLevel0=0.0,widthLevel1=" + getWidthLevel1() + "widthLevel2=" + getWidthLevel2() + ",widthLevel3=" + getWidthLevel3() +
               "heightLevel0=0.0,heightLevel1=" + getHeightLevel1() + "heightLevel2=" + getHeightLevel2() + ",heightLevel3=" + getHeightLevel3() +
               ",heightLevel4=1.0";
    }
}
