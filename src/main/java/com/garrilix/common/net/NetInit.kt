/*
 * Sets up the shared NetManager and fetches a remote app config that supplies further encryption
 * keys. init registers the base URL, logging flag, NetConfig and a first key set taken from
 * AppConfig under "1". requestAppConfig then builds its API through NetManager and decrypts two
 * optional key sets from the response. It registers them under "2" and "3", then stores the user
 * id, an SDK secret and the whole config. A failed request is retried recursively.
 */
package com.garrilix.common.net

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.garrilix.common.bean.AppConfigBean
import com.fenmevan.httplibrary.out.bean.AppTencentBaiduListBean
import unnamed.AppConfig
import unnamed.AppConfigApi
import unnamed.AppConfigStore
import unnamed.UserContextHolder
import unnamed.CallbackHandler
import unnamed.ConfigDecryptor
import unnamed.NetConfig
import unnamed.NetManager

object NetInit {
    private val TAG = "NetInit"

    private fun getTag(): String {
        return TAG
    }

    fun init(context: Context, appId: String, channel: String, baseUrl: String, netConfig: NetConfig, loggerBoolean: Boolean) {
        NetManager.init(context, appId, channel, baseUrl, loggerBoolean)
        val keyBean = AppConfig.rsaKeyConfig
        val privateKey = keyBean.privateKey
        val publicKey = keyBean.publicKey
        val sizeOne = keyBean.sizeOne.toInt()
        val sizeTwo = keyBean.sizeTwo.toInt()
        val headValue = keyBean.prefixHead
        val endValue = keyBean.prefixTail
        NetManager.setEncryptKeys(privateKey, publicKey, sizeOne, sizeTwo, headValue, endValue, "1")
        NetManager.setNetConfig(netConfig)
    }

    fun requestAppConfig(retry: Int, success: ((AppConfigBean?) -> Unit)?, fail: ((Exception) -> Unit)?) {
        val apiService = NetManager.create(AppConfigApi::class.java)
        // The header is built from the context held by UserContextHolder, not from the context
        // given to init.
        val header = NetManager.encryptDataAppConfig(UserContextHolder.getInstance().getContext())
        apiService.getAppConfig(header).enqueue(CallbackHandler({
            if (it != null) {
                val privateKeyOne = it.mnbvhuiop
                val privateKeyTwo = it.zxcvbgrew
                val privateKeyThree = it.poiuythm
                val uid = it.user_data?.uid ?: ""

                try {
                    // The three response fields are decrypted together into JSON holding a
                    // tencentBean and a baiduBean; a missing bean is skipped.
                    val json = ConfigDecryptor.decrypt(privateKeyOne, privateKeyTwo, privateKeyThree)
                    val gson = Gson()
                    val keySets = gson.fromJson<AppTencentBaiduListBean>(json, AppTencentBaiduListBean::class.java)
                    val baiduBean = keySets.baiduBean
                    val tencentBean = keySets.tencentBean
                    if (tencentBean != null) {
                        NetManager.setEncryptKeys(tencentBean.privateKey, tencentBean.publicKey, tencentBean.sizeOne,
                            tencentBean.sizeTwo, tencentBean.prefixHead, tencentBean.prefixTail, "2")
                    }
                    if (baiduBean != null) {
                        NetManager.setEncryptKeys(baiduBean.privateKey, baiduBean.publicKey, baiduBean.sizeOne,
                            baiduBean.sizeTwo, baiduBean.prefixHead, baiduBean.prefixTail, "3")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // A missing user_data or uid is stored as an empty string.
                UserContextHolder.getInstance().setUid(uid)
                // An empty business id keeps the existing AppConfig.sdkSecret.
                if (it.yidun_oneclick_businessid.isNotEmpty()) {
                    AppConfig.sdkSecret = it.yidun_oneclick_businessid
                }
                AppConfigStore.saveConfig(it)
            }
            // Runs even when the response bean is null, so success has to accept null.
            success?.invoke(it)
        }, {
            // Each failure re-sends the whole request with one fewer retry; with retry = 2 there
            // are up to three attempts, and fail gets only the last exception.
            if (retry > 0) {
                Log.d(getTag(), "requestAppConfig() fail:$it")
                requestAppConfig(retry - 1, success, fail)
            } else {
                fail?.invoke(it)
            }
        }))
    }
}
