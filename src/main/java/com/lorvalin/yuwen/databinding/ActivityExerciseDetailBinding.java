/*
 * Wraps the activity_exercise_detail layout so callers reach its twenty child views through typed
 * final fields instead of repeated id lookups. Both inflate overloads inflate the layout and pass
 * its root to bind, and callers holding an already inflated tree call bind directly. bind resolves
 * every id under the root and hands the views to the private constructor. The fields are set once
 * and never reassigned, so the binding stays valid as long as its view tree does. If any id is not
 * found, no binding is built and a NullPointerException names the first missing id.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.ClickableWebView;

public final class ActivityExerciseDetailBinding implements ViewBinding {
    /**
     * The top LinearLayout of the layout. It is kept private and exposed only through getRoot,
     * which narrows the ViewBinding return type to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView answerImg;

    @NonNull
    public final TextView answerText;

    @NonNull
    public final RelativeLayout bottomMenu;

    @NonNull
    public final LinearLayout btnAnswer;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final Button btnNextExercise;

    @NonNull
    public final Button btnPrevExercise;

    @NonNull
    public final Button btnPrintExercise;

    @NonNull
    public final LinearLayout btnScale;

    @NonNull
    public final ImageView faildImg;

    @NonNull
    public final TextView faildTxt;

    @NonNull
    public final TextView newsDetailLoading;

    @NonNull
    public final RelativeLayout resultFaild;

    @NonNull
    public final RelativeLayout rightMenu;

    @NonNull
    public final ImageView scaleImg;

    @NonNull
    public final TextView scaleText;

    @NonNull
    public final TextView titleText;

    /**
     * Typed as the project's ClickableWebView, so the view found under R.id.webView must be that
     * class for bind to succeed.
     */
    @NonNull
    public final ClickableWebView webView;

    @NonNull
    public final LinearLayout webviewLoading;

    @NonNull
    public final ProgressBar webviewProgressbar;

    /**
     * Private, so the only way to get an instance is through bind, which passes no argument until
     * its lookup has returned a non-null view.
     */
    private ActivityExerciseDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView answerImg,
            @NonNull TextView answerText, @NonNull RelativeLayout bottomMenu,
            @NonNull LinearLayout btnAnswer, @NonNull TextView btnBack,
            @NonNull Button btnNextExercise, @NonNull Button btnPrevExercise,
            @NonNull Button btnPrintExercise, @NonNull LinearLayout btnScale,
            @NonNull ImageView faildImg, @NonNull TextView faildTxt,
            @NonNull TextView newsDetailLoading, @NonNull RelativeLayout resultFaild,
            @NonNull RelativeLayout rightMenu, @NonNull ImageView scaleImg,
            @NonNull TextView scaleText, @NonNull TextView titleText,
            @NonNull ClickableWebView webView, @NonNull LinearLayout webviewLoading,
            @NonNull ProgressBar webviewProgressbar) {
        this.rootView = rootView;
        this.answerImg = answerImg;
        this.answerText = answerText;
        this.bottomMenu = bottomMenu;
        this.btnAnswer = btnAnswer;
        this.btnBack = btnBack;
        this.btnNextExercise = btnNextExercise;
        this.btnPrevExercise = btnPrevExercise;
        this.btnPrintExercise = btnPrintExercise;
        this.btnScale = btnScale;
        this.faildImg = faildImg;
        this.faildTxt = faildTxt;
        this.newsDetailLoading = newsDetailLoading;
        this.resultFaild = resultFaild;
        this.rightMenu = rightMenu;
        this.scaleImg = scaleImg;
        this.scaleText = scaleText;
        this.titleText = titleText;
        this.webView = webView;
        this.webviewLoading = webviewLoading;
        this.webviewProgressbar = webviewProgressbar;
    }

    /**
     * Returns the same LinearLayout that bind received. This is the view to hand to setContentView
     * or to add to a container.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container. This fits a call such as setContentView(binding.getRoot()).
     */
    @NonNull
    public static ActivityExerciseDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent with a null parent fails at addView, so a caller that wants
     * the view attached must supply a parent.
     */
    @NonNull
    public static ActivityExerciseDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout params for the root
        // while leaving the root detached. As a result, bind always receives the layout's own root
        // rather than the parent, which is what inflate would return if attachToRoot were true.
        View root = inflater.inflate(R.layout.activity_exercise_detail, parent, false);
        if (attachToParent) {
            // Attaching after inflation reuses the layout params that the inflater built from
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required id among rootView's descendants in field order. The binding is built
     * only when all twenty lookups return a view.
     */
    @NonNull
    public static ActivityExerciseDetailBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id, which is reported below.
        int id;
        missingId: {
            // Each step stores the id before its lookup, so after a break id still holds the one
            // that was not found. For example, with answer_img and title_text both absent, the
            // message names answer_img, because it is checked first.
            id = R.id.answer_img;
            ImageView answerImg = ViewBindings.findChildViewById(rootView, id);
            if (answerImg == null) {
                break missingId;
            }

            id = R.id.answer_text;
            TextView answerText = ViewBindings.findChildViewById(rootView, id);
            if (answerText == null) {
                break missingId;
            }

            id = R.id.bottom_menu;
            RelativeLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
            if (bottomMenu == null) {
                break missingId;
            }

            id = R.id.btn_answer;
            LinearLayout btnAnswer = ViewBindings.findChildViewById(rootView, id);
            if (btnAnswer == null) {
                break missingId;
            }

            id = R.id.btn_back;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_next_exercise;
            Button btnNextExercise = ViewBindings.findChildViewById(rootView, id);
            if (btnNextExercise == null) {
                break missingId;
            }

            id = R.id.btn_prev_exercise;
            Button btnPrevExercise = ViewBindings.findChildViewById(rootView, id);
            if (btnPrevExercise == null) {
                break missingId;
            }

            id = R.id.btn_print_exercise;
            Button btnPrintExercise = ViewBindings.findChildViewById(rootView, id);
            if (btnPrintExercise == null) {
                break missingId;
            }

            id = R.id.btn_scale;
            LinearLayout btnScale = ViewBindings.findChildViewById(rootView, id);
            if (btnScale == null) {
                break missingId;
            }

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

            id = R.id.news_detail_loading;
            TextView newsDetailLoading = ViewBindings.findChildViewById(rootView, id);
            if (newsDetailLoading == null) {
                break missingId;
            }

            id = R.id.result_faild;
            RelativeLayout resultFaild = ViewBindings.findChildViewById(rootView, id);
            if (resultFaild == null) {
                break missingId;
            }

            id = R.id.right_menu;
            RelativeLayout rightMenu = ViewBindings.findChildViewById(rootView, id);
            if (rightMenu == null) {
                break missingId;
            }

            id = R.id.scale_img;
            ImageView scaleImg = ViewBindings.findChildViewById(rootView, id);
            if (scaleImg == null) {
                break missingId;
            }

            id = R.id.scale_text;
            TextView scaleText = ViewBindings.findChildViewById(rootView, id);
            if (scaleText == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // This id uses camel case, unlike the snake-case ids around it, so renaming it in the
            // layout means changing R.id.webView here as well.
            id = R.id.webView;
            ClickableWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.webview_loading;
            LinearLayout webviewLoading = ViewBindings.findChildViewById(rootView, id);
            if (webviewLoading == null) {
                break missingId;
            }

            id = R.id.webview_progressbar;
            ProgressBar webviewProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (webviewProgressbar == null) {
                break missingId;
            }

            // The cast assumes rootView is a LinearLayout. Any other root type fails here with a
            // ClassCastException, even though every child was found.
            return new ActivityExerciseDetailBinding((LinearLayout) rootView, answerImg,
                    answerText, bottomMenu, btnAnswer, btnBack, btnNextExercise, btnPrevExercise,
                    btnPrintExercise, btnScale, faildImg, faildTxt, newsDetailLoading, resultFaild,
                    rightMenu, scaleImg, scaleText, titleText, webView, webviewLoading,
                    webviewProgressbar);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // It is reached only through a break, so id always holds a real lookup target.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
