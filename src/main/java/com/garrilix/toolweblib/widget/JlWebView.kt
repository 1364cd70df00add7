package com.garrilix.toolweblib.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import unnamed.ResultAwareChromeClient

/**
 * The app's WebView: JavaScript and DOM storage on, file inputs answered through [ResultAwareChromeClient].
 */
@SuppressLint("SetJavaScriptEnabled")
class JlWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webChromeClient = ResultAwareChromeClient(context)
    }
}
