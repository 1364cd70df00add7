/*
 * Concrete binding for the payment dialog. A static table assigns eleven view ids to slots 1 to 11
 * in layout order, with slot 0 as the root ConstraintLayout. mapBindings fills a 12-slot array
 * from the root, and the private constructor casts each slot to its field's type. The layout has
 * no variables, so only one dirty bit is tracked and executeBindings clears it.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.R;

public class DialogMakePaymentBindingImpl extends DialogMakePaymentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow layout order (top_layout 1 through tt_ad_container 11) and must
        // match the indexes read in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.close_iv, 2);
        sViewsWithIds.put(R.id.shape_bg, 3);
        sViewsWithIds.put(R.id.pay_type_bg, 4);
        sViewsWithIds.put(R.id.pay_type_tv, 5);
        sViewsWithIds.put(R.id.flip_money_tv, 6);
        sViewsWithIds.put(R.id.left_tv, 7);
        sViewsWithIds.put(R.id.money_tv, 8);
        sViewsWithIds.put(R.id.bottom_tv, 9);
        sViewsWithIds.put(R.id.ensure_tv, 10);
        sViewsWithIds.put(R.id.tt_ad_container, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogMakePaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 = root + eleven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogMakePaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order while indexes follow the table above. For
        // example, bottomTv is the first argument but slot 9, and topLayout is slot 1 but the
        // tenth argument. A mismatched index throws ClassCastException or swaps views.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (com.garrilix.common.widget.StrokeTextView) bindings[10]
            , (com.common.withdraw.view.NumberFlipView) bindings[6]
            , (com.garrilix.common.widget.StrokeTextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.hjq.shape.view.ShapeView) bindings[4]
            , (com.hjq.shape.view.ShapeTextView) bindings[5]
            , (com.hjq.shape.view.ShapeView) bindings[3]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[11]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the root's mapping tag; setRootTag then attaches this binding so later bind
        // calls reuse it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called only after all fields are set, because it schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, because no variables or fields are observed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any variable id and stores nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never asks for a rebind, since no fields are observed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flag, because there are no expressions to apply to the views.
            mDirtyFlags = 0;
        }
    }
    /**
     * All ones at construction, so hasPendingBindings is true until the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
