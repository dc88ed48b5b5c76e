// Stand-in for the remote-config service (no config server here). c() fetches and activates a JSON
// object of string values from the URL in the system property "remote.config" (a file: URL, or a
// server on this machine); g(key) reads a fetched value. With no property, or a source that can't
// be read or parsed, every key reads as unset, "".
package e.e.d.z;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import e.e.b.c.o.i_2;

public class g_2 {
    private static final g_2 instance = new g_2();

    private JSONObject values = new JSONObject();

    public static g_2 e() {
        return instance;
    }

    /** Fetches and activates the remote values, replacing those of the last fetch. */
    public i_2 c() {
        values = fetch(System.getProperty("remote.config"));
        return new i_2();
    }

    public String g(String key) {
        return values.optString(key, "");
    }

    private static JSONObject fetch(String url) {
        if (url == null || url.isEmpty()) {
            return new JSONObject();
        }
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return new JSONObject();
        }
    }
}
