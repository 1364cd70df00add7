/*
 * Binds the image-crop fragment layout by collecting its views into a seven-slot array, passing
 * them up to the parent binding, and wiring the back icon and the take-photo text to a click
 * handler variable. The constructor calls invalidateAll, which sets dirty bit 0x2, and
 * executeBindings attaches both listeners only when that bit is set. Setting the handler marks bit
 * 0x1 and requests a rebind. The listeners are ClickCallback objects tagged 1 and 2.
 * _internalCallbackOnClick reads mClick when a click arrives, so a handler set after binding still
 * receives clicks.
 */
package com.garrilix.tool.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.tool.R;

import unnamed.BR;
import unnamed.ClickCallback;

public class FragmentToolImageCropBindingImpl extends FragmentToolImageCropBinding implements ClickCallback.CallbackHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.status_bar, 3);
        sViewsWithIds.put(R.id.title_view, 4);
        sViewsWithIds.put(R.id.uCropView, 5);
        sViewsWithIds.put(R.id.bottom_view, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentToolImageCropBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size, covering slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentToolImageCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the parent constructor's parameter order. For example, slot 1
        // becomes backIv and slot 5 becomes the crop view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[6]
            , (com.garrilix.base.widget.StatusBarHeightView) bindings[3]
            , (com.hjq.shape.view.ShapeTextView) bindings[2]
            , (android.view.View) bindings[4]
            , (com.yalantis.ucrop.view.UCropView) bindings[5]
            );
        this.backIv.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.takePhotoTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
        // Sets bit 0x2 so that the first executeBindings pass attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 bit is dropped; executeBindings
                // never tests 0x1, so nothing is lost.
                mDirtyFlags = 0x2L;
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
        // Any id other than BR.click leaves the handler untouched and returns false, so the caller
        // can tell the variable does not belong to this layout.
        if (BR.click == variableId) {
            setClick((com.garrilix.tool.ToolImageCropFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.garrilix.tool.ToolImageCropFragment.ClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // Only bit 0x1 is set here, so no listener is reattached. The existing listeners pick
            // up the new handler because they read mClick at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so a change made during binding sets fresh
        // bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, flags 0x1 after setClick alone skip this block, while 0x2 or 0x3 after
        // invalidateAll attach the listeners.
        if ((dirtyFlags & 0x2L) != 0) {
            this.backIv.setOnClickListener(mCallback1);
            this.takePhotoTv.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.garrilix.tool.ToolImageCropFragment.ClickHandler click = mClick;

        // A click while no handler is set is silently ignored.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {
            // Id 1 is the back icon's callback, which calls onBackClick. Id 2 is the take-photo
            // text's callback, which calls onSaveClick. Any other id does nothing.
            switch(sourceId) {
                case 1: {
                    click.onBackClick();
                    break;
                }
                case 2: {
                    click.onSaveClick();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
