/*
 * Binds the activity_feedback_from_user layout to eight typed, final view fields under a
 * LinearLayout root. It looks up the same eight ids as the first eight fields of
 * ActivityFeedbackCopyrightBinding, without the tag views. The inflate overloads inflate the
 * layout and pass its root to bind, which builds the binding only when every id resolves.
 * Otherwise bind throws a NullPointerException with the missing id's name.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ActivityFeedbackFromUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnAddImg;

    @NonNull
    public final TextView btnSubmit;

    @NonNull
    public final Button buttonBack;

    @NonNull
    public final EditText editContact;

    @NonNull
    public final EditText editContent;

    @NonNull
    public final ImageView feedbackImg;

    @NonNull
    public final TextView settingAboutTitle;

    @NonNull
    public final TextView textFeedbackContent;

    /**
     * Reachable only from bind, after every argument has been checked for null.
     */
    private ActivityFeedbackFromUserBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView btnAddImg, @NonNull TextView btnSubmit, @NonNull Button buttonBack,
            @NonNull EditText editContact, @NonNull EditText editContent,
            @NonNull ImageView feedbackImg, @NonNull TextView settingAboutTitle,
            @NonNull TextView textFeedbackContent) {
        this.rootView = rootView;
        this.btnAddImg = btnAddImg;
        this.btnSubmit = btnSubmit;
        this.buttonBack = buttonBack;
        this.editContact = editContact;
        this.editContent = editContent;
        this.feedbackImg = feedbackImg;
        this.settingAboutTitle = settingAboutTitle;
        this.textFeedbackContent = textFeedbackContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached and without a parent, for a root that the caller shows itself.
     */
    @NonNull
    public static ActivityFeedbackFromUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent with a null parent fails at addView, so callers that attach must pass
     * a parent.
     */
    @NonNull
    public static ActivityFeedbackFromUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachToRoot false makes the inflater return the layout root, which bind needs,
        // while parent still provides the layout params.
        View root = inflater.inflate(R.layout.activity_feedback_from_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the eight ids in field order among rootView's descendants and gives up at the first
     * one that is absent.
     */
    @NonNull
    public static ActivityFeedbackFromUserBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id, which is reported below.
        int id;
        missingId: {
            // Assigning id before each lookup lets the code after the block report exactly the id
            // that was missing. If btn_add_img is absent, the message names it even when other ids
            // are missing too.
            id = R.id.btn_add_img;
            ImageView btnAddImg = ViewBindings.findChildViewById(rootView, id);
            if (btnAddImg == null) {
                break missingId;
            }

            id = R.id.btn_submit;
            TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.button_back;
            Button buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.edit_contact;
            EditText editContact = ViewBindings.findChildViewById(rootView, id);
            if (editContact == null) {
                break missingId;
            }

            id = R.id.edit_content;
            EditText editContent = ViewBindings.findChildViewById(rootView, id);
            if (editContent == null) {
                break missingId;
            }

            id = R.id.feedback_img;
            ImageView feedbackImg = ViewBindings.findChildViewById(rootView, id);
            if (feedbackImg == null) {
                break missingId;
            }

            id = R.id.setting_about_title;
            TextView settingAboutTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingAboutTitle == null) {
                break missingId;
            }

            id = R.id.text_feedback_content;
            TextView textFeedbackContent = ViewBindings.findChildViewById(rootView, id);
            if (textFeedbackContent == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all lookups pass, so a root of another
            // type throws a ClassCastException here.
            return new ActivityFeedbackFromUserBinding((LinearLayout) rootView, btnAddImg,
                    btnSubmit, buttonBack, editContact, editContent, feedbackImg, settingAboutTitle,
                    textFeedbackContent);
        }
        // getResourceName renders the failing id in its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
