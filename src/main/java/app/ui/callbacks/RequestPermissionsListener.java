/*
 * Closes the dialog and asks for storage read and write permissions plus phone call and phone
 * state permissions in a single system request.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.HomePage_Color;

public class RequestPermissionsListener implements View.OnClickListener {

    public final Dialog dialog;
    public final HomePage_Color activity;

    public RequestPermissionsListener(final HomePage_Color activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        // Results arrive in HomePage_Color's permission result callback under request code 0.
        // Permissions that are already granted are not prompted again.
        ActivityCompat.requestPermissions(activity,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE"}, 0);
    }
}
