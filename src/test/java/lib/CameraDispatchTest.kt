/*
 * Robolectric tests run DispatchRunnable, built from an integer case, a target and an argument,
 * against config holders, a camera control handler, capture processors, callback holders, a
 * preview stream observer and an image reader, and check each case's effects. completer() lets a
 * test hold a CallbackToFutureAdapter completer together with its future, so a case can be handed
 * the completer while the test watches the future. The tests chain calls on shared objects, so
 * each step depends on the state the steps before it left.
 */
package lib

import android.os.Looper
import androidx.camera.camera2.impl.Camera2ImplConfig
import androidx.camera.core.CameraX
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.processing.SettableSurface
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.dispatch.Camera2CameraControlImpl
import app.dispatch.DispatchRunnable
import camera.CallbackDispatcher
import camera.Camera2ControlHandler
import camera.CameraConfigHolder
import cameraapi.ProcessingException
import camerastate.CameraHandle
import camerastate.CameraStatus.State
import camerastate.CaptureResultInfo
import camerastate.StateObservable
import capturepipeline.CaptureCallbacks
import capturepipeline.CaptureProcessor
import capturepipeline.PendingCapture
import com.google.common.util.concurrent.ListenableFuture
import com.paypal.pyplcheckout.instrumentation.constants.PEnums
import com.paypal.pyplcheckout.ui.utils.DialogMaker
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraDispatchTest {
    private fun <T : Any> completer(): Pair<CallbackToFutureAdapter.Completer<T>, ListenableFuture<T>> {
        var c: CallbackToFutureAdapter.Completer<T>? = null
        // The resolver stores the completer and returns "test" as the future's tag; the c!! below
        // needs getFuture to have run the resolver before returning.
        val future = CallbackToFutureAdapter.getFuture<T> { c = it; "test" }
        return c!! to future
    }

    @Test
    fun configCopySessionUpdatesAndResolvers() {
        val source = MutableOptionsBundle.create().apply { insertOption("option.zoom", 2); insertOption("option.flash", true) }
        // The built copy keeps both options of the source bundle.
        val copy = CameraConfigHolder.ConfigBuilder.fromConfig(source).build().getConfig()
        assertEquals(2, copy.retrieveOption("option.zoom"))
        assertEquals(true, copy.retrieveOption("option.flash"))

        val camera = Camera2CameraControlImpl { it.run() }
        // updating is set so that each new completer passed to the handler starts a new session.
        val handler = Camera2ControlHandler(camera, camera.executor).apply { updating = true }
        val (first, firstFuture) = completer<Void>()
        val (second, _) = completer<Void>()
        handler.updateCompleter(first)
        handler.updateCompleter(second)
        // Two updates raise the session id to 2.
        assertEquals(2L, camera.sessionId)
        // The second completer replaces the first, whose future then fails with this message in
        // its cause.
        assertEquals("Camera2CameraControl was updated with new options.", runCatching { firstFuture.get() }.exceptionOrNull()!!.cause!!.message)
        // The built config tags capture requests with the hash code of the latest completer.
        assertEquals(second.hashCode(), handler.buildConfig().getConfig().retrieveOption(Camera2ImplConfig.CAPTURE_REQUEST_TAG_OPTION))

        val (barrier, barrierFuture) = completer<Any>()
        // Case 0 on the camera raises the session id to 3 and completes the barrier.
        DispatchRunnable(0, camera, barrier).run()
        assertTrue(camera.sessionId == 3L && barrierFuture.isDone)

        val surface = SettableSurface()
        CallbackToFutureAdapter.getFuture<Any>(CallbackDispatcher(2, surface, android.util.Size(4, 3)))
        // Case 2 hands the surface a completer, so setting it afterwards succeeds.
        assertTrue(surface.completer.set(null))
        // Case 3 resolves its future to null.
        assertNull(CallbackToFutureAdapter.getFuture<Any>(CallbackDispatcher(3, androidx.camera.lifecycle.ProcessCameraProvider(), CameraX())).get())
        val dialog = DialogMaker()
        CallbackDispatcher(0, PEnums.TransitionName.CANCEL_CHECKOUT, "back").onNegativeClick(dialog)
        // Case 0 with the cancel-checkout transition handles the negative click and leaves the
        // dialog not showing.
        assertFalse(dialog.showing)
    }

    @Test
    fun processingFailuresAreWrappedAndOneCaptureCallbackIsAllowed() {
        val outcomes = ArrayList<Any>()
        val request = object : PendingCapture {
            override fun onFinalResult(image: ImageProxy) { outcomes += image }
            override fun onProcessFailure(exception: ProcessingException) { outcomes += exception }
        }
        val image = ImageProxy()
        val own = ProcessingException(3, "own", null)
        val boom = IllegalStateException("boom")
        // Three outcomes in turn: an image, the processor's own exception, and a foreign
        // exception.
        for (outcome in listOf<() -> ImageProxy>({ image }, { throw own }, { throw boom })) {
            DispatchRunnable(9, CaptureProcessor { outcome() }, CaptureProcessor.InputPacket(request)).run()
        }
        // Results are posted to the main looper, so nothing arrives until it is idled.
        assertTrue(outcomes.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(image, own), outcomes.take(2))
        val wrapped = outcomes[2] as ProcessingException
        // A foreign exception arrives wrapped with code 0, the message "Processing failed." and
        // the original as its cause.
        assertTrue(wrapped.code == 0 && wrapped.message == "Processing failed." && wrapped.cause === boom)

        var started = 0
        val inMemory = ImageCapture.OnImageCapturedCallback { started++ }
        DispatchRunnable(12, CaptureCallbacks(null, inMemory), null).run()
        DispatchRunnable(12, CaptureCallbacks(Any(), null), null).run()
        // Exactly one of the two slots must be set; only the run with the in-memory callback set
        // counts a start.
        assertEquals(1, started)
        // Setting both slots or neither throws.
        for (wrong in listOf(CaptureCallbacks(Any(), inMemory), CaptureCallbacks(null, null))) {
            val e = runCatching { DispatchRunnable(12, wrong, null).run() }.exceptionOrNull()
            assertEquals("One and only one callback is allowed.", (e as IllegalStateException).message)
        }
    }

    @Test
    fun previewStreamFollowsCameraState() {
        val camera = CameraHandle()
        val observer = androidx.camera.view.PreviewStreamStateObserver(camera)
        val entry = StateObservable.ObserverEntry(observer)
        // Case 13 delivers a state, or an error with a null state, through the observer entry.
        fun post(state: State?, error: Throwable? = null) = DispatchRunnable(13, entry, StateObservable.StateResult(state, error)).run()
        post(State.OPEN)
        // OPEN starts the stream flow, keeps its pending future and registers exactly one listener
        // on the camera.
        val pending = observer.flowFuture!!
        assertTrue(observer.hasStartedPreviewStreamFlow && camera.listeners.size == 1)
        // Case 1 passes the first capture result to that listener, which moves the state to
        // STREAMING, completes the future, removes the listener and clears flowFuture.
        DispatchRunnable(1, camera.listeners[0], CaptureResultInfo()).run()
        assertEquals(PreviewView.StreamState.STREAMING, observer.state)
        assertTrue(pending.isDone && camera.listeners.isEmpty() && observer.flowFuture == null)

        post(State.CLOSING)
        // CLOSING returns the stream to IDLE and ends the flow.
        assertTrue(observer.state == PreviewView.StreamState.IDLE && !observer.hasStartedPreviewStreamFlow)
        post(State.OPENING)
        val started = observer.flowFuture!!
        post(null, RuntimeException("camera error"))
        // An error cancels the pending flow future but leaves the flow marked as started.
        assertTrue(started.isCancelled && observer.hasStartedPreviewStreamFlow)
        entry.active.set(false)
        post(State.CLOSED)
        // Once the entry is inactive the CLOSED update is ignored, so the flag stays set.
        assertTrue(observer.hasStartedPreviewStreamFlow)

        val (finalCompleter, finalFuture) = completer<Any>()
        val reader = androidx.camera.core.ProcessingImageReader().apply { imageBundle.images += Any(); pendingImageFuture = pending }
        DispatchRunnable(7, reader, finalCompleter).run()
        // Case 7 clears the reader's bundled images and completes the final completer.
        assertTrue(reader.imageBundle.images.isEmpty() && finalFuture.isDone)
    }
}
