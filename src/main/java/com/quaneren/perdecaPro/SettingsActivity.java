/*
 * Lets the user view and change the upload server address kept by the shared MyController. The
 * field is filled from the controller when the screen opens, and save stores the trimmed text and
 * closes the screen.
 */
package com.quaneren.perdecaPro;

import AppController.MyController;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class SettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        final MyController controller = MyController.getInstance(this);
        final EditText server = (EditText) findViewById(R.id.server);
        server.setText(controller.getServer());
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.setServer(server.getText().toString().trim());
                finish();
            }
        });
    }
}
