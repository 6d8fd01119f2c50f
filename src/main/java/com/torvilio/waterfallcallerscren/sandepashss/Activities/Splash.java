package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import helpers.AppHelper;
import helpers.SplashHolder;

import com.torvilio.waterfallcallerscren.sandepashss.R;

import styling.ViewStyler;
import splash.SplashConfig;
import splash.ThemeClickCallback;
import touch.ThemeTouchListener;
import utils.NetworkHelper;

/**
 * Launch screen. It wakes the device, shows over the lock screen and builds the shared
 * SplashConfig layout, then after 3 seconds opens LastPage_Color.
 */
public class Splash extends Activity {

    @Override
    public void onBackPressed(){ }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT with ACQUIRE_CAUSES_WAKEUP turns the screen on. ON_AFTER_RELEASE keeps it
        // lit briefly after release.
        PowerManager.WakeLock mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Splash");
        // The timeout of 120000 ms (2 minutes) releases the lock automatically.
        mWakeLock.acquire(120000);
        Window window = this.getWindow();
        // Lets this window draw above the keyguard.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Configure the shared splash config, start its background task and build its root layout
        SplashConfig config = SplashHolder.config;
        String url = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        // The static config gets this activity, the store URL and mode "exit" before its FetchTask
        // is started.
        config.activity = this;
        PreferenceManager.getDefaultSharedPreferences(this);
        config.appUrl = url;
        config.mode = "exit";
        config.new FetchTask(null).execute(new String[0]);
        config.activity = this;
        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        // System display metrics give the full physical screen in pixels, not the window size.
        config.screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        NetworkHelper.init(config.activity);
        // The full header, subheader and grid layout is built only when a connection is reported.
        // Offline, only a bare vertical root with header params is built.
        if (NetworkHelper.instance.isConnected()) {
            config.rootLayout = new LinearLayout(config.activity);
            config.headerLayout = new LinearLayout(config.activity);
            config.subHeaderLayout = new LinearLayout(config.activity);
            config.titleText = new TextView(config.activity);
            config.subtitleText = new TextView(config.activity);
            // Raw constants follow the platform values: -1 is MATCH_PARENT, -2 WRAP_CONTENT,
            // gravity 17 is CENTER, 5 RIGHT, 21 CENTER_VERTICAL|RIGHT, and orientation 1 is
            // vertical, 0 horizontal.
            config.titleParams = new LinearLayout.LayoutParams(-1, -2);
            config.titleParams.gravity = 17;
            LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(-1, -2);
            config.subtitleParams = subtitleParams;
            subtitleParams.gravity = 5;
            subtitleParams.setMargins(0, 0, 10, 0);
            int height = config.screenHeight;
            LinearLayout.LayoutParams rootParams;
            // The last argument to ViewStyler.textLayoutParams steps with screen height: up to 900
            // px gives 48, up to 1280 gives 72, up to 1920 gives 96, and anything above gives 114.
            // For example, 1920 gives 96 and 2340 gives 114.
            if (height <= 900) {
                config.headerParams = ViewStyler.textLayoutParams(config.titleText, 20.0F, -1, 48);
                rootParams = new LinearLayout.LayoutParams(-1, -2);
            } else if (height > 900 && height <= 1280) {
                config.headerParams = ViewStyler.textLayoutParams(config.titleText, 20.0F, -1, 72);
                rootParams = new LinearLayout.LayoutParams(-1, -2);
            } else if (height > 1280 && height <= 1920) {
                config.headerParams = ViewStyler.textLayoutParams(config.titleText, 20.0F, -1, 96);
                rootParams = new LinearLayout.LayoutParams(-1, -2);
            } else {
                config.headerParams = ViewStyler.textLayoutParams(config.titleText, 20.0F, -1, 114);
                rootParams = new LinearLayout.LayoutParams(-1, -2);
            }
            config.rootParams = rootParams;
            config.subHeaderParams = new LinearLayout.LayoutParams(-1, -2);
            config.subHeaderParams.setMargins(5, 3, 12, 8);
            config.rootLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            LinearLayout.LayoutParams params = config.rootParams;
            params.gravity = 17;
            config.rootLayout.setLayoutParams(params);
            config.rootLayout.setGravity(17);
            config.rootLayout.setDividerPadding(5);
            config.rootLayout.setOrientation(1);
            config.headerLayout.setOrientation(0);
            config.headerParams.gravity = 17;
            config.headerLayout.setGravity(21);
            config.headerLayout.setLayoutParams(config.headerParams);
            config.subHeaderLayout.setOrientation(0);
            config.subHeaderParams.gravity = 5;
            config.subHeaderLayout.setGravity(5);
            config.subHeaderLayout.setLayoutParams(config.subHeaderParams);
            RelativeLayout titleContainer = new RelativeLayout(config.activity);
            RelativeLayout subtitleContainer = new RelativeLayout(config.activity);
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, -2);
            titleContainer.setLayoutParams(containerParams);
            containerParams.gravity = 17;
            titleContainer.setGravity(17);
            subtitleContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            containerParams.gravity = 5;
            subtitleContainer.setGravity(5);
            RelativeLayout extraContainer = new RelativeLayout(config.activity);
            LinearLayout.LayoutParams extraParams = new LinearLayout.LayoutParams(-1, -2);
            extraParams.gravity = 5;
            extraContainer.setLayoutParams(extraParams);
            extraContainer.setGravity(5);
            config.titleText.setGravity(17);
            config.titleText.setTextColor(Color.parseColor("#FAFAFA"));
            config.titleText.setTypeface(Typeface.SERIF);
            config.titleText.setSingleLine(true);
            LinearLayout.LayoutParams titleParams = config.titleParams;
            titleParams.gravity = 17;
            config.titleText.setLayoutParams(titleParams);
            titleContainer.addView(config.titleText);
            config.subtitleText.setGravity(5);
            config.subtitleText.setTextColor(Color.parseColor("#757575"));
            config.subtitleText.setTypeface(Typeface.SERIF);
            config.subtitleText.setSingleLine(true);
            LinearLayout.LayoutParams subParams = config.subtitleParams;
            subParams.gravity = 21;
            config.subtitleText.setLayoutParams(subParams);
            config.subtitleText.setTextSize(10.0F);
            subtitleContainer.addView(config.subtitleText);
            config.recyclerView = new RecyclerView(config.activity, null);
            config.recyclerView.setClickable(true);
            config.recyclerView.setFocusable(true);
            config.recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            config.recyclerView.setLongClickable(true);
            // A grid of 3 columns, scrolling vertically (1) and not reversed.
            GridLayoutManager manager = new GridLayoutManager(config.activity, 3, 1, false);
            config.recyclerView.setLayoutManager(manager);
            config.recyclerView.setItemAnimator(new DefaultItemAnimator());
            RecyclerView recyclerView = config.recyclerView;
            // Taps on grid items are passed to ThemeClickCallback, which receives the same shared
            // config.
            ThemeTouchListener touchListener = new ThemeTouchListener(config.activity, recyclerView, new ThemeClickCallback(config));
            recyclerView.addOnItemTouchListener(touchListener);
            config.headerLayout.addView(titleContainer);
            config.subHeaderLayout.addView(subtitleContainer);
            // The add order fixes the vertical order: header, then subheader, then the grid.
            config.rootLayout.addView(config.headerLayout);
            config.rootLayout.addView(config.subHeaderLayout);
            config.rootLayout.addView(config.recyclerView);
        } else {
            config.rootLayout = new LinearLayout(config.activity);
            new LinearLayout(config.activity);
            new ImageView(config.activity);
            TextView textView = new TextView(config.activity);
            config.titleParams = new LinearLayout.LayoutParams(-1, -2);
            int height = config.screenHeight;
            LinearLayout.LayoutParams params;
            if (height <= 900) {
                config.headerParams = ViewStyler.textLayoutParams(textView, 20.0F, -1, 48);
                params = new LinearLayout.LayoutParams(-1, -2);
            } else if (height > 900 && height <= 1280) {
                config.headerParams = ViewStyler.textLayoutParams(textView, 20.0F, -1, 72);
                params = new LinearLayout.LayoutParams(-1, -2);
            } else if (height > 1280 && height <= 1920) {
                config.headerParams = ViewStyler.textLayoutParams(textView, 20.0F, -1, 96);
                params = new LinearLayout.LayoutParams(-1, -2);
            } else {
                config.headerParams = ViewStyler.textLayoutParams(textView, 20.0F, -1, 114);
                params = new LinearLayout.LayoutParams(-1, -2);
            }
            config.rootParams = params;
            config.rootLayout.setLayoutParams(params);
            config.rootLayout.setOrientation(1);
        }

        // The root layout is kept in AppHelper.adLayout, so it remains reachable after this
        // activity finishes.
        AppHelper.adLayout = config.rootLayout;

        // Created on the main thread in onCreate, so the Runnable runs there after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                SharedPreferences pref = getSharedPreferences("MyPref", 0);
                SharedPreferences.Editor editor = pref.edit();
                // "MyPref" is a separate file from the "MyPrefs" used by settings. The "onetime"
                // value is written as 1 on every launch.
                editor.putInt("onetime", 1);
                editor.apply();
                intent = new Intent(getApplicationContext(), LastPage_Color.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // The lock only wakes the screen for the splash; it is not held past it.
                mWakeLock.release();
                finish();
            }
        }, 3000);
    }
}
