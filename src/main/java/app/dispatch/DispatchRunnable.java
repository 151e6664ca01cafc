/*
 * Runs one of many small tasks chosen by an integer code, so one Runnable type can be posted to a
 * Handler or executor in place of a separate class per task. Each case casts op1 and op2 to the
 * types it needs, and a wrong pairing of code and operands fails with a ClassCastException when
 * run() is called. Cases 9 and 10 form a chain: case 9 processes an image and posts a new instance
 * with code 10 to the result executor, which then reports the result or failure to the pending
 * capture. Any code other than 0 to 20 falls into the default branch.
 */
package app.dispatch;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.util.Size;
import android.view.Surface;
import android.view.View;

import androidx.camera.view.PreviewView;

import com.bumptech.glide.Glide;
import com.paypal.pyplcheckout.data.api.callbacks.CryptoCurrencyQuoteCallback;
import com.paypal.pyplcheckout.data.api.callbacks.UserAndCheckoutCallback;
import com.paypal.pyplcheckout.data.model.pojo.CryptoQuoteResponse;
import com.paypal.pyplcheckout.data.model.pojo.UserCheckoutResponse;
import com.melvilia.airinteractphone.MainActivity;
import com.melvilia.airinteractphone.R;
import com.melvilia.airinteractphone.data.bean.LoginInfo;
import com.melvilia.airinteractphone.data.bean.PaypalOrderStatus;
import com.melvilia.airinteractphone.data.bean.Scene;
import com.melvilia.airinteractphone.data.bean.UniversalBean;
import com.melvilia.airinteractphone.tools.AdManager;
import com.melvilia.airinteractphone.ui.activity.RechargeActivity;

import prironex.ui.main.AdCloseHandler;
import prironex.ui.main.MainActivityStateRunnable;
import camera2.CameraManagerHelper;
import camera2.DeviceStateCallbacks;
import cameraapi.CameraLogger;
import cameraapi.CameraValue;
import cameraapi.ProcessingException;
import camerastate.CameraHandle;
import camerastate.CameraStatus;
import camerastate.CaptureListener;
import camerastate.CaptureResultInfo;
import camerastate.StateObservable;
import camerastate.StateObserver;
import camerastate.ValueObservable;
import capturepipeline.CaptureCallbacks;
import capturepipeline.CaptureProcessor;
import capturepipeline.CaptureTask;
import capturepipeline.PendingCapture;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import executor.CameraExecutors;
import futureutil.FutureChain;
import futureutil.FutureUtils;
import login.LoginErrorCallback;
import login.LoginSuccessCallback;
import previewstart.StreamStartResolver;
import previewstream.StreamStartCallback;
import previewstream.StreamStartFunction;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Future;

