package com.melvilia.airinteractphone.data.bean

/** The server's answer to an update check. */
class CheckUpdate {
    var content: String = ""
    var forceUpdate: String? = null
    var url: String? = null
}
