/*
 * Collects app-wide helpers in one class: its instance methods serve several library callback
 * roles (OpenID client authentication, a Glide transcoder from GIF drawable to raw bytes, a Gson
 * object constructor and an OkHttp DNS resolver), while the companion object holds static helpers
 * and shared constants. The static helpers form small groups: CIE Lab/XYZ color conversion that
 * reads the shared matrices and white point, a width-pattern ranking built on binomial and
 * sumArray, view-tree walks that climb parents or scan children, rounded drawable builders,
 * argument checks, and byte and string formatting. The only mutable shared state is the reflected
 * mViewFlags field with its lookup flag, plus two nullable global holders.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

import androidx.appcompat.widget.WithHint
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner

import buffers.ByteBufferHelper
import bytes.ByteSequence
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bytes.BytesResource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.google.android.material.shape.CornerTreatment
import com.google.gson.internal.ObjectConstructor
import coroutines.NamedSymbol
import flow.FlowSymbols
import holder.SharedHolder
import hooks.ViewHook
import listeners.AttachListener
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.Dns
import shape.CutCorner
import shape.RoundedCorner
import shape.ShapeableDrawable
import source.AdapterSource
import sync.LockState
import wrapper.AdapterWrapper

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.lang.reflect.Field
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Locale
import java.util.TreeSet
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.reflect.KClass

/**
 * Has no instance fields, so one shared INSTANCE can act in every interface role at once; all
 * reusable state lives in the companion object.
 */
