/*
 * Exposes the six views of the pay-type selection dialog as typed fields. The ids go to
 * WithdrawBinding in the same order as the fields, so the view for the first id lands in views[1].
 * Moving an id in the super call means moving its index too.
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;

public class DialogWithdrawSelectPayTypeCommonBinding extends WithdrawBinding {
    public final ImageView closeIv;
    public final View wxSelectLayout;
    public final View zfbSelectLayout;
    public final ImageView wxSelectIv;
    public final ImageView zfbSelectIv;
    public final TextView withdrawTv;

    public DialogWithdrawSelectPayTypeCommonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, R.id.closeIv, R.id.wxSelectLayout, R.id.zfbSelectLayout, R.id.wxSelectIv,
                R.id.zfbSelectIv, R.id.withdrawTv);
        closeIv = (ImageView) views[1];
        wxSelectLayout = (View) views[2];
        zfbSelectLayout = (View) views[3];
        wxSelectIv = (ImageView) views[4];
        zfbSelectIv = (ImageView) views[5];
        withdrawTv = (TextView) views[6];
    }
}
