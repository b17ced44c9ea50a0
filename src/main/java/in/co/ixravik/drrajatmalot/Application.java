/*
 * Sets up SharedPreferenceUtil with the application context at process start, before activities
 * are created.
 */
package in.co.ixravik.drrajatmalot;

import in.co.ixravik.drrajatmalot.storage.SharedPreferenceUtil;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferenceUtil.init(this);

    }
}
