/*
 * Shows a grid of six raw theme resources and sends the user on from it. Tapping a cell records
 * its position in the static selectedPosition, opens ThemeSettings_Color and finishes this screen.
 * The bouncing more-themes button opens Select_Category only when a network is connected, and
 * shows a toast otherwise. The system back key and the on-screen back view both lead to
 * HomePage_Color. Every navigation here uses CLEAR_TOP with SINGLE_TOP and then finishes this
 * activity.
 */
package com.torvilio.waterfallcallerscren.sandepashss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import ui.ThemeGridAdapter;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.HomePage_Color;
import com.torvilio.waterfallcallerscren.sandepashss.Activities.Select_Category;

import androidx.appcompat.app.AppCompatActivity;

public class DefaultThemesList extends AppCompatActivity {

    /**
     * Position of the last tapped grid cell, set before ThemeSettings_Color is started. It is
     * static, so the value stays readable after this activity finishes straight after the tap.
     */
    public static int selectedPosition;

    /**
     * Shared statically and handed as-is to ThemeGridAdapter as the grid's data, so its order is
     * the order the adapter receives.
     */
    public static int[] themeResources = {R.raw.water_v1, R.raw.water_v2, R.raw.heart_v1, R.raw.heart_v2, R.raw.neon_v1, R.raw.neon_v2};
    public Button moreThemesButton;
    public GridView gridView;
    public Animation bounceAnimation;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // CLEAR_TOP with SINGLE_TOP reuses an existing HomePage_Color rather than stacking it
        // again.
        startActivity(new Intent(getApplicationContext(), HomePage_Color.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // The activity ends here whatever super.onBackPressed did, so this screen is not left
        // under HomePage_Color.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.default_theme_select);
        this.moreThemesButton = (Button) findViewById(R.id.more_themes);
        this.gridView = (GridView) findViewById(R.id.bgGrid);
        this.bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
        this.gridView.setAdapter(new ThemeGridAdapter(this, themeResources));
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override // android.widget.AdapterView.OnItemClickListener
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Stored before the new activity is started, so it is already set when
                // ThemeSettings_Color is created.
                DefaultThemesList.selectedPosition = position;
                DefaultThemesList.this.startActivity(new Intent(DefaultThemesList.this, ThemeSettings_Color.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                // Finishing means returning to the grid later needs a fresh instance, which runs
                // onCreate and the bounce again.
                DefaultThemesList.this.finish();
            }
        });
        // Started once per onCreate, right after the grid is wired.
        this.moreThemesButton.startAnimation(this.bounceAnimation);
        this.moreThemesButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Activity activity = DefaultThemesList.this;
                ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Only a connected active network lets the user through. Otherwise a short toast
                // is shown centred.
                if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
                    DefaultThemesList.this.startActivity(new Intent(DefaultThemesList.this.getApplicationContext(), Select_Category.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    DefaultThemesList.this.finish();
                    return;
                }
                // Reached when there is no active network or it is not connected; the activity
                // stays open and nothing else changes.
                Toast toast = Toast.makeText(DefaultThemesList.this.getApplicationContext(), "Please check your internet...!!!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Delegates to onBackPressed so the on-screen back view behaves exactly like the
                // system back key, finish included.
                DefaultThemesList.this.onBackPressed();
            }
        });
    }
}
