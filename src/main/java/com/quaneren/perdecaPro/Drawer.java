package com.quaneren.perdecaPro;

import android.app.Activity;
import android.os.Environment;
import android.widget.TextView;

public class Drawer extends Activity {
    public static boolean editing_opt_flag = false;

    public static void editor(TextView value, boolean isOption, int position) {
    }

    public static boolean canWriteOnExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
