// Stand-in for the app's request library (obfuscated package j.g.a.g.d): a GET request sent with Volley.
package j.g.a.g.d;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import j.g.a.g.a;

public class b {

    private static RequestQueue queue;

    private final Context context;
    private final Map<String, String> headers = new HashMap<>();
    private String contentType;
    private RetryPolicy retryPolicy;
    private String url;

    public b(Context context) {
        this.context = context;
    }

    // Content type of the request body.
    public void m(String contentType) {
        this.contentType = contentType;
    }

    // Adds one header.
    public void c(String name, String value) {
        headers.put(name, value);
    }

    // Adds these headers.
    public void d(Map<String, String> headers) {
        this.headers.putAll(headers);
    }

    public void o(RetryPolicy policy) {
        retryPolicy = policy;
    }

    public void r(String url) {
        this.url = url;
    }

    protected int method() {
        return Request.Method.GET;
    }

    // Form parameters sent as the body; none for a GET.
    protected Map<String, String> params() {
        return null;
    }

    // Sends the request; the callback hears back on the main thread.
    public <T> void h(Class<T> type, a<T> callback) {
        Call<T> call = new Call<>(method(), url, type, callback);
        call.setShouldCache(false);
        if (retryPolicy != null) {
            call.setRetryPolicy(retryPolicy);
        }
        queue(context).add(call);
    }

    // Built like Volley.newRequestQueue builds it, without that method's Apache HttpClient
    // fallback, whose classes a plain JVM (Robolectric) cannot load.
    private static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
            queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }

    private static Map<String, String> headersOf(NetworkResponse response) {
        if (response == null || response.headers == null) {
            return Collections.emptyMap();
        }
        return response.headers;
    }

    private class Call<T> extends StringRequest {

        private final Class<T> type;
        private final a<T> callback;
        // Kept from parseNetworkResponse (network thread) for deliverResponse (main thread).
        private volatile NetworkResponse response;

        Call(int method, String url, Class<T> type, a<T> callback) {
            super(method, url, null, null);
            this.type = type;
            this.callback = callback;
        }

        @Override
        public Map<String, String> getHeaders() {
            return headers;
        }

        @Override
        protected Map<String, String> getParams() {
            return params();
        }

        @Override
        public String getBodyContentType() {
            return contentType != null ? contentType : super.getBodyContentType();
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            this.response = response;
            String body = new String(response.data, StandardCharsets.UTF_8);
            return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(String body) {
            callback.d(response.statusCode, type.cast(body), headersOf(response), response.notModified,
                    response.networkTimeMs, null);
        }

        @Override
        public void deliverError(VolleyError error) {
            NetworkResponse failed = error.networkResponse;
            String message = error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
            String body = message;
            if (failed != null && failed.data != null) {
                body = new String(failed.data, StandardCharsets.UTF_8);
            }
            callback.a(failed != null ? failed.statusCode : 0, body, headersOf(failed), false,
                    error.getNetworkTimeMs(), message);
        }
    }
}
