/*
 * Dialog button listener that cancels the dialog and asks for external storage write permission on
 * behalf of Select_Category.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.Select_Category;

public class RequestStoragePermissionListener implements DialogInterface.OnClickListener {

    public final Select_Category category;

    public RequestStoragePermissionListener(final Select_Category category) {
        this.category = category;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        // The answer is delivered to the activity's permission result callback under request code
        // 100.
        ActivityCompat.requestPermissions(category, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
    }
}
