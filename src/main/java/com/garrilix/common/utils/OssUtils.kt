/*
 * Uploads byte arrays to an OSS bucket through one lazily built OSSClient shared by all callers.
 * obtain fetches a credential JSON from the configured auth URL under a mutex, reads bucket and
 * region from it, then builds the client once and reuses it afterwards. asyncPutImage gets the
 * client through obtain and hands off to putImage, which validates input, builds a CRC64-checked
 * put request with an optional server callback, and reports the object key or an empty string.
 * Results reach the caller on the main thread, and bucket and region must be set by obtain before
 * putImage reads them.
 */
package com.garrilix.common.utils

import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.utils.IOUtils
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AppConfigStore
import unnamed.LogUtil

object OssUtils {
    /**
     * Cached client; null until obtain succeeds, and cleared again at the start of each fresh
     * build.
     */
    private var client: OSSClient? = null
    /**
     * Filled from the credential JSON in obtain and read by putImage when building each request.
     */
    private var bucket: String = ""
    /**
     * While this stays empty, uploads carry no server callback parameters.
     */
    private var callbackUrl: String = ""
    private var region: String = ""

    /**
     * 加载后台的oss凭证
     */
    suspend fun fetchText(url: String): String {
        // Any exception, such as a malformed URL or a network failure, is swallowed and the empty
        // string is returned, which obtain treats as no credentials.
        var result: String = ""
        try {
            val conn = URL(url).openConnection() as HttpURLConnection
            // Only the connect timeout is set here, so reads use the HttpURLConnection default.
            conn.connectTimeout = 10000
            // A null from readStreamAsString also becomes the empty string.
            result = IOUtils.readStreamAsString(conn.inputStream, "utf-8") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun asyncPutImage(
        objectName: String,
        data: ByteArray,
        action: (String) -> Unit
    ) {
        // Runs on GlobalScope's default dispatcher, so the call returns at once and the work is
        // not bound to the caller's lifecycle.
        GlobalScope.launch {
            val tempClient = obtain()
            if (tempClient == null) {
                withContext(Dispatchers.Main) {
                    action("")
                }
            } else {
                // putImage calls back on whatever thread the SDK uses, so each result is posted to
                // Main before reaching the caller.
                putImage(tempClient, objectName, data) {
                    GlobalScope.launch(Dispatchers.Main) {
                        action(it)
                    }
                }
            }
        }


    }

    private fun putImage(
        client: OSSClient,
        objectName: String,
        data: ByteArray,
        action: (String) -> Unit
    ) {
        // Captured for the upload cost logged in onSuccess.
        val start = System.currentTimeMillis()
        OSSLog.logDebug("upload start")
        // An empty name or empty data short-circuits with "" without contacting OSS.
        if (objectName.isEmpty()) {
            LogUtil.warn("AsyncPutImage", "ObjectNull")
            action("")
            return
        }
        if (data.isEmpty()) {
            LogUtil.warn("AsyncPutImage", "data is empty")
            action("")
            return
        }

        // 创建上传请求。
        OSSLog.logDebug("create PutObjectRequest ")
        val put = PutObjectRequest(bucket, objectName, data);
        // 开启CRC64校验
        put.setCRC64(OSSRequest.CRC64Config.YES);
        if (callbackUrl.isNotEmpty()) {
            // The escaped ${object} is a literal placeholder rather than Kotlin interpolation, so
            // it is sent unchanged for the server to substitute.
            put.callbackParam = object : HashMap<String, String>() {
                init {
                    put("callbackUrl", callbackUrl)
                    put("callbackBody", "filename=\${object}")
                }
            }
        }
        put.progressCallback =
            OSSProgressCallback { request, currentSize, totalSize ->
                onUploadProgress(request, currentSize, totalSize)
            }
        OSSLog.logDebug(" asyncPutObject ")
        // The outcome arrives asynchronously: onSuccess passes the object key and onFailure passes
        // "".
        val task = client.asyncPutObject(put,
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    LogUtil.info("PutObject", "UploadSuccess")
                    LogUtil.info("ETag", result.eTag)
                    LogUtil.info("RequestId", result.requestId)
                    OSSLog.logDebug("upload cost: ${(System.currentTimeMillis() - start) / 1000f}")
                    var serverCallbackReturnBody = result.serverCallbackReturnBody
                    val info = """
                    Bucket: ${bucket}
                    Object: ${request.objectKey}
                    ETag: ${result.eTag}
                    RequestId: ${result.requestId}
                    Callback: $serverCallbackReturnBody
                    
                    """.trimIndent()
                    // The caller receives the object key, not a full URL.
                    action(request.objectKey)
                }

                override fun onFailure(
                    request: PutObjectRequest,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // 请求异常。
                    clientException?.let {
                        // 本地异常，如网络异常等。
                        clientException.printStackTrace()
                        clientException.toString()
                    }
                    serviceException?.let {
                        // 服务异常。
                        LogUtil.error("ErrorCode", serviceException.errorCode);
                        LogUtil.error("RequestId", serviceException.requestId);
                        LogUtil.error("HostId", serviceException.hostId);
                        LogUtil.error("RawMessage", serviceException.rawMessage);
                        serviceException.toString()
                    }
                    // Client-side and service errors both collapse to "" for the caller once
                    // logged.
                    action("")
                }
            })
        // If the SDK returns no task, the caller is told "" immediately.
        task ?: action("")
    }

