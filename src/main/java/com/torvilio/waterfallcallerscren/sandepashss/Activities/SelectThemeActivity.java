/*
 * Shows the theme picker for one category: four built-in tiles picked by the selected category, a
 * two-column grid of stored theme items, a banner ad and an interstitial ad. onCreate sets up the
 * views, starts LoadThemesTask for the saved category position when online, and fills the tiles.
 * Tapping a tile writes its theme and preview URIs to AppPrefs and calls openNextScreen, which
 * shows the interstitial requested in onStart if one is held, or else opens ThemeSettings_Online.
 * fetchThemes asks the API for a category's themes, records the newest id and hands the list to
 * SaveThemesTask. When the request fails, the list is missing or empty, or a list has been handed
 * over, it runs ThemeQueryTask. The nested adapter binds stored items, and its ImageDownloadTask
 * copies a named file into app storage behind a progress dialog before ApplyThemeTask runs.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import utils.AppPrefs;
import utils.NetworkHelper;

import app.ui.callbacks.ThemeQueryTask;
import app.ui.callbacks.ThemeAdCallback;
import app.ui.callbacks.ThemeAdLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.torvilio.waterfallcallerscren.sandepashss.R;

import dialogs.LoadingDialog;

import api.ApiClient;
import api.ApiService;

import helpers.FileHelper;

import database.SaveThemesTask;
import database.ThemeItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import responses.ThemeData;
import responses.ThemeResponse;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Fields are public, and the whole activity is passed to ThemeQueryTask, ThemeAdCallback,
 * ThemeAdLoader, LoadThemesTask and SaveThemesTask.
 */
public class SelectThemeActivity extends AppCompatActivity {
    public SharedPreferences prefs;
    public RecyclerView recyclerView;
    public List<ThemeItem> themeItems;
    public ThemeAdapter adapter;
    /**
     * Static, so it outlives this instance and other classes can read it; every built-in tile sets
     * it to 1 before leaving the screen.
     */
    public static int themeChosen;
    /**
     * Each ImageDownloadTask creates a new dialog in onPreExecute and stores it here, so the field
     * holds only the most recently created dialog.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds the last list received by fetchThemes; it is null until a reply with a body arrives.
     */
    public List<ThemeData> categoryItems;
    public ImageView theme1, theme2, theme3, theme4;
    /**
     * Theme URIs for the four built-in tiles, set by the category switch in onCreate; they stay
     * null for a category outside 1 to 8.
     */
    public String themeUrl1, themeUrl2, themeUrl3, themeUrl4;
    /**
     * Preview image URIs, paired index by index with themeUrl1 to themeUrl4 and stored together
     * with them when a tile is tapped.
     */
    public String imageUrl1, imageUrl2, imageUrl3, imageUrl4;
    /**
     * openNextScreen reads this field; while it is null, the next screen opens directly.
     */
    public InterstitialAd interstitialAd;

    public AdView adView;
    /**
     * Progress overlay shown at the start of fetchThemes.
     */
    public LoadingDialog loader = new LoadingDialog();
    public FileHelper fileHelper = new FileHelper();

