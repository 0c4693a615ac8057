/*
 * Presenter contract for freeze mode, adding nothing to PresenterBase.
 */
package app.freeze;

import base.PresenterBase;

public interface FreezeContract extends PresenterBase {
}
