package com.ixveren;

import android.app.AlertDialog;
import android.content.Context;

public class Utility {

    /**
     * An alert with a title, a message and an OK button; the caller shows it.
     */
    public static AlertDialog showAlert(Context context, String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
