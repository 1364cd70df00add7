/*
 * Shows a full-width, top-aligned dialog that the user cannot cancel; it displays a money amount
 * and a progress bar that fills over 1.5 seconds, then closes itself. The amount has to be set
 * through showWithMoney before the view is built, because onCreateView calls bindViews, which
 * reads it and starts the countdown. When the timer finishes it calls dismissDialog, which stops
 * the timer, notifies the DismissCallback and dismisses while allowing state loss; onDismiss also
 * clears viewReady and the timer on any dismissal. If showing throws, show falls back to
 * showReflectively, which sets DialogFragment's private shown flags and adds the fragment
 * directly.
 */
package com.common.withdraw.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.withdraw.R;

import java.lang.reflect.Field;

import unnamed.DismissCallback;
import unnamed.InflaterPatch;
import unnamed.LayoutFactory;
import unnamed.LogUtil;

public class AtmWithDrawADDialogFragment extends DialogFragment {
    private Dialog dialog;
    private String tag="AtmWithDrawADDialogFragment";
    /**
     * True from bindViews until dismissal, and read from outside through getViewReady.
     */
    private boolean viewReady;
    private Activity activity;
    private ProgressBar progressBar;
    private CountDownTimer timer;
    /**
     * Stops startCountdown from starting a second timer; cancelTimer clears it.
     */
    private boolean countingDown;
    /**
     * Stored by showWithMoney and shown when bindViews runs.
     */
    private String money;
    /**
     * Notified only from dismissDialog; onDismiss does not call it.
     */
    private DismissCallback callback;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including ones that do not go through dismissDialog, so the
        // timer is stopped in every case.
        viewReady = false;
        cancelTimer();
    }

    public static AtmWithDrawADDialogFragment newInstance() {
        AtmWithDrawADDialogFragment fragment = new AtmWithDrawADDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();
        activity = getActivity();
        // The window is styled only when both the dialog and the activity exist, while the
        // inflation further down runs in either case.
        if (dialog != null && activity != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            // The attributes are edited here, and setAttributes pushes the TOP gravity and
            // MATCH_PARENT width back to the window.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            window.setDimAmount(0.8f);
            // A transparent window and decor view leave only the 0.8 dim behind the layout.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.getDecorView().setBackgroundColor(0x00000000);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            if (activity.getLayoutInflater() != null) {
                InflaterPatch.fixInflater(activity.getLayoutInflater());
            }
            try {
                // LayoutInflater.setFactory throws if the inflater already has a factory, and the
                // empty catch swallows that.
                activity.getLayoutInflater().setFactory(new LayoutFactory());
            } catch (Exception e) {

            }
        }
        View view = DataBindingUtil.inflate(inflater, R.layout.dialog_tx_guide_ad, container, false).getRoot();
        bindViews(view);
        // Consuming BACK keeps the dialog open, working together with setCancelable(false).
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return view;
    }

    public boolean isActivityUnavailable() {
        // The timer callbacks use this check to skip UI work once the fragment or its activity is
        // gone.
        return activity==null||activity.isDestroyed()||activity.isFinishing()||!isAdded()||isDetached();
    }

    /**
     * 开启倒计时，结束后关闭弹框
     */
    private void startCountdown() {
        if (countingDown) return;
        cancelTimer();
        // The timer lasts 1500 ms with a tick interval of 100 ms, and onTick turns the time left
        // into a 0 to 100 progress value.
        int duration = 1500;
        countingDown = true;
        timer = new CountDownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(isActivityUnavailable()) return;
                if (progressBar != null) {
                    // millisUntilFinished is the time left. With 1200 of 1500 ms left the bar shows
                    // 100 - 80 = 20.
                    progressBar.setProgress(100 - (int) ((((float) millisUntilFinished) / duration) * 100));
                }
            }

            @Override
            public void onFinish() {
                // If the activity is gone, the method returns here, so countingDown stays true
                // until onDismiss or cancelTimer clears it.
                if(isActivityUnavailable()) return;
                if (progressBar != null) {
                    progressBar.setProgress(100);
                }
                // The timer is stopped and countingDown reset before dismissing, so dismissDialog
                // finds nothing left running.
                cancelTimer();
                dismissDialog();
            }
        };
        timer.start();
    }

    /**
     * 取消倒计时
     */
    private void cancelTimer() {
        LogUtil.d(tag, "cancelTimerOut");
        countingDown = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    /**
     * 通过fm展示弹框
     */
    public void showWithMoney(@NonNull FragmentManager fm, @Nullable String tag, String money, boolean ad) {
        this.money=money;
        // money is stored before show so that bindViews can display it when the view is created.
        show(fm, tag);
    }

    private void dismissDialog() {
        viewReady = false;
        cancelTimer();
        if (callback!=null) {
            // The callback runs before the dismiss is requested, so it fires even if the dismiss
            // call below throws.
            callback.onDismissed();
        }
        try {
            // Allowing state loss lets the dismiss go through after the host has saved its state;
            // any other failure is only printed.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallback(DismissCallback callback) {
        this.callback = callback;
    }


    public boolean getViewReady() {
        return viewReady;
    }

    private void bindViews(View view) {
        viewReady = true;
        TextView moneyTv = view.findViewById(R.id.moneyTv);
        progressBar = view.findViewById(R.id.progress);
        // For example, money "1.5" shows as "1.5yuan;", and a null money shows as "nullyuan;".
        moneyTv.setText(money + "yuan;");
        startCountdown();

    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removes this instance from the manager in its own transaction before showing it
            // again.
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this);
            ft.commit();
            super.show(manager, tag);
        } catch (Exception e) {
            // Any exception from the remove transaction or from super.show sends the call to the
            // reflective path.
            showReflectively(manager, tag);
        }
    }

    public void showReflectively(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Sets the same two flags that super.show sets, so the fragment's lifecycle treats the
            // dialog as shown by itself; a missing field is only printed and the add still goes
            // ahead.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss lets the add happen even after the host has saved its state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
