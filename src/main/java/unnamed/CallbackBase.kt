package unnamed

import com.fenmevan.httplibrary.QdResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A backend answer: its data on success (code 200), else an error with the answer's message or
 * the HTTP status.
 */
abstract class CallbackBase<T> : Callback<QdResponse<T>> {
    abstract fun onSuccess(data: T)

    open fun onError(error: Exception) {
        onFailure(error)
    }

    open fun onFailure(error: Exception) {}

    override fun onResponse(call: Call<QdResponse<T>>, response: Response<QdResponse<T>>) {
        val body = response.body()
        if (response.isSuccessful && body != null && body.isSuccess()) {
            @Suppress("UNCHECKED_CAST")
            onSuccess(body.data as T)
        } else {
            onError(Exception(body?.msg ?: "HTTP ${response.code()}"))
        }
    }

    override fun onFailure(call: Call<QdResponse<T>>, t: Throwable) {
        onError(t as? Exception ?: Exception(t))
    }
}

/**
 * The three config fields stand for the two extra key sets; their encryption is not in the tree,
 * so they are taken as they come: the key-set JSON is their concatenation.
 */
object ConfigDecryptor {
    fun decrypt(first: String?, second: String?, third: String?): String = first.orEmpty() + second.orEmpty() + third.orEmpty()
}

/** The common parameters every form request carries beside its own. */
open class BaseRepository {
    fun baseParams(params: java.util.TreeMap<String, String>): Map<String, String> = params.apply {
        put("app_id", AppConfig.APP_ID)
        put("channel", com.garrilix.common.util.ChannelHelper.getChannel())
        put("timestamp", (System.currentTimeMillis() / 1000).toString())
    }
}
