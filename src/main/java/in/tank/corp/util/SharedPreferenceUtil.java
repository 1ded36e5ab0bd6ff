/*
 * Opens the private preferences file named VideoWale on first use and caches it, so every later
 * caller gets that same instance.
 */
package in.tank.corp.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

    private static SharedPreferences sharedPref;

    public static SharedPreferences getSharedPref(Context context){
        if(sharedPref == null) {
            sharedPref = context.getSharedPreferences("VideoWale",Context.MODE_PRIVATE);
        }
        return sharedPref;
    }

}
