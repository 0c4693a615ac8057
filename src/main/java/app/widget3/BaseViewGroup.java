/*
 * Abstract Android view group, built with a null context, whose subclasses must implement onAttach
 * and onDetach.
 */
package app.widget3;

import app.view.compat.IntentDispatcher;

import runtime.StateOwner;

import android.view.ViewGroup;

public abstract class BaseViewGroup extends ViewGroup implements IntentDispatcher, StateOwner {

    @Override
    public abstract void onAttach();

    @Override
    public abstract void onDetach();

    protected BaseViewGroup() {
        super(null);
    }

}
