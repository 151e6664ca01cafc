/*
 * Backs a RecyclerView of scenes, where each item plays a cycling sequence of videos for the
 * scene's `gamesCode` and shows a status area. Which parts of the status area are visible depends
 * on `text`, `adType`, `adFlag`, `experience` and `remainingTimes`. A full bind sets the status
 * through `bindScene`, starts the video at order 0 and attaches click listeners, while a bind with
 * a `Scene` payload only refreshes the status and leaves the video running. Playback is driven by
 * listener objects: prepared starts the player, completion switches to the next source, and error
 * stops the view. `mContext` is captured when a holder is created and is then used for resources
 * and the package name.
 */
package scene

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import listener.SceneListener
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.data.bean.Scene
import com.melvilia.airinteractphone.tools.Logger
import scene.SceneSoundType
import app.util.CommonUtils

class SceneAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the bind-watch tap through `openBoundDevice`; when null, the tap does nothing.
     */
    var listener: SceneListener? = null

    /**
     * Set in `onCreateViewHolder`, and read by `setVideoSource` and `bindScene`. This works
     * because RecyclerView creates a holder before it binds one.
     */
    lateinit var mContext: Context
    /**
     * Item data indexed by adapter position. `getItemCount` reads its size, so any change needs
     * the matching notify call before the list shows it.
     */
    @JvmField var scenes: MutableList<Scene> = mutableListOf()

    /**
     * Looks up the item's views once per holder and keeps two drawables that `bindScene` chooses
     * between for `unlockTimesText`.
     */
    class SceneViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val lockedSceneTip: AppCompatImageView = itemView.findViewById(R.id.iv_locked_scene_tip)
        val unlockAllLayout: RelativeLayout = itemView.findViewById(R.id.rl_unlock_all)
        val unlockTimesText: AppCompatTextView = itemView.findViewById(R.id.tv_unlock_times)
        val bindWatchLayout: RelativeLayout = itemView.findViewById(R.id.rl_bind_watch)
        val boundWatchLayout: RelativeLayout = itemView.findViewById(R.id.rl_bound_watch)
        val videoView: VideoView = itemView.findViewById(R.id.videoView)
        // The same drawable object is set on `unlockTimesText` and `bindWatchLayout` in init, and
        // `bindScene` reuses it as the default background.
        var background = CommonUtils.createGradientDrawable(
            intArrayOf(
                Color.parseColor("#EFC67B"),
                Color.parseColor("#EDDCBD")
            )
        )
        // Built from one color given twice, so the gradient is flat. `bindScene` uses it only in
        // the experience case.
        var altBackground = CommonUtils.createGradientDrawable(
            intArrayOf(
                ContextCompat.getColor(
                    view.context,
                    R.color.white_transparent80
                ),
                ContextCompat.getColor(
                    view.context,
                    R.color.white_transparent80
                )
            )
        )

        init {
            // `unlockAllLayout` gets its own drawable with the same colors instead of sharing
            // `background`.
            unlockAllLayout.background = CommonUtils.createGradientDrawable(
                intArrayOf(
                    Color.parseColor("#EFC67B"),
                    Color.parseColor("#EDDCBD")
                )
            )
            unlockTimesText.background = background
            bindWatchLayout.background = background
            // One error listener is set per holder, once. `bindVideo` replaces only the prepared
            // and completion listeners.
            videoView.setOnErrorListener(VideoErrorListener(this))
        }

    }

    private class VideoErrorListener(
        private val holder: SceneViewHolder
    ) : MediaPlayer.OnErrorListener {

        /**
         * `apply` runs the block and yields false, so playback stops and the error is reported as
         * not handled, which leaves the VideoView's own error handling to run.
         */
        override fun onError(mp: MediaPlayer?, what: Int, extra: Int) = false.apply {
            holder.videoView.stopPlayback()
        }

    }

    private class VideoPreparedListener(
        private val gamesCode: String,
        private val order: Int
    ) : MediaPlayer.OnPreparedListener {

        override fun onPrepared(mp: MediaPlayer) {
            // `order` is logged one-based. The player starts as soon as the source set through
            // `setVideoPath` is prepared.
            Logger.d("sceneChange playVideo ==> gamesCode: $gamesCode; order: ${order + 1}")
            mp.start()
        }

    }

    /**
     * Holds `order` as mutable state so that each completion advances from the source that just
     * played.
     */
    private class VideoCompletionListener(
        private var order: Int,
        private val adapter: SceneAdapter,
        private val videoView: VideoView,
        private val sound: SceneSoundType
    ) : MediaPlayer.OnCompletionListener {

        override fun onCompletion(mp: MediaPlayer?) {
            // Keeps the index in 0..2; for example, order 2 gives 0. videoSources needs at least
            // three entries, or setVideoSource goes out of range. Only the path is replaced here;
            // the listeners set in bindVideo stay, and this one moves on to the new order.
            val nextOrder = (order + 1) % 3
            Logger.d("videoCompletion; order: $order; nextOrder: $nextOrder")
            adapter.setVideoSource(videoView, sound, nextOrder)
            order = nextOrder
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Capturing the context here sets `mContext` for the whole adapter.
        mContext = parent.context
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.adapter_gesture,
            parent, false
        )
        return SceneViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder is always a `SceneViewHolder`, because `onCreateViewHolder` builds only that
        // type.
        val sceneViewHolder = holder as SceneViewHolder
        Logger.d("onBindViewHolder")
        val scene = scenes[position]
        bindScene(scene, holder)
        // Every full bind restarts this scene's video sequence at index 0.
        bindVideo(sceneViewHolder.videoView, scene.gamesCode, 0)
        sceneViewHolder.bindWatchLayout.setOnClickListener {
            listener?.openBoundDevice()
        }
        // Click listeners are created anew on every full bind and carry this bind's position and
        // scene.
        sceneViewHolder.unlockAllLayout.setOnClickListener(UnlockAllClickListener(position, scene, this))
        sceneViewHolder.unlockTimesText.setOnClickListener(UnlockClickListener(position, scene, this))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val sceneViewHolder = holder as SceneViewHolder
        // With no payloads, `super` falls through to the full two-argument bind. Otherwise only
        // the first payload is used, and it must be a `Scene` or the cast throws
        // `ClassCastException`. The `scenes` list itself is not updated here.
        if (payloads.isNotEmpty()) {
            val scene = payloads[0] as Scene
            bindScene(scene, sceneViewHolder)
        } else
            super.onBindViewHolder(sceneViewHolder, position, payloads)
    }

    override fun getItemCount(): Int {
        return scenes.size
    }

    /**
     * `index` must lie within `sound.videoSources`. The chosen entry becomes an android.resource
     * URI under this app's package, which the VideoView then loads and prepares.
     */
    private fun setVideoSource(videoView: VideoView, sound: SceneSoundType, index: Int) {
        val sources = sound.videoSources
        val source = sources[index]
        val videoSource = Uri.parse("android.resource://${mContext.packageName}/$source")
            .toString()
        videoView.setVideoPath(videoSource)
    }

    fun bindVideo(videoView: VideoView, gamesCode: String, order: Int) {
        // When `fromGamesCode` gives null, nothing is set, and the VideoView keeps whatever source
        // and listeners it already had.
        val sound = SceneSoundType.fromGamesCode(gamesCode) ?: return
        setVideoSource(videoView, sound, order)
        videoView.setOnPreparedListener(VideoPreparedListener(gamesCode, order))
        // The new listeners replace earlier ones, so a recycled view follows only this scene.
        videoView.setOnCompletionListener(VideoCompletionListener(order, this, videoView, sound))
    }

    /**
     * Starts from defaults (lock tip and unlock-all shown, the rest hidden, empty text) and
     * adjusts them case by case. Every property is written at the end, so a recycled holder
     * carries nothing over from its previous scene.
     */
    private fun bindScene(scene: Scene, sceneViewHolder: SceneViewHolder) {
        var sceneStatus = ""
        var sceneLockVisibility = View.VISIBLE
        var unlockAllVisibility = View.VISIBLE
        var unlockTimesVisibility = View.GONE
        var bindWatchVisibility = View.GONE
        var boundWatchVisibility = View.GONE

        var unlockTimesBackground = sceneViewHolder.background

        // `adType` is compared as a string with these three values, and any other value goes to
        // the else branch.
        val requiredTimesMillis = "0"
        val requiredTimes4Way = "1"
        val requiredTimes2Way = "2"

        var placeholderValues: Array<Any?>
        var rawTemplate: String

        // Without text only the bind-watch entry is shown
        if (scene.text.isNullOrEmpty()) {
            sceneLockVisibility = View.GONE
            unlockAllVisibility = View.GONE
            bindWatchVisibility = View.VISIBLE
        } else {
            // When there is text, the bound-watch layout shows unless `adType` is "1" or "2".
            boundWatchVisibility = View.VISIBLE

            when (scene.adType) {
                requiredTimesMillis -> {
                    // For `adType` "0", status text appears only when `adFlag` is "1". Otherwise
                    // the lock tip and unlock-all stay visible with no status text.
                    if (scene.adFlag == "1") {
                        placeholderValues =
                            arrayOf(scene.unlockTimes.toString(), scene.unlockCode)
                        rawTemplate = mContext.getString(R.string.scene_ad_tip)
                        // `unlockTimes` fills the template's first placeholder and `unlockCode`
                        // the second.
                        sceneStatus = String.format(rawTemplate, *placeholderValues)
                        unlockTimesVisibility = View.VISIBLE
                    }
                }
                requiredTimes4Way, requiredTimes2Way -> {
                    // `adType` "1" or "2" hides all five parts and leaves the text empty.
                    sceneLockVisibility = View.GONE
                    unlockAllVisibility = View.GONE
                    boundWatchVisibility = View.GONE
                }
                else -> {
                    sceneLockVisibility = View.GONE
                    unlockAllVisibility = View.GONE
                    // `experience` "1" takes priority over the remaining count and is the only
                    // case that uses `altBackground`.
                    if (scene.experience == "1") {
                        sceneStatus = mContext.getString(R.string.scene_status_experience)
                        unlockTimesVisibility = View.VISIBLE
                        unlockTimesBackground = sceneViewHolder.altBackground
                    } else if (scene.remainingTimes > 0) {
                        // For example, `remainingTimes` 4 fills the left-times template with "4".
                        placeholderValues = arrayOf(scene.remainingTimes.toString())
                        rawTemplate = mContext.getString(R.string.scene_ad_left_times)
                        sceneStatus = String.format(rawTemplate, *placeholderValues)
                        unlockTimesVisibility = View.VISIBLE
                    } else {
                        // With no remaining uses, this falls back to the same tip as `adType` "0"
                        // with `adFlag` "1".
                        placeholderValues = arrayOf(scene.unlockTimes.toString(), scene.unlockCode)
                        rawTemplate = mContext.getString(R.string.scene_ad_tip)
                        sceneStatus = String.format(rawTemplate, *placeholderValues)
                        unlockTimesVisibility = View.VISIBLE
                    }
                }
            }

        }

        sceneViewHolder.lockedSceneTip.visibility = sceneLockVisibility
        sceneViewHolder.boundWatchLayout.visibility = boundWatchVisibility
        sceneViewHolder.unlockAllLayout.visibility = unlockAllVisibility
        sceneViewHolder.bindWatchLayout.visibility = bindWatchVisibility
        // The background is reassigned on every bind, so a holder that last showed `altBackground`
        // returns to the default.
        sceneViewHolder.unlockTimesText.background = unlockTimesBackground
        sceneViewHolder.unlockTimesText.visibility = unlockTimesVisibility
        sceneViewHolder.unlockTimesText.text = sceneStatus
    }

}
