/*
 * Base for image nodes that own a list of child nodes, with a size limit and a clipping flag fixed
 * at construction. describeChildren renders the children as debug text, one indented line each.
 */
package app.ui.core;

import java.util.ArrayList;
import java.util.Iterator;

import app.math.MathUtil;
import collections.CollectionHelpers;
import kotlin.jvm.internal.Intrinsics;
import sequences.LazySequence;
import strings.StringConcat;
import text.StringHelpers;

public abstract class EmittableContainer implements EmittableImageNode {
    public int maxSize;
    public final boolean clipChildren;
    public final ArrayList children;

    public EmittableContainer(int maxSize, int defaultsMask, boolean clipChildren) {
        // Bit 1 of defaultsMask replaces maxSize with Integer.MAX_VALUE, and bit 2 replaces
        // clipChildren with false; e.g. mask 3 gives MAX_VALUE and false, while mask 0 keeps both
        // arguments.
        int size = (defaultsMask & 1) != 0 ? Integer.MAX_VALUE : maxSize;
        boolean clip = (defaultsMask & 2) != 0 ? false : clipChildren;
        this.maxSize = size;
        this.clipChildren = clip;
        this.children = new ArrayList<>();
    }

    /**
     * Lists the children one per line, each line indented by two spaces.
     */
    public final String describeChildren() {
        try {
            // The children's texts are joined with a comma and newline, then split back into
            // lines, so a child whose text spans several lines is indented on every line.
            LazySequence lines = StringHelpers.lines(CollectionHelpers.joinToString(children, ",\n", null, null, null, 62));
            StringBuilder builder = new StringBuilder();
            ((Appendable) builder).append((CharSequence) "");
            int count = 0;
            for (Iterator iterator = lines.iterator(); iterator.hasNext();) {
                String line = (String) iterator.next();
                Intrinsics.checkNotNullParameter(line, "it");
                // Blank lines shorter than two characters are padded to two spaces, and other
                // lines get a two-space prefix; e.g. children A and B give "  A," and "  B" joined
                // by a newline.
                if (StringHelpers.isBlank(line)) {
                    if (line.length() < 2) {
                        line = "  ";
                    }
                } else {
                    line = StringConcat.concat("  ", line);
                }
                // The newline goes between lines only, never after the last one.
                if (++count > 1) {
                    ((Appendable) builder).append((CharSequence) "\n");
                }
                MathUtil.appendElement(builder, line, null);
            }
            ((Appendable) builder).append((CharSequence) "");
            String result = builder.toString();
            Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
            return result;
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown unchanged rather than wrapped.
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler accept throwing a checked exception without
        // declaring it; the method never returns normally.
        throw (T) thrown;
    }
}
