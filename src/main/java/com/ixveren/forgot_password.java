/*
 * Opens the forgot-password screen, which shows its layout and has no logic of its own.
 */
package com.ixveren;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class forgot_password extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
    }
}