    /**
     * 上传进度回调
     */
    private fun onUploadProgress(
        request: PutObjectRequest,
        currentSize: Long,
        totalSize: Long
    ) {
        Log.d("PutObject", "currentSize: $currentSize totalSize: $totalSize")
        // Integer percentage; for example, 512 of 2048 bytes gives 100 * 512 / 2048 = 25.
        var progress = 100 * currentSize / totalSize
    }

    /**
     * 从后台获取oss的凭证，并初始化oss客户端
     */
    private val obtainLock = Mutex()

    /**
     * The mutex serializes callers, so concurrent uploads on a cold start trigger a single
     * credential fetch; the returns inside the inline lambdas leave obtain directly and release
     * the lock.
     */
    suspend fun obtain(): OSSClient? {
        return obtainLock.withLock {
        try {
            // Fast path that reuses an existing client without refetching.
            client?.let {
                return client!!
            }
            val ossAuthUrl = AppConfigStore.appConfig?.oss_auth_url ?: ""
            if (ossAuthUrl.isEmpty()) {
                return null
            }
            client = null
            val credentialResult = fetchText(ossAuthUrl)
            if (credentialResult.isEmpty()) {
                return null
            }
            val json = JSONObject(credentialResult)
            // Only StatusCode 200 proceeds; any other code returns the client, which was cleared
            // above and is therefore null.
            val code = json.getInt("StatusCode")
            if (code == 200) {
                bucket = json.getString("bucket")
                region = json.getString("region")
            }else{
                return client
            }
            // The provider receives the same auth URL and obtains credentials from it itself; the
            // earlier fetch only supplied bucket and region.
            val credentialProvider = OSSAuthCredentialsProvider(ossAuthUrl)
            val conf = ClientConfiguration()
            // 15-second connect and socket timeouts, at most 5 concurrent requests, and up to 2
            // retries per failed request.
            conf.connectionTimeout = 15 * 1000
            conf.socketTimeout = 15 * 1000
            conf.maxConcurrentRequest = 5
            conf.maxErrorRetry = 2
            client = OSSClient(AppConfigStore.context, region, credentialProvider, conf)
        } catch (ignore: Throwable) {
        }
        // Any throwable during setup, including a JSONException from missing fields, is ignored,
        // and client is null unless construction finished.
        return client
        }
    }

}
