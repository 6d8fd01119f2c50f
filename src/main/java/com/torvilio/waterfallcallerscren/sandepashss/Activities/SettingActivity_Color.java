/*
 * Settings screen that shows a banner ad, toggles a stored vibrate flag, and offers share,
 * previews and privacy policy actions, each reachable from two views. The vibrate state lives in
 * the "MyPrefs" file, and the field only mirrors it during a click. Opening previews or the
 * policy, or going back, finishes this screen; back lands on HomePage_Color.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.torvilio.waterfallcallerscren.sandepashss.R;

import androidx.appcompat.app.AppCompatActivity;

public class SettingActivity_Color extends AppCompatActivity {
    public ImageView vibrateImage;
    /**
     * A single editor is created in onCreate and reused by every toggle click.
     */
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    public AdView adView;
    /**
     * Mirrors the "vibrate" key. It is reloaded from prefs on each tap, so the stored value, not
     * this field, decides the next state.
     */
    public boolean vibrateEnabled = false;

    @Override
    public void onBackPressed() {
        // Back always goes to HomePage_Color. CLEAR_TOP with SINGLE_TOP reuses an existing
        // instance.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), HomePage_Color.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The ad load is sent straight away; it does not wait for the empty initialization
        // callback.
        adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = builder.build();
        adView.loadAd(request);

        TextView en = (TextView) findViewById(R.id.enableTV);
        TextView vibrate = (TextView) findViewById(R.id.vibTV);

        vibrateImage = (ImageView) findViewById(R.id.vibrateIV);
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Only the on state changes the image here. When the flag is false, the image keeps
        // whatever drawable the layout gives it.
        vibrateEnabled = prefs.getBoolean("vibrate", false);
        if (vibrateEnabled)
            vibrateImage.setImageResource(R.drawable.on_switch);
        int seekvlaue = prefs.getInt("seekvlaue", 0);

        vibrateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored value is read again on every tap, which keeps the icon and the
                // preference in step. For example, with true stored, a tap writes false and shows
                // off_switch.
                vibrateEnabled = prefs.getBoolean("vibrate", false);
                if (vibrateEnabled) {
                    prefsEditor.putBoolean("vibrate", false);
                    vibrateImage.setImageResource(R.drawable.off_switch);
                } else {
                    prefsEditor.putBoolean("vibrate", true);
                    vibrateImage.setImageResource(R.drawable.on_switch);
                }
                // commit() writes synchronously and returns only after the change is saved, so the
                // file already holds the new value when the click ends.
                prefsEditor.commit();
            }
        });

        // "sharerl" and "share" run the same code: a plain-text send carrying the app name and its
        // store page link, shown through a chooser.
        findViewById(R.id.sharerl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = SettingActivity_Color.this;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + "\n https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                try {
                    activity.startActivity(Intent.createChooser(intent, "Share via"));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "Please Connect To Internet", Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = SettingActivity_Color.this;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + "\n https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                try {
                    activity.startActivity(Intent.createChooser(intent, "Share via"));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "Please Connect To Internet", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Both preview views open PreviewImages and finish this screen. Returning here therefore
        // means a fresh onCreate, which reloads the vibrate state from prefs.
        findViewById(R.id.previewsrl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PreviewImages.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.previews).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PreviewImages.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
        // The two privacy policy views follow the same pattern with PrivacyPolicy.
        findViewById(R.id.policyrl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PrivacyPolicy.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PrivacyPolicy.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });


        // The on-screen back control goes through onBackPressed, so it also ends at
        // HomePage_Color.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
