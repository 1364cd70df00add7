/*
 * Hosts one fragment supplied from outside by replacing this activity's content container with it.
 * start stores the fragment in a companion field and launches the activity with the bundle as
 * extras; onCreate inflates the binding, then initView gives the stored fragment those extras as
 * arguments and commits it. onDestroy clears the stored fragment.
 */
package com.garrilix.toolweblib.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.garrilix.toolweblib.R
import com.garrilix.toolweblib.databinding.ToolWebActivityReplaceFragmentBinding

/**
 * fragment 承载类
 */
class ToolWebBaseReplaceFragmentActivity : AppCompatActivity() {

    val mDatabinding: ToolWebActivityReplaceFragmentBinding by lazy {
        ToolWebActivityReplaceFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Set to true on every finish call, so observers learn when this page closes.
     */
    val finishedLiveData = MutableLiveData<Boolean>()
    override fun finish() {
        super.finish()
        finishedLiveData.value = true
    }

    companion object {

        private var mFragment: Fragment? = null

        private fun setFragment(fragment: Fragment?) {
            mFragment = fragment
        }

        /**
         * 保存要承载的 fragment 并启动本页面
         */
        fun start(fragment: Fragment, activity: Activity?, bundle: Bundle) {

            // With a null activity nothing is stored or launched.
            if (activity != null) {
                setFragment(fragment)
                val intent = Intent(activity, ToolWebBaseReplaceFragmentActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }

        }
    }

    fun initView(savedInstanceState: Bundle?) {

        // On recreation the fragment manager restores the earlier fragment, so adding another
        // would duplicate it.
        if (savedInstanceState != null) {
            return
        }

        val fragment = mFragment
        // Without a stored fragment there is nothing to show, so the page closes at once.
        if (fragment == null) {
            finish()
            return
        }

        fragment.arguments = intent.extras
        //内容填充
        replaceFragment(fragment, R.id.content)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(mDatabinding.root)

        initView(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()

        setFragment(null)
    }

    fun replaceFragment(fragment: Fragment, @IdRes container: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(container, fragment)
        // Commits even if the activity state was already saved, accepting that the change may be
        // lost on restore.
        transaction.commitAllowingStateLoss()
    }

}
