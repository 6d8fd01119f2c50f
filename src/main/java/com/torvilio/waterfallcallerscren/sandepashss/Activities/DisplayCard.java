/*
 * Shows the greeting card chosen on SelectGreetingActivity, with a banner ad, and lets the user
 * share it. The static SelectGreetingActivity.offlineCardSelected picks the source: 1 reads the
 * URI stored in AppPrefs under "offlineCard_url", 2 the one under "onlineCard_url". The card is
 * decoded into a bitmap in onCreate. For offline cards, sharing writes that bitmap to a JPEG file
 * and sends its file URI; online cards are shared by their stored URI. Back returns to
 * SelectGreetingActivity.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.torvilio.waterfallcallerscren.sandepashss.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import utils.AppPrefs;

public class DisplayCard extends AppCompatActivity {
    public AdView adView;
    /**
     * Remains null when offlineCardSelected is neither 1 nor 2.
     */
    public Uri cardUri;
    /**
     * Remains null if decoding throws IOException; the offline share path checks for this before
     * using it.
     */
    public Bitmap cardBitmap;
    public ImageView cardImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_card);

        // The completion callback is empty, and the ad request below is sent without waiting for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });

        adView = (AdView)findViewById(R.id.adView);

        AdRequest.Builder builder = new AdRequest.Builder();

        AdRequest adRequest = builder.build();

        adView.loadAd(adRequest);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        PreferenceManager.getDefaultSharedPreferences(this);

        //basic init methods
        cardImage =(ImageView) findViewById(R.id.card_image);

        if(SelectGreetingActivity.offlineCardSelected==1)
        {
            cardUri = Uri.parse(AppPrefs.getInstance().getString(this, "offlineCard_url"));
            Log.e("CARD_DEMO","Offline Card url- "+cardUri);
        }
        else if(SelectGreetingActivity.offlineCardSelected==2)
        {
            cardUri = Uri.parse(AppPrefs.getInstance().getString(this, "onlineCard_url"));
            Log.e("CARD_DEMO","Online Card url- "+cardUri);
        }
        cardImage.setImageURI(cardUri);

        try {
            // getBitmap opens the URI through the content resolver and decodes the full image; a
            // failure leaves cardBitmap null.
            cardBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), cardUri);
        } catch (IOException e) {
            e.printStackTrace();
        }

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                if(SelectGreetingActivity.offlineCardSelected==1) {
                    if (cardBitmap == null) {
                        Toast.makeText(getApplicationContext(), "This card could not be read", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // The card is re-encoded as JPEG at quality 100 in memory, then written to
                    // temp.jpg at the root of the app's external files directory; each share
                    // overwrites that same file, because FileOutputStream truncates it.
                    cardBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    File f = new File(getExternalFilesDir("") + File.separator + "temp.jpg");
                    try {
                        f.createNewFile();
                        FileOutputStream fo = new FileOutputStream(f);
                        fo.write(bytes.toByteArray());
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());

                    try {
                        startActivity(Intent.createChooser(shareIntent, "Share via"));

                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), "Please Connect To Internet", Toast.LENGTH_LONG).show();
                    }
                }
                else if(SelectGreetingActivity.offlineCardSelected==2)
                {
                    // Online cards are shared by the stored URI unchanged, with no bitmap or null
                    // check.
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, cardUri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, "Share Image"));
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Does not call super; it starts SelectGreetingActivity with CLEAR_TOP and SINGLE_TOP,
        // then finishes itself.
        Intent intent = new Intent(getApplicationContext(), SelectGreetingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
