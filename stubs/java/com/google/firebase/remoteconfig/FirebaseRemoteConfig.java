// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): defaults come from an XML
// resource, the "remote" values from a local XML file named by -Dfirebase.remoteconfig.file.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Both the resource and the file use the defaults format:
 * {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}.
 * Activated values are stored in the app's preferences, as Firebase keeps them on the device, so
 * they apply from the next start on too.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Context app;
    private final SharedPreferences active;
    private Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;

    private FirebaseRemoteConfig(Context app) {
        this.app = app;
        active = app.getSharedPreferences("firebase_remote_config", Context.MODE_PRIVATE);
    }

    /**
     * One instance per application object, i.e. per process.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Context app = application();
        if (instance == null || instance.app != app) instance = new FirebaseRemoteConfig(app);
        return instance;
    }

    public synchronized void setDefaults(int xmlResId) {
        XmlResourceParser parser = app.getResources().getXml(xmlResId);
        try {
            defaults = parse(parser);
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Bad remote config defaults resource", e);
        } finally {
            parser.close();
        }
    }

    public Task<Void> fetch() {
        return fetch(0);
    }

    /**
     * Reads the values that activateFetched will make active. The local file is read on every
     * fetch, so the cache expiration plays no part. The task fails when the property is not set or
     * the file cannot be read.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        String path = System.getProperty("firebase.remoteconfig.file");
        if (path == null) {
            return Tasks.forException(new FileNotFoundException("firebase.remoteconfig.file is not set"));
        }
        try (Reader in = new InputStreamReader(new FileInputStream(path), "UTF-8")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in);
            Map<String, String> values = parse(parser);
            synchronized (this) {
                fetched = values;
            }
            return Tasks.forResult(null);
        } catch (XmlPullParserException | IOException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Makes the last fetched values active; false when nothing was fetched since the last call.
     */
    public synchronized boolean activateFetched() {
        if (fetched == null) return false;
        SharedPreferences.Editor editor = active.edit().clear();
        for (Map.Entry<String, String> entry : fetched.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
        fetched = null;
        return true;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public synchronized String getString(String key) {
        String value = active.getString(key, null);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }

    private static Map<String, String> parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        Map<String, String> values = new HashMap<>();
        String key = null;
        String value = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getName().equals("key")) {
                key = parser.nextText();
            } else if (event == XmlPullParser.START_TAG && parser.getName().equals("value")) {
                value = parser.nextText();
            } else if (event == XmlPullParser.END_TAG && parser.getName().equals("entry")) {
                values.put(key, value);
                key = null;
                value = null;
            }
        }
        return values;
    }

    // The application context, taken from the running process so the app needs no setup call.
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
