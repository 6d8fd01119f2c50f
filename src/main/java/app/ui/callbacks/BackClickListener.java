/*
 * Forwards a click on whatever view it is attached to into DefaultPermissionAct's back handling,
 * so that view acts like the system back key.
 */
package app.ui.callbacks;

import android.view.View;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.DefaultPermissionAct;

public final class BackClickListener implements View.OnClickListener {
    public final DefaultPermissionAct activity;

    public BackClickListener(final DefaultPermissionAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.onBackPressed();
    }
}
