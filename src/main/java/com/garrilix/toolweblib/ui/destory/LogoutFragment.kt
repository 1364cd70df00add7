/*
 * Shows a page in a web view whose address comes from the fragment's "url" argument, with buttons
 * bound through ClickHandler to delete the account or close the host activity. onCreateView
 * inflates the binding and sets the status bar, and onViewCreated then loads the URL into the
 * already inflated web view.
 */
package com.garrilix.toolweblib.ui.destory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garrilix.toolweblib.databinding.ToolWebFragmentLogoutBinding
import unnamed.AccountDestroyer
import unnamed.AppEnvironment
import unnamed.StatusBarHelper

class LogoutFragment: Fragment() {

    lateinit var mDatabinding: ToolWebFragmentLogoutBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mDatabinding = ToolWebFragmentLogoutBinding.inflate(inflater, container, false)

        mDatabinding.click = ClickHandler()
        StatusBarHelper.setLightStatusBar(requireActivity(), true)

        return mDatabinding.root
    }

    inner class ClickHandler {
        fun logout() {
            // Does nothing when the app configuration has no accountDestroyer; otherwise hands it
            // both the activity and this fragment.
            val accountDestroyer: AccountDestroyer? = AppEnvironment.instance.config.accountDestroyer
            accountDestroyer?.destroyAccount(requireActivity(), this@LogoutFragment)
        }

        fun finishActivity() {
            requireActivity().finish()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadUrlFromArguments()
    }

    fun loadUrlFromArguments() {
        val url = arguments?.getString("url")
        // A missing argument loads an empty string.
        mDatabinding.webviewId.loadUrl(url ?: "")
    }
}
