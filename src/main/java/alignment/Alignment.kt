/*
 * Alignment is a value pair of horizontal and vertical ints with a few named presets. Equality
 * compares each axis with a_2.b and b_2.b, and toString formats each axis with a_2.c and b_2.c.
 */
package alignment

import alignment.a_2
import alignment.b_2

class Alignment(val horizontal: Int, val vertical: Int) {
    companion object {
        val TOP_START = Alignment(0, 0)

        val CENTER_START = Alignment(0, 1)
        val BOTTOM_START = Alignment(0, 2)
        val CENTER = Alignment(1, 1)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as Alignment
        if (!a_2.b(horizontal, other.horizontal)) {
            return false
        }
        if (!b_2.b(vertical, other.vertical)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Combines the axes as 31 times the horizontal hash plus the vertical hash, so
        // CENTER_START (0, 1) hashes to 1 and CENTER (1, 1) hashes to 32.
        val result = horizontal.hashCode() * 31
        return vertical.hashCode() + result
    }

    override fun toString(): String {
        return "Alignment(horizontal=" + a_2.c(horizontal) + ", vertical=" + b_2.c(vertical) + ")"
    }
}
