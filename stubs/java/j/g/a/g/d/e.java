// Stand-in for the app's request library (obfuscated package j.g.a.g.d): a POST request with form
// parameters, sent with Volley.
package j.g.a.g.d;

import android.content.Context;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

public class e extends b {

    private final Map<String, String> params = new HashMap<>();

    public e(Context context) {
        super(context);
    }

    // Adds one form parameter.
    public void e(String key, String value) {
        params.put(key, value);
    }

    @Override
    protected int method() {
        return Request.Method.POST;
    }

    @Override
    protected Map<String, String> params() {
        return params;
    }
}
