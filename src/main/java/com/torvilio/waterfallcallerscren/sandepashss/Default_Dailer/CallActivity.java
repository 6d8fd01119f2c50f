/*
 * Runs the in-call screen for one phone call. onCreate wires the keypad, the speaker, mute and
 * keypad toggles and the window flags. onStart starts a looping background video and subscribes to
 * CallManager.callStateEvents, and each state goes through handleCallState. That method updates
 * the labels, swaps the answer/decline sliders for a single hang-up button, and drives the timer,
 * the flash and vibration. It closes the screen when the call ends. timerHandler runs both the
 * timer and the flash runnables, and callState holds the last state seen, which onStart, onResume
 * and onUserLeaveHint read. When the user leaves, a notification with id 0 offers answer and
 * hang-up actions; it is cancelled on resume or when the call ends.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Default_Dailer;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import utils.AppPrefs;

import app.util.CommonUtils;

import app.dialer.CallActivityEndcaSliderListener;
import app.dialer.CallActivitySliderListener;
import app.dialer.CallManager;
import app.dialer.TonePlayer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.HomePage_Color;
import com.torvilio.waterfallcallerscren.sandepashss.ImageTouchSlider;
import com.torvilio.waterfallcallerscren.sandepashss.ImageTouchSliderendca;
import com.torvilio.waterfallcallerscren.sandepashss.R;

import flashlight.FlashController;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the click, long-click and touch listener for all the keypad keys, so onClick,
 * onLongClick and onTouch tell the keys apart by comparing the view with each key field.
 */
