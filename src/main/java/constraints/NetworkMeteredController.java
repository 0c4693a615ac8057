/*
 * Constraint controller for work specs whose j.a equals 5; the a_2 tracker value violates it
 * unless both its a and c flags are true.
 */
package constraints;

import Z1.p_2;

import app.tags.q_2;

import app.work.constraints.e_2;

import e2.a_2;

import v3.h;

public final class NetworkMeteredController extends ConstraintController
{
    static {
        h.d(p_2.f("NetworkMeteredCtrlr"), "tagWithPrefix(\"NetworkMeteredCtrlr\")");
    }
    
    public NetworkMeteredController(final e_2 tracker) {
        super(tracker);
    }
    
    @Override
    public final boolean isConstrained(final q_2 workSpec) {
        h.e(workSpec, "workSpec");
        return workSpec.j.a == 5;
    }
    
    @Override
    public final boolean isViolated(final Object value) {
        final a_2 networkState = (a_2)value;
        h.e(networkState, "value");
        // For example, a true with c false gives violated.
        return !networkState.a || !networkState.c;
    }
}
