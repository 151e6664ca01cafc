/*
 * Maps each server games code to the scene's bundled media: three video resources, two voice
 * resources and one illustration drawable per entry. The entries are listed in the pager's page
 * order, so Basketball is page 0 and Shoot is page 1.
 */
package scene

import com.melvilia.airinteractphone.R

/** The media of each scene, in page order, keyed by the server's games code. */
enum class SceneSoundType(
    val gamesCode: String,
    val videoSources: IntArray,
    val voiceSource: IntArray,
    val illustrationSource: Int
) {
    Basketball("G001", intArrayOf(R.raw.bas_video_1, R.raw.bas_video_2, R.raw.bas_video_3), intArrayOf(R.raw.bas_voice_1, R.raw.bas_voice_2), R.drawable.bas_illustration),
    Shoot("G002", intArrayOf(R.raw.shoot_video_1, R.raw.shoot_video_2, R.raw.shoot_video_3), intArrayOf(R.raw.shoot_voice_1, R.raw.shoot_voice_2), R.drawable.shoot_illustration),
    BottleDropped("G003", intArrayOf(R.raw.bottle_video_1, R.raw.bottle_video_2, R.raw.bottle_video_3), intArrayOf(R.raw.bottle_voice_1, R.raw.bottle_voice_2), R.drawable.bottle_illustration),
    Boxing("G004", intArrayOf(R.raw.boxing_video_1, R.raw.boxing_video_2, R.raw.boxing_video_3), intArrayOf(R.raw.boxing_voice_1, R.raw.boxing_voice_2), R.drawable.boxing_illustration),
    Grenade("G005", intArrayOf(R.raw.grenade_video_1, R.raw.grenade_video_2, R.raw.grenade_video_3), intArrayOf(R.raw.grenade_voice_1, R.raw.grenade_voice_2), R.drawable.grenade_illustration),
    Bowling("G006", intArrayOf(R.raw.bowling_video_1, R.raw.bowling_video_2, R.raw.bowling_video_3), intArrayOf(R.raw.bowling_voice_1, R.raw.bowling_voice_2), R.drawable.bowling_illustration);

    companion object {
        /**
         * Scans the six entries in order. A code that matches none of them, including one that
         * differs only in case or spacing, returns null rather than throwing, so callers must
         * handle a missing scene.
         */
        fun fromGamesCode(code: String): SceneSoundType? = entries.firstOrNull { it.gamesCode == code }
    }
}
