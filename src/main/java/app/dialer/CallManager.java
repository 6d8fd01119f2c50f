package app.dialer;

import android.telecom.Call;
import android.telecom.VideoProfile;

import com.torvilio.waterfallcallerscren.sandepashss.Default_Dailer.CallActivity;
import com.torvilio.waterfallcallerscren.sandepashss.Default_Dailer.CallService;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Manages active calls to interact with system's Telecom framework.
 */
public class CallManager {

    /**
     * Primary active call
     */
    public static Call primaryCall;
    /**
     * Slots 2 to 5 are only stored; no callback is registered on them, so their state changes are
     * never emitted.
     */
    public static Call secondCall;
    public static Call thirdCall;
    public static Call fourthCall;
    public static Call fifthCall;

    /**
     * Call state change events of the primary call
     */
    public static BehaviorSubject<Integer> callStateEvents = BehaviorSubject.create();

    /**
     * The callback to listen call state changes from the system telecom
     */
    public Object callCallback = new Call.Callback(){
        /**
         * Emits the new call state event when state changes on telecom
         *
         * @param call the call whose state changed
         * @param newState the new state
         */
        @Override
        public void onStateChanged(final Call call, final int newState) {
            super.onStateChanged(call, newState);
            // Only a call placed in slot 1 carries this callback, so every emitted state belongs
            // to the primary call.
            CallManager.callStateEvents.onNext(newState);
        }
    };

    public CallManager() {
        // Builds a second callback that is never kept
        new Call.Callback(){
            @Override
            public void onStateChanged(final Call call, final int newState) {
                super.onStateChanged(call, newState);
                CallManager.callStateEvents.onNext(newState);
            }
        };
    }

    /**
     * Sets an active call
     * @param call the call to store
     * @param type slot of the call, 1 (primary) to 5
     */
    public final void updateCall(final Call call, final int type) {
        int callMode = CallActivity.callMode;
        final Call previousPrimaryCall = CallManager.primaryCall;

        // Stop watching the previous primary call
        if (previousPrimaryCall != null && type == 1) {
            // Unregistering first means the replaced call stops emitting once another call takes
            // slot 1.
            previousPrimaryCall.unregisterCallback((Call.Callback)callCallback);
        }

        // When the call is available, watch for its state changes
        if (call != null && type == 1) {
            call.registerCallback((Call.Callback) callCallback);
            // Emits the current state at once, so subscribers learn it without waiting for the
            // next change.
            CallManager.callStateEvents.onNext(call.getState());
        }

        // Lastly register the call object to its type
        if (type == 1) {
            // A type outside 1 to 5 changes nothing; a null call clears its slot.
            CallManager.primaryCall = call;
        } else if (type == 2) {
            CallManager.secondCall = call;
        } else if (type == 3) {
            CallManager.thirdCall = call;
        } else if (type == 4) {
            CallManager.fourthCall = call;
        } else if (type == 5) {
            CallManager.fifthCall = call;
        }

    }

    /**
     * Attempts to disconnect the best available call
     * Better call order: Primary -> Second -> Third -> Fourth -> Fifth
     */
    public static void disconnectCall() {
        // Takes the first non-null slot in order; with only slots 3 and 5 set, slot 3 is chosen.
        final Call bestCall = CallManager.primaryCall == null ?
                CallManager.secondCall == null ?
                        CallManager.thirdCall == null ?
                                CallManager.fourthCall == null ?
                                        CallManager.fifthCall
                                        : CallManager.fourthCall
                                : CallManager.thirdCall
                        : CallManager.secondCall
                : CallManager.primaryCall;

            if (bestCall == null) {
                return;
            }
            bestCall.disconnect();
            // The count is reset only after a disconnect request; with every slot empty nothing
            // changes.
            CallService.callCount = 0;
    }

    /**
     * Attempts to answer the best available call
     * Better call order: Primary -> Second -> Third -> Fourth -> Fifth
     */
    public static void answerCall() {
        final Call bestCall = CallManager.primaryCall == null ?
                CallManager.secondCall == null ?
                        CallManager.thirdCall == null ?
                                CallManager.fourthCall == null ?
                                        CallManager.fifthCall
                                        : CallManager.fourthCall
                                : CallManager.thirdCall
                        : CallManager.secondCall
                : CallManager.primaryCall;
        if (bestCall == null) {
            return;
        }
        bestCall.answer(VideoProfile.STATE_AUDIO_ONLY);
    }
}
