/*
 * Builds the slot array shared by the withdraw dialog bindings from a list of view ids. The
 * rebinding hooks are empty because these layouts have nothing to evaluate.
 */
package com.common.withdraw.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of a withdraw layout without variables: the views with the given ids fill slots 1..n, the root slot 0.
 */
abstract class WithdrawBinding extends ViewDataBinding {
    final Object[] views;

    WithdrawBinding(@Nullable DataBindingComponent bindingComponent, View root, int... ids) {
        super(bindingComponent, root, 0);
        SparseIntArray slots = new SparseIntArray();
        for (int i = 0; i < ids.length; i++) {
            // Ids (a, b, c) map to slots 1, 2 and 3, and the array gets four entries; a repeated
            // id keeps only its last slot.
            slots.put(ids[i], i + 1);
        }
        views = mapBindings(bindingComponent, root, ids.length + 1, null, slots);
        // Clears the layout tag the mapper checked, so setRootTag can store this binding on the
        // root.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
