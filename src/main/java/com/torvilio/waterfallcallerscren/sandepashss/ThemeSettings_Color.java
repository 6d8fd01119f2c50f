/*
 * Previews the theme picked in DefaultThemesList as a looping video behind sample caller views,
 * then applies it when Set Theme is tapped. The video comes from
 * DefaultThemesList.themeResources[selectedPosition], static state set before this screen opens.
 * Applying needs the app to be the default dialer; if it is not, the system change-default-dialer
 * screen opens and nothing is saved. On success, the resource URI is written to default
 * SharedPreferences and AppPrefs, and ThemeApplied opens.
 */
package com.torvilio.waterfallcallerscren.sandepashss;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.ThemeApplied;
import com.torvilio.waterfallcallerscren.sandepashss.utils_color.RoundCorner_color;

import utils.AppPrefs;

public class ThemeSettings_Color extends Activity implements MediaPlayer.OnCompletionListener, View.OnClickListener
{
    public VideoView videoView;
    public TextView nameView, numberView;
    public ImageTouchSlider slider;
    public ImageTouchSliderendca sliderToEnd;
    public Button setThemeButton;


    /**
     * Created once in onCreate and used by onClick to store the chosen theme URI.
     */
    public SharedPreferences.Editor prefsEditor;


    @Override
    public void onBackPressed() {
        // Does not call super; it opens DefaultThemesList with CLEAR_TOP and SINGLE_TOP, then
        // finishes explicitly.
        Intent intentBack = new Intent(getApplicationContext(), DefaultThemesList.class);
        intentBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentBack.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intentBack);

        ThemeSettings_Color.this.finish();
    }

    @Override
    public void onClick(View view) {
        // This one listener serves the two sliders and the Set Theme button, but only the setTheme
        // id has a case, so slider clicks do nothing.
        switch (view.getId()) {
            case R.id.setTheme:
            {
                TelecomManager telecomManager = (TelecomManager) getSystemService(TELECOM_SERVICE);


                // When not the default dialer, only the system prompt is shown; the user must tap
                // Set Theme again afterwards for the theme to be saved.
                if (!getPackageName().equals(telecomManager.getDefaultDialerPackage())) {

                    Intent changeDialerIntent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                            .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                    getPackageName());
                    startActivity(changeDialerIntent);
                }


                else {

                    // This is the same resource URI the preview plays, built from
                    // DefaultThemesList.selectedPosition, so the applied theme matches what was
                    // shown. As ThemeSettings_Online does, it goes under "videouri" and under
                    // "ActualTheme_url" in AppPrefs, which the call screen plays.
                    prefsEditor.putString( "videouri", "android.resource://" + getPackageName() +"/" + DefaultThemesList.themeResources[DefaultThemesList.selectedPosition]);
                    AppPrefs.getInstance().setString(this, "ActualTheme_url", "android.resource://" + getPackageName() + "/" + DefaultThemesList.themeResources[DefaultThemesList.selectedPosition]);
                    // commit writes synchronously; its boolean result is not checked.
                    prefsEditor.commit();

                    Toast.makeText(this, "Applied", Toast.LENGTH_SHORT).show();
                    Intent applied = new Intent(getApplicationContext(), ThemeApplied.class);
                    applied.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    applied.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(applied);

                    ThemeSettings_Color.this.finish();
                }




                break;
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Restarting on completion makes the preview loop.
        this.videoView.start();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_theme);


        //basic init methods
        this.videoView = (VideoView) findViewById(R.id.video);
        RoundCorner_color imageView = (RoundCorner_color) findViewById(R.id.photoIV);
        nameView=(TextView) findViewById(R.id.nameTV);
        numberView=(TextView) findViewById(R.id.numberTV);
        slider =(ImageTouchSlider) findViewById(R.id.slider);
        sliderToEnd =(ImageTouchSliderendca) findViewById(R.id.slidertoend);
        setThemeButton =(Button) findViewById(R.id.setTheme);

        prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();

        // createFromAsset throws a RuntimeException if the font asset is missing.
        Typeface typefaceBold = Typeface.createFromAsset(this.getAssets(),"fontface/fontbold.otf");
        nameView.setTypeface(typefaceBold);

        numberView.setTypeface(typefaceBold);

        // Loop the preview video of the selected theme
        this.videoView.setVideoPath("android.resource://" + getPackageName() + "/" + DefaultThemesList.themeResources[DefaultThemesList.selectedPosition]);
        this.videoView.start();
        this.videoView.setOnCompletionListener(this);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        // This activity is the click listener for the two sliders and the button, all routed
        // through onClick.
        slider.setOnClickListener(this);
        sliderToEnd.setOnClickListener(this);
        setThemeButton.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThemeSettings_Color.this.onBackPressed();
            }
        });
    }
}