class CommonUtils() : AttachListener, ViewHook, ResourceTranscoder<GifDrawable, ByteArray>, ObjectConstructor<Any>, com.paypal.openid.ClientAuthentication,
    Dns {

    /**
     * Accepts a mode value but ignores it and builds the same object as the no-arg constructor.
     */
    constructor(mode: Int) : this()

    /**
     * 通过反射改写 View 的 mViewFlags 中的可见性位
     */
    fun setViewVisibilityFlags(visibility: Int, view: View) {
        // The reflective lookup runs at most once per process: the flag is set even when the field
        // is missing. A failed lookup is therefore never retried, and viewFlagsField stays null so
        // every later call becomes a no-op.
        if (!viewFlagsFieldFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFieldFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                val currentFlags = field.getInt(view)
                // Clears only the bits in 0xC and ORs in the new visibility, so the value must fit
                // in those bits. With View.INVISIBLE (4) and current flags 0x1C: 0x1C and not 0xC
                // gives 0x10, or 4 gives 0x14. The field is written directly rather than through
                // setVisibility.
                viewFlagsField!!.setInt(view, visibility or (currentFlags and 0xc.inv()))
            } catch (e: IllegalAccessException) {
            }
        }
    }

    override fun onAttach() {

    }

    /**
     * Sends the client id as the only body parameter. singletonMap gives an immutable map, so
     * callers cannot add entries to it.
     */
    override fun getRequestParameters(clientId: String): Map<String, String> {
        return Collections.singletonMap("client_id", clientId)
    }

    override fun getRequestHeaders(clientId: String): Map<String, String> {
        // String.toByteArray uses UTF-8. NO_WRAP keeps the Base64 text on one line, so the header
        // value contains no line breaks.
        val encoded = Base64.encodeToString(clientId.toByteArray(), Base64.NO_WRAP)
        val params = HashMap<String, String>()
        params["Authorization"] = "Basic $encoded"
        // The client id is returned as a header entry as well as inside the Basic credential.
        params["client_id"] = clientId
        return params
    }

    override fun transcode(
        toTranscode: Resource<GifDrawable>,
        options: Options
    ): Resource<ByteArray> {
        // A read-only view shares the GIF's bytes but has its own position and limit, so reading
        // from it leaves the drawable's buffer untouched.
        val byteBuf: ByteBuffer = toTranscode.get().buffer.asReadOnlyBuffer()
        val unsafeByteBuffer = if (!byteBuf.isReadOnly && byteBuf.hasArray()) {
            ByteBufferHelper.ArrayView(byteBuf.array(), byteBuf.arrayOffset(), byteBuf.limit())
        } else {
            null
        }

        val bytes = if (unsafeByteBuffer != null && unsafeByteBuffer.offset == 0 && unsafeByteBuffer.limit == unsafeByteBuffer.data.size) {
            byteBuf.array()
        } else {
            // Copies from index 0 up to the limit, whatever the buffer's current position is.
            // Resetting the position on a fresh view keeps the drawable's own buffer unchanged,
            // and the returned array belongs only to the BytesResource.
            val roByteBuf = byteBuf.asReadOnlyBuffer()
            val copy = ByteArray(roByteBuf.limit())
            roByteBuf.position(0)
            roByteBuf.get(copy)
            copy
        }

        return BytesResource(bytes)
    }

    /**
     * Gson calls this to create a collection instance. A TreeSet without a comparator uses natural
     * ordering, so the elements added to it must be mutually Comparable.
     */
    override fun construct(): Any = TreeSet<Any>()

    /**
     * Only a NullPointerException thrown by the platform resolver is converted. An
     * UnknownHostException from getAllByName passes through unchanged.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            InetAddress.getAllByName(hostname).toList()
        } catch (e: NullPointerException) {
            // Rethrowing as UnknownHostException, with the NPE kept as its cause, lets callers
            // that handle IOException treat this failure like any other failed lookup.
            val unknownHostException = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            unknownHostException.initCause(e)
            throw unknownHostException
        }
    }

    companion object {
        /**
         * Cached reflective handle to View.mViewFlags. It is null before the first lookup and also
         * stays null after a lookup that failed.
         */
        @JvmField
        var viewFlagsField: Field? = null

        /**
         * Guards the one-time lookup in setViewVisibilityFlags. Once true, the lookup is never
         * repeated, even if it failed.
         */
        @JvmField
        var viewFlagsFieldFetched = false

        @JvmField
        var appContext: Context? = null

        @JvmField
        var sharedHolder: SharedHolder? = null

        @JvmField
        val NONE = NamedSymbol("NONE")

        @JvmField
        val PENDING = NamedSymbol("PENDING")

        /**
         * Attribute id arrays for obtainStyledAttributes. Each entry's position is the index used
         * to read that attribute from the returned TypedArray, so reordering entries changes every
         * index.
         */
        @JvmField
        val ACTIVITY_NAVIGATOR_ATTRS = intArrayOf(
            android.R.attr.name, com.melvilia.airinteractphone.R.attr.action,
            com.melvilia.airinteractphone.R.attr.data, com.melvilia.airinteractphone.R.attr.dataPattern,
            com.melvilia.airinteractphone.R.attr.targetPackage
        )

        @JvmField
        val NAV_HOST_ATTRS = intArrayOf(com.melvilia.airinteractphone.R.attr.navGraph)

        @JvmField
        val NAV_INCLUDE_ATTRS = intArrayOf(com.melvilia.airinteractphone.R.attr.graph)

        /**
         * Rows multiply an XYZ column vector to give CAM16 RGB. CAM16RGB_TO_XYZ below is its
         * inverse, so the two must be changed together.
         */
        @JvmField
        val XYZ_TO_CAM16RGB = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
        )

        @JvmField
        val CAM16RGB_TO_XYZ = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
        )

        /**
         * D65 reference white, scaled so that Y is 100. lStarToColor multiplies its normalized X,
         * Y and Z by these values.
         */
        @JvmField
        val WHITE_POINT_D65 = floatArrayOf(95.047f, 100.0f, 108.883f)

        /**
         * Maps linear sRGB to XYZ. The middle row holds the luminance weights, so Y is 0.2126R +
         * 0.7152G + 0.0722B.
         */
        @JvmField
        val SRGB_TO_XYZ = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
        )

        @JvmField
        val CONDITION_FALSE = NamedSymbol("CONDITION_FALSE")

        @JvmField
        val VIEWFINDER_ATTRS = intArrayOf(
            com.melvilia.airinteractphone.R.attr.cornerColor,
            com.melvilia.airinteractphone.R.attr.cornerRectHeight, com.melvilia.airinteractphone.R.attr.cornerRectWidth,
            com.melvilia.airinteractphone.R.attr.frameColor, com.melvilia.airinteractphone.R.attr.frameGravity,
            com.melvilia.airinteractphone.R.attr.frameHeight, com.melvilia.airinteractphone.R.attr.frameLineWidth,
            com.melvilia.airinteractphone.R.attr.framePaddingBottom,
            com.melvilia.airinteractphone.R.attr.framePaddingLeft, com.melvilia.airinteractphone.R.attr.framePaddingRight,
            com.melvilia.airinteractphone.R.attr.framePaddingTop, com.melvilia.airinteractphone.R.attr.frameRatio,
            com.melvilia.airinteractphone.R.attr.frameWidth, com.melvilia.airinteractphone.R.attr.gridColumn,
            com.melvilia.airinteractphone.R.attr.gridHeight, com.melvilia.airinteractphone.R.attr.labelText,
            com.melvilia.airinteractphone.R.attr.labelTextColor, com.melvilia.airinteractphone.R.attr.labelTextLocation,
            com.melvilia.airinteractphone.R.attr.labelTextPadding, com.melvilia.airinteractphone.R.attr.labelTextSize,
            com.melvilia.airinteractphone.R.attr.labelTextWidth, com.melvilia.airinteractphone.R.attr.laserColor,
            com.melvilia.airinteractphone.R.attr.laserDrawable, com.melvilia.airinteractphone.R.attr.laserDrawableRatio,
            com.melvilia.airinteractphone.R.attr.laserStyle, com.melvilia.airinteractphone.R.attr.maskColor,
            com.melvilia.airinteractphone.R.attr.pointColor, com.melvilia.airinteractphone.R.attr.pointDrawable,
            com.melvilia.airinteractphone.R.attr.pointRadius, com.melvilia.airinteractphone.R.attr.pointStrokeColor,
            com.melvilia.airinteractphone.R.attr.pointStrokeRatio,
            com.melvilia.airinteractphone.R.attr.scannerAnimationDelay,
            com.melvilia.airinteractphone.R.attr.scannerLineHeight,
            com.melvilia.airinteractphone.R.attr.scannerLineMoveDistance,
            com.melvilia.airinteractphone.R.attr.showPointAnim, com.melvilia.airinteractphone.R.attr.viewfinderStyle
        )

        @JvmField
        val UNLOCK_FAIL = NamedSymbol("UNLOCK_FAIL")

        @JvmField
        val LOCKED = NamedSymbol("LOCKED")

        @JvmField
        val UNLOCKED = NamedSymbol("UNLOCKED")

        /**
         * Prebuilt LockState values wrapping the LOCKED and UNLOCKED symbols, so one shared
         * instance can be reused instead of building a new state each time.
         */
        @JvmField
        val EMPTY_LOCKED = LockState(LOCKED)

        @JvmField
        val EMPTY_UNLOCKED = LockState(UNLOCKED)

        @JvmField
        val EMULATOR_PACKAGES = arrayOf(
            "com.bignox.appcenter", "com.bluestacks.settings", "com.bluestacks.filemanager",
            "com.genymotion.superuser", "org.greatfruit.andy.ime", "com.kaopu001.tiantianserver", "com.tiantian.ime",
            "com.microvirt.installer", "com.android.ld.appstore", "com.ldmnq.launcher3", "com.jide.Appstore"
        )

        /**
         * Entries here are bare file names with no directory, unlike QEMU_FILES and
         * EMULATOR_PIPES, which hold absolute paths.
         */
        @JvmField
        val EMULATOR_FILES = arrayOf(
            "init.android_x86.rc", "ueventd.android_x86.rc", "fstab.android_x86", "x86.prop",
            "ueventd.ttVM_x86.rc", "init.ttVM_x86.rc", "fstab.ttVM_x86", "fstab.vbox86", "init.vbox86.rc",
            "ueventd.vbox86.rc", "ueventd.android_x86_64.rc", "init.android_x86_64.rc", "fstab.goldfish",
            "init.goldfish.rc", "init.superuser.rc"
        )

        @JvmField
        val QEMU_FILES = arrayOf(
            "/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace",
            "/system/bin/qemu-props"
        )

        @JvmField
        val EMULATOR_PIPES = arrayOf("/dev/socket/qemud", "/dev/qemu_pipe")

        @JvmField
        val EMULATOR_DRIVERS = arrayOf("goldfish")

        /**
         * Mixes bare names, relative paths and one absolute path, so any code that reads it must
         * handle each form.
         */
        @JvmField
        val EXTRA_EMULATOR_FILES = arrayOf(
            "init.ranchu.rc", "init.remixos.rc", "init.andy.rc", "ueventd.andy.rc",
            "bin/genybaseband", "bin/genymotion-vbox-sf", "ueventd.nox.rc", "init.nox.rc", "/system/bin/noxd"
        )

        /**
         * Shared instance of the stateless class. It is reused for every interface role because no
         * instance holds data of its own.
         */
        @JvmField
        val INSTANCE = CommonUtils()

        @JvmField
        val COORDINATOR_LAYOUT_ATTRS = intArrayOf(
            com.melvilia.airinteractphone.R.attr.keylines,
            com.melvilia.airinteractphone.R.attr.statusBarBackground
        )

        @JvmField
        val COORDINATOR_LAYOUT_PARAMS_ATTRS = intArrayOf(
            android.R.attr.layout_gravity, com.melvilia.airinteractphone.R.attr.layout_anchor,
            com.melvilia.airinteractphone.R.attr.layout_anchorGravity, com.melvilia.airinteractphone.R.attr.layout_behavior,
            com.melvilia.airinteractphone.R.attr.layout_dodgeInsetEdges, com.melvilia.airinteractphone.R.attr.layout_insetEdge,
            com.melvilia.airinteractphone.R.attr.layout_keyline
        )

        /**
         * 按宽度序列计算组合值
         */
        @JvmStatic
        fun countCombinations(widths: IntArray, maxWidth: Int, noNarrow: Boolean): Int {
            // Returns the rank of this width pattern among all patterns with the same element
            // count and total width, under the max-width and no-narrow rules. For each element
            // except the last, it counts the valid patterns in which that element is narrower than
            // its actual width. Example: widths [2,1] with maxWidth 8 gives rank 1, because only
            // [1,2] comes before it.
            var remaining = sumArray(widths)
            val elements = widths.size
            var value = 0
            var bar = 0
            var narrowMask = 0
            while (true) {
                val lastBar = elements - 1
                if (bar < lastBar) {
                    // narrowMask has a bit set for the element in progress while width is 1, and
                    // for each earlier element whose actual width was 1. A value of 0 therefore
                    // means no element so far is narrow.
                    val bit = 1 shl bar
                    narrowMask = narrowMask or bit
                    var width = 1
                    while (width < widths[bar]) {
                        val rest = remaining - width
                        val left = elements - bar
                        // Counts the ways to split rest into left-1 positive parts: C(rest-1,
                        // left-2). In the [2,1] example, rest 2 and left 2 give C(1,0) = 1.
                        var count = binomial(rest - 1, left - 2)
                        if (noNarrow && narrowMask == 0) {
                            val minRest = left - 1
                            if (rest - minRest >= minRest) {
                                // Under noNarrow, when no narrow element has appeared yet,
                                // subtracts the splits in which every remaining part is at least
                                // 2. This only applies when rest is at least 2(left-1).
                                count -= binomial(rest - left, left - 2)
                            }
                        }
                        if (left - 1 > 1) {
                            var over = 0
                            // Counts the splits in which one specific remaining element takes a
                            // width mx above maxWidth. The other left-2 parts share rest-mx,
                            // giving C(rest-mx-1, left-3) for each mx. The total is then
                            // multiplied by the left-1 elements that could be the one over the
                            // limit.
                            for (mx in rest - (left - 2) downTo maxWidth + 1) {
                                over += binomial(rest - mx - 1, left - 3)
                            }
                            count -= (lastBar - bar) * over
                        } else if (rest > maxWidth) {
                            // When only the last element remains, its width is forced to equal
                            // rest, so that single split is removed if it exceeds maxWidth.
                            count--
                        }
                        value += count
                        width++
                        narrowMask = narrowMask and bit.inv()
                    }
                    // When the loop ends, width equals the element's actual width, so remaining
                    // drops to the total of the elements still to place.
                    remaining -= width
                    bar++
                } else {
                    return value
                }
            }
        }

        @JvmStatic
        fun lStarToColor(lStar: Float): Int {
            // Inputs below 1 clamp to black and inputs above 99 clamp to white, which also covers
            // values outside 0..100.
            if (lStar < 1.0f) {
                return Color.BLACK
            }
            if (lStar > 99.0f) {
                return Color.WHITE
            }
            val fy = (lStar + 16.0f) / 116.0f
            // Inverts CIE Lab lightness. The cube form holds above L* 8, and the linear kappa form
            // (903.2963) holds below it. Example: L* 50 gives fy 0.569 and Y 0.1842.
            val yNormalized = if (lStar > 8.0f) fy * fy * fy else lStar / 903.2963f
            val cube = fy * fy * fy
            val aboveEpsilon = cube > 0.008856452f
            // X and Z reuse fy with a and b taken as 0, so the result is always a neutral gray.
            // The check against epsilon (0.008856) picks the cube branch or the linear branch.
            val xNormalized = if (aboveEpsilon) cube else (fy * 116.0f - 16.0f) / 903.2963f
            val zNormalized = if (!aboveEpsilon) (fy * 116.0f - 16.0f) / 903.2963f else cube
            return ColorUtils.XYZToColor((xNormalized * WHITE_POINT_D65[0]).toDouble(), (yNormalized * WHITE_POINT_D65[1]).toDouble(), (zNormalized * WHITE_POINT_D65[2]).toDouble())
        }

        @JvmStatic
        fun isMediaContentUri(uri: Uri?): Boolean {
            // Matching is exact and case-sensitive. A null Uri, another scheme or another
            // authority gives false.
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        @JvmStatic
        fun createGradientDrawable(colors: IntArray): GradientDrawable {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setColors(colors)
            // GradientDrawable.RECTANGLE and LINEAR_GRADIENT share the value 0, so this stores the
            // linear gradient type.
            gradientDrawable.gradientType = GradientDrawable.RECTANGLE
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
            // Eight values give an x and y radius for each corner, starting top-left and going
            // clockwise. All are 30 pixels, not dp, so the rounding looks smaller on dense
            // screens.
            val cornerRadii = floatArrayOf(
                30f, 30f, 30f, 30f, 30f, 30f, 30f, 30f
            )
            gradientDrawable.cornerRadii = cornerRadii
            return gradientDrawable
        }

        @JvmStatic
        fun srgbToLinear(srgbComponent: Int): Float {
            val normalized = srgbComponent / 255.0f
            // Removes the sRGB gamma and scales the result to 0..100. Example: 255 gives 100, 10
            // gives about 0.30 (linear branch), and 128 gives about 21.6.
            return (if (normalized <= 0.04045f) normalized / 12.92f else (((normalized + 0.055f) / 1.055f).toDouble()
                .pow(2.4000000953674316).toFloat())) * 100.0f
        }

        @JvmStatic
        fun applyEditorHint(
            view: View,
            outAttrs: EditorInfo,
            inputConnection: InputConnection?,
        ) {
            // Does nothing without an input connection, or when the editor already set a hint, so
            // an explicit hint is never replaced.
            if (inputConnection == null || outAttrs.hintText != null) return

            var parent = view.parent
            // Climbs ancestors until it reaches a parent that is not a View, such as the view
            // root. The nearest WithHint ancestor wins.
            while (parent is View) {
                if (parent is WithHint) {
                    outAttrs.hintText = parent.hint
                    return
                }
                parent = parent.parent
            }
        }

        @JvmStatic
        fun playTogetherWithDuration(animatorSet: AnimatorSet, items: ArrayList<Animator>) {
            var maxDuration = 0L
            for (i in items.indices) {
                val item = items[i]
                maxDuration = max(maxDuration, item.startDelay + item.duration)
            }
            // Inserts a no-op animator, at index 0 of the caller's own list, whose duration
            // matches the longest startDelay + duration. The set then lasts at least that long.
            // Example: items (delay 100, 300) and (delay 0, 250) give 400. An empty list gives a
            // zero-length filler.
            items.add(0, ValueAnimator.ofInt(0, 0).apply {
                duration = maxDuration
            })

            animatorSet.playTogether(items)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readStreamToString(inputStream: InputStream): String {
            // InputStreamReader uses the platform default charset. Neither the reader nor the
            // stream is closed here, so the caller still owns inputStream.
            val reader: Reader = BufferedReader(InputStreamReader(inputStream))
            val buffer = CharArray(1024)
            val sb = StringBuilder()
            var bytesRead: Int
            while (reader.read(buffer).also { bytesRead = it } != -1) {
                // Appends only the count just read, because the last chunk can be shorter than the
                // 1024-char buffer.
                sb.appendRange(buffer, 0, bytesRead)
            }
            return sb.toString()
        }

        @JvmStatic
        fun fillWithNull(start: Int, end: Int, arr: Array<Any?>) {
            // start is inclusive and end is exclusive. If start >= end, nothing is written. An
            // index outside the array throws ArrayIndexOutOfBoundsException.
            for (i in start until end) {
                arr[i] = null
            }
        }

        @JvmStatic
        fun roundHalfAway(f: Float): Int {
            // Rounds halves away from zero, because toInt truncates toward zero. 2.5 gives 3, -2.5
            // gives -3, and -2.4 gives -2. NaN gives 0, and values beyond Int's range clamp to its
            // bounds.
            return (f + if (f < 0f) -0.5f else 0.5f).toInt()
        }

        @JvmStatic
        fun updateParentOffset(view: View, drawable: ShapeableDrawable) {
            val elevationOverlay = drawable.drawableState.elevationOverlay
            if (elevationOverlay != null && elevationOverlay.enabled) {
                // Adds up the elevation of every View ancestor, but not the view itself. The walk
                // stops at the first parent that is not a View.
                var parent = view.parent
                var elevation = 0.0f
                while (parent is View) {
                    val parentView = parent as View
                    elevation += ViewCompat.getElevation(parentView)
                    parent = parentView.parent
                }
                val drawableState = drawable.drawableState
                // Calls updateElevation only when the summed value changed, so repeated calls with
                // an unchanged hierarchy do no work.
                if (drawableState.parentElevation != elevation) {
                    drawableState.parentElevation = elevation
                    drawable.updateElevation()
                }
            }
        }

        @JvmStatic
        fun sumArray(values: IntArray): Int {
            // An empty array gives 0. The sum is Int and wraps on overflow.
            return values.sum()
        }

        @JvmStatic
        fun byteToHex(b: Byte): String {
            // The byte is sign-extended to Int, but masking with 15 after the shift keeps only the
            // high nibble. So -1 gives "ff", and 0x3A gives "3a". The result is always two
            // lowercase characters.
            val high: Int = b.toInt() shr 4 and 15
            val charArray = CharArray(2)
            charArray[0] = "0123456789abcdef"[high]
            val low = b.toInt() and 15
            charArray[1] = "0123456789abcdef"[low]
            return String(charArray)
        }

        @JvmStatic
        fun getDefaultLuminance(): Float {
            return ((50.0 + 16.0) / 116.0).pow(3.0)
                .toFloat() * 100.0f
        }

        @JvmStatic
        fun wrapNonNull(obj: Any?): MutableStateFlow<Any?> {
            // A null argument is stored as FlowSymbols.NULL_VALUE, so readers of this flow must
            // compare against that symbol rather than against null.
            return MutableStateFlow<Any?>(
                obj ?: FlowSymbols.NULL_VALUE
            )
        }

        @JvmStatic
        fun newArrayWithCapacity(capacity: Int): Array<Any?> {
            // A negative capacity throws IllegalArgumentException. Zero gives an empty array.
            require(capacity >= 0) { "capacity must be non-negative." }
            return arrayOfNulls<Any>(capacity)
        }

        @JvmStatic
        fun rangeEquals(aOffset: Int, bOffset: Int, byteCount: Int, a: ByteArray, b: ByteArray): Boolean {
            // Does no bounds checks. Callers must ensure both ranges fit, or an
            // ArrayIndexOutOfBoundsException is thrown. A byteCount of 0 returns true.
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun createSolidRoundedDrawable(color: Int): GradientDrawable {
            val gradientDrawable = GradientDrawable()
            // Solid fill with a 30-pixel radius on every corner.
            gradientDrawable.setColor(color)
            gradientDrawable.setCornerRadius(30f)
            return gradientDrawable
        }

        @JvmStatic
        fun createStrokedRoundedDrawable(strokeColor: Int): GradientDrawable {
            val gradientDrawable = GradientDrawable()
            // The fill is always white, whatever strokeColor is. The border is 3 pixels wide.
            gradientDrawable.setColor(Color.WHITE)
            gradientDrawable.setCornerRadius(30f)
            gradientDrawable.setStroke(3, strokeColor)
            return gradientDrawable
        }

        @JvmStatic
        fun checkArgumentWithMessage(message: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkNotNull(obj: Any?) {
            if (obj == null) {
                throw NullPointerException("Argument must not be null")
            }
        }

        @JvmStatic
        fun checkReturnNotNull(obj: Any?) {
            if (obj == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // offset or byteCount is negative exactly when either value is, because OR keeps the
            // sign bit. size - offset is compared instead of adding offset + byteCount, so large
            // values cannot overflow. Example: size 10, offset 4 and byteCount 7 throws, because 6
            // < 7.
            if (offset or byteCount < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException(
                    "size=" + size + " offset=" + offset + " byteCount=" + byteCount
                )
            }
        }

        /**
         * 计算组合数 C(n, r)
         */
        @JvmStatic
        fun binomial(n: Int, r: Int): Int {
            // Swaps so that minDenom is the smaller of r and n-r, so only the larger factorial
            // needs cancelling. For C(5,2), minDenom is 2 and maxDenom is 3.
            var minDenom = n - r
            var maxDenom = r
            if (minDenom > maxDenom) {
                val temp = minDenom
                minDenom = maxDenom
                maxDenom = temp
            }
            var value = 1
            var j = 1
            var i = n
            // Divides as it multiplies. After k steps, value is a product of k consecutive
            // integers divided by k!, which is always exact. For C(5,2): 5/1 = 5, then 5·4/2 = 10.
            while (i > maxDenom) {
                value *= i
                if (j <= minDenom) {
                    value /= j
                    j++
                }
                i--
            }
            // Finishes any divisions still owed when fewer than minDenom factors were multiplied.
            // C(1,0) swaps to minDenom 0 and returns 1.
            while (j <= minDenom) {
                value /= j
                j++
            }
            return value
        }

        @JvmStatic
        fun createCornerTreatment(index: Int): CornerTreatment {
            // Index 1 gives a cut corner. 0 and any other value give a rounded corner.
            return when (index) {
                0 -> RoundedCorner()
                1 -> CutCorner()
                else -> RoundedCorner()
            }
        }

        @JvmStatic
        fun createAdapterWrapper(adapter: AdapterSource): AdapterWrapper {
            return AdapterWrapper(adapter)
        }

        @JvmStatic
        fun logDebug(message: String?) {
            // A null message is logged as the text "null".
            Log.d(callerTag(), message.toString())
        }

        @JvmStatic
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            // Computes in Double and narrows the result to Float.
            val dx = (x1 - x2).toDouble()
            val dy = (y1 - y2).toDouble()
            return sqrt(dy * dy + dx * dx).toFloat()
        }

        @JvmStatic
        fun escapeBytes(bytes: ByteSequence): String {
            val sb = StringBuilder(bytes.size())
            for (i in 0 until bytes.size()) {
                val value = bytes.byteAt(i)
                // Uses C-style escapes: named escapes for common control characters, backslash and
                // both quotes, printable ASCII as is, and three-digit octal for everything else.
                when (value.toInt()) {
                    7 -> sb.append("\\a")
                    8 -> sb.append("\\b")
                    9 -> sb.append("\\t")
                    10 -> sb.append("\\n")
                    11 -> sb.append("\\v")
                    12 -> sb.append("\\f")
                    13 -> sb.append("\\r")
                    92 -> sb.append("\\\\")
                    39 -> sb.append("\\'")
                    34 -> sb.append("\\\"")
                    else -> {
                        // Byte is signed, so bytes 0x80..0xFF are negative and fall into the octal
                        // branch. The unsigned shift on the sign-extended Int still gives the
                        // right digits: 0xFF gives \377, and 27 gives \033.
                        if (value < 32 || value > 126) {
                            sb.append('\\')
                            sb.append(((value.toInt() ushr 6 and 3) + 48).toChar())
                            sb.append(((value.toInt() ushr 3 and 7) + 48).toChar())
                            sb.append(((value.toInt() and 7) + 48).toChar())
                        } else {
                            sb.append(value.toInt().toChar())
                        }
                    }
                }
            }
            return sb.toString()
        }

        /**
         * 递归查找View
         * @param viewId View的ID
         * @param view 根View
         * @return 找到的View，如果没找到则返回null
         */
        @JvmStatic
        fun findViewByIdRecursive(viewId: Int, view: View): View? {
            // Searches only the children, and never checks the root's own id. A view that is not a
            // ViewGroup always gives null.
            if (view !is ViewGroup) return null

            for (i in 0 until view.childCount) {
                val childView = view.getChildAt(i)
                // Each child's findViewById checks that child and its whole subtree. The first
                // match in child order wins.
                val foundView = childView.findViewById<View>(viewId)
                if (foundView != null) {
                    return foundView
                }
            }
            return null
        }

        /** findViewByIdRecursive typed for the caller; the cast is unchecked, as in view binding. */
        @JvmStatic
        fun <T : View> findChildViewById(id: Int, view: View): T? {
            // A wrong T only fails with ClassCastException where the caller uses the result as T.
            @Suppress("UNCHECKED_CAST")
            return findViewByIdRecursive(id, view) as T?
        }

        @JvmStatic
        fun findViewTreeLifecycleOwner(view: View): LifecycleOwner? {
            // Checks the view's own tag first, then each ancestor. The nearest owner wins, and a
            // tag holding a non-LifecycleOwner throws ClassCastException.
            var lifecycleOwner =
                view.getTag(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner) as LifecycleOwner?
            if (lifecycleOwner == null) {
                var parent = view.parent
                while (parent is View) {
                    val parentView = parent

                    val taggedOwner = parentView.getTag(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner)
                    lifecycleOwner = taggedOwner as LifecycleOwner?
                    if (lifecycleOwner != null) {
                        return lifecycleOwner
                    }
                    parent = parentView.parent
                }
                return null
            } else {
                return lifecycleOwner
            }
        }

        /**
         * 生成带调用位置的日志标签
         */
        @JvmStatic
        fun callerTag(): String {
            val stackTrace = Thread.currentThread().stackTrace
            // Picks the frame at a fixed depth of 5. Adding or removing a call between the logging
            // site and this method changes which method is reported.
            val stackTraceElement = stackTrace[5]
            val className = stackTraceElement.className
            // Produces a fixed prefix plus SimpleName.method(File:line). If the class name has no
            // dot, lastIndexOf gives -1, so the whole name is kept.
            return "ZXingLite|" + String.format(
                Locale.getDefault(),
                "%s.%s(%s:%d)",
                className.substring(className.lastIndexOf(".") + 1),
                stackTraceElement.methodName,
                stackTraceElement.fileName,
                stackTraceElement.lineNumber
            )
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> toJavaClass(c: KClass<T>): Class<T> {
            // Relies on the KClass implementation also being a ClassBasedDeclarationContainer. For
            // Int::class the result is the primitive int class.
            return (c as ClassBasedDeclarationContainer).jClass as Class<T>
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> toBoxedJavaClass(c: KClass<T>): Class<T> {
            val jClass = (c as ClassBasedDeclarationContainer).jClass
            if (!jClass.isPrimitive) {
                return jClass as Class<T>
            }
            // Maps each primitive class to its wrapper (Int::class gives Integer) and void to
            // Void. A class that is not primitive is returned unchanged.
            val boxed: Class<*> = when (jClass.name) {
                "double" -> Double::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "void" -> Void::class.java
                "boolean" -> Boolean::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "short" -> Short::class.javaObjectType
                else -> jClass
            }
            return boxed as Class<T>
        }
    }
}
