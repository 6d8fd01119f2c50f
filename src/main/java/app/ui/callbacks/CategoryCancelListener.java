/*
 * Dialog button listener for Select_Category that only cancels the clicked dialog, whatever button
 * index it receives.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.Select_Category;

public class CategoryCancelListener implements DialogInterface.OnClickListener {

    public CategoryCancelListener(final Select_Category category) {
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
