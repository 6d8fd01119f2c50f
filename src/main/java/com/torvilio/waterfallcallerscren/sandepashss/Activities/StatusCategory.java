/*
 * Category picker for greeting cards, with six tiles that each save their number and open
 * SelectGreetingActivity. On creation it starts the ads SDK and requests a banner. It then starts
 * one CardLoadTask per category key, 1 through 6, before wiring the tiles, so those loads run
 * while the screen is set up. The chosen number is kept both in the static selectedCategory and in
 * AppPrefs under "cardCategory_pos". It also handles the result of a storage permission request
 * made with code 100, offering to ask again when the system says a rationale should be shown.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.torvilio.waterfallcallerscren.sandepashss.R;

import database.CardItem;

import java.util.List;

import models.StatusItem;

import app.ui.callbacks.CardLoadTask;

import utils.AppPrefs;

public class StatusCategory extends AppCompatActivity {

    /**
     * Because this is static, the last tapped category (1 to 6, or 0 before any tap) outlives this
     * activity and stays visible to other screens in the same process.
     */
    public static int selectedCategory = 0;
    public LinearLayout category1, category2, category3, category4, category5, category6;
    public String tag = "StatusCategory";
    public AdView adView;
    public SharedPreferences prefs;
    public List<StatusItem> greetingList;
    public List<CardItem> cardItems;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // CLEAR_TOP with SINGLE_TOP brings an existing HomePage_Color instance in the task forward
        // and closes the screens above it, instead of stacking another copy.
        startActivity(new Intent(getApplicationContext(), HomePage_Color.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_category);

        // The empty completion listener means nothing waits on initialization; the banner request
        // below is sent right away.
        MobileAds.initialize(
                this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }

                }
        );

        // The layout must contain an AdView with id adView, otherwise the cast or loadAd fails
        // during onCreate.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        getSharedPreferences("permissionStatus", MODE_PRIVATE);

        // Each call starts its own task at once; the tasks are queued on AsyncTask's default
        // serial executor, so they run one after another, and none is awaited here.
        loadCategory(1);
        loadCategory(2);
        loadCategory(3);
        loadCategory(4);
        loadCategory(5);
        loadCategory(6);

        category1 = (LinearLayout) findViewById(R.id.category1);
        category2 = (LinearLayout) findViewById(R.id.category2);
        category3 = (LinearLayout) findViewById(R.id.category3);
        category4 = (LinearLayout) findViewById(R.id.category4);
        category5 = (LinearLayout) findViewById(R.id.category5);
        category6 = (LinearLayout) findViewById(R.id.category6);

        category1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Example: tapping the first tile stores 1 both statically and under
                // "cardCategory_pos", then replaces this screen with SelectGreetingActivity; the
                // other five tiles differ only in the number.
                selectedCategory = 1;
                AppPrefs.getInstance().putInt(StatusCategory.this, "cardCategory_pos", selectedCategory);
                startActivity(new Intent(getApplicationContext(), SelectGreetingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        category2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectedCategory = 2;
                AppPrefs.getInstance().putInt(StatusCategory.this, "cardCategory_pos", selectedCategory);
                startActivity(new Intent(getApplicationContext(), SelectGreetingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
        category3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                selectedCategory = 3;
                AppPrefs.getInstance().putInt(StatusCategory.this, "cardCategory_pos", selectedCategory);
                startActivity(new Intent(getApplicationContext(), SelectGreetingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
        category4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                selectedCategory = 4;
                AppPrefs.getInstance().putInt(StatusCategory.this, "cardCategory_pos", selectedCategory);
                startActivity(new Intent(getApplicationContext(), SelectGreetingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
        category5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                selectedCategory = 5;
                AppPrefs.getInstance().putInt(StatusCategory.this, "cardCategory_pos", selectedCategory);
                startActivity(new Intent(getApplicationContext(), SelectGreetingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        category6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                selectedCategory = 6;
                AppPrefs.getInstance().putInt(StatusCategory.this, "cardCategory_pos", selectedCategory);
                startActivity(new Intent(getApplicationContext(), SelectGreetingActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });


        // Routes the on-screen back button through onBackPressed, so both paths reach the home
        // screen the same way.
        findViewById(R.id.back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        onBackPressed();
                    }
                }
        );

    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 100 is handled; the Grant button below re-requests with the same code,
        // so its result comes back here again.
        if (requestCode == 100) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Reached when storage was denied but the system still allows a rationale; after a
                // denial with "don't ask again" this check returns false and the toast branch runs
                // instead.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling first dismisses the dialog before the system permission
                        // prompt appears.
                        dialog.cancel();
                        ActivityCompat.requestPermissions(StatusCategory.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining leaves the permission denied with no further message.
                        dialog.cancel();
                    }
                });
                builder.show();

            } else {
                // Reached when the permission is denied and no rationale is to be shown.
                Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * The key is passed straight to CardLoadTask along with this activity; each call creates a new
     * task, since an AsyncTask instance can be executed only once.
     */
    public final void loadCategory(int key) {
        new CardLoadTask(this, key).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
}
