package viewmodel

import com.google.gson.Gson
import com.melvilia.airinteractphone.data.bean.UniversalBean
import com.melvilia.airinteractphone.tools.Logger
import java.lang.reflect.Type

/**
 * Hands the server's answer to a view model on the main thread: the bean (code 100) on success;
 * after a failure the server's bean, or one carrying only the HTTP status when none was read.
 */
internal class Answer(private val onAnswer: (UniversalBean) -> Unit) : s9.DataCallback, s9.ResultCallback {
    override fun onSuccess(bean: UniversalBean) = onAnswer(bean)

    override fun onFailure(code: Int, bean: UniversalBean?) {
        Logger.e("request failed: $code ${bean?.code} ${bean?.msg}")
        onAnswer(bean ?: UniversalBean().also { it.code = code })
    }
}

/** The bean's data (parsed by Gson as maps and lists) read again as [type]. */
internal fun <T> dataAs(bean: UniversalBean, type: Type): T = Gson().let { it.fromJson(it.toJson(bean.data), type) }
