/*
 * Drives the dialer's call service and call screen under Robolectric, playing Telecom's part with
 * real Call objects whose adapter is a dynamic proxy that records each request into the telecom
 * list. setUp resets the static slots, counter and state subject of CallManager and CallService.
 * It then registers the contacts provider and creates the service. Calls enter through onCallAdded
 * and onCallRemoved, and state changes go through the shadow of CallManager.primaryCall.
 * Assertions then read the recorded requests, the activity's views, the posted notifications and
 * the shadows of the audio, camera and vibrator services.
 */
package com.torvilio.waterfallcallerscren.sandepashss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.internal.telecom.IInCallAdapter;
import com.torvilio.waterfallcallerscren.sandepashss.Activities.SettingActivity_Color;
import com.torvilio.waterfallcallerscren.sandepashss.Default_Dailer.CallActivity;
import com.torvilio.waterfallcallerscren.sandepashss.Default_Dailer.CallService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToneGenerator;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialer.CallManager;
import app.dialer.TonePlayer;
import io.reactivex.subjects.BehaviorSubject;
import utils.AppPrefs;

/** Telecom's part is played here: calls with a tel: handle and a state, and a record of requests. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    /**
     * KNOWN resolves to "Ann Lee" through the Contacts provider. STRANGER has no row, and the
     * tests expect the screen to show the bare number as the name for it.
     */
    static final String KNOWN = "5550101", STRANGER = "5550199";
    /**
     * Each entry is the adapter method name, then its second argument when there is more than one,
     * then the number the call was built for. For example, rejectCall with false as its second
     * argument on STRANGER records "rejectCall false 5550199". Tests compare the whole list, so
     * order and any extra request both count.
     */
    final List<String> telecom = new ArrayList<>();
    CallService service;
    ActivityController<CallActivity> controller;

    /** The contacts: only KNOWN has an entry. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Selection, arguments and sort order are ignored, and the projection only names the
         * cursor's columns. The added row holds one value, so it fits a one-column projection; a
         * lookup for any number other than KNOWN gets an empty cursor.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            if (KNOWN.equals(uri.getLastPathSegment())) c.addRow(new Object[]{"Ann Lee"});
            return c;
        }
        /**
         * Type lookup and writes store nothing: they return null or 0.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // CallService and CallManager keep their state in static fields, so it is cleared before
        // each test or one test's calls would still occupy slots in the next.
        CallService.callCount = 0;
        CallManager.primaryCall = CallManager.secondCall = CallManager.thirdCall = null;
        CallManager.fourthCall = CallManager.fifthCall = null;
        // A fresh subject has no value, which answerAndDisconnectTakeTheBestSlot relies on when it
        // asserts that nothing was emitted.
        CallManager.callStateEvents = BehaviorSubject.create();
        // The provider must be registered before the service and screen are built, because the
        // screen looks the caller up when it opens.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        service = Robolectric.buildService(CallService.class).create().get();
    }

    /**
     * Builds a real android.telecom.Call through its non-public constructor, so the app's own
     * answer, reject and DTMF code runs all the way down to the adapter. The proxy returns null
     * for every adapter method and records it with the call's number. That number comes from this
     * method's argument, not from the adapter arguments, so each call's requests can be told
     * apart.
     */
    Call call(String number, int state) throws Exception {
        IInCallAdapter adapter = (IInCallAdapter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (p, m, a) -> {
                    // For example, answerCall logs its second argument 0, playDtmfTone logs the
                    // digit such as 7, and disconnectCall has a single argument so only the name
                    // and number are logged.
                    telecom.add(m.getName() + (a != null && a.length > 1 ? " " + a[1] : "") + " " + number);
                    return null;
                });
        Constructor<Call> c = Call.class.getDeclaredConstructor(Phone.class, String.class,
                InCallAdapter.class, String.class, int.class);
        c.setAccessible(true);
        Call call = c.newInstance(null, "tc@" + number, new InCallAdapter(adapter), "telecom", 35);
        // The handle is a tel: URI, so getHandle().getSchemeSpecificPart() gives back the bare
        // number, as the first test checks.
        shadowOf(call).setDetails(new Call.Details(state, "tc@" + number, Uri.fromParts("tel", number, null),
                0, null, 0, null, 0, 0, null, 0, null, 0, null, null, null, 0, null, 0, 0, null));
        // The shadow's state is set as well so that getState() reports the requested state from
        // the start.
        shadowOf(call).setState(state);
        return call;
    }

    /**
     * Changes the state of whatever call sits in the primary slot. The state is set before the
     * change is triggered so callbacks reading getState() see the new value; idling afterwards
     * runs the UI work those callbacks post.
     */
    void state(int state) {
        shadowOf(CallManager.primaryCall).setState(state);
        shadowOf(CallManager.primaryCall).triggerStateChanged(state);
        idle();
    }

    /**
     * Runs only the main-looper tasks already due and does not move the clock; tests use idleFor
     * when timers must fire.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The service is expected to start CallActivity on an incoming call. getNextStartedActivity
     * pops that intent, and the screen is built from it so it receives the same call data the
     * service sent. setup() takes the screen to resumed and visible before the looper is drained.
     */
    CallActivity ring(String number) throws Exception {
        service.onCallAdded(call(number, Call.STATE_RINGING));
        controller = Robolectric.buildActivity(CallActivity.class, shadowOf(service).getNextStartedActivity()).setup();
        idle();
        return controller.get();
    }

    /**
     * A single-pointer event at (x, 10) with down and event time 0, delivered through
     * dispatchTouchEvent so the view's own touch handling runs.
     */
    static void touch(View v, int action, float x) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    /**
     * Presses at x=10, moves to the target and releases there. The final idle lets any answer or
     * hang-up work posted on release reach the adapter.
     */
    static void drag(View slider, float to) {
        touch(slider, MotionEvent.ACTION_DOWN, 10);
        touch(slider, MotionEvent.ACTION_MOVE, to);
        touch(slider, MotionEvent.ACTION_UP, to);
        idle();
    }

    /**
     * Reads every notification the app has posted through its NotificationManager.
     */
    static List<Notification> notifications() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getAllNotifications();
    }

    @Test
    public void incomingCallShowsTheCallerAndASecondCallIsRejected() throws Exception {
        // A stored theme path should become the screen's video path instead of the bundled video.
        AppPrefs.getInstance().setString(RuntimeEnvironment.getApplication(), "ActualTheme_url", "/sdcard/theme.mp4");
        CallActivity screen = ring(KNOWN);
        Call first = CallManager.primaryCall;
        assertEquals(KNOWN, first.getDetails().getHandle().getSchemeSpecificPart());
        assertEquals(KNOWN, screen.callInfo_Number.getText().toString());
        assertEquals("Ann Lee", screen.callInfo_Name.getText().toString());
        assertEquals("ringing...", screen.callInfo.getText().toString());
        assertEquals(View.VISIBLE, screen.answer.getVisibility());
        assertEquals(View.VISIBLE, screen.hangup.getVisibility());
        assertEquals(View.GONE, screen.hangup1.getVisibility());
        assertEquals("/sdcard/theme.mp4", shadowOf(screen.videoView).getVideoPath());
        // Pausing and then firing the completion listener checks that completion starts playback
        // again, so the theme loops.
        screen.videoView.pause();
        shadowOf(screen.videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(screen.videoView.isPlaying());

        // With one ringing call shown, a second ringing call is rejected without a message. It
        // does not replace the call in the primary slot.
        service.onCallAdded(call(STRANGER, Call.STATE_RINGING));
        assertEquals(Arrays.asList("rejectCall false " + STRANGER), telecom);
        assertEquals(first, CallManager.primaryCall);
    }

    @Test
    public void answerSliderAnswersAndTheTimerCounts() throws Exception {
        CallActivity screen = ring(STRANGER);
        assertEquals(STRANGER, screen.callInfo_Name.getText().toString());
        // With no theme path stored, the bundled raw water_v1 video is used; its path ends in that
        // resource id.
        assertTrue(shadowOf(screen.videoView).getVideoPath().endsWith("/" + R.raw.water_v1));
        // Dragging to x=1000, beyond the slider's width, counts as reaching the end and answers
        // with video state 0.
        drag(screen.answer, 1000);
        assertEquals(Arrays.asList("answerCall 0 " + STRANGER), telecom);

        state(Call.STATE_ACTIVE);
        assertEquals(View.GONE, screen.answer.getVisibility());
        assertEquals(View.GONE, screen.hangup.getVisibility());
        assertEquals(View.VISIBLE, screen.hangup1.getVisibility());
        assertEquals(View.VISIBLE, screen.callInfo_time.getVisibility());
        // Backdating the start by 65 000 ms means the next timer tick shows 65 s as minutes and
        // seconds: 65 / 60 = 1 and 65 % 60 = 5, giving "1:05".
        screen.callStartTime = System.currentTimeMillis() - 65_000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("1:05", screen.callInfo_time.getText().toString());
        state(Call.STATE_HOLDING);
        state(Call.STATE_ACTIVE);
        // Holding, resuming and a full stop/restart of the screen must not reset the elapsed time,
        // so the same "1:05" is expected after another tick.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("1:05", screen.callInfo_time.getText().toString());
        state(Call.STATE_DISCONNECTING);
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        // After destroy, no timer callback may remain queued on the handler.
        assertFalse(screen.timerHandler.hasCallbacks(screen.timerRunnable));
    }

    @Test
    public void hangUpEndsTheCallAndTheScreenCloses() throws Exception {
        CallActivity screen = ring(KNOWN);
        state(Call.STATE_ACTIVE);
        screen.hangup1.performClick();
        assertEquals(Arrays.asList("disconnectCall " + KNOWN), telecom);
        // Hanging up through hangup1 takes the service's call count back to 0.
        assertEquals(0, CallService.callCount);
        state(Call.STATE_DISCONNECTED);
        assertTrue(screen.isFinishing());
        // The expected log line ends in the numeric value of STATE_DISCONNECTED.
        String finished = "last-integer]: " + Call.STATE_DISCONNECTED;
        // The line is not logged synchronously with the state change: it is absent right away and
        // only appears later, which waitFor polls for.
        assertFalse(ShadowLog.getLogsForTag("Lvnya").stream().anyMatch(l -> l.msg.equals(finished)));
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("Lvnya").stream().anyMatch(l -> l.msg.equals(finished)));
        controller.pause().userLeaving();
        // Leaving the screen while a call is up posts exactly one notification, and removing the
        // call clears it.
        assertEquals(1, notifications().size());
        service.onCallRemoved(CallManager.primaryCall);
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void afterARemoteHangUpWhileAwayTheNextCallOpensItsScreen() throws Exception {
        ring(KNOWN);
        state(Call.STATE_ACTIVE);
        // The screen is stopped as well as left, so the following disconnect and removal happen
        // with no screen in front.
        controller.pause().userLeaving().stop();
        assertEquals(1, notifications().size());
        Call shown = CallManager.primaryCall;
        state(Call.STATE_DISCONNECTED);
        service.onCallRemoved(shown);
        assertTrue(notifications().isEmpty());
        service.onCallAdded(call(STRANGER, Call.STATE_RINGING));
        // After the previous call is removed, a new ringing call is no longer treated as a second
        // call: nothing is rejected. The service starts a new screen whose intent data carries the
        // new number.
        assertTrue(telecom.isEmpty());
        assertEquals(STRANGER, shadowOf(service).getNextStartedActivity().getData().getSchemeSpecificPart());
    }

    @Test
    public void aRejectedWaitingCallLeavesTheShownCallItsDtmfAndNotification() throws Exception {
        CallActivity screen = ring(KNOWN);
        state(Call.STATE_ACTIVE);
        controller.pause().userLeaving();
        Call waiting = call(STRANGER, Call.STATE_RINGING);
        service.onCallAdded(waiting);
        // The waiting call is rejected as it is added. Removing it must leave the notification for
        // the call still shown.
        service.onCallRemoved(waiting);
        assertEquals(1, notifications().size());
        service.onCallAdded(call("5550123", Call.STATE_RINGING));
        screen.sevenKey.performClick();
        // Both waiting calls were rejected, and the keypad still sends its DTMF play and stop to
        // KNOWN, the call on screen.
        assertEquals(Arrays.asList("rejectCall false " + STRANGER, "rejectCall false 5550123",
                "playDtmfTone 7 " + KNOWN, "stopDtmfTone " + KNOWN), telecom);
        // The notification's content intent is replayed to open a second screen. That screen shows
        // "Unknown" as the name and stays open.
        CallActivity fromNotification = Robolectric.buildActivity(CallActivity.class,
                shadowOf(notifications().get(0).contentIntent).getSavedIntent()).setup().get();
        assertEquals("Unknown", fromNotification.callInfo_Name.getText().toString());
        assertFalse(fromNotification.isFinishing());
        // There is no assertion here: the test only requires that one hundred more ringing calls
        // can be added without an exception.
        for (int i = 0; i < 100; i++) service.onCallAdded(call("555" + i, Call.STATE_RINGING));
    }

    @Test
    public void keypadTypesSendsDtmfDeletesAndHidesOnBack() throws Exception {
        CallActivity screen = ring(KNOWN);
        state(Call.STATE_ACTIVE);
        screen.keypad.performClick();
        assertEquals(View.VISIBLE, screen.keypad_layout.getVisibility());
        // Deleting on an empty dial string leaves it empty and does not fail.
        screen.deleteButton.performClick();
        assertEquals("", screen.dialPadText.getText().toString());
        for (View key : new View[]{screen.sevenKey, screen.starKey, screen.hashKey}) {
            // Each key gets a touch-down before the click, as a finger would deliver.
            touch(key, MotionEvent.ACTION_DOWN, 1);
            key.performClick();
        }
        assertEquals("7*#", screen.dialPadText.getText().toString());
        // ToneGenerator numbers DTMF digits by their value, with star as 10 and pound as 11. So 7,
        // * and # queue tones 7, 10 and 11, while the adapter receives the characters themselves.
        assertEquals(Arrays.asList(7, 10, 11), screen.dialBuffer.queuedTones);
        assertEquals(Arrays.asList("playDtmfTone 7 " + KNOWN, "stopDtmfTone " + KNOWN, "playDtmfTone * " + KNOWN,
                "stopDtmfTone " + KNOWN, "playDtmfTone # " + KNOWN, "stopDtmfTone " + KNOWN), telecom);
        // Local tones play on another thread, so the test waits until the shadow has recorded all
        // three.
        TestSupport.waitFor(() -> ShadowToneGenerator.getPlayedTones().size() == 3);
        screen.deleteButton.performClick();
        assertEquals("7*", screen.dialPadText.getText().toString());
        // A long press clears both the typed text and the queued tones.
        screen.deleteButton.performLongClick();
        assertEquals("", screen.dialPadText.getText().toString());
        assertTrue(screen.dialBuffer.queuedTones.isEmpty());
        screen.keypad_layout.setVisibility(View.VISIBLE);
        // Back with the keypad open only hides the keypad (INVISIBLE, not GONE) and leaves the
        // screen running.
        screen.onBackPressed();
        assertEquals(View.INVISIBLE, screen.keypad_layout.getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void speakerAndMuteToggle() throws Exception {
        CallActivity screen = ring(KNOWN);
        AudioManager audio = screen.getSystemService(AudioManager.class);
        // One click turns speaker and mute on, and a second turns each off. While on, both buttons
        // use the yellow_shade_circle background.
        screen.speaker.performClick();
        screen.mute.performClick();
        assertTrue(audio.isSpeakerphoneOn());
        assertTrue(audio.isMicrophoneMute());
        assertEquals(R.drawable.yellow_shade_circle, shadowOf(screen.speaker.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.yellow_shade_circle, shadowOf(screen.mute.getBackground()).getCreatedFromResId());
        screen.speaker.performClick();
        screen.mute.performClick();
        assertFalse(audio.isSpeakerphoneOn());
        assertFalse(audio.isMicrophoneMute());
    }

    @Test
    public void vibratesAndBlinksWhileRingingWhenTheSettingsAreOn() throws Exception {
        // Clicking the vibrate icon on the settings screen turns vibration on, while flash is
        // enabled by writing "true" directly to the default preferences.
        Robolectric.buildActivity(SettingActivity_Color.class).setup().get().findViewById(R.id.vibrateIV).performClick();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("flash", "true").commit();
        CameraManager camera = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        // Camera "0" reports an available flash, so the screen has a torch to blink.
        CameraCharacteristics torch = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(torch).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(camera).addCamera("0", torch);
        CallActivity screen = ring(KNOWN);
        String blinks = "";
        // The torch mode is sampled every 500 ms of clock time; it reads on, off, on, off, so it
        // toggles once per half second starting lit.
        for (int i = 0; i < 4; i++) {
            blinks += shadowOf(camera).getTorchMode("0") + " ";
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals("true false true false ", blinks);
        Vibrator vibrator = screen.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        // A repeat index of 0 makes the vibrator loop the whole pattern from its start until it is
        // cancelled.
        assertEquals("[0, 100, 200, 300, 400, 500]", Arrays.toString(shadowOf(vibrator).getPattern()));
        assertEquals(0, shadowOf(vibrator).getRepeat());
        // Going active stops the vibration. A further second of clock time shows the torch stays
        // off and has stopped blinking.
        state(Call.STATE_ACTIVE);
        assertFalse(shadowOf(vibrator).isVibrating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(shadowOf(camera).getTorchMode("0"));
    }

    @Test
    public void leavingPostsANotificationWhoseActionsAnswerAndHangUp() throws Exception {
        ring(STRANGER);
        controller.pause().userLeaving().stop();
        // Leaving a ringing screen posts a notification whose first action is "Answer".
        Notification.Action[] actions = notifications().get(0).actions;
        assertEquals("Answer", actions[0].title.toString());
        // Sending the answer action answers the call and removes the notification.
        actions[0].actionIntent.send();
        idle();
        assertTrue(notifications().isEmpty());
        // Leaving again after coming back posts a new notification. Its second action hangs up, so
        // the adapter sees answer then disconnect for the same call.
        controller.restart().resume().pause().userLeaving();
        notifications().get(0).actions[1].actionIntent.send();
        idle();
        assertEquals(Arrays.asList("answerCall 0 " + STRANGER, "disconnectCall " + STRANGER), telecom);
        // Resuming the screen removes any notification that is still up.
        controller.userLeaving().resume();
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void sliderNeedsTheEndElseSpringsBack() throws Exception {
        CallActivity screen = ring(KNOWN);
        // The thumb's full travel: the slider's measured width less the thumb's width. The test
        // uses the answer slider's travel for the hang-up slider too.
        int end = screen.answer.getMeasuredWidth() - screen.answer.thumbWidth;
        touch(screen.answer, MotionEvent.ACTION_DOWN, 10);
        // Moving a quarter of the travel drops the label's alpha to about 0.5, within 0.03, so the
        // label fades faster than the thumb moves.
        touch(screen.answer, MotionEvent.ACTION_MOVE, 10 + end / 4f);
        assertEquals(0.5f, screen.answer.label.getAlpha(), 0.03f);
        // Releasing one pixel short of the end does not count: the thumb position returns to 0 and
        // the label to full opacity at once. After 300 ms the thumb's left margin is back to 0 as
        // well.
        touch(screen.answer, MotionEvent.ACTION_UP, end - 1);
        assertEquals(0, screen.answer.thumbLeft);
        assertEquals(1f, screen.answer.label.getAlpha(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, ((RelativeLayout.LayoutParams) screen.answer.thumb.getLayoutParams()).leftMargin);
        // A press that lands beyond the thumb, at thumbWidth + 5, does not grab it, so the later
        // drag to 1000 sends nothing.
        touch(screen.hangup, MotionEvent.ACTION_DOWN, screen.hangup.thumbWidth + 5);
        touch(screen.hangup, MotionEvent.ACTION_MOVE, 1000);
        touch(screen.hangup, MotionEvent.ACTION_UP, 1000);
        assertTrue(telecom.isEmpty());
        // From x=10 to 10 + end is exactly the full travel, which is enough to hang up.
        drag(screen.hangup, 10 + end);
        assertEquals(Arrays.asList("disconnectCall " + KNOWN), telecom);
    }

    @Test
    public void stateLabels() throws Exception {
        CallActivity screen = ring(KNOWN);
        String labels = "";
        // Each state is pushed through the primary call, and the label read after it; each label
        // is the state's name followed by "...".
        for (int s : new int[]{Call.STATE_DIALING, Call.STATE_HOLDING, Call.STATE_CONNECTING, Call.STATE_DISCONNECTED}) {
            state(s);
            labels += screen.callInfo.getText() + " ";
        }
        assertEquals("dialing... holding... connecting... disconnected... ", labels);
    }

    @Test
    public void answerAndDisconnectTakeTheBestSlot() throws Exception {
        Call third = call("3", Call.STATE_RINGING), fifth = call("5", Call.STATE_HOLDING);
        // The count is set to 2 while every slot is empty. Disconnect and answer then send nothing
        // and leave the count at 2.
        CallService.callCount = 2;
        CallManager.disconnectCall();
        CallManager.answerCall();
        assertEquals(2, CallService.callCount);
        // The ringing call goes in slot 3 and the holding call in slot 5; the active call given
        // with 9 never receives a request.
        new CallManager().updateCall(fifth, 5);
        new CallManager().updateCall(third, 3);
        new CallManager().updateCall(call("9", Call.STATE_ACTIVE), 9);
        // Answer and disconnect both go to the ringing call in slot 3. After them the count reads
        // 0.
        CallManager.answerCall();
        CallManager.disconnectCall();
        assertEquals(0, CallService.callCount);
        // Clearing slot 3 with null makes the next answer go to the holding call in slot 5.
        new CallManager().updateCall(null, 3);
        CallManager.answerCall();
        assertEquals(Arrays.asList("answerCall 0 3", "disconnectCall 3", "answerCall 0 5"), telecom);
        // None of these updates touched slot 1, and the test requires that nothing was published
        // to the state subject.
        assertFalse(CallManager.callStateEvents.hasValue());
    }

    @Test
    public void slotOneIsWatchedUntilReplaced() throws Exception {
        Call first = call("1", Call.STATE_RINGING), next = call("2", Call.STATE_DIALING);
        CallManager manager = new CallManager();
        // Putting a call in slot 1 publishes its current state straight away.
        manager.updateCall(first, 1);
        assertEquals(Call.STATE_RINGING, (int) CallManager.callStateEvents.getValue());
        manager.updateCall(next, 1);
        assertEquals(Call.STATE_DIALING, (int) CallManager.callStateEvents.getValue());
        // Once slot 1 is replaced, state changes of the old call are no longer published; only the
        // new occupant's change to HOLDING is.
        shadowOf(first).triggerStateChanged(Call.STATE_ACTIVE);
        assertEquals(Call.STATE_DIALING, (int) CallManager.callStateEvents.getValue());
        state(Call.STATE_HOLDING);
        assertEquals(Call.STATE_HOLDING, (int) CallManager.callStateEvents.getValue());
        // Answer goes to the call in slot 1 even though it is holding rather than ringing.
        CallManager.answerCall();
        assertEquals(Arrays.asList("answerCall 0 2"), telecom);
    }

    @Test
    public void tonePlayerQueuesInOrderAndPlaysEachFor200Ms() {
        TonePlayer player = new TonePlayer();
        // The queue keeps duplicates and insertion order.
        player.enqueueTone(3);
        player.enqueueTone(3);
        player.enqueueTone(11);
        assertEquals(Arrays.asList(3, 3, 11), player.queuedTones);
        // playTone plays on another thread. Both tones, types 11 and 0, are expected with a
        // duration of 200 ms each; the loop accepts them in either order.
        player.playTone(11);
        player.playTone(0);
        TestSupport.waitFor(() -> ShadowToneGenerator.getPlayedTones().size() == 2);
        for (ShadowToneGenerator.Tone tone : ShadowToneGenerator.getPlayedTones()) {
            assertEquals(Duration.ofMillis(200), tone.duration());
            assertTrue(tone.type() == 11 || tone.type() == 0);
        }
    }
}
