/*
 * Walks the user through making this app the default phone (dialer) app, then on to the category
 * screen. The permission card's click handler and onResume both compare getPackageName() with
 * TelecomManager's default dialer package, then switch the two cards and the finished icon between
 * a "not yet default" state and a "done" state. Tapping the permission card asks the system for
 * the dialer role, through RoleManager on Android 10 (Q) and later or through the older
 * change-default-dialer intent before that. The continue button opens Select_Category only once
 * the app is the default dialer and storage and contacts permissions are granted.
 * onRequestPermissionsResult handles request codes 0 and 222.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.Manifest;
import android.app.role.RoleManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.callbacks.BackClickListener;
import app.ui.callbacks.CancelDialogListener;
import app.ui.callbacks.OpenSettingsListener;

import helpers.AppHelper;

import com.torvilio.waterfallcallerscren.sandepashss.R;

public class DefaultPermissionAct extends AppCompatActivity {
    /**
     * Fetched once in onCreate, then read by both click handlers and onResume to learn which
     * package holds the default dialer.
     */
    public TelecomManager telecomManager ;
    /**
     * Request code that onRequestPermissionsResult compares against to choose the settings-dialog
     * branch.
     */
    public static final int INITIAL_CODE = 0 ;

    public CardView defaultThemeCard, permissionCard;
    /**
     * Stays null until the permission card is tapped on Android 10 or later.
     */
    public RoleManager roleManager = null;
    public ImageView finishedIcon;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, HomePage_Color.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_default_permission);
        telecomManager = (TelecomManager) getSystemService(TELECOM_SERVICE);

        defaultThemeCard = (CardView) findViewById(R.id.defaultTh);
        permissionCard = (CardView) findViewById(R.id.permission_default_click);
        finishedIcon = (ImageView) findViewById(R.id.permission_default_finished);
        AnimationUtils.loadAnimation(this,R.anim.blink);

        permissionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Log.e("DEVELOPER_DEMO", "Clicked ON SET");

                // A request is launched only when another package holds the default dialer;
                // otherwise the cards go straight to the done state in the else branch.
                if (!getPackageName().equals(telecomManager.getDefaultDialerPackage())) {

                    // RoleManager and ROLE_DIALER exist only from API 29 (Q); older versions use
                    // ACTION_CHANGE_DEFAULT_DIALER with this package name as the extra.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        roleManager=(RoleManager) getSystemService(ROLE_SERVICE);
                        Intent roleRequest=roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                        // The result for code 111 is not read here; when the system screen closes,
                        // onResume runs again, re-reads the default dialer and redraws the cards.
                        startActivityForResult(roleRequest,111);
                    }
                    else {
                        if (! getPackageName().equals(telecomManager.getDefaultDialerPackage())) {

                            Intent changeDialerIntent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                                    .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                            getPackageName());
                            startActivity(changeDialerIntent);
                        } else {
                            permissionCard.setVisibility(View.GONE);
                            permissionCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                        }
                    }
                    // The request was only launched and has not been answered yet, so the
                    // not-yet-default state is drawn for now.
                    defaultThemeCard.setCardBackgroundColor(ContextCompat.getColor(DefaultPermissionAct.this ,R.color.color4));
                    finishedIcon.setVisibility(View.GONE);
                    permissionCard.setVisibility(View.VISIBLE);
                }

                else {
                    // Already default: show the finished icon, hide the permission card and turn
                    // the theme card colorPrimaryDark.
                    finishedIcon.setVisibility(View.VISIBLE);
                    permissionCard.setVisibility(View.GONE);
                    permissionCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                    defaultThemeCard.setCardBackgroundColor(ContextCompat.getColor(DefaultPermissionAct.this ,R.color.colorPrimaryDark));
                }
            }
        });

        // Continue button; it does nothing, with no message, unless the app is default dialer and
        // all three permissions below are granted.
        findViewById(R.id.tst).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPackageName().equals(telecomManager.getDefaultDialerPackage())) {
                    // All three runtime permissions must be granted: write and read external
                    // storage, and read contacts.
                    boolean write_permission = (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                    boolean read_permission = (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                    boolean contacts_permission = (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);

                    if (write_permission && read_permission && contacts_permission) {
                        // CLEAR_TOP and SINGLE_TOP followed by finish keep this screen off the
                        // back stack once setup is complete.
                        Intent mainIntent = new Intent(getApplicationContext(), Select_Category.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(mainIntent);
                        finish();
                    }

                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
  }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreate and on every return, including from the dialer request screen, so
        // the cards always show the current default dialer; both branches match the click
        // handler's states.
        if (!getPackageName().equals(telecomManager.getDefaultDialerPackage())) {
            defaultThemeCard.setCardBackgroundColor(ContextCompat.getColor(DefaultPermissionAct.this ,R.color.color4));
            finishedIcon.setVisibility(View.GONE);
            permissionCard.setVisibility(View.VISIBLE);
        }
        else {
            finishedIcon.setVisibility(View.VISIBLE);
            permissionCard.setVisibility(View.GONE);
            permissionCard.setCardBackgroundColor(getResources().getColor(R.color.white));
            defaultThemeCard.setCardBackgroundColor(ContextCompat.getColor(DefaultPermissionAct.this ,R.color.colorPrimaryDark));
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 0 reads results in request order as write, read and a third entry; if any is
        // denied, a dialog offers GOTO SETTINGS (OpenSettingsListener) and Cancel
        // (CancelDialogListener).
        if (requestCode == INITIAL_CODE) {
            if (grantResults.length > 0) {
                boolean write_permission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean read_permission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean storagePermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                if (!write_permission || !read_permission || !storagePermission) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DefaultPermissionAct.this);
                    String title = "Need Permissions";
                    String text = "This app needs Storage permission to fetch pictures of You. \n\nYou can grant them in app settings.";

                    builder.setTitle(title);
                    builder.setMessage(text);
                    String settings = "GOTO SETTINGS";
                    String cancel = "Cancel";
                    OpenSettingsListener click = new OpenSettingsListener(DefaultPermissionAct.this);

                    builder.setPositiveButton(settings, click);
                    CancelDialogListener clickCancel = new CancelDialogListener(DefaultPermissionAct.this);

                    builder.setNegativeButton(cancel, clickCancel);
                    builder.show();

                }
            }
        }

        // Code 222 checks the two storage results; an empty array means the request was cancelled
        // and nothing happens.
        if (requestCode == 222) {
            if (grantResults.length > 0) {
                boolean write_permission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean read_permission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                // below condition for checking user declined previously or not
                if (!write_permission || !read_permission) {

                    // Rationale is true when a permission was denied but may still be asked for,
                    // so the two storage permissions are requested again under 222 and come back
                    // here. If the user chose not to be asked again, every check returns false and
                    // AppHelper.handleDeniedPermissions takes over.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(DefaultPermissionAct.this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(DefaultPermissionAct.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(DefaultPermissionAct.this, Manifest.permission.READ_CONTACTS)) {

                        ActivityCompat.requestPermissions(DefaultPermissionAct.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.READ_EXTERNAL_STORAGE}, 222);

                    } else {
                        AppHelper.handleDeniedPermissions(DefaultPermissionAct.this);
                    }

                }
            }
        }
    }
}
