/*
 * Binds the find_zixun_fragment layout under a RelativeLayout root. It holds a MultiListView list,
 * a loading LinearLayout with its text, a failure RelativeLayout with its image and text, and a
 * to-top image. inflate creates the tree detached, adds it to the parent when asked and passes the
 * root to bind. bind looks up seven ids in order and throws naming the first one absent.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.MultiListView;

public final class FindZixunFragmentBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView faildImg;

    @NonNull
    public final TextView faildTxt;

    /**
     * Typed as the app's MultiListView, so the view under news_list must be that class for bind to
     * succeed.
     */
    @NonNull
    public final MultiListView newsList;

    @NonNull
    public final LinearLayout newsListLoadingView;

    @NonNull
    public final TextView newsLoading;

    /**
     * The failure container and its image and text are separate fields; nothing here shows or
     * hides them, so their visibility is left to the caller.
     */
    @NonNull
    public final RelativeLayout resultFaild;

    @NonNull
    public final ImageView toTopBtn;

    private FindZixunFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView faildImg, @NonNull TextView faildTxt, @NonNull MultiListView newsList, @NonNull LinearLayout newsListLoadingView, @NonNull TextView newsLoading, @NonNull RelativeLayout resultFaild, @NonNull ImageView toTopBtn) {
        this.rootView = rootView;
        this.faildImg = faildImg;
        this.faildTxt = faildTxt;
        this.newsList = newsList;
        this.newsListLoadingView = newsListLoadingView;
        this.newsLoading = newsLoading;
        this.resultFaild = resultFaild;
        this.toTopBtn = toTopBtn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FindZixunFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FindZixunFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is called with attachment off so it returns the layout root; with attachToParent
        // true, addView then needs a non-null parent.
        View root = layoutInflater.inflate(R.layout.find_zixun_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FindZixunFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.faild_img;
            ImageView faildImg = ViewBindings.findChildViewById(rootView, id);
            if (faildImg == null) {
                break missingId;
            }

            id = R.id.faild_txt;
            TextView faildTxt = ViewBindings.findChildViewById(rootView, id);
            if (faildTxt == null) {
                break missingId;
            }

            id = R.id.news_list;
            // findChildViewById is generic, so the cast to MultiListView happens at this
            // assignment, and a view of another class throws ClassCastException instead of the
            // missing-view error.
            MultiListView newsList = ViewBindings.findChildViewById(rootView, id);
            if (newsList == null) {
                break missingId;
            }

            id = R.id.news_list_loading_view;
            LinearLayout newsListLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (newsListLoadingView == null) {
                break missingId;
            }

            id = R.id.news_loading;
            TextView newsLoading = ViewBindings.findChildViewById(rootView, id);
            if (newsLoading == null) {
                break missingId;
            }

            id = R.id.result_faild;
            RelativeLayout resultFaild = ViewBindings.findChildViewById(rootView, id);
            if (resultFaild == null) {
                break missingId;
            }

            id = R.id.to_top_btn;
            ImageView toTopBtn = ViewBindings.findChildViewById(rootView, id);
            if (toTopBtn == null) {
                break missingId;
            }

            // The root is cast, not looked up, because the lookup searches only below rootView; a
            // root that is not a RelativeLayout throws ClassCastException.
            return new FindZixunFragmentBinding((RelativeLayout) rootView, faildImg, faildTxt, newsList,
                    newsListLoadingView, newsLoading, resultFaild, toTopBtn);
        }
        // Example: a layout without to_top_btn passes the first six checks and fails here with
        // that id in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
