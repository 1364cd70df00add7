// Stand-in for JetpackMvvm's generic-type helpers (me.hgj.jetpackmvvm, not served by Maven Central).
package me.hgj.jetpackmvvm.ext

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType

/** The view-model class that obj's class (or a superclass) gives as a type argument. */
fun getVmClazz(obj: Any): Class<*> = typeArgument(obj, ViewModel::class.java)

/** Inflates the binding class that obj's class gives as a type argument, through its static inflate. */
@Suppress("UNCHECKED_CAST")
fun <DB : ViewDataBinding> inflateBindingWithGeneric(obj: Any, inflater: LayoutInflater, parent: ViewGroup?): DB =
    typeArgument(obj, ViewDataBinding::class.java)
        .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, inflater, parent, false) as DB

private fun typeArgument(obj: Any, base: Class<*>): Class<*> {
    var type: Class<*>? = obj.javaClass
    while (type != null) {
        (type.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach {
            if (it is Class<*> && base.isAssignableFrom(it)) return it
        }
        type = type.superclass
    }
    throw IllegalArgumentException("${obj.javaClass.name} names no ${base.simpleName} type argument")
}
