/*
 * Binds the item_audit_voice layout to typed final fields, with a LinearLayout root. bind looks up
 * each required child in a fixed order and throws on the first missing one. The child at
 * base_info_play is not stored as a view but handed to ItemAuditVoicePlayBinding.bind, so this
 * binding nests that one. Either inflate overload inflates R.layout.item_audit_voice and delegates
 * to bind.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.CircleImageView;

public final class ItemAuditVoiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView baseInfoBookPress;

    @NonNull
    public final TextView baseInfoClass;

    /**
     * CircleImageView is a project class, so the element at base_info_head must be that class or a
     * subclass of it.
     */
    @NonNull
    public final CircleImageView baseInfoHead;

    @NonNull
    public final FrameLayout baseInfoHeadLayout;

    /**
     * Holds the result of ItemAuditVoicePlayBinding.bind applied to the view found at
     * base_info_play, rather than that view itself.
     */
    @NonNull
    public final ItemAuditVoicePlayBinding baseInfoPlay;

    @NonNull
    public final LinearLayout baseInfoUserHeadContainer;

    @NonNull
    public final TextView baseInfoUsername;

    private ItemAuditVoiceBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextView baseInfoBookPress, @NonNull TextView baseInfoClass,
            @NonNull CircleImageView baseInfoHead, @NonNull FrameLayout baseInfoHeadLayout,
            @NonNull ItemAuditVoicePlayBinding baseInfoPlay,
            @NonNull LinearLayout baseInfoUserHeadContainer, @NonNull TextView baseInfoUsername) {
        this.rootLayout = rootLayout;
        this.baseInfoBookPress = baseInfoBookPress;
        this.baseInfoClass = baseInfoClass;
        this.baseInfoHead = baseInfoHead;
        this.baseInfoHeadLayout = baseInfoHeadLayout;
        this.baseInfoPlay = baseInfoPlay;
        this.baseInfoUserHeadContainer = baseInfoUserHeadContainer;
        this.baseInfoUsername = baseInfoUsername;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemAuditVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and adds the root to parent only when attachToParent
     * is true, which then requires a non-null parent; bind runs after that addView.
     */
    @NonNull
    public static ItemAuditVoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_audit_voice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAuditVoiceBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its resource name.
        int id;
        // A break skips to the throw after the block; only a full pass returns from inside it.
        missingId: {
            id = R.id.base_info_book_press;
            TextView baseInfoBookPress = ViewBindings.findChildViewById(rootView, id);
            if (baseInfoBookPress == null) {
                break missingId;
            }

            id = R.id.base_info_class;
            TextView baseInfoClass = ViewBindings.findChildViewById(rootView, id);
            if (baseInfoClass == null) {
                break missingId;
            }

            id = R.id.base_info_head;
            CircleImageView baseInfoHead = ViewBindings.findChildViewById(rootView, id);
            if (baseInfoHead == null) {
                break missingId;
            }

            id = R.id.base_info_head_layout;
            FrameLayout baseInfoHeadLayout = ViewBindings.findChildViewById(rootView, id);
            if (baseInfoHeadLayout == null) {
                break missingId;
            }

            // Looked up as plain View because the element is handed to its own binding class below
            // instead of being stored directly.
            id = R.id.base_info_play;
            View baseInfoPlay = ViewBindings.findChildViewById(rootView, id);
            if (baseInfoPlay == null) {
                break missingId;
            }
            // Any exception thrown inside the nested bind is not caught here, so it leaves this
            // method directly rather than through the missing-id path below.
            ItemAuditVoicePlayBinding binding_baseInfoPlay = ItemAuditVoicePlayBinding.bind(baseInfoPlay);

            id = R.id.base_info_user_head_container;
            LinearLayout baseInfoUserHeadContainer = ViewBindings.findChildViewById(rootView, id);
            if (baseInfoUserHeadContainer == null) {
                break missingId;
            }

            id = R.id.base_info_username;
            TextView baseInfoUsername = ViewBindings.findChildViewById(rootView, id);
            if (baseInfoUsername == null) {
                break missingId;
            }

            // Passes the nested binding, not the raw view, into the baseInfoPlay slot; the cast
            // throws ClassCastException if rootView is not a LinearLayout.
            return new ItemAuditVoiceBinding((LinearLayout) rootView, baseInfoBookPress,
                    baseInfoClass, baseInfoHead, baseInfoHeadLayout, binding_baseInfoPlay,
                    baseInfoUserHeadContainer, baseInfoUsername);
        }
        // getResourceName turns the last id tried into its full name; for example, a missing
        // base_info_username yields a message ending in id/base_info_username.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
