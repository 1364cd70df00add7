/*
 * Hosts one fragment handed over through a static slot. A companion start method stores the
 * fragment in pendingFragment and then launches this activity, and initView places it in
 * R.id.content with the intent extras as its arguments. Every instance shares the slot, and
 * onDestroy empties it.
 */
package com.garrilix.common.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.garrilix.common.R
import com.garrilix.common.databinding.ActivityReplaceFragmentBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class BaseReplaceFragmentActivity :
    BaseVDActivity<BaseViewModel, ActivityReplaceFragmentBinding>() {

    override fun createObserver() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would duplicate it.
        if (savedInstanceState != null) return
        val fragment = pendingFragment
        // If the activity starts without a pending fragment, it closes at once.
        if (fragment == null) {
            finish()
        } else {
            // The intent extras, when there are any, become the fragment's arguments.
            if (intent.extras != null) {
                fragment.arguments = intent.extras
            }
            replaceFragment(fragment, R.id.content)
        }
    }

    /**
     * 在activity销毁时顺便清除Fragment
     */
    override fun onDestroy() {
        super.onDestroy()
        // Drops the static reference so the fragment is not held after the activity is gone.
        pendingFragment = null
    }

    /**
     * 用 replace 将 Fragment 放入指定容器
     */
    fun replaceFragment(fragment: Fragment, @IdRes layoutId: Int) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(layoutId, fragment)
        // Commits even after state is saved, at the cost that the change can be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    val finished: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    override fun finish() {
        super.finish()
        // finished turns true for observers; setValue throws off the main thread, and the empty
        // catch swallows that.
        try {
            finished.value = true;
        } catch (e: Exception) {

        }
    }

    companion object launcher {
        private var pendingFragment: Fragment? = null

        /**
         * 将Fragment保存起来，后面启动Activity后，拿出来添加到容器中
         */
        private fun setPendingFragment(fragment: Fragment) {
            pendingFragment = fragment
        }

        fun startWithArgs(fragment: Fragment, mActivity: Activity?, args: Bundle) {
            if (mActivity == null) return
            setPendingFragment(fragment)
            val intent = Intent(mActivity, BaseReplaceFragmentActivity::class.java)
            intent.putExtras(args)
            mActivity.startActivity(intent)
        }

        fun startFromFragment(fragment: Fragment, mActivity: Activity?) {
            if (mActivity == null) return
            setPendingFragment(fragment)
            val intent = Intent(mActivity, BaseReplaceFragmentActivity::class.java)
            // The fragment's own arguments travel as extras and are set back as its arguments in
            // initView; if it has none, an empty Bundle is sent.
            intent.putExtras(fragment.arguments ?: Bundle())
            mActivity.startActivity(intent)
        }

        /**
         * 用来处理startActivityForResult问题的，结果回调写在activity
         * @param mActivity 必须是Activity实例
         */
        fun startForResult(
            fragment: Fragment,
            mActivity: Activity?,
            args: Bundle,
            launcher: ActivityResultLauncher<Intent>?
        ) {
            if (mActivity == null) return
            setPendingFragment(fragment)
            val intent = Intent(mActivity, BaseReplaceFragmentActivity::class.java)
            intent.putExtras(args)
            // With a launcher the result returns to its callback; without one the activity starts
            // with no result.
            launcher?.launch(intent) ?: mActivity.startActivity(intent)
        }
    }
}
