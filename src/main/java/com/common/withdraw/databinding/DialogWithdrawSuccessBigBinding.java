/*
 * Holds the three text views of the large withdraw-success dialog, read from views[1] to views[3]
 * in the order their ids reach WithdrawBinding.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;

public class DialogWithdrawSuccessBigBinding extends WithdrawBinding {
    public final TextView moneyTv;
    public final TextView ensureTv;
    public final TextView descTv;

    public DialogWithdrawSuccessBigBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, R.id.moneyTv, R.id.ensureTv, R.id.descTv);
        moneyTv = (TextView) views[1];
        ensureTv = (TextView) views[2];
        descTv = (TextView) views[3];
    }
}
