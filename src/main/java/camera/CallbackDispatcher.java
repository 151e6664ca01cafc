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
import app.dispatch.f_2;
import app.dispatch.InitializeCameraXFunction;
import app.dispatch.p_2;

import network.SharedStore;
import r9.g_2;
import r9.j_2;
import r9.n_2;
import r9.q_2;

import s.u_2;

import s9.k_2;
import s9.l_2;

import androidx.camera.core.CameraX;
import androidx.camera.core.impl.Config;
import androidx.camera.core.processing.SettableSurface;

/**
 * Dispatches several unrelated callbacks; {@code kind} selects which one and how
 * {@code first} and {@code second} are interpreted.
 */
public final class CallbackDispatcher implements CallbackToFutureAdapter.Resolver, DialogMaker.NegativeClickListener, r9.b_2.c_2,
        Config.OptionMatcher {
    /**
     * Selects the branch of a or attachCompleter that runs and fixes the runtime types first and second must
     * have.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public CallbackDispatcher(int kind, Object first, Object second){
        this.kind = kind;
        this.first = first;
        this.second = second;

    }


    /**
     * Each kind treats first as a q_2 whose e receives the posted result, and second as the
     * callback type of that kind.
     */
    @Override
    public final void a(int code, String body){
        switch (kind){
            case 5:
                q_2 beanClient = (q_2) first;
                s9.a_2 beanCallback = (s9.a_2) second;
                // Only status 200 parses body; any other status posts a failure carrying the code.
                if (code == 200) {
                    UniversalBean universalBean = new Gson().fromJson(body, UniversalBean.class);
                    // Inside a 200 response, a bean code of 100 means success; any other bean code
                    // is reported as a failure.
                    if (100 == universalBean.code)
                        beanClient.e.post(new p_2(21,beanCallback,universalBean));
                    else
                        beanClient.e.post(new r9.i_2(code,2,beanCallback));
                }else
                    beanClient.e.post(new j_2(code,2,beanCallback));
                break;
            case 6:
                q_2 loginClient = (q_2) first;
                s9.c_2 loginCallback = (s9.c_2) second;
                if (code == 200){
                    UniversalBean universalBean1 = new Gson().fromJson(body, UniversalBean.class);
                    if (universalBean1.code != 100) {
                        loginClient.e.post(new p_2(22, loginCallback, universalBean1));
                    } else {
                        // The bean's payload is serialized again with Gson and parsed as LoginInfo,
                        // since it is not parsed as LoginInfo directly.
                        LoginInfo loginInfo = new Gson().fromJson(new Gson().toJson(universalBean1.a()), LoginInfo.class);
                        // A null result posts a failure while still passing the bean.
                        if (loginInfo == null) {
                            loginClient.e.post(new DispatchRunnable(20, loginCallback, universalBean1));
                        } else {
                            // SharedStore is updated before the success callback is posted, so the
                            // callback already sees the new values.
                            SharedStore.token = loginInfo.getToken();
                            SharedStore.userCode = String.valueOf(loginInfo.getUserInfo().getId());
                            loginClient.e.post(new f_2(24, loginCallback, loginInfo));
                        }
                    }
                }else {
                    loginClient.e.post(new r9.i_2(code,3,loginCallback));
                }
                break;
            case 7:
                q_2 checkedClient = (q_2) first;
                k_2 checkedCallback = (k_2) second;

                if (code == 200){
                    UniversalBean universalBean2 = new Gson().fromJson(body, UniversalBean.class);
                    // This kind tolerates a parse that yields null and posts a separate failure
                    // for it.
                    if (universalBean2 != null) {
                        if (100 == universalBean2.code)
                            checkedClient.e.post(new r9.p_2(0,universalBean2,checkedCallback));
                        else
                            checkedClient.e.post(new r9.f_2(checkedCallback,code,universalBean2,0));
                    }else
                        checkedClient.e.post(new g_2(checkedCallback,code,0));
                }else
                    checkedClient.e.post(new n_2(checkedCallback,code,1));

                break;
            case 8:
                q_2 loginInfoClient = (q_2) first;
                s9.b_2 loginInfoCallback = (s9.b_2) second;
                if (code == 200){
                    // This kind parses body directly as LoginInfo, without the UniversalBean
                    // wrapper.
                    LoginInfo loginInfo1 = new Gson().fromJson(body, LoginInfo.class);
                    if (loginInfo1 == null) {
                        loginInfoClient.e.post(new com.paypal.pyplcheckout.ui.feature.home.fragments.d_2(code,2,loginInfoCallback));
                    } else {
                        loginInfoClient.e.post(new DispatchRunnable(19, loginInfoCallback, loginInfo1));
                    }
                }else
                    loginInfoClient.e.post(new j_2(code,1,loginInfoCallback));

                break;
            case 9:
                q_2 resultClient = (q_2) first;
                s9.f_2 resultCallback = (s9.f_2) second;
                if (code == 200) {
                    UniversalBean universalBean5 = new Gson().fromJson(body, UniversalBean.class);
                    if (100 == universalBean5.code)
                        resultClient.e.post(new f_2(27,resultCallback,universalBean5));
                    else
                        resultClient.e.post(new com.paypal.pyplcheckout.ui.feature.home.fragments.d_2(code,5,resultCallback));
                }else
                    resultClient.e.post(new r9.i_2(code,7,resultCallback));

                break;
            // Any kind other than 5 to 9 lands here and expects a q_2 and an l_2.
            default:
                q_2 dataClient = (q_2) first;
                l_2 dataCallback = (l_2) second;
                if (code == 200) {
                    UniversalBean universalBean6 = new Gson().fromJson(body, UniversalBean.class);
                    if (universalBean6 != null) {
                        // Success here also requires the bean's a() to be non-null; otherwise it
                        // posts a failure with the bean.
                        if (100 == universalBean6.code && universalBean6.a() != null)
                            dataClient.e.post(new f_2(28,dataCallback,universalBean6));
                        else
                            dataClient.e.post(new u_2(dataCallback, code, universalBean6,4));
                    }else
                        dataClient.e.post(new r9.i_2(code,8,dataCallback));

                }else
                    dataClient.e.post(new j_2(code,6,dataCallback));
                break;
        }
    }

    /**
     * Needs first to be a PEnums.TransitionName and second a String.
     */
    @Override
    public final void onNegativeClick(DialogMaker dialogMaker) {
        PayPalContinueButton.c((PEnums.TransitionName) first, (String) second, dialogMaker);

    }

    /**
     * Kind 0: first is a CameraConfigHolder.ConfigBuilder and second the source config; each matched
     * option of the source is copied into the builder.
     */
    @Override
    public final boolean onOptionMatched(String option) {
        Config source = (Config) second;
        ((CameraConfigHolder.ConfigBuilder) first).getMutableConfig().insertOption(option, source.retrieveOption(option));
        return true;
    }

    /**
     * Stores completer where the kind's target expects it and returns a descriptive string built
     * from second or a fixed text.
     */
    @Override
    public final String attachCompleter(CallbackToFutureAdapter.Completer completer){
        switch (kind){
            case 1:
                AtomicReference completerReference = (AtomicReference) first;
                String debugString = (String) second;
                completerReference.set(completer);
                return debugString + "-cancellation";
            case 2:
                SettableSurface settableFuture = (SettableSurface) first;
                Size resolution = (Size) second;
                // The future keeps the completer in its completer field for later completion.
                settableFuture.completer = completer;
                return "SettableFuture size: " + resolution + " hashCode: " + settableFuture.hashCode();

            default:
                androidx.camera.lifecycle.ProcessCameraProvider provider = (androidx.camera.lifecycle.ProcessCameraProvider) first;
                CameraX context = (CameraX) second;
                // Chaining happens under provider.lock, so initialization is attached to
                // provider.cameraXShutdownFuture while the lock is held.
                synchronized(provider.lock){
                    FutureUtils.addCallback(FutureChain.from(provider.cameraXShutdownFuture).transformAsync(new InitializeCameraXFunction(1, context), CameraExecutors.defaultExecutor()),
                            new androidx.camera.lifecycle.InitializeCallback(context, completer), CameraExecutors.defaultExecutor());
                    return "ProcessCameraProvider-initializeCameraX";
                }
        }
    }


}
