/*
 * Shows a splash for three seconds while filling a shared SplashConfig that outlives the activity.
 * It wakes the screen, shows over the lock screen and starts the config's FetchTask. It then
 * builds a view tree into the config. With a network connection that tree is a header, a subheader
 * and a three-column RecyclerView; without one it is a bare vertical layout. The finished root is
 * stored in AppHelper.adLayout. A delayed task then writes a prefs flag, opens LastPage_Color,
 * releases the wake lock and finishes.
 */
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
import android.view.Gravity;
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

public class Splash extends Activity {

    /**
     * Back is swallowed, so the splash always runs its delay through to the handover.
     */
    @Override
    public void onBackPressed(){ }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired, and
        // ON_AFTER_RELEASE keeps it lit briefly after release. The 120000 ms timeout (two minutes)
        // caps the hold even if the delayed release never runs.
        PowerManager.WakeLock mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Splash");
        mWakeLock.acquire(120000);
        Window window = this.getWindow();
        // FLAG_SHOW_WHEN_LOCKED lets the splash appear over the keyguard.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Configure the shared splash config, start its background task and build its root layout
        SplashConfig config = SplashHolder.config;
        // Store page link for this package, kept in config.appUrl.
        String url = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        config.activity = this;
        PreferenceManager.getDefaultSharedPreferences(this);
        config.appUrl = url;
        config.mode = "exit";
        // config.new creates FetchTask as an inner instance of this same config, so it can reach
        // the config fields set above. It is started before any of the layout below exists.
        config.new FetchTask().execute();
        config.activity = this;
        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        // The system display height in pixels picks the header size below.
        config.screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        // NetworkHelper.instance is read right after init, so init must come first.
        NetworkHelper.init(config.activity);
        if (NetworkHelper.instance.isConnected()) {
            config.rootLayout = new LinearLayout(config.activity);
            config.headerLayout = new LinearLayout(config.activity);
            config.subHeaderLayout = new LinearLayout(config.activity);
            config.titleText = new TextView(config.activity);
            config.subtitleText = new TextView(config.activity);
            config.titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            config.titleParams.gravity = Gravity.CENTER;
            LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            config.subtitleParams = subtitleParams;
            subtitleParams.gravity = Gravity.RIGHT;
            subtitleParams.setMargins(0, 0, 10, 0);
            // The height buckets pick the last argument to ViewStyler.textLayoutParams. Up to 900
            // px gives 48, 901 to 1280 gives 72, 1281 to 1920 gives 96, and anything taller gives
            // 114. For example, a height of 1280 takes 72 and a height of 2340 takes 114.
            int height = config.screenHeight;
            LinearLayout.LayoutParams rootParams;
            if (height <= 900) {
                config.headerParams = ViewStyler.textLayoutParams(config.titleText, 20.0F, LinearLayout.LayoutParams.MATCH_PARENT, 48);
                rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else if (height > 900 && height <= 1280) {
                config.headerParams = ViewStyler.textLayoutParams(config.titleText, 20.0F, LinearLayout.LayoutParams.MATCH_PARENT, 72);
                rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else if (height > 1280 && height <= 1920) {
                config.headerParams = ViewStyler.textLayoutParams(config.titleText, 20.0F, LinearLayout.LayoutParams.MATCH_PARENT, 96);
                rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                config.headerParams = ViewStyler.textLayoutParams(config.titleText, 20.0F, LinearLayout.LayoutParams.MATCH_PARENT, 114);
                rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            config.rootParams = rootParams;
            config.subHeaderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            config.subHeaderParams.setMargins(5, 3, 12, 8);
            // The root is a white vertical column, centred in its parent. Its children are added
            // at the end in the order header, subheader, grid.
            config.rootLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            LinearLayout.LayoutParams params = config.rootParams;
            params.gravity = Gravity.CENTER;
            config.rootLayout.setLayoutParams(params);
            config.rootLayout.setGravity(Gravity.CENTER);
            config.rootLayout.setDividerPadding(5);
            config.rootLayout.setOrientation(LinearLayout.VERTICAL);
            config.headerLayout.setOrientation(LinearLayout.HORIZONTAL);
            config.headerParams.gravity = Gravity.CENTER;
            config.headerLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            config.headerLayout.setLayoutParams(config.headerParams);
            config.subHeaderLayout.setOrientation(LinearLayout.HORIZONTAL);
            config.subHeaderParams.gravity = Gravity.RIGHT;
            config.subHeaderLayout.setGravity(Gravity.RIGHT);
            config.subHeaderLayout.setLayoutParams(config.subHeaderParams);
            // The title and subtitle each sit in their own RelativeLayout, which in turn sits in
            // the header or subheader row.
            RelativeLayout titleContainer = new RelativeLayout(config.activity);
            RelativeLayout subtitleContainer = new RelativeLayout(config.activity);
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleContainer.setLayoutParams(containerParams);
            containerParams.gravity = Gravity.CENTER;
            titleContainer.setGravity(Gravity.CENTER);
            subtitleContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            containerParams.gravity = Gravity.RIGHT;
            subtitleContainer.setGravity(Gravity.RIGHT);
            RelativeLayout extraContainer = new RelativeLayout(config.activity);
            LinearLayout.LayoutParams extraParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            extraParams.gravity = Gravity.RIGHT;
            extraContainer.setLayoutParams(extraParams);
            extraContainer.setGravity(Gravity.RIGHT);
            config.titleText.setGravity(Gravity.CENTER);
            // The title is near-white serif text on one line; the subtitle set up below is grey
            // serif at 10sp, aligned right.
            config.titleText.setTextColor(Color.parseColor("#FAFAFA"));
            config.titleText.setTypeface(Typeface.SERIF);
            config.titleText.setSingleLine(true);
            LinearLayout.LayoutParams titleParams = config.titleParams;
            titleParams.gravity = Gravity.CENTER;
            config.titleText.setLayoutParams(titleParams);
            titleContainer.addView(config.titleText);
            config.subtitleText.setGravity(Gravity.RIGHT);
            config.subtitleText.setTextColor(Color.parseColor("#757575"));
            config.subtitleText.setTypeface(Typeface.SERIF);
            config.subtitleText.setSingleLine(true);
            LinearLayout.LayoutParams subParams = config.subtitleParams;
            subParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            config.subtitleText.setLayoutParams(subParams);
            config.subtitleText.setTextSize(10.0F);
            subtitleContainer.addView(config.subtitleText);
            // The null AttributeSet means the grid is configured entirely in code.
            config.recyclerView = new RecyclerView(config.activity, null);
            config.recyclerView.setClickable(true);
            config.recyclerView.setFocusable(true);
            config.recyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            config.recyclerView.setLongClickable(true);
            // A grid of 3 columns, scrolling vertically and not reversed.
            GridLayoutManager manager = new GridLayoutManager(config.activity, 3, RecyclerView.VERTICAL, false);
            config.recyclerView.setLayoutManager(manager);
            config.recyclerView.setItemAnimator(new DefaultItemAnimator());
            RecyclerView recyclerView = config.recyclerView;
            // Registered as an item touch listener, so it sees touch events on the grid before the
            // grid's children do. It reaches the same config through ThemeClickCallback.
            ThemeTouchListener touchListener = new ThemeTouchListener(config.activity, recyclerView, new ThemeClickCallback(config));
            recyclerView.addOnItemTouchListener(touchListener);
            config.headerLayout.addView(titleContainer);
            config.subHeaderLayout.addView(subtitleContainer);
            config.rootLayout.addView(config.headerLayout);
            config.rootLayout.addView(config.subHeaderLayout);
            config.rootLayout.addView(config.recyclerView);
        } else {
            // Without a connection, only an empty vertical root is built. The same height buckets
            // still set config.headerParams, measured against a TextView that is never added to
            // the tree.
            config.rootLayout = new LinearLayout(config.activity);
            new LinearLayout(config.activity);
            new ImageView(config.activity);
            TextView textView = new TextView(config.activity);
            config.titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int height = config.screenHeight;
            LinearLayout.LayoutParams params;
            if (height <= 900) {
                config.headerParams = ViewStyler.textLayoutParams(textView, 20.0F, LinearLayout.LayoutParams.MATCH_PARENT, 48);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else if (height > 900 && height <= 1280) {
                config.headerParams = ViewStyler.textLayoutParams(textView, 20.0F, LinearLayout.LayoutParams.MATCH_PARENT, 72);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else if (height > 1280 && height <= 1920) {
                config.headerParams = ViewStyler.textLayoutParams(textView, 20.0F, LinearLayout.LayoutParams.MATCH_PARENT, 96);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                config.headerParams = ViewStyler.textLayoutParams(textView, 20.0F, LinearLayout.LayoutParams.MATCH_PARENT, 114);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            config.rootParams = params;
            config.rootLayout.setLayoutParams(params);
            config.rootLayout.setOrientation(LinearLayout.VERTICAL);
        }

        // The root layout is kept in AppHelper.adLayout, so it remains reachable after this
        // activity finishes.
        AppHelper.adLayout = config.rootLayout;

        // new Handler() binds to the main thread's looper because onCreate runs there. The
        // runnable fires once, after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // "onetime" is set to 1 in the "MyPref" file every time the splash runs, not only
                // the first time.
                editor.putInt("onetime", 1);
                editor.apply();
                // With CLEAR_TOP and SINGLE_TOP, an existing LastPage_Color is reused rather than
                // stacked.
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
