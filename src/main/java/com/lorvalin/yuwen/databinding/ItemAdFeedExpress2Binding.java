/*
 * Binds the item_ad_feed_express2 layout, whose LinearLayout root must contain a FrameLayout with
 * id express_ad_container, exposed as a final field.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ItemAdFeedExpress2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Never null: bind throws before construction if the container is absent.
     */
    @NonNull
    public final FrameLayout expressAdContainer;

    private ItemAdFeedExpress2Binding(@NonNull LinearLayout rootLayout,
            @NonNull FrameLayout expressAdContainer) {
        this.rootLayout = rootLayout;
        this.expressAdContainer = expressAdContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemAdFeedExpress2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAdFeedExpress2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, then added to parent only when attachToParent is true,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_ad_feed_express2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single required view there is no labeled block: the one lookup is checked directly
     * and its resource name goes into the NullPointerException.
     */
    @NonNull
    public static ItemAdFeedExpress2Binding bind(@NonNull View rootView) {
        FrameLayout expressAdContainer = ViewBindings.findChildViewById(rootView, R.id.express_ad_container);
        if (expressAdContainer == null) {
            String missingId = rootView.getResources().getResourceName(R.id.express_ad_container);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if rootView is not a LinearLayout.
        return new ItemAdFeedExpress2Binding((LinearLayout) rootView, expressAdContainer);
    }
}
