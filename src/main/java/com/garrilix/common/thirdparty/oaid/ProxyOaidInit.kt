/*
 * Resolves the device OAID on Android P and newer in two steps: first it obtains certificate text
 * from the cache, a packaged asset or an HTTP endpoint with retries, then it hands that text to
 * OaidHelper. init must run before requestOaId, because it sets the lateinit application that
 * checkCertSource reads and creates the helper. Every outcome is posted to the main thread and
 * goes to both the per-request callback and the single OaidListener. The shared responded and oaId
 * fields let a listener registered after completion still receive the last value. Certificate text
 * fetched from the network is cached, and that cache is dropped when the helper reports error
 * 1008616.
 */
package com.garrilix.common.thirdparty.oaid

import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import unnamed.CacheUtil
import unnamed.LogUtil
import unnamed.SpHelper

/**
 * oaId获取
 */
object ProxyOaidInit {
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * debugMode设置为true时，不读取assets中的证书
     * debugMode设置为false时，你需要在/assets/目录下定义一个证书文件名为：包名.cert.pem
     */
    private val debugMode = false

    private val maxRetries = 3

    private val certCacheKey = "_odid_cert_text"

    private var appId: String = ""

    private lateinit var application: Application

    private val logTag = "OaidInit-Proxy"

    // 创建OkHttp客户端，设置超时时间为30秒
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
    private var helper: OaidHelper? = null

    private var listener: OaidListener? = null

    interface OaidListener {
        fun onOaidReady(oaid: String?)
    }

    private var oaId: String? = null

    /**
     * Reset to false at the start of each requestOaId and set to true by every posted completion
     * path; setListener reads it to decide whether to replay oaId immediately.
     */
    private var responded = false

    /**
     * 初始化oaId助手
     */
    fun init(context: Application, appId: String, idsCallback: OaidHelper.IdsCallback?) {
        // Calling init again replaces the helper, which drops any GetCallback set on the previous
        // one. A null idsCallback makes the wrapper a no-op.
        this.appId = appId
        application = context

        helper = OaidHelper(object : OaidHelper.IdsCallback {
            override fun onResult(oaId: String?) {
                idsCallback?.onResult(oaId)
            }
        })
    }

    /**
     * 证书来源
     * @return 0：从接口获取，1：从缓存获取，2：从assets获取
     */
    fun checkCertSource(): Int {
        // 如果有缓存，不读Assets
        if (CacheUtil.getString(certCacheKey).isNotEmpty()) {
            return 1
        }
        // A non-empty cache always wins (1). Otherwise debugMode forces the network (0), and only
        // after that are assets consulted.
        if (debugMode) {
            return 0
        }
        val assetsFileName = "${application.packageName}.cert.pem"
        // assets.list("") lists only the assets root, so a "<package>.cert.pem" placed in a
        // subfolder is not found and the result falls back to 0.
        val files = application.assets.list("")
        if (files?.contains(assetsFileName) == true) {
            return 2
        }
        return 0
    }

    fun setListener(listener: OaidListener) {
        this.listener = listener
        Log.e(logTag,"start-isResponse:$responded")
        // Replays the stored result to a listener that registers late; before any completion it
        // only stores the listener.
        if (responded) {
            listener.onOaidReady(oaId)
        }
    }

