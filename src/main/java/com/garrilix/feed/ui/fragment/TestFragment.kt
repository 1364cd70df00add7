/*
 * Provides a settings screen that edits the stored ip_host and toggles the stored env between a
 * staging value and a production value, both kept through SpHelper. Each change is only written to
 * storage, and the toast says it takes effect after the process restarts.
 */
package com.garrilix.feed.ui.fragment

import android.os.Bundle
import com.garrilix.common.base.BaseVDFragment
import com.garrilix.common.utils.ToastUtil
import com.garrilix.feed.databinding.FragmentTestBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.AppConfigStore
import unnamed.ChannelHelper
import unnamed.SpHelper

class TestFragment : BaseVDFragment<BaseViewModel, FragmentTestBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        // Falls back to the default host from AppConfigStore when nothing is saved; the cursor is
        // then moved to the end of the text.
        val ipHost = SpHelper.get("ip_host", AppConfigStore.instance.getDefaultIpHost())
        mDatabind.ipEdt.setText(ipHost)
        mDatabind.ipEdt.setSelection(mDatabind.ipEdt.length())
        mDatabind.saveEdt.setOnClickListener {
            val newHost = mDatabind.ipEdt.text.toString()
            // Compares against the value read when the view was created, so an unchanged field is
            // rejected before the empty check.
            if (ipHost ==  newHost){
                ToastUtil.show("ip地址未修改")
                return@setOnClickListener
            }
            if (newHost.isEmpty()) {
                ToastUtil.show("ip地址不能为空")
                return@setOnClickListener
            }
            SpHelper.put("ip_host", newHost)
            ToastUtil.show("保存成功，杀掉进程后生效")
        }

        // A missing env counts as staging, so the labels show the test environment until the
        // switch writes the production value.
        val env = SpHelper.get("env", "https://staging.example/")
        mDatabind.devEnvTv.text = if (env == "https://staging.example/") "测试环境" else "正式环境"
        mDatabind.channelTv.text = "渠道号:" + ChannelHelper.getChannel()
        mDatabind.switchTv.text = "切换到" + if (env == "https://staging.example/") "正式" else "测试"
        mDatabind.switchTv.setOnClickListener {
            val current = SpHelper.get("env", "https://staging.example/")
            // Flips between the two values, then reads the stored value back so the labels match
            // what was saved.
            SpHelper.put(
                "env", if (current == "https://staging.example/") "https://production.example/" else "https://staging.example/"
            )
            val env = SpHelper.get("env", "https://staging.example/")
            mDatabind.devEnvTv.text = if (env == "https://staging.example/") "测试环境" else "正式环境"
            mDatabind.channelTv.text = "渠道号:" + ChannelHelper.getChannel()
            mDatabind.switchTv.text = "切换到" + if (env == "https://staging.example/") "正式" else "测试"
            ToastUtil.show("环境切换成功，杀掉进程后生效")
        }

    }

    override fun createObserver() {
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
