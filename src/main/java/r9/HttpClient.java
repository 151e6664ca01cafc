package r9;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's HTTP client: posts params as a form to a url and reports the HTTP status and body to
 * the callback on OkHttp's worker thread (the callback re-posts to the main thread).
 */
public final class HttpClient {
    /** Receives the HTTP status and body; a call that got no response reports -1 and the error text. */
    public interface ResponseListener {
        void onResponse(int code, String body);
    }

    private final OkHttpClient client = new OkHttpClient();

    /** The form is built before this returns, so the caller may clear and refill params at once. */
    public void request(Map<String, ?> params, String url, ResponseListener callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResponse(-1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    callback.onResponse(response.code(), body == null ? "" : body.string());
                }
            }
        });
    }
}
