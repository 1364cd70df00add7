/*
 * Exposes the five views of the pay-account binding dialog as typed fields. WithdrawBinding places
 * the view for the n-th id in views[n], so each index below must match its id's position in the
 * super call.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;

public class DialogWithdrawBindPayBinding extends WithdrawBinding {
    public final ImageView payTypeIv;
    public final TextView payTypeTv;
    public final TextView bindDescTv;
    public final ImageView closeIv;
    public final TextView bindTv;

    public DialogWithdrawBindPayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, R.id.payTypeIv, R.id.payTypeTv, R.id.bindDescTv, R.id.closeIv, R.id.bindTv);
        payTypeIv = (ImageView) views[1];
        payTypeTv = (TextView) views[2];
        bindDescTv = (TextView) views[3];
        closeIv = (ImageView) views[4];
        bindTv = (TextView) views[5];
    }
}
