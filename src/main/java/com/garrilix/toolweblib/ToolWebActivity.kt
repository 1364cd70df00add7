/*
 * Shows a web page with an optional title bar. start puts the URL, title and flag into intent
 * extras, and onCreate reads them into the public fields. setupWebView then registers the JS
 * interfaces, loads the URL and either shows the title bar or goes full screen. Activity results
 * go to the web view's chrome client when it can take them.
 */
package com.garrilix.toolweblib

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.garrilix.toolweblib.jsinterfaces.ToolJsInterface
import com.garrilix.toolweblib.widget.JlWebView
import unnamed.AppEnvironment
import unnamed.ResultAwareChromeClient
import unnamed.StatusBarHelper

class ToolWebActivity : AppCompatActivity() {

    /**
     * Views are looked up lazily, so the first access must come after setContentView in onCreate;
     * setupWebView and onActivityResult run only after that.
     */
    private val layoutTitle: ConstraintLayout by lazy {
        findViewById(R.id.layoutTitle)
    }
    private val ivGoBack: ImageView by lazy {
        findViewById(R.id.ivGoBack)
    }
    private val tvTitle: TextView by lazy {
        findViewById(R.id.tvTitle)
    }
    private val layoutBody: ConstraintLayout by lazy {
        findViewById(R.id.layoutBody)
    }
    private val webView: JlWebView by lazy {
        findViewById(R.id.web)
    }

    @JvmField
    var url: String? = null
    @JvmField
    var title: String? = null
    @JvmField
    var showTitle: Boolean = false

    companion object {
        /**
         * The three extra keys must match the ones onCreate reads.
         */
        fun start(context: Context, url: String, title: String, showTitle: Boolean) {
            val intent = Intent(context, ToolWebActivity::class.java)
            intent.putExtra("WEB_URL", url)
            intent.putExtra("WEB_TITLE", title)
            intent.putExtra("WEB_IS_SHOW_TITLE", showTitle)
            context.startActivity(intent)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a ResultAwareChromeClient receives the result; any other client leaves it
        // unhandled.
        val chromeClient = webView.webChromeClient
        if (chromeClient is ResultAwareChromeClient) {
            chromeClient.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tool_web)
        url = intent?.getStringExtra("WEB_URL")
        title = intent?.getStringExtra("WEB_TITLE")
        // A missing extra gives false; the current field value is kept only when there is no
        // intent.
        showTitle = intent?.getBooleanExtra("WEB_IS_SHOW_TITLE", false) ?: showTitle
        setupWebView()
    }

    fun setupWebView() {
        webView.addJavascriptInterface(ToolJsInterface(webView, this), "android")
        // 注册额外配置的 JS 接口，名称为 key，实现类需有 (WebView, FragmentActivity) 构造方法
        AppEnvironment.instance.jsInterfaces.forEach { (name, clazz) ->
            val instance = clazz.getDeclaredConstructor(WebView::class.java, FragmentActivity::class.java)
                .newInstance(webView, this)
            webView.addJavascriptInterface(instance, name)
        }

        ivGoBack.setOnClickListener { finish() }

        url?.let {
            webView.loadUrl(it)
        }

        if (showTitle) {
            layoutTitle.visibility = View.VISIBLE
            tvTitle.text = title
        } else {
            // The title bar is hidden and the StatusBarHelper full-screen mode is turned on
            // instead.
            StatusBarHelper.setFullScreen(this, true)
            layoutTitle.visibility = View.GONE
        }
    }

}
