/*
 * Binds only the root view of the message-auth fragment layout.
 */
package com.common.withdraw.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** MessageAuthFragment finds its views itself. */
public class FragmentMessageAuthBinding extends WithdrawBinding {
    public FragmentMessageAuthBinding(DataBindingComponent bindingComponent, View root) {
        // With no ids, views holds a single slot, the root.
        super(bindingComponent, root);
    }
}
