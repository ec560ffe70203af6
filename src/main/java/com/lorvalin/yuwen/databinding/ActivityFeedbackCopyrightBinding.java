/*
 * Binds the activity_feedback_copyright layout to fifteen typed, final view fields under a
 * LinearLayout root. Both inflate overloads inflate the layout and pass its root to bind. bind
 * resolves each id in turn and calls the private constructor only after every lookup succeeds. The
 * first id that cannot be found aborts the whole bind with a NullPointerException naming it, so a
 * caller never receives a partly filled binding.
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

public final class ActivityFeedbackCopyrightBinding implements ViewBinding {
    /**
     * The root LinearLayout, exposed through getRoot with that narrowed type instead of a plain
     * View.
     */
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

    @NonNull
    public final TextView textTag;

    @NonNull
    public final TextView textTag1;

    @NonNull
    public final TextView textTag2;

    @NonNull
    public final TextView textTag3;

    @NonNull
    public final TextView textTag4;

    @NonNull
    public final TextView textTag5;

    @NonNull
    public final TextView textTag6;

    private ActivityFeedbackCopyrightBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView btnAddImg, @NonNull TextView btnSubmit, @NonNull Button buttonBack,
            @NonNull EditText editContact, @NonNull EditText editContent,
            @NonNull ImageView feedbackImg, @NonNull TextView settingAboutTitle,
            @NonNull TextView textFeedbackContent, @NonNull TextView textTag,
            @NonNull TextView textTag1, @NonNull TextView textTag2, @NonNull TextView textTag3,
            @NonNull TextView textTag4, @NonNull TextView textTag5, @NonNull TextView textTag6) {
        this.rootView = rootView;
        this.btnAddImg = btnAddImg;
        this.btnSubmit = btnSubmit;
        this.buttonBack = buttonBack;
        this.editContact = editContact;
        this.editContent = editContent;
        this.feedbackImg = feedbackImg;
        this.settingAboutTitle = settingAboutTitle;
        this.textFeedbackContent = textFeedbackContent;
        this.textTag = textTag;
        this.textTag1 = textTag1;
        this.textTag2 = textTag2;
        this.textTag3 = textTag3;
        this.textTag4 = textTag4;
        this.textTag5 = textTag5;
        this.textTag6 = textTag6;
    }

    /**
     * Returns the root passed to bind. This is the view to show, or to add to a container when
     * inflate was not asked to attach it.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload with no parent and no attaching. The root keeps only the layout params
     * it declares itself.
     */
    @NonNull
    public static ActivityFeedbackCopyrightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Requires a non-null parent whenever attachToParent is true, since the addView call below
     * dereferences it.
     */
    @NonNull
    public static ActivityFeedbackCopyrightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the layout's own root, not the
        // parent. The parent still supplies the layout params.
        View root = inflater.inflate(R.layout.activity_feedback_copyright, parent, false);
        if (attachToParent) {
            // Adding the view only after inflation keeps bind working on the layout root in both
            // the attached and the detached case.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the ids in field order and stops at the first missing one. Views are searched among
     * rootView's descendants.
     */
    @NonNull
    public static ActivityFeedbackCopyrightBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id, which is reported below.
        int id;
        missingId: {
            // Setting id before each lookup leaves the failing id in place when the block is left
            // by break. If btn_submit and text_tag_6 were both missing, the message would name
            // btn_submit.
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

            // text_tag and text_tag_1 through text_tag_6 are seven separate ids, each required.
            // Removing any one of them from the layout makes bind throw.
            id = R.id.text_tag;
            TextView textTag = ViewBindings.findChildViewById(rootView, id);
            if (textTag == null) {
                break missingId;
            }

            id = R.id.text_tag_1;
            TextView textTag1 = ViewBindings.findChildViewById(rootView, id);
            if (textTag1 == null) {
                break missingId;
            }

            id = R.id.text_tag_2;
            TextView textTag2 = ViewBindings.findChildViewById(rootView, id);
            if (textTag2 == null) {
                break missingId;
            }

            id = R.id.text_tag_3;
            TextView textTag3 = ViewBindings.findChildViewById(rootView, id);
            if (textTag3 == null) {
                break missingId;
            }

            id = R.id.text_tag_4;
            TextView textTag4 = ViewBindings.findChildViewById(rootView, id);
            if (textTag4 == null) {
                break missingId;
            }

            id = R.id.text_tag_5;
            TextView textTag5 = ViewBindings.findChildViewById(rootView, id);
            if (textTag5 == null) {
                break missingId;
            }

            id = R.id.text_tag_6;
            TextView textTag6 = ViewBindings.findChildViewById(rootView, id);
            if (textTag6 == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeed. The cast requires the root to be a
            // LinearLayout and throws a ClassCastException otherwise.
            return new ActivityFeedbackCopyrightBinding((LinearLayout) rootView, btnAddImg,
                    btnSubmit, buttonBack, editContact, editContent, feedbackImg, settingAboutTitle,
                    textFeedbackContent, textTag, textTag1, textTag2, textTag3, textTag4, textTag5,
                    textTag6);
        }
        // Converts the stored numeric id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
