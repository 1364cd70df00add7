// Stand-in for TitleBar (com.hjq.bar, not served by Maven Central): the title-bar view that unnamed.TitleBarListener
// is told about.
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TitleBar extends FrameLayout {
    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
