/*
 * Adapts KeyEventHandler to a RingHostView by forwarding each key event to its dispatchKey method
 * and returning that result.
 */
package app.window;

import android.view.KeyEvent;

import app.view.compat.KeyEventHandler;

public final class KeyEventAdapter implements KeyEventHandler {
    public final RingHostView owner;

    public KeyEventAdapter(RingHostView ringHostView) {
        this.owner = ringHostView;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        return owner.dispatchKey(keyEvent);
    }
}
