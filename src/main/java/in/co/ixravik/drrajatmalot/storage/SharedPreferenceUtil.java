package in.co.ixravik.drrajatmalot.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one private preferences file: the client details that HomeActivity stores and the
 * mobile number that the cart uses are kept here and read back by every screen.
 */
public class SharedPreferenceUtil {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
