/*
 * Fills or pads by the system status bar height for edge-to-edge screens. The height is read once
 * at construction, and use_type is read from XML. Mode 0 forces the measured height to the bar
 * height. Mode 1 adds the bar height as top padding and measures normally.
 */
package com.garrilix.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.garrilix.base.R;

/**
 * description 沉浸式状态栏.
 */
public class StatusBarHeightView extends LinearLayout {
    /**
     * Stays 0 when the system dimen is not found or the API level is below KitKat.
     */
    public int statusBarHeight;
    //默认为 0 自身填充 1自身压缩
    public int useType;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStatusBar(attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In mode 0 the view's height is exactly the bar height, ignoring children and the height
        // spec.
        if (useType == 0) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public final void initStatusBar(@Nullable AttributeSet attrs) {
        // Looks up the platform dimen by name, and the code treats a result of 0 as not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Base_StatusBarHeightView);
            // Defaults to 0 when the attribute is absent. With null attrs, useType keeps its field
            // default of 0.
            useType = typedArray.getInt(R.styleable.Base_StatusBarHeightView_use_type, 0);
            typedArray.recycle();
        }
        // Any value other than 0 or 1 gets neither behaviour: the view measures normally and no
        // padding is added.
        if (useType == 1) {
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }
}
