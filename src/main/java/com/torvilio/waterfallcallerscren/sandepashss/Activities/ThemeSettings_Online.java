/*
 * Preview screen for the chosen theme video, with a button that makes it the active theme.
 * onCreate picks the video from AppPrefs according to SelectThemeActivity.themeChosen:
 * "offlineTheme_url" parsed as a URI for 1, or "onlineTheme_url" as a path for 2. It loops the
 * video by restarting it on completion. Tapping setTheme first requires this app to be the default
 * dialer. Once it is, the chosen URL is saved as "videouri" in default preferences and as
 * "ActualTheme_url" in AppPrefs, and ThemeApplied opens.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvilio.waterfallcallerscren.sandepashss.ImageTouchSlider;
import com.torvilio.waterfallcallerscren.sandepashss.ImageTouchSliderendca;
import com.torvilio.waterfallcallerscren.sandepashss.R;
import com.torvilio.waterfallcallerscren.sandepashss.utils_color.RoundCorner_color;

import utils.AppPrefs;

public class ThemeSettings_Online extends AppCompatActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener {
    public TextView nameView, numberView;
    public ImageTouchSlider slider;
    public ImageTouchSliderendca sliderToEnd;
    public SharedPreferences prefs;
    public Button setThemeButton;

    /**
     * One editor is created in onCreate and reused by onClick, so edits are only written by the
     * commit there.
     */
    public SharedPreferences.Editor editor;
    public VideoView videoView;
    /**
     * Unlike the other screens, this one does not call super.onBackPressed() before
     * navigating.
     */
    @Override
    public void onBackPressed() {
        // CLEAR_TOP with SINGLE_TOP returns to an existing SelectThemeActivity in the task rather
        // than stacking a new one.
        startActivity(new Intent(getApplicationContext(), SelectThemeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_settings__online); prefs = PreferenceManager.getDefaultSharedPreferences(this);
        videoView = (VideoView) findViewById(R.id.video);
        RoundCorner_color photoIV = (RoundCorner_color) findViewById(R.id.photoIV);
        nameView = (TextView) findViewById(R.id.nameTV);
        numberView = (TextView) findViewById(R.id.numberTV);
        TextView note = (TextView) findViewById(R.id.note);
        slider = (ImageTouchSlider) findViewById(R.id.slider);
        sliderToEnd = (ImageTouchSliderendca) findViewById(R.id.slidertoend);
        setThemeButton = (Button) findViewById(R.id.setTheme);

        // The font must exist in assets at that path; createFromAsset throws when it does not,
        // ending onCreate.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fontface/fontbold.otf");
        nameView.setTypeface(tf);
        numberView.setTypeface(tf);

        editor = prefs.edit();

        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        slider.setOnClickListener(this);
        sliderToEnd.setOnClickListener(this);
        setThemeButton.setOnClickListener(this);
        // The value is read once here; for anything other than 1 or 2, no source is set and start
        // has nothing to play.
        int themeChosen = SelectThemeActivity.themeChosen;
        if (themeChosen == 1) {
            String offLineFrame = AppPrefs.getInstance().getString(this, "offlineTheme_url");
            Log.e("LVNYA", "offLineFrame- "+offLineFrame);
            videoView.setVideoURI(Uri.parse(offLineFrame));
        } else if (themeChosen == 2) {
            String videoPath = AppPrefs.getInstance().getString(this, "onlineTheme_url");
            Log.e("LVNYA", "useThemepath- "+videoPath);
            videoView.setVideoPath(videoPath);
        }
        videoView.start();
        // Restarting from the completion listener makes the preview loop for as long as the screen
        // is open.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });
        findViewById(R.id.back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        onBackPressed();
                    }
                }
        );
    }
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        videoView.start();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setTheme:
                TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
                // If another app is the default dialer, the system request to switch is launched
                // and nothing is saved; the user has to tap again after accepting.
                if (!getPackageName().equals(telecomManager.getDefaultDialerPackage())) {
                    startActivity(new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                            .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName()));
                } else {
                    // Example: with themeChosen 2 and "onlineTheme_url" holding a path, that same
                    // path becomes both "videouri" and "ActualTheme_url"; if themeChosen is
                    // neither 1 nor 2, neither key changes, yet the toast and navigation still
                    // happen.
                    int themeChosen = SelectThemeActivity.themeChosen;
                    if (themeChosen == 1) {
                        String offlineTheme_url = AppPrefs.getInstance().getString(this, "offlineTheme_url");
                        editor.putString("videouri", offlineTheme_url);
                        AppPrefs.getInstance().setString(this, "ActualTheme_url", offlineTheme_url);
                    } else if (themeChosen == 2) {
                        String onlineTheme_url = AppPrefs.getInstance().getString(this, "onlineTheme_url");
                        editor.putString("videouri", onlineTheme_url);
                        AppPrefs.getInstance().setString(this, "ActualTheme_url", onlineTheme_url);
                    }
                    // commit writes synchronously before ThemeApplied is started, so the stored
                    // value is on disk by then.
                    editor.commit();
                    Toast.makeText(getApplicationContext(), "Applied", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), ThemeApplied.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    finish();
                }

                break;
        }
    }
}
