/*
 * Concrete binding for activity_pay_vip. It maps the inflated view tree into an array and passes
 * the entries to the superclass constructor, which stores them as typed fields. The layout has no
 * variables or observable fields, so the dirty flag only tracks whether a binding pass is pending.
 * The constructor calls invalidateAll, which sets one bit and requests a rebind, and
 * executeBindings clears that bit. invalidateAll, hasPendingBindings and executeBindings touch
 * mDirtyFlags only inside synchronized(this).
 */
package com.lorvalin.yuwen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityPayVipBindingImpl extends ActivityPayVipBinding {

    /**
     * This is null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * these slots run from 1 to 37.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // For example, R.id.btn_back goes to slot 3, and the private constructor casts bindings[3]
        // to ImageView and passes it as btnBack.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.top_background, 1);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.cl_navi, 2);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.btn_back, 3);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.txt_title, 4);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.cl_head, 5);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.view_avatar_border, 6);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.avatar_view, 7);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.txt_name, 8);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.txt_expire, 9);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.txt_number, 10);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.cl_bottom, 11);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.img_checkbox, 12);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.txt_rules, 13);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.btn_pay, 14);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.scroll_view, 15);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.cl_content, 16);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.recycler_view, 17);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.progress_packages, 18);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.btn_refresh_packages, 19);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.cl_auto_renewal_tips, 20);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.txt_auto_renewal_tips, 21);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.txt_vip_benefits, 22);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.line_left, 23);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.line_right, 24);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.txt_vip_docs, 25);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.txt_vip_plan, 26);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.txt_vip_ads, 27);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.txt_vip_ocr, 28);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.txt_vip_offline, 29);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.txt_vip_search, 30);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.txt_choose_channel, 31);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.cl_wechat, 32);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.txt_wechat, 33);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.checkbox_wechat, 34);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.cl_alipay, 35);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.txt_alipay, 36);
        sViewsWithIds.put(com.lorvalin.yuwen.R.id.checkbox_alipay, 37);
    }

    public ActivityPayVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 38 slots cover the root plus the 37 ids above. mapBindings walks the view tree and
        // puts each view carrying one of those ids in its slot, and the private constructor reads
        // the filled array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ActivityPayVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 0, is the local field count: no observable fields are watched, which
        // matches onFieldChange returning false. Each bindings[i] is cast to the type the
        // superclass constructor declares at that position, and bindings[0] lands in the root
        // parameter right after clBottom.
        super(bindingComponent, root, 0
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[24]
            , (android.widget.ProgressBar) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[33]
            , (android.view.View) bindings[6]
            );
        // The root's tag is cleared first, and then setRootTag attaches this binding to the root
        // view.
        this.root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x1 is the only bit this binding uses: it has
                // no variables whose changes need their own bits.
                mDirtyFlags = 0x1L;
        }
        // requestRebind asks ViewDataBinding to run executeBindings later. The flag is set just
        // before it, inside the lock, so a pending check made meanwhile already reports true.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is nonzero before the first pass completes: all bits set at field
            // initialization, then 0x1 after invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This always returns false because no observable fields are registered (local field count
        // 0), so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all this pass does, since no view takes an expression value.
            // Afterward hasPendingBindings reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
