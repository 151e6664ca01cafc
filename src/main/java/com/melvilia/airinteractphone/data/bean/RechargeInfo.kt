package com.melvilia.airinteractphone.data.bean

/** One recharge item; payMode "0" is the permanent unlock. */
class RechargeInfo {
    var id: String? = null
    var name: String? = null
    var price: String? = null
    var payMode: String? = null
}
