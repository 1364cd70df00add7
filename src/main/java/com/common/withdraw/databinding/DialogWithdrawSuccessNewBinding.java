/*
 * Exposes the eleven views of the newer withdraw-success dialog as typed fields. WithdrawBinding
 * maps the n-th id in the super call to views[n]. For example, titleTv's id is listed first and is
 * read from views[1], while closeIv's is listed eleventh and is read from views[11].
 */
package com.common.withdraw.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.common.withdraw.R;

public class DialogWithdrawSuccessNewBinding extends WithdrawBinding {
    public final TextView titleTv;
    public final TextView descTv;
    public final TextView bottomText;
    public final TextView moneyTv;
    public final TextView accountTv;
    public final View shapeView;
    public final View grayGroup;
    public final ImageView centerDotIv;
    public final TextView centerDescTv;
    public final TextView ensureTv;
    public final ImageView closeIv;

    public DialogWithdrawSuccessNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, R.id.titleTv, R.id.descTv, R.id.bottomText, R.id.moneyTv, R.id.accountTv,
                R.id.shapeView, R.id.grayGroup, R.id.centerDotIv, R.id.centerDescTv, R.id.ensureTv, R.id.closeIv);
        titleTv = (TextView) views[1];
        descTv = (TextView) views[2];
        bottomText = (TextView) views[3];
        moneyTv = (TextView) views[4];
        accountTv = (TextView) views[5];
        // shapeView and grayGroup are typed as plain View, so any view class in the layout fits
        // them without a cast failure.
        shapeView = (View) views[6];
        grayGroup = (View) views[7];
        centerDotIv = (ImageView) views[8];
        centerDescTv = (TextView) views[9];
        ensureTv = (TextView) views[10];
        closeIv = (ImageView) views[11];
    }
}
