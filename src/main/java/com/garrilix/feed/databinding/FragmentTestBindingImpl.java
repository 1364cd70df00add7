/*
 * Concrete binding for fragment_test. mapBindings fills a six-slot array from the LinearLayout
 * root and five id-bearing views, and the private constructor casts each slot into
 * FragmentTestBinding's fields. With no variables declared, executeBindings only clears the single
 * dirty bit that invalidateAll sets.
 */
package com.garrilix.feed.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garrilix.feed.R;

public class FragmentTestBindingImpl extends FragmentTestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so these five ids fill slots 1 to 5.
        sViewsWithIds.put(R.id.ipEdt, 1);
        sViewsWithIds.put(R.id.saveEdt, 2);
        sViewsWithIds.put(R.id.devEnvTv, 3);
        sViewsWithIds.put(R.id.channelTv, 4);
        sViewsWithIds.put(R.id.switchTv, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in field order, not slot order. For example, channelTv takes slot 4 and
        // ipEdt takes slot 1, matching the ids above.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (EditText) bindings[1]
            , (Button) bindings[2]
            , (Button) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is removed once mapping has used it; setRootTag then binds the
        // root to this object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Raises the one pending bit; requestRebind schedules the pass that clears it.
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
            // Nothing is stored, and the answer is true for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
