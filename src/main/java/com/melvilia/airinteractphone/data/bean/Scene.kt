package com.melvilia.airinteractphone.data.bean

/** One scene (game) of the pager, as the server sends it plus its local media. */
class Scene {
    var gamesCode: String = ""
    var count: Int = 0
    var imageUrl: String? = null
    var authState: String? = null
    var description: String? = null
    var info: String? = null
    var text: String? = null
    var adType: String? = null
    var adFlag: String? = null
    var unlockTimes: Int = 0
    var unlockCode: String? = null
    var experience: String? = null
    var remainingTimes: Int = 0
    var videoSource: Int = 0
    var voiceSource: IntArray? = null
}
