// Stand-in, not part of the SDK: the plain view a stand-in video shows over the activity while it plays.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

class VideoScreen {
    private final Activity activity;
    private View view;

    VideoScreen(Activity activity) {
        this.activity = activity;
    }

    void open() {
        view = new View(activity);
        view.setBackgroundColor(Color.DKGRAY);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void close() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
