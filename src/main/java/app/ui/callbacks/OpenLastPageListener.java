/*
 * Click listener for a dialog on ExitFountain. It closes the dialog, opens LastPage_Color and then
 * finishes ExitFountain.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.ExitFountain;
import com.torvilio.waterfallcallerscren.sandepashss.Activities.LastPage_Color;

public class OpenLastPageListener implements View.OnClickListener {

    public final Dialog dialog;
    public final ExitFountain activity;

    public OpenLastPageListener(final ExitFountain activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        // CLEAR_TOP with SINGLE_TOP reuses a LastPage_Color already in the task instead of
        // stacking another copy.
        activity.startActivity(new Intent(activity.getApplicationContext(), LastPage_Color.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // Finishing after the start removes ExitFountain from the back stack.
        activity.finish();
    }
}
