/*
 * Presenter contract combining base presenter, auto-focus trigger and state listener.
 */
package app.magnifier.preview2;

import base.PresenterBase;
import focus.AutoFocusTrigger;
import focus.StateListener;

public interface PreviewPresenter extends PresenterBase, AutoFocusTrigger, StateListener {}
