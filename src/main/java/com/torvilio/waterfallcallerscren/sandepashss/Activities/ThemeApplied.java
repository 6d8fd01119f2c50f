/*
 * Confirmation screen shown after a theme is applied: it requests a banner ad and displays the
 * theme's image. The image source depends on the static SelectThemeActivity.themeChosen, read once
 * in onCreate. With 1 the image comes from the "offlineImage_url" string in AppPrefs, and with 2
 * from the file path saved as "img" in default preferences; any other value leaves the layout's
 * own image. Next goes on to ExitFountain, while home and back both return to SelectThemeActivity.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.squareup.picasso.Picasso;
import com.torvilio.waterfallcallerscren.sandepashss.R;

import java.io.File;

import utils.AppPrefs;

public class ThemeApplied extends AppCompatActivity {

    public SharedPreferences prefs;
    public ImageView themeImage;
    public AdView adView;

    @Override
    public void onBackPressed() {
        // The navigation runs after super.onBackPressed, which has already begun finishing this
        // activity; CLEAR_TOP with SINGLE_TOP then reuses a SelectThemeActivity already in the
        // task.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), SelectThemeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_applied);


        MobileAds.initialize(
                this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }

                }
        );

        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.getString("categoryID", "");
        themeImage = (ImageView) findViewById(R.id.theme);

        int themeChosen = SelectThemeActivity.themeChosen;
        if (themeChosen == 1) {
            String offlineImage_url = AppPrefs.getInstance().getString(this, "offlineImage_url");
            // The stored string is parsed as a full URI, so it must carry its scheme; setImageURI
            // decodes the image on the main thread.
            themeImage.setImageURI(Uri.parse(offlineImage_url));
        } else if (themeChosen == 2) {
            String imgPath = prefs.getString("img", "");
            // Here "img" holds a plain file path, wrapped with Uri.fromFile; Picasso loads it off
            // the main thread, and the null callback means load errors are not reported.
            Uri imageURI = Uri.fromFile(new File(imgPath));
            Picasso.get().load(imageURI)
                    .into(themeImage, null);
        }

        findViewById(R.id.next).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Finishing here means back from ExitFountain does not return to this
                        // screen.
                        startActivity(new Intent(getApplicationContext(), ExitFountain.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }
                }
        );


        findViewById(R.id.home).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        onBackPressed();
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
}
