/*
 * Concrete binding for fragment_photo_select that routes clicks on closeIv and ensureTv to the
 * current PhotoSelectClickListener. The constructor fills the views from mapBindings, creates two
 * ClickCallback objects tagged 1 and 2 with this class as their handler, and calls invalidateAll.
 * The first executeBindings then installs those callbacks as click listeners. On a click,
 * _internalCallbackOnClick reads mClick and calls onBackClick for id 1 or cropSelected for id 2.
 * Dirty bit 0x1 marks a changed listener and 0x2 a full invalidation, and only 0x2 reinstalls the
 * click listeners.
 */
package com.garrilix.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.common.R;

import unnamed.BR;

@SuppressWarnings("unchecked")
public class FragmentPhotoSelectBindingImpl extends FragmentPhotoSelectBinding implements unnamed.ClickCallback.CallbackHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_rl, 3);
        sViewsWithIds.put(R.id.title_tv, 4);
        sViewsWithIds.put(R.id.recycler, 5);
        // Only four views are id-mapped here; closeIv and ensureTv fill slots 1 and 2 without an
        // entry, and the constructor clears their tags once mapping is done.
        sViewsWithIds.put(R.id.bottom_rl, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Each callback is created once and reused; a click reaches whichever mClick is current, so
     * replacing the listener needs no new callbacks.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPhotoSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0, closeIv and ensureTv at 1 and 2, and the four id-mapped views at
        // 3 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPhotoSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.hjq.shape.view.ShapeTextView) bindings[2]
            , (com.luck.picture.lib.widget.RecyclerPreloadView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Tags on these two views are cleared once mapping has found them.
        this.closeIv.setTag(null);
        this.ensureTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag lets this binding be looked up again from root.
        setRootTag(root);
        // listeners
        mCallback1 = new unnamed.ClickCallback(this, 1);
        mCallback2 = new unnamed.ClickCallback(this, 2);
        // Called after both callbacks exist, so the first executeBindings attaches non-null
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit 0x2 and drops the all-ones start value; a later
                // setClick adds 0x1 alongside it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any leftover bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the click variable is accepted; any other id leaves the state untouched and returns
        // false.
        if (BR.click == variableId) {
            setClick((com.garrilix.common.photo.PhotoSelectFragment.PhotoSelectClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.garrilix.common.photo.PhotoSelectFragment.PhotoSelectClickListener Click) {
        // Stored before the flag and the notification, so observers triggered by
        // notifyPropertyChanged already see the new value.
        this.mClick = Click;
        synchronized(this) {
            // OR keeps any pending 0x2 bit, so an earlier full refresh is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.click);
        // Schedules executeBindings; with only 0x1 set no views change, because the callbacks read
        // mClick at click time.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so changes that arrive while bindings
            // run set fresh bits that are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x2, so both listeners are installed;
        // after a later setClick alone they are 0x1 and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeIv.setOnClickListener(mCallback1);
            this.ensureTv.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId comes from the ClickCallback instances made in the constructor. Ids other than
        // 1 and 2 are ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.garrilix.common.photo.PhotoSelectFragment.PhotoSelectClickListener Click = mClick;
                // click != null
                boolean ClickJavaLangObjectNull = false;



                // The null test and the call below use the local copy, so both see the same object
                // even if setClick runs in between.
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {




                    // Reached by clicks on closeIv.
                    Click.onBackClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.garrilix.common.photo.PhotoSelectFragment.PhotoSelectClickListener Click = mClick;
                // click != null
                boolean ClickJavaLangObjectNull = false;



                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {




                    // Reached by clicks on ensureTv; when no listener is set, the click is
                    // ignored.
                    Click.cropSelected();
                }
                break;
            }
        }
    }
}
