package viewmodel

import com.melvilia.airinteractphone.data.bean.UniversalBean

/** Posts the bind request's answer to bindResult; a failure without a bean posts one with the HTTP status. */
class BindResultCallback(private val viewModel: DeviceViewModel) : s9.BindCallback {
    override fun onSuccess(bean: UniversalBean) {
        viewModel.bindResult.value = bean
    }

    override fun onFailure(code: Int, bean: UniversalBean?) {
        viewModel.bindResult.value = bean ?: UniversalBean().also { it.code = code }
    }
}
