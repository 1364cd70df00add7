// Stand-in for JetpackMvvm's BaseViewModel (me.hgj.jetpackmvvm, not served by Maven Central).
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

/** The view model every screen's base class creates from its first type argument. */
open class BaseViewModel : ViewModel()
