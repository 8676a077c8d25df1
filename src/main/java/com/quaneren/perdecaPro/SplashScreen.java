/*
 * Runs the launch screen: it animates the logo, the start and settings buttons, a label and the
 * slogan in. On Start it plays reverse animations before opening Drawer. Both sequences are
 * staggered with Handler delays of SPLASH_TIME_OUT and SPLASH_TIME_OUT plus 300 milliseconds.
 * Settings opens SettingsActivity without leaving this screen, and Back asks for confirmation
 * before finishing.
 */
package com.quaneren.perdecaPro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashScreen extends Activity {
    private TextView appSlogan;
    private ImageView logo;
    private TextView pro;
    private Button settings;
    private Button start;
    /**
     * Base delay in milliseconds for the staggered steps, with the last step 300 ms later, so 500
     * gives steps at 0, 500 and 800 ms.
     */
    private static int SPLASH_TIME_OUT = 500;
    private Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        logo = (ImageView) findViewById(R.id.sp_logo);
        appSlogan = (TextView) findViewById(R.id.app_slogan);
        pro = (TextView) findViewById(R.id.pro);
        settings = (Button) findViewById(R.id.settings);
        start = (Button) findViewById(R.id.start);

        // Start does not open Drawer directly; endSplash does so once the exit animation ends.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endSplash();
            }
        });
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
            }
        });
        flyIn();
    }

    private void flyIn() {
        animation = AnimationUtils.loadAnimation(this, R.anim.logo_animation);
        logo.startAnimation(animation);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // One loaded Animation instance is shared by the settings, start and label views,
                // so all three move together.
                animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.app_name_animation);
                settings.startAnimation(animation);
                start.startAnimation(animation);
                pro.startAnimation(animation);
            }
        }, SPLASH_TIME_OUT);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.pro_animation);
                appSlogan.startAnimation(animation);
            }
        }, SPLASH_TIME_OUT + 300);
    }

    private void endSplash() {
        // Mirrors flyIn with reverse animations, but the middle step moves only the settings
        // button, and the last step moves the slogan, start button and label together.
        animation = AnimationUtils.loadAnimation(this, R.anim.logo_animation_back);
        logo.startAnimation(animation);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.app_name_animation_back);
                settings.startAnimation(animation);
            }
        }, SPLASH_TIME_OUT);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.pro_animation_back);
                appSlogan.startAnimation(animation);
                start.startAnimation(animation);
                pro.startAnimation(animation);
                // The listener is on the last animation, which starts 800 ms after Start by
                // default, so Drawer opens only after the slogan, start button and label finish
                // moving out.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent i = new Intent(SplashScreen.this, Drawer.class);
                        // Copies the action of the intent that launched this screen onto the
                        // Drawer intent.
                        i.setAction(getIntent().getAction());
                        startActivity(i);
                        // Finishing removes the splash screen from the back stack, so Back in
                        // Drawer does not return here.
                        finish();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }, SPLASH_TIME_OUT + 300);
    }

    @Override
    public void onBackPressed() {
        // Back closes the app only after the user confirms; choosing No just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Exit")
                .setMessage("Do you really want to close app?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                }).setNegativeButton(android.R.string.no, null).show();
    }
}
