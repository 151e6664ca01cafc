package com.melvilia.airinteractphone.data.bean

/** The watch's description of itself (TransferData type 1). */
class WatchDeviceInfo {
    var brand: String? = null
    var deviceType: String? = null
    var deviceId: String? = null
    var deviceModel: String? = null
    var systemVersion: String? = null
    var phoneBtMac: String? = null
}