/**
 * Carries the code and two operands that run() needs; the object holds no other state.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the switch branch in run(); the value is fixed at construction.
     */
    public final int code;
    /**
     * op1 is usually the receiver of the work, such as a callback, listener, activity or
     * processor, and op2 is its argument.
     */
    public final Object op1;
    public final Object op2;

    /**
     * Only stores the three values; nothing is checked until run() casts them.
     */
    public DispatchRunnable(int code, Object op1, Object op2) {
        this.code = code;
        this.op1 = op1;
        this.op2 = op2;
    }

    @Override
    public final void run() {
        // Cases 0 to 14 and 17 to 20 each do a single job and leave run(); cases 15 and 16 break
        // out of the switch, which also ends run().
        switch (code) {
            case 0: {
                SessionUpdater updater = (SessionUpdater) op1;
                CallbackToFutureAdapter.Completer barrier = (CallbackToFutureAdapter.Completer) op2;
                // The id from updateSession() is handed to UpdateResolver, and the future built
                // from that resolver is passed with barrier to FutureUtils.propagate on the
                // default executor.
                long id = updater.updateSession();
                UpdateResolver resolver = new UpdateResolver(updater, id);
                FutureUtils.propagate(true, CallbackToFutureAdapter.getFuture(resolver), barrier, CameraExecutors.defaultExecutor());
                return;
            }
            case 1:
                ((CaptureListener) op1).onCaptureResult((CaptureResultInfo) op2);
                return;
            // The Surface is released before the SurfaceTexture it was made from.
            case 2:
                ((Surface) op1).release();
                ((SurfaceTexture) op2).release();
                return;
            case 3:
                ((DeviceStateCallbacks.Forwarder) op1).callback.onDisconnected((CameraDevice) op2);
                return;
            case 4:
                ((CameraManagerHelper.AvailabilityForwarder) op1).callback.onCameraUnavailable((String) op2);
                return;
            case 5: {
                CameraValue value = (CameraValue) op1;
                ValueObservable.Listener listener = (ValueObservable.Listener) op2;
                // Throws NullPointerException on a null value before the listener is called, so
                // listeners never receive null.
                Objects.requireNonNull(value);
                listener.onValue(value);
                return;
            }
            case 6: {
                androidx.camera.core.SafeCloseImageReaderProxy imageReader = (androidx.camera.core.SafeCloseImageReaderProxy) op1;
                androidx.camera.core.SafeCloseImageReaderProxy oldImageReader = (androidx.camera.core.SafeCloseImageReaderProxy) op2;
                // The new reader is closed first, then the old one if it exists.
                imageReader.safeClose();
                // The old reader is null when there was no earlier one.
                if (oldImageReader != null) {
                    oldImageReader.safeClose();
                }
                return;
            }
            case 7: {
                androidx.camera.core.ProcessingImageReader imageReader = (androidx.camera.core.ProcessingImageReader) op1;
                CallbackToFutureAdapter.Completer finalCompleter = (CallbackToFutureAdapter.Completer) op2;
                // The pending future is cancelled and imageBundle.reset() is called under the same
                // lock on imageReader.lock, so other code holding that lock sees both or neither.
                synchronized (imageReader.lock) {
                    // Cancel the pending future if it has not finished yet.
                    if (!imageReader.pendingImageFuture.isDone()) {
                        imageReader.pendingImageFuture.cancel(true);
                    }
                    imageReader.imageBundle.reset();
                }

                // finalCompleter may be null. It is completed after the lock is released, so its
                // listeners never run while imageReader.lock is held.
                if (finalCompleter != null) {
                    finalCompleter.set(null);
                }
                return;
            }
            case 8:
                ((androidx.camera.core.SurfaceRequest.TransformationInfoListener) op1).onTransformationInfoUpdate((androidx.camera.core.SurfaceRequest.TransformationInfo) op2);
                return;
            // Processes an image off the result thread and always posts the outcome back as code
            // 10, whether processing succeeds or fails.
            case 9: {
                CaptureProcessor processor = (CaptureProcessor) op1;
                CaptureProcessor.InputPacket packet = (CaptureProcessor.InputPacket) op2;
                Objects.requireNonNull(processor);
                // The request is read before the try block so that the catch branches can still
                // pass it on with the error.
                PendingCapture request = packet.getRequest();
                try {
                    Objects.requireNonNull(packet.getRequest());
                    androidx.camera.core.ImageProxy result = processor.process(packet);
                    CameraExecutors.resultExecutor().execute(new DispatchRunnable(10, request, result));
                } catch (ProcessingException exception) {
                    CameraExecutors.resultExecutor().execute(new DispatchRunnable(10, request, exception));
                } catch (RuntimeException exception) {
                    // Any other runtime failure is wrapped in a ProcessingException with code 0,
                    // so case 10 only has to handle one failure type.
                    ProcessingException failure = new ProcessingException(0, "Processing failed.", exception);
                    CameraExecutors.resultExecutor().execute(new DispatchRunnable(10, request, failure));
                }
                return;
            }
            case 10:
                // op2 is the processed image, or the ProcessingException case 9 posted instead.
                if (op2 instanceof ProcessingException) {
                    ((PendingCapture) op1).onProcessFailure((ProcessingException) op2);
                } else {
                    ((PendingCapture) op1).onFinalResult((androidx.camera.core.ImageProxy) op2);
                }
                return;
            case 11:
                ((CaptureTask) op1).getClass();
                throw null;
            // Exactly one of the saved-file callback and the in-memory callback must be set.
            case 12: {
                CaptureCallbacks monitoringTask = (CaptureCallbacks) op1;
                boolean isOnSuccessSet = monitoringTask.getSavedCallback() != null;
                boolean isOnInMemorySet = monitoringTask.getInMemoryCallback() != null;
                // For example, saved set and in-memory null gives only a null check, while
                // in-memory set and saved null calls onCaptureStarted(); both set, or neither,
                // reaches the exception.
                if (isOnSuccessSet && !isOnInMemorySet) {
                    Objects.requireNonNull(monitoringTask.getSavedCallback());
                } else if (isOnInMemorySet && !isOnSuccessSet) {
                    androidx.camera.core.ImageCapture.OnImageCapturedCallback onInMemoryTask = monitoringTask.getInMemoryCallback();
                    Objects.requireNonNull(onInMemoryTask);
                    onInMemoryTask.onCaptureStarted();
                } else {
                    throw new IllegalStateException("One and only one callback is allowed.");
                }
                return;
            }
            case 13: {
                StateObservable.ObserverEntry observerEntry = (StateObservable.ObserverEntry) op1;
                StateObservable.StateResult value = (StateObservable.StateResult) op2;
                // Values for an entry whose active flag is false are dropped without any effect.
                if (observerEntry.active.get()) {
                    if (value.error == null) {
                        StateObserver observer = observerEntry.observer;
                        if (value.error != null) {
                            throw new IllegalStateException("Result contains an error. Does not contain a value.");
                        }
                        androidx.camera.view.PreviewStreamStateObserver impl = (androidx.camera.view.PreviewStreamStateObserver) observer;
                        impl.getClass();
                        CameraStatus.State sessionState = (CameraStatus.State) value.value;
                        // Closing and released states send the stream to IDLE and stop any flow
                        // already started; opening states start a flow; any other state leaves
                        // everything unchanged.
                        if (sessionState != CameraStatus.State.CLOSING && sessionState != CameraStatus.State.CLOSED
                                && sessionState != CameraStatus.State.RELEASING && sessionState != CameraStatus.State.RELEASED) {
                            // hasStartedPreviewStreamFlow keeps a second OPEN or PENDING_OPEN from
                            // starting a second flow while the first is still current.
                            if ((sessionState == CameraStatus.State.OPENING || sessionState == CameraStatus.State.OPEN
                                    || sessionState == CameraStatus.State.PENDING_OPEN) && !impl.hasStartedPreviewStreamFlow) {
                                CameraHandle camera = impl.camera;
                                impl.updatePreviewStreamState(PreviewView.StreamState.IDLE);
                                ArrayList list = new ArrayList();
                                // The stream start future is kept in impl.flowFuture so that a later
                                // closing state or error can cancel it. Every step runs on the
                                // default executor.
                                FutureUtils.addCallback(impl.flowFuture = FutureUtils.transform(FutureChain.from(CallbackToFutureAdapter.getFuture(new StreamStartResolver(impl, camera, list)))
                                        .transformAsync(new StreamStartFunction(impl), CameraExecutors.defaultExecutor()), new DispatchFunction(7, impl), CameraExecutors.defaultExecutor()),
                                        new StreamStartCallback(impl, list, camera), CameraExecutors.defaultExecutor());
                                // Set only after flowFuture has been assigned, so the closing
                                // branch finds the future it must cancel.
                                impl.hasStartedPreviewStreamFlow = true;
                            }
                        } else {
                            impl.updatePreviewStreamState(PreviewView.StreamState.IDLE);
                            // Nothing is cancelled when no flow was started, so repeated CLOSED
                            // states only report IDLE again.
                            if (impl.hasStartedPreviewStreamFlow) {
                                impl.hasStartedPreviewStreamFlow = false;
                                Future<Void> future = impl.flowFuture;
                                if (future != null) {
                                    // cancel(false) does not interrupt work already running.
                                    // impl.flowFuture is cleared so a second close does not cancel
                                    // the same future again.
                                    future.cancel(false);
                                    impl.flowFuture = null;
                                }
                            }
                        }
                    } else {
                        // Non-null by construction of this branch; the check turns a broken
                        // invariant into an immediate NullPointerException.
                        Throwable cause2 = value.error;
                        Objects.requireNonNull(cause2);

                        // On an error the pending start is cancelled and the view goes idle, while
                        // impl.hasStartedPreviewStreamFlow keeps its value.
                        androidx.camera.view.PreviewStreamStateObserver impl = (androidx.camera.view.PreviewStreamStateObserver) observerEntry.observer;
                        Future<Void> future = impl.flowFuture;
                        if (future != null) {
                            future.cancel(false);
                            impl.flowFuture = null;
                        }
                        impl.updatePreviewStreamState(PreviewView.StreamState.IDLE);
                    }
                }
                return;
            }
            // Replaces the surface request served by the SurfaceView and either completes it at
            // once or waits for a resized Surface.
            case 14: {
                androidx.camera.view.SurfaceViewImplementation surfaceViewImplementation = (androidx.camera.view.SurfaceViewImplementation) op1;
                androidx.camera.core.SurfaceRequest surfaceRequest = (androidx.camera.core.SurfaceRequest) op2;
                androidx.camera.view.SurfaceViewImplementation.SurfaceRequestCallback surfaceRequestCallback = surfaceViewImplementation.surfaceRequestCallback;

                // The earlier request is cancelled before the field is overwritten, because after
                // that line it could no longer be reached.
                surfaceRequestCallback.cancelPreviousRequest();
                surfaceRequestCallback.surfaceRequest = surfaceRequest;

                Size surfaceSize = surfaceRequest.resolution;
                surfaceRequestCallback.targetSize = surfaceSize;
                // Reset so that tryToComplete() treats the new request as not yet given a Surface.
                surfaceRequestCallback.wasSurfaceProvided = false;
                // When tryToComplete() is false, resizing the holder leads to a new Surface, and the
                // request is served once that Surface is created.
                if (!surfaceRequestCallback.tryToComplete()) {
                    CameraLogger.debug("SurfaceViewImpl", "Wait for new Surface creation.");
                    // The holder is resized to the requested resolution, for example 1920 by 1080,
                    // so the next Surface matches it.
                    surfaceRequestCallback.outer.surfaceView.getHolder().setFixedSize(surfaceSize.getWidth(), surfaceSize.getHeight());
                }
                return;
            }
            // Both quote and checkout responses are passed on through static helpers on their
            // callback classes.
            case 15:
                CryptoCurrencyQuoteCallback.deliverQuote((CryptoCurrencyQuoteCallback) this.op1, (CryptoQuoteResponse) this.op2);
                break;
            case 16:
                UserAndCheckoutCallback.deliverResponse((UserAndCheckoutCallback) this.op1, (UserCheckoutResponse) this.op2);
                break;

            // Plays an ad for the current user and the scene's game code; AdCloseHandler receives
            // the activity so it can react when the ad closes.
            case 17: {
                MainActivity activity = (MainActivity) op1;
                Scene scene = (Scene) op2;

                AdManager.INSTANCE.playAd(activity.mUserInfo.getUserId(), scene.getGamesCode(), activity, new AdCloseHandler(activity));

                break;
            }

            case 18: {
                MainActivity activity = (MainActivity) op1;
                Handler handler = (Handler) op2;

                // The ribbon view is made visible before the GIF is loaded into its image view.
                activity.mBinding.ribbon.setVisibility(View.VISIBLE);
                Glide.with(activity).asGif().load(R.drawable.ribbons).into(activity.mBinding.ribbonImage);
                // Audio is skipped when no player is set, while the animation and the timer below
                // still run.
                if (activity.audioPlayer != null) {
                    activity.audioPlayer.playAudio(activity);
                }
                // After 2000 milliseconds the handler runs MainActivityStateRunnable with state 1
                // on the activity.
                handler.postDelayed(new MainActivityStateRunnable(activity, 1), 2000L);
                break;
            }

            // Only the token from the login info reaches the success callback.
            case 19: {
                LoginInfo loginInfo = (LoginInfo) op2;
                ((LoginSuccessCallback) op1).onLoginSuccess(loginInfo.getToken());

                break;
            }
            // The error callback receives the bean's code together with a fixed message, not a
            // message from the response.
            case 20: {
                UniversalBean bean = (UniversalBean) op2;
                ((LoginErrorCallback) op1).onError(bean.code, "登录失败，请重试");

                break;
            }

            // Reached by every code not listed above, including negative values and values above
            // 20, so such codes must carry a RechargeActivity and a PaypalOrderStatus.
            default: {
                RechargeActivity activity = (RechargeActivity) op1;
                PaypalOrderStatus status = (PaypalOrderStatus) op2;

                // The order id from the status is passed to the view model, which checks that
                // order's status.
                activity.rechargeViewModel.checkOrderStatus(status.getOrderId());
            }
        }
    }
}
