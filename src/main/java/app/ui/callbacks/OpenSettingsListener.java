/*
 * Cancels the dialog and opens the system app-details settings page for this app's package from
 * DefaultPermissionAct.
 */
package app.ui.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.DefaultPermissionAct;

public class OpenSettingsListener implements DialogInterface.OnClickListener {

    public final DefaultPermissionAct activity;

    public OpenSettingsListener(final DefaultPermissionAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Request code 101 identifies the return from settings in the activity's result callback.
        activity.startActivityForResult(intent, 101);
    }
}
