/*
 * Cancels the dialog and opens the system app-details settings page for this app's package. The
 * page is started for a result with request code 101.
 */
package app.ui.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.HomePage_Color;

public class HomeSettingsListener implements DialogInterface.OnClickListener {

    public final HomePage_Color activity;

    public HomeSettingsListener(final HomePage_Color activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The "package" scheme URI names the app whose details page the settings screen shows.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 101);
    }
}
