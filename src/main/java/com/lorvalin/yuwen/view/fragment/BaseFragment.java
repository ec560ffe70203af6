package com.lorvalin.yuwen.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvalin.yuwen.utils.DebugAssert;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base for fragments whose view comes from getLayoutId(). View bindings and anything passed to
 * addDisposable are released in onDestroyView, so each view lifetime starts empty.
 */
public abstract class BaseFragment extends RxFragment {

    private CompositeDisposable disposables;
    private Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // Only positive ids are inflated. Otherwise the debug assertion fires and the fragment has
        // no view.
        if (layoutId > 0) {
            View root = inflater.inflate(layoutId, container, false);
            // Binding comes before initViews so subclasses can use the bound fields there.
            unbinder = ButterKnife.bind(this, root);
            initViews(savedInstanceState, root);
            return root;
        }
        DebugAssert.failWithMessage("layoutId MUST NOT zero! layoutId=" + layoutId);
        return null;
    }

    /**
     * Get the layout id of this fragment.
     *
     * @return layout id to be used for inflating the layout of this fragment.
     */
    public abstract int getLayoutId();

    /**
     * Initiate the views of this fragment, for example:
     * <ul>
     * <li>find and set-up the views by its ids;</li>
     * <li>use {@link android.widget.Toast} for alerting the user;</li>
     * <li>install some listeners or event callbacks to the view,</li>
     * </ul>
     *
     * @param savedInstanceState The saved state passed to {@link #onCreateView}.
     * @param view               The root view of this fragment.
     */
    public abstract void initViews(@Nullable Bundle savedInstanceState, View view);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Assigned only in onViewCreated, so addDisposable is valid only between onViewCreated and
        // onDestroyView.
        disposables.dispose();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new container for every view, since the previous one had dispose() called in
        // onDestroyView.
        disposables = new CompositeDisposable();
    }

    /**
     * Add the specified disposable object of {@link Disposable}
     * to the current {@link CompositeDisposable} container, for recycling it.
     *
     * @param disposable The disposable of a RxJava2 subscription.
     */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

}
