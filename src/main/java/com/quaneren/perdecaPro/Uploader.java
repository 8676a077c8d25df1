/*
 * Posts a saved session file to the configured server in the background. doInBackground reads the
 * session's .perd.txt file through readFile. If the file has content, it queues a Volley POST to
 * MyController's server address with the session name, the file text and the email string as form
 * fields. The response or error is only logged, and the task returns null.
 */
package com.quaneren.perdecaPro;

import AppController.MyController;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class Uploader extends AsyncTask<URL, Integer, Long> {
    String session;
    String Emails = "";
    Context context;
    String TAG = getClass().getName();

    public Uploader() {

    }

    /**
     * The session name picks the file to read. The context serves the private-storage fallback and
     * reaches MyController.
     */
    Uploader(String name, String emails, Context context) {
        session = name;
        this.context = context;
        Emails = emails;
    }

    @Override
    protected Long doInBackground(final URL... urls) {
        String data = readFile(session, context);
        // readFile gives no content when the file is missing, empty or cannot be read, and in that
        // case nothing is sent.
        if (data.equals("")) {
            Log.e(TAG, "Empty file");
        } else {
            // Volley sends the request on its own threads, so doInBackground returns as soon as it
            // is queued, before any response arrives.
            final StringRequest request = new StringRequest(Request.Method.POST, MyController.getInstance(context).getServer(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e(Uploader.class.getName(), response + " Info: upload done");
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Upload", error.getMessage(), error);
                }
            }) {
                // Volley calls getParams when it encodes the request body, so the three values go
                // out as form fields.
                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters to post url
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("name", session);
                    params.put("data", data);
                    params.put("email", Emails);
                    Log.e(TAG, params.toString());

                    return params;
                }
            };
            MyController.getInstance(context).getQueue().add(request);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Long result) {
    }

    /**
     * Reads filename + ".perd.txt" from the perdeca folder on external storage when Drawer reports
     * it writable, otherwise from the app-private perdeca directory. A newline follows each line,
     * so lines a and b return "a\nb\n". Any exception is printed, and an empty string is returned
     * because content is assigned only after reading completes.
     */
    public String readFile(String filename, Context context) {
        String content = "";

        try {
            File dir, file;
            if (Drawer.canWriteOnExternalStorage()) {
                File sdcard = Environment.getExternalStorageDirectory();
                dir = new File(sdcard.getAbsolutePath() + File.separator + "perdeca");
                file = new File(dir.getPath(), filename + ".perd.txt");
            } else {
                dir = context.getDir("perdeca", Context.MODE_PRIVATE);
                file = new File(dir, filename + ".perd.txt");
            }
            if (!file.exists()) {
                Log.e(getClass().getName(), "File doesn't exist");
                content = "";
            } else {
                InputStream is = new FileInputStream(file);
                BufferedReader in = new BufferedReader(new InputStreamReader(is));

                String ln = in.readLine();

                StringBuilder sb = new StringBuilder();
                while (ln != null) {
                    sb.append(ln + "\n");
                    ln = in.readLine();
                }
                content = sb.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return content;
    }
}
