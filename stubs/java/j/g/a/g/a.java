// Stand-in for the app's request library callback (obfuscated package j.g.a.g): a is called on failure,
// d on success, both on the main thread.
package j.g.a.g;

import java.util.Map;

public abstract class a<T> {

    public abstract void a(int code, String response, Map<String, String> headers, boolean notModified,
            long networkTimeMs, String error);

    public abstract void d(int code, T response, Map<String, String> headers, boolean notModified,
            long networkTimeMs, String error);
}
