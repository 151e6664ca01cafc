package com.melvilia.airinteractphone.data.bean

/** The signed-in user as the server reports it. */
class UserInfo {
    var id: Long = 0
    var userId: String = ""
    var nickname: String? = null
    var voicePlay: String? = null
    var state: String? = null
    var btChannelUuid: String? = null
    var rechargeMode: String? = null
}
