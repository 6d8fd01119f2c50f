/*
 * Cancels the clicked dialog and does nothing else. It behaves like CategoryCancelListener for any
 * button index.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.Select_Category;

public class CategoryDialogCancelListener implements DialogInterface.OnClickListener {
    public CategoryDialogCancelListener(final Select_Category category) {
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
