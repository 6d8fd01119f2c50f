/*
 * Dialog button listener whose only effect is to cancel the dialog that was clicked, whatever
 * button index it receives.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.DefaultPermissionAct;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    public CancelDialogListener(final DefaultPermissionAct activity) {
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
