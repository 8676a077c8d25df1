/*
 * Keeps app-wide settings in a SharedPreferences file named after the package, plus one Volley
 * RequestQueue. getInstance builds the shared instance from the application context on the first
 * call and returns that same instance afterwards.
 */
package AppController;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MyController {
    public static MyController instance;
    private SharedPreferences prefs;
    private Context context;
    private RequestQueue queue;

    public static MyController getInstance(Context context) {
        return instance == null ? instance = new MyController(context.getApplicationContext()) : instance;
    }

    public MyController(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Instantiate the RequestQueue.
        queue = Volley.newRequestQueue(context);

    }

    public void setHomeDir(String home) {
        prefs.edit().putString("HOME", home).apply();
    }

    /**
     * Returns null until setHomeDir has stored a value.
     */
    public String getHome() {
        return prefs.getString("HOME", null);
    }

    /**
     * Falls back to a built-in upload address when no server has been saved.
     */
    public String getServer() {
        return prefs.getString("SERVER", "https://uploads.example/perdeca.php");
    }

    public void setServer(String server) {
        prefs.edit().putString("SERVER", server).apply();
    }

    public RequestQueue getQueue() {
        return queue;
    }
}
