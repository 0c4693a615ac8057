/*
 * Abstract container base that passes zeroes and false to EmittableContainer.
 */
package app.ui.base;

import app.ui.core.EmittableContainer;

public abstract class BaseSessionTask extends EmittableContainer {

    protected BaseSessionTask() {
        super(0, 0, false);
    }
}