    /**
     * When an interstitial is held, only the ad is shown and this activity stays open. Without
     * one, ThemeSettings_Online starts with CLEAR_TOP and SINGLE_TOP, so an instance already in
     * the task is brought forward instead of a new one being stacked, and this screen finishes.
     */
    public static void openNextScreen(SelectThemeActivity activity) {
        InterstitialAd ad = activity.interstitialAd;
        if (ad != null) {
            ad.show(activity);
        } else {
            Intent intent = new Intent(activity.getApplicationContext(), ThemeSettings_Online.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Formats the current device date as a four-digit year, two-digit month and two-digit day
     * separated by slashes, using the default locale and time zone.
     */
    public static String getCurrentDate(SelectThemeActivity activity) {
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
    }

    /**
     * Creates a fresh ThemeQueryTask on every call, because an AsyncTask instance can execute only
     * once.
     */
    public static void startLoadingTask(SelectThemeActivity activity) {
        new ThemeQueryTask(activity).execute();
    }

    /**
     * The default back handling runs first, then Select_Category opens with CLEAR_TOP and
     * SINGLE_TOP and this activity finishes, so back always lands on the category list. The
     * on-screen back arrow routes here too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, Select_Category.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_theme_select);


        // The completion listener is empty, so the banner request below is built without waiting
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The banner in the layout gets a default request each time the activity is created.
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // These default preferences are later written by fetchThemes with the newest theme id.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        theme1 = (ImageView) findViewById(R.id.theme1);
        theme2 = (ImageView) findViewById(R.id.theme2);
        theme3 = (ImageView) findViewById(R.id.theme3);
        theme4 = (ImageView) findViewById(R.id.theme4);
        // Nested scrolling is turned off, so the list does not take part in a parent's nested
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setClickable(true);
        recyclerView.setFocusable(true);
        recyclerView.setLongClickable(true);
        // Two vertical columns whose cells may differ in height.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The helper's static context is set before its shared instance is asked about
        // connectivity.
        NetworkHelper.context = getApplicationContext();
        if (NetworkHelper.instance.isConnected()) {
            // The category position is read from the private "MyPref" file, not from the default
            // preferences held in prefs, and falls back to 0 if it was never saved.
            int themeCatId = getSharedPreferences("MyPref", MODE_PRIVATE).getInt("themeCategory_pos", 0);
            Log.e("THEME_LOG", "Select Themes- Cat-ID: " + themeCatId);
            // fetchThemes runs this same task again with the same activity and category id once a
            // save reports stored rows.
            new LoadThemesTask(SelectThemeActivity.this, themeCatId).execute();
        } else
            Toast.makeText(this, "Connect Internet for more cards...!!!", Toast.LENGTH_SHORT).show();

        // selectedCategory picks one of eight fixed sets, each with four theme URIs, four preview
        // URIs and four tile drawables. The URIs use the android.resource scheme with this package
        // name and a numeric identifier. Any other value leaves all eight fields null and the
        // tiles showing their layout images, since there is no default case.
        switch (Select_Category.selectedCategory) {
            case 1:
                themeUrl1 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755036";
                themeUrl2 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755037";
                themeUrl3 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755038";
                themeUrl4 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755039";

                imageUrl1 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165475";
                imageUrl2 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165476";
                imageUrl3 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165477";
                imageUrl4 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165478";

                // The tile drawables follow the same order as the URIs, so tile 1 stores themeUrl1
                // and imageUrl1, and so on.
                theme1.setImageResource(R.drawable.water_i1);
                theme2.setImageResource(R.drawable.water_i2);
                theme3.setImageResource(R.drawable.water_i3);
                theme4.setImageResource(R.drawable.water_i4);
                break;
            case 2:
                themeUrl1 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755020";
                themeUrl2 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755021";
                themeUrl3 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755022";
                themeUrl4 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755023";

                imageUrl1 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165350";
                imageUrl2 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165351";
                imageUrl3 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165352";
                imageUrl4 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165353";

                theme1.setImageResource(R.drawable.heart1);
                theme2.setImageResource(R.drawable.heart2);
                theme3.setImageResource(R.drawable.heart3);
                theme4.setImageResource(R.drawable.heart4);
                break;
            case 3:
                themeUrl1 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755032";
                themeUrl2 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755033";
                themeUrl3 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755034";
                themeUrl4 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755035";

                imageUrl1 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165468";
                imageUrl2 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165469";
                imageUrl3 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165470";
                imageUrl4 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165471";
                theme1.setImageResource(R.drawable.trendy_i1);
                theme2.setImageResource(R.drawable.trendy_i2);
                theme3.setImageResource(R.drawable.trendy_i3);
                theme4.setImageResource(R.drawable.trendy_i4);
                break;
            case 4:
                themeUrl1 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755028";
                themeUrl2 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755029";
                themeUrl3 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755030";
                themeUrl4 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755031";
                imageUrl1 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165414";
                imageUrl2 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165415";
                imageUrl3 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165416";
                imageUrl4 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165417";
                theme1.setImageResource(R.drawable.neon_i1);
                theme2.setImageResource(R.drawable.neon_i2);
                theme3.setImageResource(R.drawable.neon_i3);
                theme4.setImageResource(R.drawable.neon_i4);
                break;
            case 5:
                themeUrl1 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755012";
                themeUrl2 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755013";
                themeUrl3 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755014";
                themeUrl4 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755015";
                imageUrl1 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165329";
                imageUrl2 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165330";
                imageUrl3 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165331";
                imageUrl4 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165332";
                theme1.setImageResource(R.drawable.flower_i1);
                theme2.setImageResource(R.drawable.flower_i2);
                theme3.setImageResource(R.drawable.flower_i3);
                theme4.setImageResource(R.drawable.flower_i4);
                break;
            case 6:
                themeUrl1 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755008";
                themeUrl2 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755009";
                themeUrl3 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755010";
                themeUrl4 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755011";
                imageUrl1 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165314";
                imageUrl2 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165315";
                imageUrl3 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165316";
                imageUrl4 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165317";
                theme1.setImageResource(R.drawable.d3_i1);
                theme2.setImageResource(R.drawable.d3_i2);
                theme3.setImageResource(R.drawable.d3_i3);
                theme4.setImageResource(R.drawable.d3_i4);
                break;
            case 7:
                themeUrl1 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755016";
                themeUrl2 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755017";
                themeUrl3 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755018";
                themeUrl4 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755019";
                imageUrl1 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165346";
                imageUrl2 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165347";
                imageUrl3 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165348";
                imageUrl4 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165349";
                theme1.setImageResource(R.drawable.god_i1);
                theme2.setImageResource(R.drawable.god_i2);
                theme3.setImageResource(R.drawable.god_i3);
                theme4.setImageResource(R.drawable.god_i4);
                break;
            case 8:
                themeUrl1 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755024";
                themeUrl2 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755025";
                themeUrl3 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755026";
                themeUrl4 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131755027";
                imageUrl1 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165409";
                imageUrl2 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165410";
                imageUrl3 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165411";
                imageUrl4 = "android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165412";
                theme1.setImageResource(R.drawable.nature_i1);
                theme2.setImageResource(R.drawable.nature_i2);
                theme3.setImageResource(R.drawable.nature_i3);
                theme4.setImageResource(R.drawable.nature_i4);
                break;
        }
        // Each tile runs the same steps: a push animation, themeChosen set to 1, its URI pair
        // saved under offlineTheme_url and offlineImage_url, then openNextScreen. Only tile 1 also
        // logs its URL.
        theme1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                themeChosen = 1;
                // Both keys are written before openNextScreen, which may finish this activity
                // within the same call.
                AppPrefs.getInstance().setString(SelectThemeActivity.this,"offlineTheme_url", themeUrl1);
                Log.e("DEVELOPER_LOG", "selected_url-- " + themeUrl1);
                AppPrefs.getInstance().setString(SelectThemeActivity.this,"offlineImage_url", imageUrl1);
                openNextScreen(SelectThemeActivity.this);
            }
        });
        // Same steps as tile 1, using the second URI pair.
        theme2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                themeChosen = 1;
                AppPrefs.getInstance().setString(SelectThemeActivity.this,"offlineTheme_url", themeUrl2);
                AppPrefs.getInstance().setString(SelectThemeActivity.this,"offlineImage_url", imageUrl2);
                openNextScreen(SelectThemeActivity.this);
            }
        });
        // Same steps as tile 1, using the third URI pair.
        theme3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                themeChosen = 1;
                AppPrefs.getInstance().setString(SelectThemeActivity.this,"offlineTheme_url", themeUrl3);
                AppPrefs.getInstance().setString(SelectThemeActivity.this,"offlineImage_url", imageUrl3);
                openNextScreen(SelectThemeActivity.this);
            }
        });
        // Same steps as tile 1, using the fourth URI pair.
        theme4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                themeChosen = 1;
                AppPrefs.getInstance().setString(SelectThemeActivity.this,"offlineTheme_url", themeUrl4);
                AppPrefs.getInstance().setString(SelectThemeActivity.this,"offlineImage_url", imageUrl4);
                openNextScreen(SelectThemeActivity.this);
            }
        });

        // The on-screen back button takes the same path as the hardware back key.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Runs on every start, so each return to this screen initializes ads again and requests a new
     * interstitial.
     */
    @Override
    public void onStart() {
        super.onStart();


        // Unlike the call in onCreate, initialization here reports to ThemeAdCallback, which is
        // given this activity.
        MobileAds.initialize(this, new ThemeAdCallback(this));

        AdRequest request = new AdRequest.Builder().build();


        // The interstitial unit id comes from the adMobFull2 string resource, and the outcome goes
        // to ThemeAdLoader. openNextScreen shows an ad only if interstitialAd is non-null when a
        // tile is tapped.
        InterstitialAd.load(this, getResources().getString(R.string.adMobFull2), request, new ThemeAdLoader(this));
    }


    /**
     * Binds ThemeItem records to grid cells; each cell shows the item's local image file, plus a
     * download marker while downloaded is 0. As an inner class, it also uses the activity's
     * progressDialog and getExternalFilesDir.
     */
    public class ThemeAdapter extends RecyclerView.Adapter {

        public Activity activity;
        public List<ThemeItem> items;
        public LayoutInflater inflater;
        public SharedPreferences prefs;

        public ThemeAdapter(Activity activity, List<ThemeItem> items) {
            this.activity = activity;
            this.items = items;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates adapter_images without attaching it to the parent, leaving attachment to
            // the RecyclerView.
            View v = inflater.inflate(R.layout.adapter_images, parent, false);
            return new ThemeViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            ThemeViewHolder themeHolder = (ThemeViewHolder) holder;
            // imageUrl is treated as a local file path, not a web address, so Picasso loads the
            // image from disk; a null path would throw in the File constructor.
            Uri uri = Uri.fromFile(new File(items.get(position).imageUrl));
            Picasso.get().load(uri).into(themeHolder.image, null);

            // Both branches set the background and the icon because holders are recycled: a cell
            // reused for an item whose downloaded is not 0 must lose a marker left by an earlier
            // item.
            if (items.get(position).downloaded == 0) {
                themeHolder.container.setBackgroundColor(activity.getResources().getColor(R.color.colorDownloadBackground));
                themeHolder.downloadIcon.setBackgroundResource(R.drawable.ic_file_download_black_24dp);
            } else {
                // Resource id 0 removes the current background and icon.
                themeHolder.container.setBackgroundResource(0);
                themeHolder.downloadIcon.setBackgroundResource(0);
            }

            // A new listener is created on each bind and captures this adapter and the bound
            // position.
            themeHolder.container.setOnClickListener(new ThemeClickListener(this, position));

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty instead of failing.
            return items == null ? 0 : items.size();
        }

        /**
         * Looks up the image, download icon and clickable container once per inflated cell, so
         * binding does not repeat the findViewById calls.
         */
        public class ThemeViewHolder extends RecyclerView.ViewHolder {
            public ImageView image,downloadIcon;
            public RelativeLayout container;

            public ThemeViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.imageView);
                downloadIcon = (ImageView) itemView.findViewById(R.id.download);
                container = (RelativeLayout) itemView.findViewById(R.id.main);
            }
        }

        /**
         * Downloads one named file from the API's media/videos path into app-specific external
         * storage while showing percentage progress. It runs ApplyThemeTask when the result is
         * anything other than the failure text. params[0] is a file name used both after the
         * server path and inside the local folder.
         */
        public class ImageDownloadTask extends AsyncTask<String, String, String> {

            public String baseUrl;

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // The base URL is built here so doInBackground only has to append the file name.
                baseUrl = ApiClient.BASE_URL + "media/videos/";

                // The dialog is stored in the activity field so onProgressUpdate and onPostExecute
                // reach the same one. Cancelling it only closes the dialog; the task keeps
                // running.
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Downloading file. Please wait...");
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                progressDialog.show();
            }

            @Override
            public String doInBackground(String... params) {
                // The folder sits under the app's external files directory, and mkdirs also
                // creates any missing parent directories.
                File folder = new File(getExternalFilesDir("") + File.separator + ".waterfallUTA_new");
                if (!folder.exists()) folder.mkdirs();

                int count;
                try {
                    Log.d("ItemsAdapter", "doInBackground: " + params[0]);
                    // The target file name is taken from the caller unchanged.
                    File outFile = new File(folder, params[0]);
                    // Canonical paths resolve ".." and links, so a name such as "../x" lands
                    // outside the folder, and the task returns the failure text before any network
                    // access.
                    if (!outFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                        Log.d("ItemsAdapter", "doInBackground:  ERROR invalid file name");
                        return "Something went wrong";
                    }
                    // The same name is appended to the server base, so it must be valid both as a
                    // URL path and as a file name.
                    URL url = new URL(baseUrl + params[0]);
                    // This first connection is used only to get the content length; the bytes are
                    // read through a second stream opened by url.openStream().
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // getting file length
                    int lengthOfFile = connection.getContentLength();

                    // input stream to read file - with 8k buffer
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);

                    // Output stream to write file
                    OutputStream output = new FileOutputStream(outFile);

                    // Reads happen in 1024-byte chunks, and each chunk is counted toward the
                    // progress total before it is written.
                    byte data[] = new byte[1024];

                    long total = 0;

                    // read returns -1 at end of stream, and a short read writes only count bytes.
                    while ((count = input.read(data)) != -1) {
                        // With a content length of 2000 and 500 bytes read so far, (500*100)/2000
                        // gives 25. total is a long, so total*100 does not overflow for large
                        // files. If the server sends no length, getContentLength returns -1, no
                        // progress is published, and the bar stays at 0.
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        if (lengthOfFile > 0) publishProgress("" + (int) ((total * 100) / lengthOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();

                    // On success the result is the stream's string form, which only needs to
                    // differ from the failure text.
                    Log.d("ItemsAdapter", "doInBackground: " + output.toString());
                    return output.toString();

                } catch (Exception e) {
                    Log.d("ItemsAdapter", "doInBackground:  ERROR" + e.getMessage());
                }
                // Any exception ends here, and the path check at the top returns the same failure
                // text; onPostExecute tests for this text.
                return "Something went wrong";
            }

            /**
             * Each update carries the percentage as text, which is parsed back to an int for the
             * dialog.
             */
            @Override
            public void onProgressUpdate(String... progress) {
                // setting progress percentage
                progressDialog.setProgress(Integer.parseInt(progress[0]));
            }

            @Override
            public void onPostExecute(String result) {
                // The dialog is dismissed on success and failure alike.
                progressDialog.dismiss();
                Log.d("ItemsAdapter", "onPostExecute: " + result);
                // Success is detected only by the result differing from the exact failure text, so
                // this literal and the ones in doInBackground must match.
                if (!result.equals("Something went wrong")) {
                    // ApplyThemeTask is given the adapter, and through it the activity and the
                    // item list.
                    new ApplyThemeTask(ThemeAdapter.this).execute();
                }
            }
        }
    }

    /**
     * Shows the loader, then asks the API for a category's themes, passing the category id as text
     * and lastId unchanged. enqueue runs the request off the main thread and reports through the
     * callback below.
     */
    public void fetchThemes(int categoryId, String lastId) {
        loader.show(this);
        ApiService apiService = ApiClient.create(ApiService.class);
        apiService.getThemes(String.valueOf(categoryId), lastId).enqueue(new Callback<ThemeResponse>() {
            @Override
            public void onResponse(Call<ThemeResponse> call, Response<ThemeResponse> response) {

                int statusCode = response.raw().code();

                try {

                    // A missing body throws NullPointerException here, and the catch turns it into
                    // a run of ThemeQueryTask. A body whose data is null fails the same way on
                    // size().
                    Objects.requireNonNull(response.body());
                    categoryItems = response.body().data;

                    if (categoryItems.size() > 0) {
                        if (categoryItems.size() > 0) {
                            // The newest id seen so far is stored as text, and an empty value is
                            // read as 0, so on the first reply any positive first id counts as
                            // newer.
                            String prevLatestItem = AppPrefs.getInstance().getString(SelectThemeActivity.this, "LastThemeItem");
                            if (prevLatestItem.length() <= 0)
                                prevLatestItem = "0";
                            Objects.requireNonNull(categoryItems.get(0));
                            // Ids are compared as integers, using the first item of the list. With
                            // "40" stored and a first id of "42", 42 > 40, so both keys become
                            // "42"; with "42" already stored, nothing is written.
                            if (Integer.parseInt(categoryItems.get(0).id) > Integer.parseInt(prevLatestItem)) {
                                SharedPreferences.Editor editor = prefs.edit();
                                Objects.requireNonNull(categoryItems.get(0));
                                // The same id is written in two places: LastItemIdd in the default
                                // preferences, written by apply() without waiting, and
                                // LastThemeItem through AppPrefs.
                                editor.putString("LastItemIdd", categoryItems.get(0).id);
                                Objects.requireNonNull(categoryItems.get(0));
                                AppPrefs.getInstance().setString(SelectThemeActivity.this, "LastThemeItem", categoryItems.get(0).id);
                                editor.apply();
                            }
                            Objects.requireNonNull(categoryItems.get(0));
                            // The whole list goes to the save task together with its category;
                            // saved holds the task's result, and a value of zero or less skips the
                            // reload.
                            new SaveThemesTask(SelectThemeActivity.this, categoryId, categoryItems) {
                                @Override
                                protected void onPostExecute(Integer saved) {
                                    // The grid shows what is stored: read the category again.
                                    if (saved > 0) new LoadThemesTask(SelectThemeActivity.this, categoryId).execute();
                                }
                            }.execute();
                            // Ends the reply in the catch below, which starts the loading task.
                            throw null;
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loader.dismiss();
                                Toast.makeText(SelectThemeActivity.this, "Please Try After Some Time!!!", Toast.LENGTH_SHORT).show();
                            }
                        }, 15000);
                    }

                    // Reached when the list is empty, in which case no save is started.
                    startLoadingTask(SelectThemeActivity.this);

                } catch (NullPointerException npe) {
                    // Catches a missing body or list, and also the null thrown after the save task
                    // starts, so each of these paths goes on to ThemeQueryTask.
                    startLoadingTask(SelectThemeActivity.this);
                }

            }

            @Override
            public void onFailure(Call<ThemeResponse> call, Throwable t) {
                // Network failures, and failures to turn the reply into a ThemeResponse, fall back
                // to the same loading task without a message to the user.
                startLoadingTask(SelectThemeActivity.this);
            }
        });
    }
}
