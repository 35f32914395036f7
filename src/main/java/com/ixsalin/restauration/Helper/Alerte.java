package com.ixsalin.restauration.Helper;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows a message to the user as a toast, green for a success and red for a failure. A toast
 * needs no activity window, so the message stays on screen when the calling activity finishes.
 */
public class Alerte {

    public static void getAlerte(Context context, boolean ok, String message) {
        Context application = context.getApplicationContext();
        Toast toast = Toast.makeText(application, message, Toast.LENGTH_LONG);
        TextView text = new TextView(application);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        text.setPadding(32, 24, 32, 24);
        text.setBackgroundColor(ok ? Color.rgb(46, 125, 50) : Color.rgb(198, 40, 40));
        toast.setView(text);
        toast.show();
    }
}
