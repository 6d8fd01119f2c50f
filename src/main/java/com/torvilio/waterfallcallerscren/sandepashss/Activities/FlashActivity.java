/*
 * Flashlight screen with a banner ad. One button toggles the camera flash through FlashController;
 * another plays SOS as timed flashes. flashState tracks the toggle and picks the button
 * background. The SOS handler reads "speed_slider" from default SharedPreferences, sets the static
 * FlashController.speedFactor, and posts paired start and end tasks for each symbol on a
 * main-thread Handler. Back returns to HomePage_Color.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.torvilio.waterfallcallerscren.sandepashss.R;

import flashlight.DashEndTask;
import flashlight.DashStartTask;
import flashlight.DotEndTask;
import flashlight.DotStartTask;
import flashlight.FlashController;
import flashlight.GapEndTask;
import flashlight.GapStartTask;

public class FlashActivity extends AppCompatActivity {
    /**
     * Built in onCreate from the camera service; the toggle and every SOS task share this one
     * controller.
     */
    public FlashController flasher;
    public static final int INITIAL_CODE = 0 ;

    public TextView sosButton;
    public TextView flashButton;
    /**
     * 0 means off and 1 means on; only the flash button changes it, and SOS playback does not.
     */
    public int flashState = 0;

    public AdView adView;



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });

        adView = (AdView)findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        PreferenceManager.getDefaultSharedPreferences(this);
        CameraManager manager = (CameraManager) getSystemService(CAMERA_SERVICE);
        flasher = new FlashController(manager, this);

        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main);

        flashButton = (TextView) findViewById(R.id.flash);
        sosButton = (TextView) findViewById(R.id.sos);



        flashButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(flashState == 0){
                    flashButton.setBackgroundResource(R.drawable.on);
                    flashState = 1;
                    flasher.turnOn();
                }else {
                    flashButton.setBackgroundResource(R.drawable.off);
                    flashState = 0;
                    flasher.turnOff();
                }
            }
        });


        sosButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FlashActivity.this);
                int TempSpeed = prefs.getInt("speed_slider", 100);
                // Factor is 100 divided by the slider value: the default 100 gives 1.0, 200 gives
                // 0.5 (twice as fast) and 50 gives 2.0 (half speed).
                FlashController.speedFactor = 1.0 / (TempSpeed / 100.0);

                // Blink the SOS pattern: every symbol posts a start task and, after its duration, an end task
                String sosPattern = "... --- ...    ";
                // Created on the UI thread, so every posted task runs there; a second tap before a
                // run ends posts a second, overlapping sequence.
                Handler handler = new Handler();
                int delay = 0;
                // The pattern has 15 characters: three groups of three symbols, two single spaces
                // and four trailing spaces.
                for (int i = 0; i < 15; i++) {
                    char symbol = sosPattern.charAt(i);
                    double duration;
                    int start;
                    Runnable endTask;
                    if (symbol == '.') {
                        DotStartTask startTask = new DotStartTask(flasher);
                        duration = 200.0;
                        // Each symbol starts one scaled duration after the previous end. At factor
                        // 1.0, the first dot starts at 200 and ends at 400, the second starts at
                        // 600, and the first dash starts at 2300 and ends at 2800.
                        start = (int) (FlashController.speedFactor * duration + delay);
                        handler.postDelayed(startTask, start);
                        endTask = new DotEndTask(flasher);
                    } else if (symbol == '-') {
                        DashStartTask startTask = new DashStartTask(flasher);
                        duration = 500.0;
                        start = (int) (FlashController.speedFactor * duration + delay);
                        handler.postDelayed(startTask, start);
                        endTask = new DashEndTask(flasher);
                    } else if (symbol == ' ') {
                        GapStartTask startTask = new GapStartTask(flasher);
                        duration = 300.0;
                        start = (int) (FlashController.speedFactor * duration + delay);
                        handler.postDelayed(startTask, start);
                        endTask = new GapEndTask(flasher);
                    } else {
                        // Any other character would add no time and post nothing.
                        continue;
                    }
                    // delay becomes this symbol's end time, the base for the next symbol's start.
                    delay = (int) (FlashController.speedFactor * duration + start);
                    handler.postDelayed(endTask, delay);
                }

            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
    // Return to the home page on back
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(),HomePage_Color.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 101 shows the toast when the first result is denied, and also when the results
            // array is empty because the request was cancelled.
            case 101: {
                if (!(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "please accept the permission in order to use the app.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }


}
