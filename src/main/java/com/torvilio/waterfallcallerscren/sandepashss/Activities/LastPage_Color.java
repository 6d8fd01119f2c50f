/*
 * Rating screen. A rating of 3.5 or less only shows the thank-you text; a higher rating opens the
 * app's store listing and shows the text one second later. While the "onetime" counter in "MyPref"
 * is 1, onCreate moves it to 2 and starts HomePage_Color on top. Back returns to HomePage_Color,
 * and the close button only finishes this screen.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvilio.waterfallcallerscren.sandepashss.R;

import java.util.Objects;

import utils.AdHelper;

public class LastPage_Color extends AppCompatActivity {
    public RatingBar ratingBar;
    public TextView thankYouText;
    public AdHelper adHelper = new AdHelper();

    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, HomePage_Color.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_last_page__color);
        Objects.requireNonNull(this.adHelper);
        // getInt defaults to 0, so a missing key skips the redirect. onCreate goes on after
        // startActivity, so the rating views below are still set up.
        if (getSharedPreferences("MyPref", MODE_PRIVATE).getInt("onetime", 0) == 1) {
            Objects.requireNonNull(this.adHelper);
            SharedPreferences.Editor edit = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
            edit.putInt("onetime", 2);
            edit.apply();

            Intent intent = new Intent(getApplicationContext(), HomePage_Color.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        this.ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        this.thankYouText = (TextView) findViewById(R.id.thnq);



        this.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Example: 3.5 stars shows the text at once. 4.0 schedules the text for 1000 ms
                // later and opens the store listing with an ACTION_VIEW intent built from this
                // app's package name.
                if (rating <= 3.5d) {
                    LastPage_Color.this.thankYouText.setVisibility(View.VISIBLE);
                } else {

                    // Handler() binds to the looper of the current thread, here the main thread,
                    // so the delayed visibility change runs on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            LastPage_Color.this.thankYouText.setVisibility(View.VISIBLE);
                        }
                    }, 1000);

                    try {
                        String packageName = LastPage_Color.this.getPackageName();
                        LastPage_Color.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        LastPage_Color.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + LastPage_Color.this.getPackageName())));
                    }
                }
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Finishes without starting HomePage_Color, unlike back.
                LastPage_Color.this.finish();
            }
        });

    }
}
