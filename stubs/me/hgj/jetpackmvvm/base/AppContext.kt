// Stand-in for JetpackMvvm's getAppContext() (me.hgj.jetpackmvvm, not served by Maven Central).
package me.hgj.jetpackmvvm.base

import android.app.Application

fun getAppContext(): Application = appContext
