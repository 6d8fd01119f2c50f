/*
 * Home menu with four entries (themes, settings, status, flash) that slide in when the screen is
 * created. A tap on an entry first plays the press animation and then calls hasAllPermissions.
 * When that is true, the entry's activity starts with clear-top and single-top flags and this one
 * finishes; the status entry shows interstitialAd instead while that field is set. When it is
 * false, showPermissionDialog opens, and its buttons are handled by RequestPermissionsListener and
 * DismissDialogListener. Permission answers arrive in onRequestPermissionsResult for codes 100, 0
 * and 222, and in onActivityResult for code 101, and both can leave through
 * openDefaultPermissionScreen.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.callbacks.DismissDialogListener;
import app.ui.callbacks.HomeAdCallback;
import app.ui.callbacks.HomeAdLoader;
import app.ui.callbacks.HomeCancelListener;
import app.ui.callbacks.HomeSettingsListener;
import app.ui.callbacks.RequestPermissionsListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.torvilio.waterfallcallerscren.sandepashss.R;

import helpers.AppHelper;

public class HomePage_Color extends Activity {

    public LinearLayout flashLayout;
    public LinearLayout statusLayout;
    public LinearLayout themesLayout;
    public LinearLayout settingsLayout;
    /**
     * Each animator moves its layout along x from a 250 px offset back to 0. They are kept as
     * fields but are started only once, in onCreate.
     */
    public ObjectAnimator flashAnimator;
    public ObjectAnimator statusAnimator;
    public ObjectAnimator themesAnimator;
    public ObjectAnimator settingsAnimator;
    /**
     * Editor over the "MyPrefs" file; onCreate writes the inCall flag through it, and only on
     * first launch.
     */
    public SharedPreferences.Editor prefsEditor;
    public Animation clickAnimation;
    public AdView bannerAd;
    /**
     * No line of this class assigns it. The status click handler reads it and goes to
     * StatusCategory while it is null.
     */
    public InterstitialAd interstitialAd;

    public static final int baseValue = 0;

    /**
     * Static, so every click handler can open the same dialog. Both listeners receive the activity
     * and the dialog, which lets them act on either one.
     */
    public static void showPermissionDialog(HomePage_Color homePageColor) {
        Dialog dialog = new Dialog(homePageColor);
        dialog.setContentView(R.layout.allow_permission);
        dialog.show();
        dialog.findViewById(R.id.okay).setOnClickListener(new RequestPermissionsListener(homePageColor, dialog));

        dialog.findViewById(R.id.no).setOnClickListener(new DismissDialogListener(homePageColor, dialog));

    }

    /**
     * Sets up the whole screen in one pass: the layout, the banner ad, the four slide-in
     * animators, the first-launch preferences, and then the click listeners for the four entries
     * and the back button.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home_page__color);

        // The completion callback is empty, so the banner request below goes out without waiting
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        bannerAd = findViewById(R.id.adView);
        AdRequest.Builder aBuilder = new AdRequest.Builder();
        AdRequest aRequest = aBuilder.build();
        bannerAd.loadAd(aRequest);

        getSharedPreferences("permissionStatus", MODE_PRIVATE);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        themesLayout = findViewById(R.id.themes);
        flashLayout = findViewById(R.id.flash);
        statusLayout = findViewById(R.id.status);
        settingsLayout = findViewById(R.id.settings);


        // Themes and flash enter from +250 px on the right, and status and settings from -250 px
        // on the left. All four run for 2000 ms with an accelerate interpolator, so they start
        // slowly and reach 0 at full speed.
        themesAnimator = ObjectAnimator.ofFloat(themesLayout, "translationX", new float[]{250.0F, 0.0F});
        themesAnimator.setDuration(2000L);
        themesAnimator.setInterpolator(new AccelerateInterpolator());
        themesAnimator.start();

        statusAnimator = ObjectAnimator.ofFloat(statusLayout, "translationX", new float[]{-250.0F, 0.0F});
        statusAnimator.setDuration(2000L);
        statusAnimator.setInterpolator(new AccelerateInterpolator());
        statusAnimator.start();


        flashAnimator = ObjectAnimator.ofFloat(flashLayout, "translationX", new float[]{250.0F, 0.0F});
        flashAnimator.setDuration(2000L);
        flashAnimator.setInterpolator(new AccelerateInterpolator());
        flashAnimator.start();

        settingsAnimator = ObjectAnimator.ofFloat(settingsLayout, "translationX", new float[]{-250.0F, 0.0F});
        settingsAnimator.setDuration(2000L);
        settingsAnimator.setInterpolator(new AccelerateInterpolator());
        settingsAnimator.start();


        prefsEditor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
        this.clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush);
        prefsEditor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
        // The "firstTime" key defaults to true, so a missing key counts as the first launch. The
        // flag is cleared with commit(), which writes at once, so a later onCreate reads false and
        // skips the inCall write below.
        SharedPreferences sharedPreferences = getSharedPreferences("first_time", MODE_PRIVATE);
        boolean firstTime = sharedPreferences.getBoolean("firstTime", true);
        if (firstTime) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("firstTime", false);
            editor.commit();
        }
        if (firstTime) {
            // Set only on first launch. Later launches never write inCall here, so a value changed
            // elsewhere is kept.
            prefsEditor.putBoolean("inCall", true);
            prefsEditor.apply();
        }
        (findViewById(R.id.themes)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HomePage_Color.this.themesLayout.startAnimation(HomePage_Color.this.clickAnimation);
                if (HomePage_Color.this.hasAllPermissions()) {
                    Intent intent = new Intent(HomePage_Color.this.getApplicationContext(), DefaultPermissionAct.class);
                    // An existing instance of the target is reused and everything above it is
                    // cleared. This activity then finishes itself.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    HomePage_Color.this.startActivity(intent);
                    HomePage_Color.this.finish();
                    // Without this return, the permission dialog below would also open after the
                    // activity has been started and finished.
                    return;
                }
                HomePage_Color.showPermissionDialog(HomePage_Color.this);
            }
        });
        (findViewById(R.id.settings)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same permission gate as themes, written with else instead of an early return;
                // the granted path opens SettingActivity_Color.
                HomePage_Color.this.settingsLayout.startAnimation(HomePage_Color.this.clickAnimation);
                if (HomePage_Color.this.hasAllPermissions()) {
                    Intent intent = new Intent(HomePage_Color.this.getApplicationContext(), SettingActivity_Color.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    HomePage_Color.this.startActivity(intent);
                    HomePage_Color.this.finish();
                } else {
                    HomePage_Color.showPermissionDialog(HomePage_Color.this);
                }
            }
        });
        (findViewById(R.id.status)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HomePage_Color.this.statusLayout.startAnimation(HomePage_Color.this.clickAnimation);
                if (HomePage_Color.this.hasAllPermissions()) {
                    // When interstitialAd is set, its show call runs instead of starting
                    // StatusCategory, and this activity is not finished on that path.
                    if (interstitialAd != null) {
                        interstitialAd.show(HomePage_Color.this);
                    } else {
                        Intent intent = new Intent(HomePage_Color.this.getApplicationContext(), StatusCategory.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomePage_Color.this.startActivity(intent);
                        HomePage_Color.this.finish();
                    }
                } else {
                    HomePage_Color.showPermissionDialog(HomePage_Color.this);
                }
            }
        });


        (findViewById(R.id.flash)).setOnClickListener(new View.OnClickListener() {
            // Same gate again; the granted path opens FlashActivity.
            public void onClick(View view) {
                HomePage_Color.this.flashLayout.startAnimation(HomePage_Color.this.clickAnimation);
                if (HomePage_Color.this.hasAllPermissions()) {
                    Intent intent = new Intent(HomePage_Color.this.getApplicationContext(), FlashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    HomePage_Color.this.startActivity(intent);
                    HomePage_Color.this.finish();
                    return;
                }
                HomePage_Color.showPermissionDialog(HomePage_Color.this);
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Goes through this class's onBackPressed override, so the on-screen back button
                // also leads to ExitFountain.
                HomePage_Color.this.onBackPressed();
            }
        });
    }

    /**
     * Request codes 100, 0 and 222 are handled in separate if blocks, and any one code matches at
     * most one block. granted starts true; the 0 block can clear it for the fourth result and the
     * 222 block for the second.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissionNames, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissionNames, grantResults);
        boolean granted = true;
        if (requestCode == 100) {
            int length = grantResults.length;
            boolean allGranted = false;
            int index = 0;
            // Counts as granted only when there is at least one result and none was denied
            while (index < length) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
                index++;
                allGranted = true;
            }
            // Example: results {GRANTED, GRANTED, DENIED} stop at index 2 with allGranted false.
            // An empty array never enters the loop, so it also leaves allGranted false.
            if (allGranted) {
                openDefaultPermissionScreen();
            } else {
                // If the rationale check passes for any of the three permissions, a dialog offers to
                // ask again. Otherwise only a long toast is shown.
                String permission = permissions[0];
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[2])) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need Multiple Permissions");
                    builder.setMessage("This app needs Storage , Contacts   permissions.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.cancel();
                            // Asks again with code 100, so the new answer comes back into this
                            // same block.
                            ActivityCompat.requestPermissions(HomePage_Color.this, HomePage_Color.this.permissions, 100);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.cancel();
                        }
                    });
                    builder.show();
                } else {
                    Toast.makeText(this, "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
            }
        }
        // Code 0 reads results 0 to 3. If any one of them is not granted, a dialog offers the app
        // settings through HomeSettingsListener or a cancel through HomeCancelListener.
        if (requestCode == 0 && grantResults.length > 0) {
            boolean firstGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean secondGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean thirdGranted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
            if (grantResults[3] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
            if (!firstGranted || !secondGranted || !thirdGranted || !granted) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Permissions");
                builder.setMessage("This app needs Storage permission to fetch pictures of You. \n\nYou can grant them in app settings.");
                builder.setPositiveButton("GOTO SETTINGS", new HomeSettingsListener(this));
                builder.setNegativeButton("Cancel", new HomeCancelListener(this));
                builder.show();
            }
        }
        // Code 222: a denial of either of the first two results asks again for the two storage
        // permissions. This happens only when the rationale check passes for any of four
        // permissions; otherwise AppHelper.handleDeniedPermissions handles it.
        if (requestCode == 222 && grantResults.length > 0) {
            boolean firstGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
            if (!firstGranted || !granted) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CALL_PHONE") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_PHONE_STATE")) {
                    // Asks again with code 222, so the answer comes back into this block. The
                    // return skips AppHelper.handleDeniedPermissions.
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 222);
                    return;
                }
                AppHelper.handleDeniedPermissions(this);
            }
        }
    }

    /**
     * Runs on every start, so a new interstitial load is requested each time the activity becomes
     * visible. The ad unit id comes from R.string.adMobFull1, and the result goes to HomeAdLoader.
     */
    public void onStart() {
        super.onStart();
        MobileAds.initialize(this, new HomeAdCallback(this));
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = builder.build();
        InterstitialAd.load(this, getResources().getString(R.string.adMobFull1), request, new HomeAdLoader(this));
    }

    /**
     * Used by the code 100 request and its rationale checks. Index 0, read storage, is also the
     * only permission that onActivityResult checks for code 101.
     */
    public String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE"};


    /**
     * All four permissions must be granted; a single denied one makes this false.
     */
    public boolean hasAllPermissions() {
        // 0 equals PackageManager.PERMISSION_GRANTED, and && stops at the first permission that is
        // not held.
        return ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.CALL_PHONE") == 0 && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_PHONE_STATE") == 0;
    }


    /**
     * Shared exit for the code 100 and code 101 paths; it finishes this activity after starting
     * DefaultPermissionAct.
     */
    public final void openDefaultPermissionScreen() {
        startActivity(new Intent(this, DefaultPermissionAct.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // For code 101, only permissions[0] is checked, and resultCode is ignored. If that
        // permission is held, the screen moves on to DefaultPermissionAct.
        if (requestCode == 101 && ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            openDefaultPermissionScreen();
        }
    }

    /**
     * super.onBackPressed() runs first; for a plain Activity it finishes the activity.
     * ExitFountain is then started with clear-top and single-top, and finish() is called
     * explicitly as well.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, ExitFountain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    public void onResume() {
        super.onResume();
    }

}
