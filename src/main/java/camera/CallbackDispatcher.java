/*
 * Routes callbacks from several frameworks through one object: HTTP responses, dialog negative
 * clicks, config option matches and future completer attachment. The kind fixed at construction
 * picks the branch in onResponse and attachCompleter, and first and second are cast to the types
 * that branch needs, so a mismatched pair only fails, with a ClassCastException, when the callback
 * arrives. In onResponse the body is parsed with Gson and the outcome is wrapped in a runnable
 * that is posted to the ServerApi's mainHandler rather than run inline. In attachCompleter kinds 1
 * and 2 store the completer, and every other kind chains CameraX initialization onto the
 * provider's shutdown future.
 */
package camera;

import android.util.Size;

import com.paypal.pyplcheckout.instrumentation.constants.PEnums;
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalContinueButton;
import com.paypal.pyplcheckout.ui.utils.DialogMaker;
import com.melvilia.airinteractphone.data.bean.LoginInfo;
import com.melvilia.airinteractphone.data.bean.UniversalBean;

import java.util.concurrent.atomic.AtomicReference;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import executor.CameraExecutors;
import futureutil.FutureChain;
import futureutil.FutureUtils;

import com.google.gson.Gson;

import app.dispatch.DispatchRunnable;
import app.dispatch.SuccessRunnable;
import app.dispatch.InitializeCameraXFunction;
import app.dispatch.BeanResultRunnable;

import network.SharedStore;
import r9.BindFailureRunnable;
import r9.HttpErrorRunnable;
import r9.BindHttpErrorRunnable;
import r9.ServerApi;

import s.DataFailureRunnable;

import s9.BindCallback;
import s9.DataCallback;

import androidx.camera.core.CameraX;
import androidx.camera.core.impl.Config;
import androidx.camera.core.processing.SettableSurface;

/**
 * Dispatches several unrelated callbacks; {@code kind} selects which one and how
 * {@code first} and {@code second} are interpreted.
 */
