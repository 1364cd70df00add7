/*
 * Process-wide observable holders for the app config, a message and a flag.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.AppConfigBean

object LiveDataHolder {
    val appConfigLiveData = MutableLiveData<AppConfigBean>()
    val messageLiveData = MutableLiveData<String>()
    val flagLiveData = MutableLiveData<Boolean>()
}
