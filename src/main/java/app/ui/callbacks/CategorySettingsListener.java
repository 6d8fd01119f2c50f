/*
 * Cancels the dialog and opens the system app-details settings screen for this app's package. It
 * then shows a long toast that points the user to the permissions there.
 */
package app.ui.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.Select_Category;

public class CategorySettingsListener implements DialogInterface.OnClickListener {

    public final Select_Category category;

    public CategorySettingsListener(final Select_Category category) {
        this.category = category;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", category.getPackageName(), null));
        // Started for a result with request code 101, so the activity is called back when the user
        // leaves the settings screen.
        category.startActivityForResult(intent, 101);
        Toast.makeText(category.getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
    }
}
