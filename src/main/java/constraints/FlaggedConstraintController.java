/*
 * One constraint controller covers several checks, picked by kind. isConstrained tests a field of
 * the work spec's j. isViolated reads the tracker value as an a_2 network state for kinds 2 and 3,
 * and as a Boolean for every other kind.
 */
package constraints;

import app.tags.q_2;

import app.work.constraints.e_2;

import e2.a_2;

import v3.h;

public final class FlaggedConstraintController extends ConstraintController
{
    /**
     * Must match the switch cases below; any value outside 0 to 3 takes the default branches.
     */
    public final int kind;
    
    public FlaggedConstraintController(final e_2 tracker, final int kind) {
        super(tracker);
        this.kind = kind;
    }
    
    @Override
    public final boolean isConstrained(q_2 workSpec) {
        switch (this.kind) {
            case 3: {
                h.e(workSpec, "workSpec");
                final int state = workSpec.j.a;
                // Kind 3 applies to two state codes, 3 and 6.
                return state == 3 || state == 6;
            }
            case 2: {
                h.e(workSpec, "workSpec");
                return workSpec.j.a == 2;
            }
            case 1: {
                h.e(workSpec, "workSpec");
                return workSpec.j.d;
            }
            case 0: {
                h.e(workSpec, "workSpec");
                return workSpec.j.b;
            }
            default: {
                h.e(workSpec, "workSpec");
                return workSpec.j.e;
            }
        }
    }
    
    @Override
    public final boolean isViolated(final Object value) {
        switch (this.kind) {
            case 3: {
                final a_2 networkState = (a_2)value;
                h.e(networkState, "value");
                return !networkState.a || networkState.c;
            }
            case 2: {
                final a_2 networkState = (a_2)value;
                h.e(networkState, "value");
                return !networkState.a || !networkState.b;
            }
            default: {
                // Unboxes a Boolean, so false counts as violated and true as met.
                return !(boolean)value;
            }
        }
    }
}
