// Stand-in for Firebase Remote Config (a_2): the defaults come from the app's XML defaults
// resource (<defaultsMap><entry><key/><value/></entry>...</defaultsMap>), read with the
// application context that FirebaseInitProvider received. There is no remote side: a fetch
// completes successfully with no values, so activating changes nothing and the defaults stay in
// force.
package com.google.firebase.b;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.firebase.provider.FirebaseInitProvider;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class a_2 {

    private static final String TAG = "FirebaseRemoteConfig";

    private static a_2 instance;

    private volatile Map<String, String> defaults = new HashMap<>();

    private e settings;

    // getInstance
    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    // setConfigSettings
    public void a(e settings) {
        this.settings = settings;
    }

    // setDefaults: replaces the defaults with the entries of the XML resource
    public void a(int resourceId) {
        Map<String, String> values = new HashMap<>();
        XmlResourceParser parser = FirebaseInitProvider.applicationContext().getResources()
                .getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                 event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null) {
                        values.put(key, value);
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
            }
        } catch (XmlPullParserException | IOException ex) {
            Log.e(TAG, "Could not read the defaults resource", ex);
        } finally {
            parser.close();
        }
        defaults = values;
    }

    // fetch: there are no remote values, so it completes successfully at once
    public com.google.android.gms.c.e a(long cacheExpirationSeconds) {
        return new com.google.android.gms.c.e(true);
    }

    // activateFetched: nothing was fetched
    public void b() {
    }

    // getLong
    public long a(String key) {
        String value = defaults.get(key);
        return value == null ? 0L : Long.parseLong(value);
    }

    // getString
    public String b(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    // getBoolean
    public boolean c(String key) {
        return Boolean.parseBoolean(defaults.get(key));
    }
}
