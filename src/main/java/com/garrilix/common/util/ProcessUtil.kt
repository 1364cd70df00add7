/*
 * Asks the system whether this is the app's main process and whether it is in the foreground.
 */
package com.garrilix.common.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

object ProcessUtil {
    /**
     * The main process carries the package name; a process named "<package>:<suffix>" returns
     * false.
     */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean = Application.getProcessName() == context.packageName

    /** True when no process of this app's own pid runs in the foreground. */
    @JvmStatic
    fun isAppBackground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val own = am.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }
        // A null process list, or no entry for this pid, counts as background.
        return own == null || own.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
}