    /**
     * 请求oaId
     */
    fun requestOaId(callback: ((String?) -> Unit)?) {
        // Below API 28, only the callback is invoked, with null, on the calling thread; responded
        // and the listener are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            callback?.invoke(null)
            return
        }
        responded = false
        // The success lambda runs on an OkHttp worker thread for the network source, or
        // synchronously on the caller's thread for cache and asset. It therefore installs the
        // GetCallback and starts getDeviceIds on whichever thread that is, and each outcome is
        // then posted to the main thread.
        loadOaid(maxRetries, { oaid ->
            helper?.setGetCallback(object : OaidHelper.GetCallback {
                override fun onSuccess(oaid: String?) {
                    mainHandler.post {
                        callback?.invoke(oaid)
                        responded = true
                        this@ProxyOaidInit.oaId = oaid
                        listener?.onOaidReady(ProxyOaidInit.oaId)
                    }
                }

                override fun onError(ret: Int) {
                    mainHandler.post {
                        // Removing the cache key here means the next checkCertSource skips the
                        // cached text and falls back to assets or the network.
                        if (ret == 1008616) {
                            LogUtil.i(logTag, "onError($ret) ->证书无效")
                            // 证书无效，清除缓存
                            CacheUtil.remove(certCacheKey)
                        }
                        callback?.invoke(null)
                        responded = true
                        this@ProxyOaidInit.oaId = null
                        listener?.onOaidReady(null)
                    }

                }
            })
            LogUtil.i(logTag, "getOaId() called \n $oaid")
            helper?.getDeviceIds(application, oaid, true, false, false)
        }, { e ->
            mainHandler.post {
                // Unlike the helper's onError path, this path leaves oaId unchanged, so a later
                // setListener replays the previous value instead of null.
                LogUtil.e(logTag, e.message.toString())
                callback?.invoke(null)
                responded = true
                listener?.onOaidReady(null)
            }
        })
    }

    /**
     * 加载oaid证书数据
     * @return String
     */
    private fun loadOaid(
        triesLeft: Int = maxRetries,
        callback: (String) -> Unit,
        onError: (Exception) -> Unit
    ): String {
        // Every branch returns an empty string; the certificate text reaches the caller only
        // through callback.
        val result: String = when (checkCertSource()) {
            0 -> {
                LogUtil.i(logTag, "从接口获取cert")
                val request: Request =
                    Request.Builder().get()
                        .url(SpHelper.get("oaid_host", "https://oaid.example/") + "AppParam/getOaid?app_id=${appId}")
                        .build()

                // 发起请求
                httpClient.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // Only transport failures are retried, and each retry re-runs
                        // checkCertSource. With maxRetries 3, failed calls with triesLeft 3, 2, 1
                        // and 0 make four requests before onError receives the last IOException.
                        if (triesLeft > 0) {
                            loadOaid(triesLeft - 1, callback, onError)
                        } else {
                            onError(e)
                        }
                    }

                    override fun onResponse(call: Call, response: Response) {
                        val body: String = response.body?.string() ?: ""
                        LogUtil.d(logTag, "==> $body")
                        // A non-200 HTTP status, unparseable JSON, a code other than 200, or an
                        // empty result.content goes straight to onError without a retry.
                        if (response.code == 200) {
                            val bodyJson = try {
                                JSONObject(body)
                            } catch (e: JSONException) {
                                onError(e)
                                return
                            }
                            // optInt defaults to 0, so a body without a code field is reported
                            // through onError with its msg text, which is empty if absent.
                            val code = bodyJson.optInt("code", 0)
                            val msg = bodyJson.optString("msg")
                            if (code == 200){
                                val dataJson = bodyJson.optJSONObject("result")
                                dataJson?.optString("url")
                                val readText = dataJson?.optString("content")
                                if (!readText.isNullOrEmpty()){
                                    callback(readText)
                                    // Caching happens only on this success path and only after
                                    // callback has returned.
                                    CacheUtil.putString(certCacheKey,readText)
                                }else{
                                    onError(Exception("返回结果为null"))
                                }
                            }else{
                                onError(Exception(msg))
                            }
                        } else {
                            onError(Exception("请求失败"))
                        }
                    }
                })

                // 返回空字符串
                ""
            }

            1 -> {
                LogUtil.i(logTag, "从缓存获取cert")
                // The text is non-empty here, because checkCertSource returned 1 only after seeing
                // it non-empty.
                callback(CacheUtil.getString(certCacheKey))
                ""
            }

            2 -> {
                LogUtil.i(logTag, "从Asset获取cert")
                val assetsFileName = "${application.packageName}.cert.pem"
                val inputStream =
                    application.assets.open(assetsFileName)
                val inputStreamReader = InputStreamReader(inputStream)
                val readText = BufferedReader(inputStreamReader).readText()
                callback(readText)
                ""
            }

            else -> {
                ""
            }

        }
        return result
    }

}
