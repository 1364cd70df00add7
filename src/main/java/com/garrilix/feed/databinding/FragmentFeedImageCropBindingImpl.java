/*
 * Fills the abstract image-crop binding from an inflated view tree and routes taps on the back
 * button and the take-photo button to the bindable ClickHandler. The constructor collects seven
 * array slots, clears the binding tags, creates two click callbacks and forces a full rebind.
 * executeBindings attaches the callbacks only when bit 0x2 is set. setClick only stores the
 * handler and sets bit 0x1, because each tap reads the current handler inside
 * _internalCallbackOnClick. mDirtyFlags is shared between the setters and the binding pass, and it
 * is read and written under the lock on this.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garrilix.feed.R;

import unnamed.BR;
import unnamed.ClickCallback;

public class FragmentFeedImageCropBindingImpl extends FragmentFeedImageCropBinding implements ClickCallback.CallbackHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps ids to slots 3 to 6 for views with no binding tag. Slots 0 to 2 are the root,
        // backIv and takePhotoTv, found through their tags.
        sViewsWithIds.put(R.id.status_bar, 3);
        sViewsWithIds.put(R.id.title_view, 4);
        sViewsWithIds.put(R.id.uCropView, 5);
        sViewsWithIds.put(R.id.bottom_view, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public FragmentFeedImageCropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 7 slots: the root at 0, two tagged views and four id-mapped views. Adding a view to
        // the layout changes this count and the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentFeedImageCropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[6]
            , (com.garrilix.base.widget.StatusBarHeightView) bindings[3]
            , (com.hjq.shape.view.ShapeTextView) bindings[2]
            , (android.view.View) bindings[4]
            , (com.yalantis.ucrop.view.UCropView) bindings[5]
            );
        // Clears the binding tags that mapBindings used to find these views. setRootTag then links
        // the root view to this binding.
        this.backIv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.takePhotoTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new ClickCallback(this, 1);
        mCallback8 = new ClickCallback(this, 2);
        // Sets only bit 0x2 and schedules a rebind. The pending pass then attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value, so hasPendingBindings stays true until
                // executeBindings clears it.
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
        if (BR.click == variableId) {
            setClick((com.garrilix.feed.ui.fragment.FeedImageCropFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.garrilix.feed.ui.fragment.FeedImageCropFragment.ClickHandler Click) {
        // Sets bit 0x1, which executeBindings does not test, so the listeners are not reattached.
        // For example, dirty 0x1 gives 0x1 & 0x2 = 0. The new handler still applies because the
        // callbacks read mClick on each tap.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and zeroes the flags under the lock. Bits that a setter sets during the
            // pass remain for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // backIv triggers id 1, which calls onBackClick, and takePhotoTv triggers id 2, which
            // calls onConfirmClick.
            this.backIv.setOnClickListener(mCallback7);
            this.takePhotoTv.setOnClickListener(mCallback8);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.garrilix.feed.ui.fragment.FeedImageCropFragment.ClickHandler click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.onBackClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.garrilix.feed.ui.fragment.FeedImageCropFragment.ClickHandler click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.onConfirmClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
