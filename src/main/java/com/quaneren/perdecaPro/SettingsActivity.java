package com.quaneren.perdecaPro;

import android.app.Activity;

public class SettingsActivity extends Activity {
}
