package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import a5.u_2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.torvilio.waterfallcallerscren.sandepashss.R;

import i2.l_2;

import java.io.File;

import utils.AppPrefs;

public class ThemeApplied extends f.e_2 {

    public SharedPreferences prefs;
    public ImageView themeImage;
    public AdView adView;

    /**
     * Goes back to SelectThemeActivity, reusing the instance already on the stack, and closes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        BackPressHandler.handle();
        startActivity(new Intent(getApplicationContext(), SelectThemeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_applied);


        l_2.a(
                this, new m2.b_2() {
                    @Override
                    public void a(m2.a_2 initializationStatus) {

                    }

                }
        );

        adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
        i2.e_2.a_2 newsad = new i2.e_2.a_2();
        i2.e_2 adRequest = new i2.e_2(newsad);
        adView.a(adRequest);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.getString("categoryID", "");
        themeImage = (ImageView) findViewById(R.id.theme);

        // 1 means an offline theme, shown from the URI stored under "offlineImage_url". 2 means an
        // online card, whose "img" preference is treated as a local file path. Any other value
        // leaves the image unset.
        int categorySelected = SelectThemeActivity.themeChosen;
        if (categorySelected == 1) {
            String offlineImage_url = AppPrefs.getInstance().getString(this, "offlineImage_url");
            themeImage.setImageURI(Uri.parse(offlineImage_url));
        } else if (categorySelected == 2) {
            String imgPath = prefs.getString("img", "");
            // Uri.fromFile expects a filesystem path, so "img" must hold a path and not a web URL.
            Uri imageURI = Uri.fromFile(new File(imgPath));
            u_2.d().e(imageURI)
                    .a(themeImage, null);
        }

        findViewById(R.id.next).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        startActivity(new Intent(getApplicationContext(), ExitFountain.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }
                }
        );


        // Home and back both run onBackPressed, so both lead to SelectThemeActivity.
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
