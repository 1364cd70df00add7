/*
 * Fills the abstract effect-detail binding from an inflated view tree and routes taps on six views
 * to the bindable ClickHandler. The public constructor collects the views into an eleven-slot
 * array, clears their binding tags, creates six click callbacks and forces a full rebind.
 * executeBindings attaches those callbacks only on a full rebind, marked by bit 0x2. Each callback
 * carries an id that _internalCallbackOnClick switches on, and that method reads the current
 * handler at tap time. For this reason setClick needs no listener rewiring. mDirtyFlags is the
 * state shared between the setters, the rebind request and executeBindings, and every access to it
 * is synchronized on this.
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

public class FragmentFeedEffectDetailBindingImpl extends FragmentFeedEffectDetailBinding implements ClickCallback.CallbackHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the layout ids of views that carry no binding tag to array slots 7 to 10. Slots 0
        // to 6 are filled from the binding tags of the root and the six clickable views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar, 7);
        sViewsWithIds.put(R.id.title_view, 8);
        sViewsWithIds.put(R.id.camera_view, 9);
        sViewsWithIds.put(R.id.bottom_view, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentFeedEffectDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 11 slots in total: index 0 is the root ConstraintLayout, 1 to 6 are the clickable
        // views and 7 to 10 come from sViewsWithIds. The counts must stay in step with the casts
        // in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentFeedEffectDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no observable fields are tracked, so onFieldChange
        // below has nothing to react to.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[10]
            , (com.otaliastudios.cameraview.CameraView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.garrilix.base.widget.StatusBarHeightView) bindings[7]
            , (com.hjq.shape.view.ShapeTextView) bindings[4]
            , (android.view.View) bindings[8]
            );
        // The views are already mapped, so their binding tags are cleared. setRootTag then marks
        // the root so that a later bind on the same view can find this binding.
        this.backIv.setTag(null);
        this.flipIv.setTag(null);
        this.lightSwitchIv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.photoSelectTv.setTag(null);
        this.takePhotoTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickCallback(this, 5);
        mCallback6 = new ClickCallback(this, 6);
        mCallback3 = new ClickCallback(this, 3);
        mCallback4 = new ClickCallback(this, 4);
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
        // Runs last, so the callbacks already exist when the scheduled executeBindings attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any bits set earlier, including the all-ones field initializer,
                // leaving only 0x2. This is the bit executeBindings tests before attaching
                // listeners.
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
        // Returns false for any id other than BR.click, so a caller can tell that this layout has
        // no such variable.
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.garrilix.feed.ui.fragment.FeedEffectDetailFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.garrilix.feed.ui.fragment.FeedEffectDetailFragment.ClickHandler Click) {
        // Sets bit 0x1 only. For example, if dirty is 0x1 at the next pass, 0x1 & 0x2 is 0 and the
        // listeners are left in place. That is enough, because each click reads mClick when it
        // happens.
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
            // Takes and clears the flags under the lock, so a setter that runs during the pass
            // sets bits for the next pass and they are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The wiring of callbacks to views decides which action a view triggers. backIv uses id 1,
        // lightSwitchIv 2, flipIv 3, takePhotoTv 4, photoSelectTv 5 and the untyped TextView
        // mboundView6 uses 6.
        if ((dirtyFlags & 0x2L) != 0) {
            this.backIv.setOnClickListener(mCallback1);
            this.flipIv.setOnClickListener(mCallback3);
            this.lightSwitchIv.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback6);
            this.photoSelectTv.setOnClickListener(mCallback5);
            this.takePhotoTv.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // An unmatched sourceId falls through the switch and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.garrilix.feed.ui.fragment.FeedEffectDetailFragment.ClickHandler click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.closePage();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.garrilix.feed.ui.fragment.FeedEffectDetailFragment.ClickHandler click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.toggleLight();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.garrilix.feed.ui.fragment.FeedEffectDetailFragment.ClickHandler click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.switchCamera();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.garrilix.feed.ui.fragment.FeedEffectDetailFragment.ClickHandler click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.takePhoto();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.garrilix.feed.ui.fragment.FeedEffectDetailFragment.ClickHandler click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.onPhotoClick();
                }
                break;
            }
            // Calls the same switchCamera as case 3, so taps on flipIv and on mboundView6 lead to
            // the same action.
            case 6: {
                // localize variables for thread safety
                // click != null
                boolean clickJavaLangObjectNull = false;
                // click
                com.garrilix.feed.ui.fragment.FeedEffectDetailFragment.ClickHandler click = mClick;

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.switchCamera();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
