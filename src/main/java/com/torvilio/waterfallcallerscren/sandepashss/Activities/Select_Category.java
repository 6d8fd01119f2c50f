/*
 * Lets the user pick one of eight theme categories and, once storage write permission is held,
 * starts background loads for categories 1 through 6. onCreate first sets up the banner ad. It
 * then either loads the categories at once, when permission is already granted, or takes one of
 * three permission paths chosen by the system rationale check and a stored "already asked" flag.
 * The outcome comes back through onRequestPermissionsResult (request code 100) or onActivityResult
 * (request code 101), and both call loadAllCategories on success. A category tap records the
 * chosen number in a static field and through AppPrefs, then hands over to SelectThemeActivity and
 * finishes this screen.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.callbacks.CategoryCancelListener;
import app.ui.callbacks.CategoryDialogCancelListener;
import app.ui.callbacks.CategoryLoadTask;
import app.ui.callbacks.CategorySettingsListener;
import app.ui.callbacks.RequestStoragePermissionListener;

import utils.AppPrefs;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.torvilio.waterfallcallerscren.sandepashss.R;

import responses.ThemeData;
import database.ThemeItem;

import java.util.List;

public class Select_Category extends AppCompatActivity {

    public List<ThemeData> categories;
    public LinearLayout category1Layout, category2Layout, category3Layout, category4Layout,category5Layout, category6Layout, category7Layout, category8Layout;
    public List<ThemeItem> themes;
    /**
     * Static, so the last tapped category number (1 to 8) is shared by every instance and survives
     * this activity finishing, for as long as the process lives; it starts at 0 until a tile is
     * tapped.
     */
    public static int selectedCategory = 0;
    public SharedPreferences defaultPrefs;
    /**
     * Separate "permissionStatus" file keyed by permission name; its boolean records whether the
     * storage permission has already been asked for.
     */
    public SharedPreferences permissionPrefs;
    public AdView adView;
    public String TAG = "Select_Category";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leads to DefaultPermissionAct. CLEAR_TOP with SINGLE_TOP brings an existing
        // instance forward instead of stacking a new one, and finish() removes this screen.
        Intent intent = new Intent(getApplicationContext(), DefaultPermissionAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select__category);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The ad request is built and sent straight after SDK initialization starts; the empty
        // completion callback means loading does not wait for initialization to finish.
        adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = builder.build();
        adView.loadAd(request);

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        permissionPrefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);

        // Three cases apply when write permission is missing. If the system wants a rationale, the
        // first dialog is shown. If this is the first request (stored flag false), permission is
        // asked for directly with code 100. If the flag is already true and no rationale is due, a
        // second dialog offers the settings route instead.
        if (ContextCompat.checkSelfPermission(Select_Category.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(Select_Category.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(Select_Category.this);
                //setting the title of the alert dialog
                dialog.setTitle("Need Storage Permission");
                //setting the message for the alert dialog
                dialog.setMessage("This app needs storage permission.");

                //give a positive button and listener
                dialog.setPositiveButton("Grant", new RequestStoragePermissionListener(Select_Category.this));
                //give a negative button and listener
                dialog.setNegativeButton("Cancel", new CategoryCancelListener(Select_Category.this));
                //show the alert dialog
                dialog.show();

            } else {
                // shouldShowRequestPermissionRationale is false both before the first request and
                // after a permanent denial; the stored flag is what tells these two cases apart.
                if (!permissionPrefs.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false))
                    ActivityCompat.requestPermissions(Select_Category.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(Select_Category.this);
                    //setting the title of the alert dialog
                    dialog.setTitle("Need Storage Permission");
                    //setting the message for the alert dialog
                    dialog.setMessage("This app needs storage permission.");
                    //give a positive button and listener
                    dialog.setPositiveButton("Grant", new CategorySettingsListener(Select_Category.this));
                    //give a negative button and listener
                    dialog.setNegativeButton("Cancel", new CategoryDialogCancelListener(Select_Category.this));
                    //show the alert dialog
                    dialog.show();
                }
            }
            // Runs after every branch above. From here on the flag is true, so a later launch with
            // no rationale due takes the settings dialog rather than a direct request.
            SharedPreferences.Editor editor = permissionPrefs.edit();
            editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            editor.apply();
        } else {
            // Permission already held, so the six category loads start immediately.
            loadAllCategories();
        }
        // The eight tiles are wired whatever the permission state, so a category can be picked
        // before its load finishes or when no load was started.
        category1Layout = findViewById(R.id.category1);
        category2Layout = findViewById(R.id.category2);
        category3Layout = findViewById(R.id.category3);
        category4Layout = findViewById(R.id.category4);
        category5Layout = findViewById(R.id.category5);
        category6Layout = findViewById(R.id.category6);
        category7Layout = findViewById(R.id.category7);
        category8Layout = findViewById(R.id.category8);

        category1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tiles differ only in this number. Tapping category 3, for example, stores 3
                // in the static field and under "themeCategory_pos" through AppPrefs before
                // SelectThemeActivity opens.
                selectedCategory = 1;
                AppPrefs.getInstance().putInt(Select_Category.this, "themeCategory_pos", selectedCategory);
                // CLEAR_TOP with SINGLE_TOP reuses an existing SelectThemeActivity, and finish()
                // removes this screen, so back from there does not return here.
                startActivity(new Intent(getApplicationContext(), SelectThemeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        category2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = 2;
                AppPrefs.getInstance().putInt(Select_Category.this, "themeCategory_pos", selectedCategory);
                startActivity(new Intent(getApplicationContext(), SelectThemeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        category3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = 3;
                AppPrefs.getInstance().putInt(Select_Category.this, "themeCategory_pos", selectedCategory);
                startActivity(new Intent(getApplicationContext(), SelectThemeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
        category4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = 4;
                AppPrefs.getInstance().putInt(Select_Category.this, "themeCategory_pos", selectedCategory);
                startActivity(new Intent(getApplicationContext(), SelectThemeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
        category5Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = 5;
                AppPrefs.getInstance().putInt(Select_Category.this, "themeCategory_pos", selectedCategory);
                startActivity(new Intent(getApplicationContext(), SelectThemeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        category6Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = 6;
                AppPrefs.getInstance().putInt(Select_Category.this, "themeCategory_pos", selectedCategory);
                startActivity(new Intent(getApplicationContext(), SelectThemeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        category7Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = 7;
                AppPrefs.getInstance().putInt(Select_Category.this, "themeCategory_pos", selectedCategory);
                startActivity(new Intent(getApplicationContext(), SelectThemeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        category8Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCategory = 8;
                AppPrefs.getInstance().putInt(Select_Category.this, "themeCategory_pos", selectedCategory);
                startActivity(new Intent(getApplicationContext(), SelectThemeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });

        // The on-screen back control takes the same route as the system back key.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled: the storage request made in onCreate or by the re-ask
        // dialog below. Other codes fall through the switch untouched.
        switch (requestCode) {
            case 100:
                // An empty grantResults, as when the request is interrupted, counts as a denial
                // and goes to the else branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadAllCategories();
                } else {
                    // If the request was denied but a rationale is still allowed, a dialog offers
                    // to ask again. Otherwise the denial is treated as permanent and only a long
                    // toast is shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Select_Category.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Select_Category.this);
                        //setting the title of the alert dialog
                        alertDialogBuilder.setTitle("Need Storage Permission");
                        //setting the message for the alert dialog
                        alertDialogBuilder.setMessage("This app needs storage permission");
                        //give a positive button and listener
                        DialogInterface.OnClickListener grantListener =new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is closed first, then the same code 100 request is
                                // sent, so its answer re-enters this method.
                                dialog.cancel();
                                ActivityCompat.requestPermissions(Select_Category.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                            }
                        };
                        alertDialogBuilder.setPositiveButton("Grant", grantListener);
                        //give a negative button and listener
                        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        };
                        alertDialogBuilder.setNegativeButton("Cancel", cancelListener);
                        //show the alert dialog
                        alertDialogBuilder.show();
                    } else {
                        Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }
    /**
     * A new CategoryLoadTask is made for every call, bound to this activity and the category
     * number, and started at once; calls never share a task object.
     */
    public final void loadCategory(int categoryNo) {
        CategoryLoadTask categoryLoadTask = new CategoryLoadTask(this, categoryNo);
        categoryLoadTask.execute();
    }
    /**
     * Starts loads for categories 1 to 6 in that order, one task each. Categories 7 and 8 are not
     * loaded by this method.
     */
    public final void loadAllCategories() {
        loadCategory(1);
        loadCategory(2);
        loadCategory(3);
        loadCategory(4);
        loadCategory(5);
        loadCategory(6);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 is the only result handled. The permission is checked again instead of relying
        // on resultCode, because the user may come back without granting it.
        if (requestCode == 101) {
            if (ContextCompat.checkSelfPermission(Select_Category.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadAllCategories();
            }
        }
    }
}
