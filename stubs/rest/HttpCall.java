/* Stand-in for the gateway REST library's call (a Retrofit-like library no registry serves). */
package rest;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One service call: the converted arguments posted through OkHttp, the answer converted back. A
 * reply outside 2xx is an error response holding the raw body. Callbacks run on OkHttp's thread.
 */
class HttpCall<T> implements Call<T> {
    private final OkHttpClient client;
    private final String url;
    private final Object[] args;
    private final Converter<Object[], RequestBody> requestConverter;
    private final Converter<ResponseBody, T> responseConverter;
    private okhttp3.Call rawCall;
    private volatile boolean canceled;

    HttpCall(OkHttpClient client, String url, Object[] args, Converter<Object[], RequestBody> requestConverter,
             Converter<ResponseBody, T> responseConverter) {
        this.client = client;
        this.url = url;
        this.args = args;
        this.requestConverter = requestConverter;
        this.responseConverter = responseConverter;
    }

    private Request buildRequest() throws IOException {
        return new Request.Builder().url(url).post(requestConverter.convert(args)).build();
    }

    private synchronized okhttp3.Call start() throws IOException {
        if (rawCall != null) {
            throw new IllegalStateException("Already executed.");
        }
        rawCall = client.newCall(buildRequest());
        if (canceled) {
            rawCall.cancel();
        }
        return rawCall;
    }

    private Response<T> parse(okhttp3.Response raw) throws IOException {
        try (ResponseBody body = raw.body()) {
            if (!raw.isSuccessful()) {
                return Response.error(ResponseBody.create(body.contentType(), body.bytes()), raw);
            }
            return Response.success(responseConverter.convert(body), raw);
        }
    }

    @Override
    public Response<T> execute() throws IOException {
        return parse(start().execute());
    }

    @Override
    public void enqueue(Callback<T> callback) {
        okhttp3.Call call;
        try {
            call = start();
        } catch (Throwable e) {
            callback.onFailure(this, e);
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response raw) {
                Response<T> response;
                try {
                    response = parse(raw);
                } catch (Throwable e) {
                    callback.onFailure(HttpCall.this, e);
                    return;
                }
                callback.onResponse(HttpCall.this, response);
            }

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFailure(HttpCall.this, e);
            }
        });
    }

    @Override
    public synchronized boolean isExecuted() {
        return rawCall != null;
    }

    @Override
    public void cancel() {
        canceled = true;
        synchronized (this) {
            if (rawCall != null) {
                rawCall.cancel();
            }
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<T> clone() {
        return new HttpCall<>(client, url, args, requestConverter, responseConverter);
    }

    @Override
    public synchronized Request request() {
        try {
            return rawCall != null ? rawCall.request() : buildRequest();
        } catch (IOException e) {
            throw new IllegalStateException("Unable to create request.", e);
        }
    }

    @Override
    public synchronized Timeout timeout() {
        return rawCall != null ? rawCall.timeout() : Timeout.NONE;
    }
}
