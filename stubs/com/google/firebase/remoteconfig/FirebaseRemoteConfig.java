// Stand-in for Firebase Remote Config (no config server here). fetchAndActivate() reads a JSON
// object of string values from the URL in the system property "remote.config" (a file: URL, or a
// server on this machine); getString(key) reads a fetched value. With no property, or a source that can't
// be read or parsed, every key reads as unset, "".
package com.google.firebase.remoteconfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private JSONObject values = new JSONObject();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    /** Fetches and activates the remote values, replacing those of the last fetch. */
    public Task<Boolean> fetchAndActivate() {
        // Fetches synchronously on the calling thread, so the call blocks on file or network
        // reads; the library fetches in the background.
        values = fetch(System.getProperty("remote.config"));
        return new Task<>();
    }

    public String getString(String key) {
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
