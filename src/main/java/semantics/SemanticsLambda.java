/*
 * Function object whose k branches on kind, yet every branch hands the argument to
 * SALogHelper.consume, calls h.e with null and a name, and ends in throw null, so k never returns
 * a value.
 */
package semantics;

import common.SALogHelper;

import u3.c;

import v3.h;
import v3.i_2;

public final class SemanticsLambda extends i_2 implements c {
    public final int kind;

    /**
     * index goes to the i_2 superclass; kind only selects the branch in k.
     */
    public SemanticsLambda(int index, int kind) {
        super(index);
        this.kind = kind;
    }

    @Override
    public final Object k(Object argument) {
        switch (kind) {
            case 0:
                SALogHelper.consume(argument);
                h.e(null, "it");
                throw null;
            case 1:
                SALogHelper.consume(argument);
                h.e(null, "$this$semantics");
                throw null;
            case 2:
                SALogHelper.consume(argument);
                h.e(null, "$this$$receiver");
                throw null;
            case 3:
                SALogHelper.consume(argument);
                h.e(null, "$this$$receiver");
                throw null;
            default:
                SALogHelper.consume(argument);
                h.e(null, "$this$$receiver");
                throw null;
        }
    }
}
