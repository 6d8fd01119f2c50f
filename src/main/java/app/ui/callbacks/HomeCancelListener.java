/*
 * Dialog button listener for HomePage_Color that only cancels the clicked dialog, whatever button
 * index it receives.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.HomePage_Color;

public class HomeCancelListener implements DialogInterface.OnClickListener {

    public HomeCancelListener(final HomePage_Color activity) {
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