public class CallActivity extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Compared with callState in onResume. It is 0, which is also the field's initial value and
     * the value of Call.STATE_NEW, so any of these closes the screen there.
     */
    public static final int NONE = 0;

    public static int callMode;

    public VideoView videoView;
    public NotificationManager notificationManager;
    /**
     * Created on the thread that constructs the activity, so timerRunnable runs on that looper
     * and updates callInfo_time there.
     */
    public Handler timerHandler = new Handler();


    public FlashController flashController;
    /**
     * flashRunnable reads this one character per flashInterval and wraps around, so the pattern's
     * length sets the cycle: "01" with 500 ms gives a 1000 ms on/off cycle.
     */
    public String flashPattern = "01";
    public long flashInterval = 500; // time in mls gap
    /**
     * Set by handleCallState and used as the notification title and text in onUserLeaveHint; it is
     * null until a state has been handled.
     */
    public String callerName = null;
    /**
     * 0 means no active state has been seen yet; handleCallState sets it only once, at the first
     * STATE_ACTIVE.
     */
    public long callStartTime = 0;
    /**
     * Tone codes are 0-9 for the digits, 10 for '*' and 11 for '#'. The delete paths change
     * queuedTones while holding this object's lock.
     */
    public TonePlayer dialBuffer;
    public TextView dialPadText;
    public ImageView deleteButton;
    public ImageView oneKey;
    public ImageView twoKey;
    public ImageView threeKey;
    public ImageView fourKey;
    public ImageView fiveKey;
    public ImageView sixKey;
    public ImageView sevenKey;
    public ImageView eightKey;
    public ImageView nineKey;
    public ImageView zeroKey;
    public ImageView starKey;
    public ImageView hashKey;

    // Ui views
    @BindView(R.id.answer)
    public ImageTouchSlider answer;
    @BindView(R.id.hangup)
    public ImageTouchSliderendca hangup;
    @BindView(R.id.call_info_phone_number)
    public TextView callInfo_Number;
    @BindView(R.id.call_info_name)
    public TextView callInfo_Name;
    @BindView(R.id.call_info_time)
    public TextView callInfo_time;
    @BindView(R.id.call_info)
    public TextView callInfo;
    @BindView(R.id.incall_keypad)
    public Button keypad;
    @BindView(R.id.incall_mute)
    public Button mute;
    @BindView(R.id.incall_speaker)
    public Button speaker;
    @BindView(R.id.keypad_layout)
    public RelativeLayout keypad_layout;

    @BindView(R.id.hangup_txt)
    public TextView hangup1;


    /**
     * Holds the scheme-specific part of the intent's data Uri, so "tel:5551234" gives "5551234".
     * It stays null when onCreate does not read it.
     */
    public String phoneNumber;

    public SharedPreferences prefs;
    /**
     * A single editor kept for handleCallState, which writes "onceTwice" through it on each
     * ringing state.
     */
    public SharedPreferences.Editor prefsEditor;


    /**
     * onStart fills it and onStop clears it, so the state subscriptions live only while the screen
     * is started.
     */
    public CompositeDisposable disposables;
    /**
     * The last state handleCallState recorded, or -1 after the replay in onStart. onStart,
     * onResume and onUserLeaveHint branch on it.
     */
    public int callState;
    public NotificationCompat.Builder notificationBuilder;
    public CallManager callManager;




    public Vibrator vibrator;

    public AudioManager audioManager;


    /**
     * Shown together with hangup1 for every state except ringing, and hidden while ringing.
     */
    public LinearLayout hangLayout;


    /**
     * The channel created in onCreate and the builder in onUserLeaveHint share this id; on Android
     * 8 and later a notification only shows on a channel that exists.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "notification";

    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: 125,400 ms elapsed gives 125 s, shown as "2:05". Reposting every 100 ms
            // keeps the display at most a tenth of a second behind. removeCallbacks in the
            // disconnected branch or in onDestroy ends the loop.
            long elapsedTime = System.currentTimeMillis() - callStartTime;
            int seconds = (int) (elapsedTime / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;
            // Update the timer text view
            callInfo_time.setText(String.format("%d:%02d", minutes, seconds));
            timerHandler.postDelayed(this, 100);
        }
    };

    /**
     * Each run shows the next character of flashPattern for flashInterval, '0' as on and anything
     * else as off, so the flash blinks while ringing without holding the thread.
     */
    public Runnable flashRunnable = new Runnable() {
        // The counter lives in the runnable object and is never reset, so after removeCallbacks
        // and a new post the pattern continues from where it stopped.
        private int step = 0;

        @Override
        public void run() {
            char c = flashPattern.charAt(step++ % flashPattern.length());
            if (c == '0') {
                flashController.turnOn();
            } else {
                flashController.turnOff();
            }
            // Reposts itself on the same handler as the timer; removeCallbacks(flashRunnable)
            // stops only this loop.
            timerHandler.postDelayed(this, flashInterval);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the view binding below, because the bound ids are looked
        // up in this content view.
        setContentView(R.layout.activity_call);

        // Bind views
        ButterKnife.bind(this);

        // Set up notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only on API 26 and later. Creating one with an id that already exists
            // does not make a second channel.
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        // Assigned on every API level, so versions older than 26, which skip the block above,
        // still get a manager.
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Installs a VM policy with no checks enabled, which replaces any VM policy set earlier in
        // the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        dialBuffer = new TonePlayer();
        dialPadText =(TextView)findViewById(R.id.txt_dial_pad) ;

        deleteButton =(ImageView)findViewById(R.id.delete_dial) ;

        oneKey = (ImageView) findViewById(R.id.num1);
        twoKey = (ImageView)findViewById(R.id.num2) ;
        threeKey = (ImageView)findViewById(R.id.num3) ;
        fourKey = (ImageView)findViewById(R.id.num4) ;
        fiveKey = (ImageView)findViewById(R.id.num5) ;
        sixKey = (ImageView)findViewById(R.id.num6) ;
        sevenKey = (ImageView) findViewById(R.id.num7);
        eightKey = (ImageView) findViewById(R.id.num8);
        nineKey = (ImageView) findViewById(R.id.num9);
        zeroKey = (ImageView) findViewById(R.id.num0);
        starKey = (ImageView) findViewById(R.id.num_str);
        hashKey = (ImageView) findViewById(R.id.num_has);

        // Each digit key gets both listeners: the touch listener plays the local tone on press,
        // and the click listener appends the character and sends it as DTMF.
        zeroKey.setOnClickListener(this);
        zeroKey.setOnTouchListener(this);

        oneKey.setOnClickListener(this);
        oneKey.setOnTouchListener(this);

        twoKey.setOnClickListener(this);
        twoKey.setOnTouchListener(this);

        threeKey.setOnClickListener(this);
        threeKey.setOnTouchListener(this);

        fourKey.setOnClickListener(this);
        fourKey.setOnTouchListener(this);

        fiveKey.setOnClickListener(this);
        fiveKey.setOnTouchListener(this);

        sixKey.setOnClickListener(this);
        sixKey.setOnTouchListener(this);

        sevenKey.setOnClickListener(this);
        sevenKey.setOnTouchListener(this);

        eightKey.setOnClickListener(this);
        eightKey.setOnTouchListener(this);

        nineKey.setOnClickListener(this);
        nineKey.setOnTouchListener(this);

        hashKey.setOnClickListener(this);
        hashKey.setOnTouchListener(this);

        starKey.setOnClickListener(this);
        starKey.setOnTouchListener(this);

        // A long press clears the whole pad in onLongClick; a short press is handled by the
        // listener set further down.
        deleteButton.setOnClickListener(this);
        deleteButton.setOnLongClickListener(this);


        callManager = new CallManager();
        disposables = new CompositeDisposable();
        // Together these keep the screen awake, show the activity over the lock screen, wake the
        // display and dismiss the keyguard, so the call appears on a locked device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        // Goes through a separate editor from prefsEditor. handleCallState reads "once" with a
        // default of true before it applies the ringing layout.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("once", true).apply();


        // The number is read from the intent whenever callCount is 1 or more; for any other
        // count, phoneNumber stays null in this new instance. A missing data Uri makes
        // requireNonNull throw, and the saved "number" preference is used instead, or "" when
        // none is saved, which handleCallState shows as "Unknown".
        if (CallService.callCount >= 1) {
            try {
                Uri data = getIntent().getData();
                Objects.requireNonNull(data);
                phoneNumber = data.getSchemeSpecificPart();
            } catch (Exception e) {
                phoneNumber = prefs.getString("number", "");
            }
        }

        videoView = (VideoView) findViewById(R.id.video);
        hangLayout = findViewById(R.id.lay_hang);
        LinearLayout buttons = (LinearLayout) findViewById(R.id.incall_options);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Toggles by reading the current speakerphone state. Turning it on also clears the
        // wired-headset flag and highlights the button; turning it off restores both. Both
        // branches set MODE_IN_CALL.
        speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!audioManager.isSpeakerphoneOn()) {
                    audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                    audioManager.setWiredHeadsetOn(false);
                    audioManager.setSpeakerphoneOn(true);
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    speaker.setBackgroundResource(R.drawable.yellow_shade_circle);

                } else {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    audioManager.setSpeakerphoneOn(false);
                    speaker.setBackgroundResource(R.color.transparent);
                    audioManager.setWiredHeadsetOn(true);
                }

            }
        });
        // Toggles by reading the current microphone mute state, with the highlight following the
        // new state.
        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!audioManager.isMicrophoneMute()) {
                    audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                    audioManager.setMicrophoneMute(true);
                    mute.setBackgroundResource(R.drawable.yellow_shade_circle);

                } else {
                    audioManager.setMicrophoneMute(false);
                    mute.setBackgroundResource(R.color.transparent);

                }

            }
        });
        // Any state other than VISIBLE counts as hidden, so a GONE or INVISIBLE keypad is shown
        // and a visible one is set to GONE.
        keypad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (keypad_layout.getVisibility() != View.GONE && keypad_layout.getVisibility() != View.INVISIBLE) {
                    keypad_layout.setVisibility(View.GONE);
                    keypad.setBackgroundResource(R.color.transparent);

                } else {
                    keypad_layout.setVisibility(View.VISIBLE);
                    keypad.setBackgroundResource(R.drawable.yellow_shade_circle);

                }
            }
        });
        // Removes the last character of the pad text, so "125" becomes "12". An empty text is left
        // as it is.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialPadText.getText().length() != 0) {
                    dialPadText.setText(dialPadText.getText().toString().substring(0, dialPadText.getText().length() - 1));

                }
            }
        });

    }

    /**
     * For a digit key, e.g. pressing 5 with "12" on the pad gives "125" and queues tone 5. The
     * last character, '5', is then sent to the current call as DTMF.
     */
    @Override
    public void onClick(View view) {
        String toSend = "";

        if (view == deleteButton) {
            // The text is trimmed only when both the tone queue and the text are non-empty.
            if (!dialBuffer.queuedTones.isEmpty() && dialPadText.getText().length() != 0) {
                toSend = dialPadText.getText().toString().substring(0, dialPadText.getText().length() - 1);
                dialPadText.setText(toSend);
            }
            // Holds the buffer's lock while changing queuedTones, as onLongClick does.
            synchronized (dialBuffer) {
                dialBuffer.queuedTones.remove(dialBuffer.queuedTones.size() - 1);
            }

        } else {
            if (view == starKey) {
                toSend = "*";
                dialPadText.setText(dialPadText.getText() + toSend);
                dialBuffer.enqueueTone(10);
            } else if (view == hashKey) {
                toSend = "#";
                dialPadText.setText(dialPadText.getText() + toSend);
                dialBuffer.enqueueTone(11);

            } else if (view == zeroKey) {
                toSend = "0";
                dialPadText.setText(dialPadText.getText() + toSend);
                dialBuffer.enqueueTone(0);
            } else if (view == oneKey) {
                toSend = "1";
                dialPadText.setText(dialPadText.getText() + toSend);
                dialBuffer.enqueueTone(1);

            } else if (view == twoKey) {
                toSend = "2";
                dialPadText.setText(dialPadText.getText() + toSend);
                dialBuffer.enqueueTone(2);
            } else if (view == threeKey) {
                toSend = "3";
                dialPadText.setText(dialPadText.getText() + toSend);
                dialBuffer.enqueueTone(3);
            } else if (view == fourKey) {
                toSend = "4";
                dialPadText.setText(dialPadText.getText() + toSend);
                dialBuffer.enqueueTone(4);
            } else if (view == fiveKey) {
                toSend = "5";
                dialPadText.setText(dialPadText.getText() + toSend);
                dialBuffer.enqueueTone(5);
            } else if (view == sixKey) {
                toSend = "6";
                dialPadText.setText(dialPadText.getText() + toSend);
                dialBuffer.enqueueTone(6);
            } else if (view == sevenKey) {
                toSend = "7";
                dialPadText.setText(dialPadText.getText() + toSend);
                dialBuffer.enqueueTone(7);
            } else if (view == eightKey) {
                toSend = "8";
                dialPadText.setText(dialPadText.getText() + toSend);
                dialBuffer.enqueueTone(8);
            } else if (view == nineKey) {
                toSend = "9";
                dialPadText.setText(dialPadText.getText() + toSend);
                dialBuffer.enqueueTone(9);
            }

        }

        // Sends the pad's last character, which is the key just pressed, and stops it at once, so
        // the call gets a short tone for each key.
        CallService.currentCall.playDtmfTone(dialPadText.getText().charAt(dialPadText.getText().length() - 1));
        CallService.currentCall.stopDtmfTone();
    }

    /**
     * Clears the pad text and every queued tone. When the text was already empty, it also hides
     * the keypad and removes its highlight.
     */
    @Override
    public boolean onLongClick(View view) {
        if (view == deleteButton) {
            if (dialPadText.getText().length() == 0) {
                keypad.setBackgroundResource(R.color.transparent);
                keypad_layout.setVisibility(View.INVISIBLE);
            }
            dialPadText.setText("");
            synchronized (dialBuffer) {
                dialBuffer.queuedTones.clear();
            }

        }
        // Returning true consumes the long press, so no click event follows it.
        return true;
    }

    /**
     * Runs each time the screen becomes visible. It recreates the flash controller and subscribes
     * again, since onStop cleared the earlier subscriptions.
     */
    @Override
    public void onStart() {
        super.onStart();
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        flashController = new FlashController(cameraManager, this);
        // This listener replaces any click listener set on hangup1 before it, so a tap ends the
        // call through callManager.disconnectCall.
        hangup1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callManager.disconnectCall();
            }
        });
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // changing video view paths
        String url = AppPrefs.getInstance().getString(CallActivity.this, "ActualTheme_url");

        // A saved theme URL is played when it is present and non-empty; otherwise the bundled raw
        // video is used. In both cases the completion listener restarts playback, so the video
        // loops.
        if(url!=null && !url.isEmpty()){
            videoView.setVideoPath(url);
            videoView.start();

            videoView.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    videoView.start();
                }
            });


        }else {
            videoView.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.water_v1);
            videoView.start();

            videoView.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    videoView.start();
                }
            });
        }

        // Draws the screen before any event arrives. Since -1 is not STATE_RINGING, it applies the
        // hang-up layout and records -1 as callState.
        handleCallState(-1);

        Consumer<Integer> stateConsumer = new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                handleCallState(integer);
            }
        };
        // Passes every emitted state to handleCallState. Adding the subscription to disposables
        // lets onStop end it.
        Disposable stateObserver = CallManager.callStateEvents.subscribe(stateConsumer);
        disposables.add(stateObserver);

        // Finish the screen one second after the first disconnected state
        Predicate<Integer> disconnectedFilter = new Predicate<Integer>() {
            @Override
            public boolean test(Integer integer) {
                Log.d("Lvnya", "before-integer]: " + integer);
                // callCount is reset as soon as the disconnected state passes the filter. That is
                // one second before finishConsumer resets it again and closes the screen.
                if (integer == Call.STATE_DISCONNECTED) {
                    CallService.callCount = 0;
                }
                return integer == Call.STATE_DISCONNECTED;
            }
        };
        Consumer<Integer> finishConsumer = new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                Log.d("Lvnya", "last-integer]: " + integer);
                Log.d("Lvnya", "last-id]: " + CallService.callCount);
                // Runs on a computation-scheduler thread, because delay emits its item on that
                // scheduler.
                CallService.callCount = 0;
                finish();

            }
        };
        // Because of firstElement, only the first disconnected state reaches finishConsumer, and
        // the chain completes after it.
        Disposable finishObserver = CallManager.callStateEvents.filter(disconnectedFilter).delay(1, TimeUnit.SECONDS, Schedulers.computation()).firstElement().subscribe(finishConsumer);
        disposables.add(finishObserver);

        // callState is the last state handleCallState recorded, so a call that is already ending
        // closes the screen here instead of waiting for the delayed finish.
        if ((callState == Call.STATE_DISCONNECTED) || (callState == Call.STATE_DISCONNECTING)) {
            finishAndRemoveTask();

        }
    }


    /**
     * Applies one call state to the screen, in this order: slider listeners, contact lookup,
     * labels, layout, timer, teardown, flash, then vibration. Any exception is caught and ignored,
     * so a failing step skips all the steps after it.
     */
    @SuppressLint("SetTextI18n")
    public final Consumer<? super Integer> handleCallState(Integer state) {

        try {
            // A ringing state writes false for "onceTwice" through the shared editor.
            if (state == Call.STATE_RINGING) {
                prefsEditor.putBoolean("onceTwice", false);
                prefsEditor.apply();
            }

            // New slider listeners are attached on every call, and each one is given this
            // activity.
            hangup.setOnUnlockListener(new CallActivityEndcaSliderListener(this));
            answer.setOnUnlockListener(new CallActivitySliderListener(this));

            // Ui

            String displayName = phoneNumber;


            ContentResolver resolver = getContentResolver();
            // An empty number skips the lookup and leaves the cursor null, which gives "Unknown".
            // A null phoneNumber makes isEmpty throw, and the catch then skips everything that
            // follows, including the callState update. The lookup asks only for DISPLAY_NAME,
            // which is why column 0 is read.
            Cursor cursor = displayName.isEmpty() ? null : resolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(displayName)),
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME},
                    null,
                    null,
                    null);

            // A null cursor shows "Unknown". A cursor with no rows leaves displayName as the raw
            // number, so an unmatched number is displayed as itself.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    displayName = cursor.getString(0);
                }
                cursor.close();
            } else {
                displayName = "Unknown";
            }

            // Math.min keeps substring within range for short names: "+919876" gives "+91", and
            // "Al" gives "Al".
            String prefix = displayName.substring(0, Math.min(3, displayName.length()));


            // Recorded only after the lookup succeeds, so a failing lookup leaves the previous
            // state in place.
            callState = state;


            // A display value starting with "+91", whether a resolved name or a raw number, is
            // shown as "Unknown", and callerName gets the same value.
            if (prefix.equals("+91")) {

                callInfo_Name.setText("Unknown");
                callerName = "Unknown";

            } else {
                callInfo_Name.setText("" + displayName);
                callerName = "" + displayName;
            }

            callInfo.setText(CommonUtils.callStateToString(state).toLowerCase() + "...");
            // The raw number is always shown here, even when a contact name was found.
            callInfo_Number.setText(phoneNumber);


            // Every state other than ringing hides the sliders, shows the single hang-up button
            // and runs the timer, which counts from the first active state; hold, resume and the
            // -1 passed from onStart keep that start.
            if (state != Call.STATE_RINGING) {
                hangup.setVisibility(View.GONE);
                answer.setVisibility(View.GONE);

                // The time stays hidden until STATE_ACTIVE makes it visible.
                callInfo_time.setVisibility(View.INVISIBLE);
                callInfo_time.setTextColor(getResources().getColor(R.color.green));

                hangLayout.setVisibility(View.VISIBLE);
                hangup1.setVisibility(View.VISIBLE);

                if (state == Call.STATE_ACTIVE && callStartTime == 0) callStartTime = System.currentTimeMillis();
                timerHandler.postDelayed(timerRunnable, 0);

            } else {
                // onCreate writes true for "once", so the ringing layout is applied unless other
                // code has stored false.
                if (prefs.getBoolean("once", true)) {

                    callInfo_time.setVisibility(View.GONE);
                    answer.setVisibility(View.VISIBLE);
                    hangup.setVisibility(View.VISIBLE);

                    hangLayout.setVisibility(View.GONE);
                    hangup1.setVisibility(View.GONE);

                    callInfo_time.setTextColor(getResources().getColor(R.color.red_e73a3d));

                }
            }


            // Once the call is active, the running time replaces the state text.
            if (state == Call.STATE_ACTIVE) {
                callInfo_time.setVisibility(View.VISIBLE);
                callInfo.setVisibility(View.GONE);
                callInfo_time.setTextColor(getResources().getColor(R.color.green));
            }

            // Stops the timer, removes notification 0 and closes the task right away. The delayed
            // finish set up in onStart still fires later.
            if (state == Call.STATE_DISCONNECTED) {
                callInfo_time.setVisibility(View.GONE);
                callInfo.setVisibility(View.VISIBLE);

                callInfo_time.setTextColor(getResources().getColor(R.color.red_e73a3d));
                timerHandler.removeCallbacks(timerRunnable);
                cancelNotification();


                finishAndRemoveTask();

            }

            // Does not remove timerRunnable here; the removeCallbacks in onDestroy stops it when
            // the activity is destroyed.
            if (state == Call.STATE_DISCONNECTING) {

                cancelNotification();

                finishAndRemoveTask();
            }

            // Flash handling runs only when the "flash" preference holds the string "true"; any
            // other value leaves the flash untouched.
            if (Objects.equals(prefs.getString("flash", ""), "true")) {
                if (state == Call.STATE_RINGING) {
                    // With "01" and 500 ms the flash blinks once a second until a later state or
                    // onStop ends it; a repeated ringing state keeps a single blinker.
                    timerHandler.removeCallbacks(flashRunnable);
                    timerHandler.post(flashRunnable);

                } else {
                    // Every state other than ringing stops the blinking and turns the flash off,
                    // since the last step may have left it on.
                    timerHandler.removeCallbacks(flashRunnable);
                    flashController.turnOff();

                }

            }


            // The settings screen's switch enables vibration (a boolean in "MyPrefs"), and any
            // other state stops it.
            if (getSharedPreferences("MyPrefs", MODE_PRIVATE).getBoolean("vibrate", false)) {

                // The pattern alternates wait and vibrate times: wait 0, buzz 100, pause 200, buzz
                // 300, pause 400, buzz 500. That makes a 1500 ms cycle, and repeat index 0 starts
                // it again from the first entry.
                if (state == Call.STATE_RINGING) {
                    long[] pattern = {0, 100, 200, 300, 400, 500}; // vibration pattern in milliseconds
                    int repeat = 0; // repeat the pattern indefinitely
                    vibrator.vibrate(pattern, repeat);
                } else {
                    // Any other state stops vibration, including a pattern started by an earlier
                    // ringing state.
                    vibrator.cancel();
                }
            }

        } catch (Exception ignored) {
        }
        // Returns null on every path; the calls in this class use the method only for its effects.
        return null;
    }


    @Override
    public void onStop() {
        super.onStop();
        // Dispose all current subscriptions but keep the container reusable
        disposables.clear();
        // No later state can end the blinking now; the state replayed in onStart restarts it.
        timerHandler.removeCallbacks(flashRunnable);
        // Switches the flash off only when the flash option is enabled, the same check
        // handleCallState uses.
        if (Objects.equals(prefs.getString("flash", ""), "true")) flashController.turnOff();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // However the screen closes, the timer stops reposting itself.
        timerHandler.removeCallbacks(timerRunnable);
    }

    /**
     * Called when the user leaves the screen, for example with Home. It posts notification 0,
     * whose answer and hang-up actions broadcast to NotificationActionReceiver.
     */
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();

        Intent fullScreenIntent;

        // Once the call has ended, a tap on the notification opens the home page; otherwise it
        // returns to this call screen.
        if (callState == Call.STATE_DISCONNECTED) {
            fullScreenIntent = new Intent(this, HomePage_Color.class);
        } else {
            fullScreenIntent = new Intent(this, CallActivity.class);
        }
        fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(this, 0, fullScreenIntent, 0);

        Intent answerIntent = new Intent(this, NotificationActionReceiver.class);
        answerIntent.setAction("ANSWER");
        answerIntent.putExtra("android.intent.extra.NOTIFICATION_ID", 0);
        // The two broadcasts use request codes 0 and 1 and the actions "ANSWER" and "HANGUP".
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent of the same kind.
        PendingIntent answerPendingIntent = PendingIntent.getBroadcast(this, 0, answerIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent hangupIntent = new Intent(this, NotificationActionReceiver.class);
        hangupIntent.setAction("HANGUP");
        hangupIntent.putExtra("android.intent.extra.NOTIFICATION_ID", 0);
        PendingIntent hangupPendingIntent = PendingIntent.getBroadcast(this, 1, hangupIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.appicon);
        notificationBuilder.setContentTitle(callerName);
        notificationBuilder.setContentText(callerName);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notificationBuilder.setContentIntent(fullScreenPendingIntent);
        notificationBuilder.setColor(getResources().getColor(R.color.colorPrimaryDark));
        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
        // The indexes refer to the actions in the order they are added below: 0 is answer and 1 is
        // hang-up. Changing that order changes which buttons the compact view shows.
        mediaStyle.setShowActionsInCompactView(0, 1);
        notificationBuilder.setStyle(mediaStyle);
        // The notification is neither auto-cancelled nor ongoing, so a tap does not remove it;
        // cancelNotification does.
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setOngoing(false);

        this.notificationBuilder = notificationBuilder;
        notificationBuilder.addAction(new NotificationCompat.Action(R.drawable.ic_call_black_24dp, getString(R.string.action_answer), answerPendingIntent));
        this.notificationBuilder.addAction(new NotificationCompat.Action(R.drawable.ic_call_end_black_24dp, getString(R.string.action_hangup), hangupPendingIntent));
        // Id 0 is the same id that cancelNotification removes.
        notificationManager.notify(0, this.notificationBuilder.build());
    }

    /**
     * Removes notification 0. onResume calls it, and so do the disconnected and disconnecting
     * branches of handleCallState.
     */
    public void cancelNotification() {
        NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(0);
    }


    @OnClick(R.id.answer)
    public void onAnswerClicked() {

    }

    /**
     * super is never called, so Back does not leave the call screen; it only hides the keypad when
     * it is visible.
     */
    @Override
    public void onBackPressed() {
        if (keypad_layout.getVisibility() == View.VISIBLE) {
            keypad_layout.setVisibility(View.INVISIBLE);
            keypad.setBackgroundResource(R.color.transparent);

        }
    }

    @OnClick(R.id.hangup_txt)
    public void onHangupClicked() {

        CallManager.disconnectCall();

    }

    /**
     * Each time the activity pauses, it asks the system to bring its task back to the front,
     * keeping the call screen above other apps.
     */
    @Override
    public void onPause() {
        super.onPause();
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.moveTaskToFront(getTaskId(), 0);
    }

    /**
     * Removes the notification posted by onUserLeaveHint. If the last state was disconnected or 0,
     * the screen closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        cancelNotification();

        if ((callState == Call.STATE_DISCONNECTED) || (callState==NONE)) {
            finish();
            finishAndRemoveTask();
        }
    }

    /**
     * Only ACTION_DOWN plays a local tone, using the same codes as onClick. Every path returns
     * false, so the event is not consumed and the key's click listener still fires.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (view == zeroKey) {
                dialBuffer.playTone(0);
            } else if (view == oneKey) {
                dialBuffer.playTone(1);
            } else if (view == twoKey) {
                dialBuffer.playTone(2);
            } else if (view == threeKey) {
                dialBuffer.playTone(3);
            } else if (view == fourKey) {
                dialBuffer.playTone(4);
            } else if (view == fiveKey) {
                dialBuffer.playTone(5);
            } else if (view == sixKey) {
                dialBuffer.playTone(6);
            } else if (view == sevenKey) {
                dialBuffer.playTone(7);
            } else if (view == eightKey) {
                dialBuffer.playTone(8);
            } else if (view == nineKey) {
                dialBuffer.playTone(9);
            } else if (view == starKey) {
                dialBuffer.playTone(10);
            } else if (view == hashKey) {
                dialBuffer.playTone(11);
            } else {
                return false;
            }
            return false;
        }
        return false;

    }

}