public final class CallbackDispatcher implements CallbackToFutureAdapter.Resolver, DialogMaker.NegativeClickListener, r9.HttpClient.ResponseListener,
        Config.OptionMatcher {
    /**
     * Selects the branch of onResponse or attachCompleter that runs and fixes the runtime types first and second must
     * have.
     */
    public final int kind;
    /**
     * The meaning of first and second depends on kind. For example, in onResponse first is always
     * a ServerApi, while in attachCompleter kind 1 it is an AtomicReference.
     */
    public final Object first;
    public final Object second;
    /**
     * The constructor stores all three values unchecked, so wrong types surface only at the casts
     * in the callback methods.
     */
    public CallbackDispatcher(int kind, Object first, Object second){
        this.kind = kind;
        this.first = first;
        this.second = second;

    }


    /**
     * Each kind treats first as a ServerApi whose mainHandler receives the posted result, and second as the
     * callback type of that kind.
     */
    @Override
    public final void onResponse(int code, String body){
        switch (kind){
            case 5:
                ServerApi beanClient = (ServerApi) first;
                s9.BeanCallback beanCallback = (s9.BeanCallback) second;
                // Only HTTP 200 has its body parsed. Any other status, such as 404, skips Gson and
                // posts HttpErrorRunnable with tag 2.
                if (code == 200) {
                    UniversalBean universalBean = new Gson().fromJson(body, UniversalBean.class);
                    // Only a bean code of exactly 100 counts as success. A code of 101 instead
                    // posts FailureRunnable carrying the HTTP code, which is 200 on this path.
                    if (100 == universalBean.code)
                        beanClient.mainHandler.post(new BeanResultRunnable(21,beanCallback,universalBean));
                    else
                        beanClient.mainHandler.post(new r9.FailureRunnable(code,2,beanCallback));
                }else
                    beanClient.mainHandler.post(new HttpErrorRunnable(code,2,beanCallback));
                break;
            case 6:
                ServerApi loginClient = (ServerApi) first;
                s9.LoginResultCallback loginCallback = (s9.LoginResultCallback) second;
                if (code == 200){
                    UniversalBean universalBean1 = new Gson().fromJson(body, UniversalBean.class);
                    // This check runs the other way round from kind 5: a non-100 code posts
                    // BeanResultRunnable 22, and only code 100 goes on to decode LoginInfo.
                    if (universalBean1.code != 100) {
                        loginClient.mainHandler.post(new BeanResultRunnable(22, loginCallback, universalBean1));
                    } else {
                        // The bean's payload is serialized again with Gson and parsed as LoginInfo,
                        // since it is not parsed as LoginInfo directly.
                        LoginInfo loginInfo = new Gson().fromJson(new Gson().toJson(universalBean1.getData()), LoginInfo.class);
                        // If the bean's data is null, Gson writes it as "null" and reads that back
                        // as a null LoginInfo, so this branch posts DispatchRunnable 20 instead.
                        if (loginInfo == null) {
                            loginClient.mainHandler.post(new DispatchRunnable(20, loginCallback, universalBean1));
                        } else {
                            // The token and user code are written to SharedStore's static fields
                            // before the success runnable is posted, so the callback already sees
                            // them. A user id of 42 is stored as the string "42".
                            SharedStore.token = loginInfo.getToken();
                            SharedStore.userCode = String.valueOf(loginInfo.getUserInfo().getId());
                            loginClient.mainHandler.post(new SuccessRunnable(24, loginCallback, loginInfo));
                        }
                    }
                }else {
                    // Any non-200 status on a login posts FailureRunnable with tag 3.
                    loginClient.mainHandler.post(new r9.FailureRunnable(code,3,loginCallback));
                }
                break;
            case 7:
                ServerApi checkedClient = (ServerApi) first;
                BindCallback checkedCallback = (BindCallback) second;

                if (code == 200){
                    UniversalBean universalBean2 = new Gson().fromJson(body, UniversalBean.class);
                    // Kind 7 has three outcomes on HTTP 200: code 100 posts BindSuccessRunnable,
                    // another code posts BeanFailureRunnable with the bean, and a null parse posts
                    // BindFailureRunnable. A non-200 status posts BindHttpErrorRunnable with tag
                    // 1.
                    if (universalBean2 != null) {
                        if (100 == universalBean2.code)
                            checkedClient.mainHandler.post(new r9.BindSuccessRunnable(0,universalBean2,checkedCallback));
                        else
                            checkedClient.mainHandler.post(new r9.BeanFailureRunnable(checkedCallback,code,universalBean2,0));
                    }else
                        checkedClient.mainHandler.post(new BindFailureRunnable(checkedCallback,code,0));
                }else
                    checkedClient.mainHandler.post(new BindHttpErrorRunnable(checkedCallback,code,1));

                break;
            case 8:
                ServerApi loginInfoClient = (ServerApi) first;
                s9.LoginInfoCallback loginInfoCallback = (s9.LoginInfoCallback) second;
                if (code == 200){
                    // Unlike the other kinds, kind 8 parses the body directly as LoginInfo, with
                    // no UniversalBean envelope or code check.
                    LoginInfo loginInfo1 = new Gson().fromJson(body, LoginInfo.class);
                    if (loginInfo1 == null) {
                        loginInfoClient.mainHandler.post(new r9.UnusableAnswerRunnable(code,2,loginInfoCallback));
                    } else {
                        loginInfoClient.mainHandler.post(new DispatchRunnable(19, loginInfoCallback, loginInfo1));
                    }
                }else
                    loginInfoClient.mainHandler.post(new HttpErrorRunnable(code,1,loginInfoCallback));

                break;
            case 9:
                ServerApi resultClient = (ServerApi) first;
                s9.ResultCallback resultCallback = (s9.ResultCallback) second;
                if (code == 200) {
                    UniversalBean universalBean5 = new Gson().fromJson(body, UniversalBean.class);
                    // Code 100 hands the whole bean to SuccessRunnable 27. Any other code posts
                    // UnusableAnswerRunnable tag 5, and a non-200 status posts FailureRunnable tag
                    // 7.
                    if (100 == universalBean5.code)
                        resultClient.mainHandler.post(new SuccessRunnable(27,resultCallback,universalBean5));
                    else
                        resultClient.mainHandler.post(new r9.UnusableAnswerRunnable(code,5,resultCallback));
                }else
                    resultClient.mainHandler.post(new r9.FailureRunnable(code,7,resultCallback));

                break;
            // Any kind other than 5 to 9 lands here and expects a ServerApi and a DataCallback.
            default:
                ServerApi dataClient = (ServerApi) first;
                DataCallback dataCallback = (DataCallback) second;
                if (code == 200) {
                    UniversalBean universalBean6 = new Gson().fromJson(body, UniversalBean.class);
                    if (universalBean6 != null) {
                        // Success here needs both code 100 and non-null data. A bean with code 100
                        // but null data still goes to DataFailureRunnable.
                        if (100 == universalBean6.code && universalBean6.getData() != null)
                            dataClient.mainHandler.post(new SuccessRunnable(28,dataCallback,universalBean6));
                        else
                            dataClient.mainHandler.post(new DataFailureRunnable(dataCallback, code, universalBean6,4));
                    }else
                        dataClient.mainHandler.post(new r9.FailureRunnable(code,8,dataCallback));

                }else
                    dataClient.mainHandler.post(new HttpErrorRunnable(code,6,dataCallback));
                break;
        }
    }

    @Override
    public final void onNegativeClick(DialogMaker dialogMaker) {
        // kind is ignored here: first must be a PEnums.TransitionName and second a String, and
        // both are passed on with the dialog.
        PayPalContinueButton.onNegativeDialogClick((PEnums.TransitionName) first, (String) second, dialogMaker);

    }

    /**
     * Kind 0: first is a CameraConfigHolder.ConfigBuilder and second the source config; each matched
     * option of the source is copied into the builder.
     */
    @Override
    public final boolean onOptionMatched(String option) {
        Config source = (Config) second;
        ((CameraConfigHolder.ConfigBuilder) first).getMutableConfig().insertOption(option, source.retrieveOption(option));
        // Returning true tells findOptions to keep visiting further matching options, so every
        // match gets copied.
        return true;
    }

    @Override
    public final String attachCompleter(CallbackToFutureAdapter.Completer completer){
        // The returned string serves as the debug label of the future that CallbackToFutureAdapter
        // builds around this completer.
        switch (kind){
            case 1:
                AtomicReference completerReference = (AtomicReference) first;
                String debugString = (String) second;
                // Publishing the completer through the shared reference lets the code holding it
                // complete or cancel the future later. With debugString "capture", the label is
                // "capture-cancellation".
                completerReference.set(completer);
                return debugString + "-cancellation";
            case 2:
                SettableSurface settableFuture = (SettableSurface) first;
                Size resolution = (Size) second;
                // The future keeps the completer in its completer field for later completion.
                settableFuture.completer = completer;
                // For a 640x480 resolution the label reads "SettableFuture size: 640x480 hashCode:
                // " followed by the future's hash code.
                return "SettableFuture size: " + resolution + " hashCode: " + settableFuture.hashCode();

            default:
                // Any kind other than 1 or 2 takes this branch, which expects a
                // ProcessCameraProvider and a CameraX.
                androidx.camera.lifecycle.ProcessCameraProvider provider = (androidx.camera.lifecycle.ProcessCameraProvider) first;
                CameraX context = (CameraX) second;
                // Chaining happens under provider.lock, so initialization is attached to
                // provider.cameraXShutdownFuture while the lock is held.
                synchronized(provider.lock){
                    // Initialization waits until the shutdown future finishes, then runs
                    // InitializeCameraXFunction on the default executor. The outcome goes to an
                    // InitializeCallback that was given the completer.
                    FutureUtils.addCallback(FutureChain.from(provider.cameraXShutdownFuture).transformAsync(new InitializeCameraXFunction(1, context), CameraExecutors.defaultExecutor()),
                            new androidx.camera.lifecycle.InitializeCallback(context, completer), CameraExecutors.defaultExecutor());
                    return "ProcessCameraProvider-initializeCameraX";
                }
        }
    }


}
