/*
 * Click listener for a dialog on ExitFountain. It closes the dialog and brings HomePage_Color to
 * the front.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.ExitFountain;
import com.torvilio.waterfallcallerscren.sandepashss.Activities.HomePage_Color;

public class OpenHomeListener implements View.OnClickListener {

    public final Dialog dialog;
    public final ExitFountain activity;

    public OpenHomeListener(final ExitFountain activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        // CLEAR_TOP with SINGLE_TOP reuses a HomePage_Color already in the task and clears screens
        // above it. ExitFountain is not finished here.
        activity.startActivity(new Intent(activity.getApplicationContext(), HomePage_Color.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
