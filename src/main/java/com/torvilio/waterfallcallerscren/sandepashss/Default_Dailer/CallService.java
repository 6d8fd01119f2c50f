package com.torvilio.waterfallcallerscren.sandepashss.Default_Dailer;

import android.app.NotificationManager;
import android.content.Intent;
import android.telecom.Call;
import android.telecom.InCallService;
import android.util.Log;

import app.dialer.CallManager;

/**
 * Only the first added call is shown; any later call is rejected on arrival.
 */
public class CallService extends InCallService {
    public static Call currentCall;

    public static int callCount = 0;
    public static int[] callIds = new int[100];

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        callCount++;
        // callCount is raised first, so the first call lands at index 1; the index wraps at the
        // array's end, as rejected calls keep raising the count while the shown call lasts.
        callIds[callCount % callIds.length] = call.hashCode();
        Log.d("Jorvin", "id: " + callCount);
        if (callCount == 1) {
            // Only the shown call is current, so the keypad's DTMF goes to it.
            currentCall = call;
            CallManager callManager = new CallManager();
            callManager.updateCall(call, callCount);
            startActivity(new Intent(this, CallActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(call.getDetails().getHandle()));
        }
        else{
            // The call is rejected without sending a text reply.
            call.reject(false,null);
        }
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        CallManager callManager=new CallManager();
        // Passes null with the current count. Only the shown call's removal frees the count and
        // cancels its notification (id 0); a rejected call's leaves both, so later calls are
        // still rejected while the shown one lasts.
        callManager.updateCall(null,callCount);
        if (call == currentCall) {
            callCount = 0;
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(0);
        }
    }


}
