package app.tokentocode

import com.paypal.android.platform.thirdpartytokentocode.data.TokenToCodeApiRequest
import com.paypal.android.platform.thirdpartytokentocode.data.TokenToCodeApiResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * [TokenToCodeApi] defines the REST contract used for exchanging an access token for an authorization
 * code.
 */
interface TokenToCodeApi {

    /**
     * Returns the raw Retrofit Response, so a non-2xx status arrives as a value rather than an
     * exception. The correlation headers are sent along with the two fixed headers.
     */
    @POST("/v1/mfsauth/user/token/token_to_code")
    @Headers("Accept:application/json", "Content-Type:application/json")
    suspend fun requestTokenToCode(
            @Body tokenToCodeApiRequest: TokenToCodeApiRequest,
            @HeaderMap headerMap: Map<String, String>
    ): Response<TokenToCodeApiResponse>
}
