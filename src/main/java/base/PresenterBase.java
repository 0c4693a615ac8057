package base;

/** A presenter that a mode view is handed through setPresenter. */
public interface PresenterBase {
}
