package dialogs;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The progress dialog a screen shows while it waits for the server.
 */
public class LoadingDialog {

    public ProgressDialog dialog;

    public void show(Activity activity) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading... Please wait");
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
