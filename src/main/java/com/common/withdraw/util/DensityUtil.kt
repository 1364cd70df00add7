/*
 * Converts dp to pixels using the system density; dp(8) at density 2 is 16f.
 */
package com.common.withdraw.util

import android.content.res.Resources

object DensityUtil {
    fun dp(value: Int): Float = value * Resources.getSystem().displayMetrics.density
}
