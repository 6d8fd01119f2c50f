/*
 * Click listener that dismisses the dialog given to its constructor, whatever view was clicked.
 */
package app.ui.callbacks;

import android.app.Dialog;
import android.view.View;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.HomePage_Color;

public class DismissDialogListener implements View.OnClickListener {

    /**
     * Held so that the click closes this same dialog instance.
     */
    public final Dialog dialog;

    public DismissDialogListener(final HomePage_Color activity, final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}
