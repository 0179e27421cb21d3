package selsanex.dicegames;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. It hands out the application context to code without a Context of its
 * own, such as DailyBonusActivity.checkDay().
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
