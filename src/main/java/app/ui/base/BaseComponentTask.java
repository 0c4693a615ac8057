/*
 * Abstract container base whose mutable component alignment stays null until assigned.
 */
package app.ui.base;

import alignment.Alignment;
import app.ui.core.EmittableContainer;

public abstract class BaseComponentTask extends EmittableContainer {

    protected BaseComponentTask() {
        super(0, 0, false);
    }

    public Alignment component;

}
