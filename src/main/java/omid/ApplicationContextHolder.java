/*
 * A process-wide holder for a Context, always stored as the application context rather than the
 * one passed in.
 */
package omid;

import android.annotation.SuppressLint;
import android.content.Context;

public class ApplicationContextHolder {

    @SuppressLint("StaticFieldLeak")
    private static ApplicationContextHolder instance = new ApplicationContextHolder();

    private Context context;

    private ApplicationContextHolder() {}

    public static ApplicationContextHolder getInstance() {
        return instance;
    }

    /**
     * A null argument clears the held context instead of throwing.
     */
    public void setContext(Context context) {
        this.context = (context == null) ? null : context.getApplicationContext();
    }

}
