// Stand-in for JetpackMvvm's getLayoutInflater(Context?) (me.hgj.jetpackmvvm, not served by Maven Central).
package me.hgj.jetpackmvvm.ext.util

import android.content.Context
import android.view.LayoutInflater

fun getLayoutInflater(context: Context?): LayoutInflater? = context?.let { LayoutInflater.from(it) }
