/*
 * Keeps the view a presenter reports to: attachView sets it, and detachView clears it only after
 * onDestroy has run, so mView is null outside that span.
 */
package mvp;

/**
 * Base of the contract presenters: holds the view between attachView and detachView.
 */
public abstract class PresenterBase<V> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    /**
     * Stops the presenter's work first, so no callback reaches the view after it is dropped.
     */
    public void detachView() {
        onDestroy();
        mView = null;
    }

    public abstract void onAttach();

    public abstract void onDestroy();
}
