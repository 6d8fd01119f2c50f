package com.torvilio.waterfallcallerscren.sandepashss.Default_Dailer;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dialer.CallManager;

/**
 * Handles the Answer and Hang up actions of the call notification posted by CallActivity, then
 * cancels that notification.
 */
public class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ANSWER".equals(intent.getAction())) {
            CallManager.answerCall();
        } else if ("HANGUP".equals(intent.getAction())) {
            CallManager.disconnectCall();
        }
        int notificationId = intent.getIntExtra("android.intent.extra.NOTIFICATION_ID", 0);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }
}
