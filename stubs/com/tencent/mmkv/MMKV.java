// Stand-in for the MMKV key-value store SDK (its served AAR loads Android-only native code):
// initialize only, answering the store's root folder.
package com.tencent.mmkv;

import android.content.Context;
import java.io.File;

public class MMKV {
    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }
}
