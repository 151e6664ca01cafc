package app.norvario;

import com.paypal.android.platform.authsdk.authcommon.model.ClientConfig;
import com.paypal.android.platform.thirdpartytokentocode.data.TokenToCodeApiRequest;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import xa.f_2;
import xa.k0_2;
import xa.y_2;

/**
 * [NorvaRioUseCase] performs an exchange of an access token for an authorization code by calling
 * into the third party Token To Code service.
 */
public final class NorvaRioUseCase {
    public final ClientConfig clientConfig;
    public final NorvaRioApi norvaRioApiService;
    public final y_2 dispatcher;

    /**
     * The dispatcher is always k0_2.b, and callers cannot pass another one.
     */
    public NorvaRioUseCase(ClientConfig clientConfig, NorvaRioApi norvaRioApiService) {
        db.b_2 dispatcher = k0_2.b;
        Intrinsics.checkNotNullParameter(clientConfig, "clientConfig");
        Intrinsics.checkNotNullParameter(norvaRioApiService, "norvaRioApiService");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.clientConfig = clientConfig;
        this.norvaRioApiService = norvaRioApiService;
        this.dispatcher = dispatcher;
    }

    /**
     * Hands the caller's continuation, the dispatcher and a new NorvaRioExchangeCoroutine to
     * f_2.f, and returns whatever that yields.
     */
    public final Object exchange(NorvaRioInputData inputData, Continuation continuation) {
        return f_2.f(continuation, dispatcher, new NorvaRioExchangeCoroutine(this, inputData, null));
    }

    /**
     * Arguments follow TokenToCodeApiRequest's constructor order. App info and device info go
     * through jsonMapper.j. Risk data, intent name, redirect URI and client ID pass through as
     * they are.
     */
    public final TokenToCodeApiRequest buildRequest(NorvaRioInputData inputData) {
        Intrinsics.checkNotNullParameter(inputData, "inputData");
        // A new mapper is made on each call, so nothing is shared between requests.
        m6.i_2 jsonMapper = new m6.i_2();
        TokenToCodeApiRequest thirdPartyNorvaRioApiRequest = new TokenToCodeApiRequest(
                jsonMapper.j(clientConfig.getAppInfo()),
                jsonMapper.j(clientConfig.getDeviceInfo()),
                clientConfig.getRiskData(),
                inputData.intentName,
                clientConfig.getRedirectUri(),
                clientConfig.getClientId());
        return thirdPartyNorvaRioApiRequest;
    }
}
