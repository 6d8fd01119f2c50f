/*
 * Lets the user pick a greeting card for one category, either from six cards bundled with the app
 * or from cards downloaded from a server and shown in a two-column staggered grid. onCreate loads
 * a banner ad, fills the six fixed image views from StatusCategory.selectedCategory and, when the
 * device is online, starts LoadGreetingsTask for the category id saved under "cardCategory_pos".
 * fetchCards asks the server for cards, records the first card's id as the last known id and
 * stores the list through SaveCardsTask, whose completion reloads the grid; its other outcomes run
 * GreetingQueryTask through loadFallback. Tapping a bundled card saves its URI under
 * "offlineCard_url" and calls openCard, which shows the interstitial requested in onStart if one
 * is set, or else opens DisplayCard.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import utils.AppPrefs;
import utils.NetworkHelper;

import app.ui.callbacks.GreetingAdCallback;
import app.ui.callbacks.GreetingQueryTask;
import app.ui.callbacks.GreetingAdLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.torvilio.waterfallcallerscren.sandepashss.R;

import model.CardResponse;
import models.StatusItem;

import api.ApiClient;
import api.ApiService;

import database.CardItem;
import database.SaveCardsTask;

import dialogs.LoadingDialog;

import helpers.FileHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields are public and several helpers are static methods that take the activity as an argument,
 * so code outside this class can read and change this state.
 */
public class SelectGreetingActivity extends AppCompatActivity{


    // ..... V A R I A B L E S .....

    //Public
    public static int offlineCardSelected = 0;
    //Ads
    public InterstitialAd interstitialAd;
    /**
     * Banner shown at the bottom of the picker; it loads in onCreate, separately from the
     * interstitial requested in onStart.
     */
    public AdView adView;
    /**
     * Shown by fetchCards before the request is queued.
     */
    public LoadingDialog progressDialog = new LoadingDialog();
    public FileHelper dataHelper = new FileHelper();
    /**
     * The six fixed slots for bundled cards; onCreate sets their images and click listeners.
     */
    public ImageView cardImage1, cardImage2, cardImage3, cardImage4, cardImage5, cardImage6;
    public List<CardItem> cardItems;
    /**
     * Card list from the last server reply; the id of element 0 is the one compared with, and
     * saved as, the last known id.
     */
    public List<StatusItem> remoteCards;
    /**
     * Set only by the switch in onCreate, one per slot; they stay null when selectedCategory is
     * not between 1 and 6.
     */
    public Uri cardUri1, cardUri2, cardUri3, cardUri4, cardUri5, cardUri6;
    /**
     * Default shared preferences; fetchCards writes "LastItemIdGIT" here, which is a different
     * store from the AppPrefs key "LastCardItem".
     */
    public SharedPreferences preferences;
    public CardAdapter cardAdapter;
    public RecyclerView recyclerView;

    // ..... L I F E - C Y C L E ....

    @Override
    public void onBackPressed() {
        // The category screen is started after the superclass handles back; the two flags bring an
        // existing StatusCategory to the top instead of stacking a new one.
        super.onBackPressed();
        startActivity(new Intent(SelectGreetingActivity.this, StatusCategory.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // Ends this activity so the picker is not left in the back stack.
        finish();
    }



    /**
     * Order matters: the layout must be set before any findViewById, and the URIs and images must
     * be assigned before the listeners can use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {


       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_select_greeting);

        // ## ADS ##
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                }
        );

        //Banner Ads
        adView = findViewById(R.id.adView);
        // Default request with no targeting; the ad unit comes from the AdView's layout
        // attributes.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // Needed by fetchCards, which may run once the greetings task has started.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);


        // ## WIDGETS ##
        recyclerView = findViewById(R.id.recyclerView);
        // The six ids card1 to card6 map one-to-one onto cardImage1 to cardImage6 and onto
        // cardUri1 to cardUri6.
        cardImage1 = findViewById(R.id.card1);
        cardImage2 = findViewById(R.id.card2);
        cardImage3 = findViewById(R.id.card3);
        cardImage4 = findViewById(R.id.card4);
        cardImage5 = findViewById(R.id.card5);
        cardImage6 = findViewById(R.id.card6);


        // ## RECYCLER-VIEW ##
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setClickable(true);
        recyclerView.setFocusable(true);
        recyclerView.setLongClickable(true);
        // Two vertical columns; items of different heights are packed into whichever column is
        // shorter.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Animates inserts and removals when the adapter reports changes.
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // The application context is assigned before the connectivity check below, so the helper
        // holds no reference to this activity.
        NetworkHelper.context = getApplicationContext();


        //Check Internet first
        if (NetworkHelper.instance.isConnected()) {

            //Get greetings from server
            int categoryId = getSharedPreferences("MyPref", MODE_PRIVATE).getInt("cardCategory_pos", 0);
            // The category id is read from the "MyPref" file and defaults to 0 when the key is
            // absent; the switch below uses StatusCategory.selectedCategory instead, so the two
            // sources can differ.
            Log.e("LVNYA", "Select Cards- Cat-ID: " + categoryId);
            // Runs only when online; offline users get just the six bundled cards.
            LoadGreetingsTask greetingsTask = new LoadGreetingsTask(this, categoryId);
            greetingsTask.execute();

        } else {

            // The bundled cards below still work without a connection.
            Toast.makeText(this, "Connect Internet for more cards...!!!", Toast.LENGTH_SHORT).show();

        }


        //Get the URL of respective greetings category
        switch (StatusCategory.selectedCategory) {

            // Each case sets six URIs and the six matching images. For example, category 1 shows
            // gmh_1 in cardImage1, and tapping it stores cardUri1's string.
            case 1:

                // Numeric android.resource URIs are kept as plain strings and are not resolved
                // here; only the string is saved on click.
                cardUri1 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165334");
                cardUri2 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165335");
                cardUri3 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165336");
                cardUri4 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165337");
                cardUri5 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165338");
                cardUri6 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165339");

                cardImage1.setImageResource(R.drawable.gmh_1);
                cardImage2.setImageResource(R.drawable.gmh_2);
                cardImage3.setImageResource(R.drawable.gmh_3);
                cardImage4.setImageResource(R.drawable.gmh_4);
                cardImage5.setImageResource(R.drawable.gmh_5);
                cardImage6.setImageResource(R.drawable.gmh_6);
                break;

            // Same layout as case 1: six URIs, then six drawables in slot order.
            case 2:

                cardUri1 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165275");
                cardUri2 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165276");
                cardUri3 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165277");
                cardUri4 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165278");
                cardUri5 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165279");
                cardUri6 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165280");

                cardImage1.setImageResource(R.drawable.attitiude_1);
                cardImage2.setImageResource(R.drawable.attitiude_2);
                cardImage3.setImageResource(R.drawable.attitiude_3);
                cardImage4.setImageResource(R.drawable.attitiude_4);
                cardImage5.setImageResource(R.drawable.attitiude_5);
                cardImage6.setImageResource(R.drawable.attitiude_6);
                break;

            // Same pattern for category 3.
            case 3:

                cardUri1 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165355");
                cardUri2 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165356");
                cardUri3 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165357");
                cardUri4 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165358");
                cardUri5 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165359");
                cardUri6 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165360");

                cardImage1.setImageResource(R.drawable.hope_1);
                cardImage2.setImageResource(R.drawable.hope_2);
                cardImage3.setImageResource(R.drawable.hope_3);
                cardImage4.setImageResource(R.drawable.hope_4);
                cardImage5.setImageResource(R.drawable.hope_5);
                cardImage6.setImageResource(R.drawable.hope_6);
                break;

            // Same pattern for category 4.
            case 4:

                cardUri1 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165306");
                cardUri2 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165307");
                cardUri3 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165308");
                cardUri4 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165309");
                cardUri5 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165310");
                cardUri6 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165311");

                cardImage1.setImageResource(R.drawable.chai_1);
                cardImage2.setImageResource(R.drawable.chai_2);
                cardImage3.setImageResource(R.drawable.chai_3);
                cardImage4.setImageResource(R.drawable.chai_4);
                cardImage5.setImageResource(R.drawable.chai_5);
                cardImage6.setImageResource(R.drawable.chai_6);
                break;

            // Same pattern for category 5.
            case 5:

                cardUri1 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165340");
                cardUri2 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165341");
                cardUri3 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165342");
                cardUri4 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165343");
                cardUri5 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165344");
                cardUri6 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165345");

                cardImage1.setImageResource(R.drawable.gmq_1);
                cardImage2.setImageResource(R.drawable.gmq_2);
                cardImage3.setImageResource(R.drawable.gmq_3);
                cardImage4.setImageResource(R.drawable.gmq_4);
                cardImage5.setImageResource(R.drawable.gmq_5);
                cardImage6.setImageResource(R.drawable.gmq_6);
                break;

            // Same pattern for category 6.
            case 6:

                cardUri1 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165451");
                cardUri2 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165452");
                cardUri3 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165453");
                cardUri4 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165454");
                cardUri5 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165455");
                cardUri6 = Uri.parse("android.resource://com.torvilio.waterfallcallerscren.sandepashss/2131165456");

                cardImage1.setImageResource(R.drawable.sexy_1);
                cardImage2.setImageResource(R.drawable.sexy_2);
                cardImage3.setImageResource(R.drawable.sexy_3);
                cardImage4.setImageResource(R.drawable.sexy_4);
                cardImage5.setImageResource(R.drawable.sexy_5);
                cardImage6.setImageResource(R.drawable.sexy_6);
                break;

        }  //END_case



        // ## LISTENERS ##

        //Click
        cardImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The push animation starts, but openCard may finish the activity right away, so
                // it can be cut short.
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));

                // Static flag, so it stays at 1 for the rest of the process once any bundled card
                // is tapped; it is never reset in this class.
                offlineCardSelected = 1;
                // The chosen card's URI string is saved before navigation so the next screen can
                // read it under "offlineCard_url".
                AppPrefs.getInstance().setString(SelectGreetingActivity.this, "offlineCard_url",
                        cardUri1.toString());
                // Either shows the interstitial or opens DisplayCard.
                openCard(SelectGreetingActivity.this);

            }


        });
        // Same as card 1 but stores cardUri2.
        cardImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));

                offlineCardSelected = 1;
                AppPrefs.getInstance().setString(SelectGreetingActivity.this, "offlineCard_url",
                        cardUri2.toString());
                openCard(SelectGreetingActivity.this);

            }


        });
        // Same as card 1 but stores cardUri3.
        cardImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));

                offlineCardSelected = 1;
                AppPrefs.getInstance().setString(SelectGreetingActivity.this, "offlineCard_url",
                        cardUri3.toString());
                openCard(SelectGreetingActivity.this);

            }

        });
        // Same as card 1 but stores cardUri4.
        cardImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));

                offlineCardSelected = 1;
                AppPrefs.getInstance().setString(SelectGreetingActivity.this, "offlineCard_url",
                        cardUri4.toString());
                openCard(SelectGreetingActivity.this);

            }


        });
        // Same as card 1 but stores cardUri5.
        cardImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));

                offlineCardSelected = 1;
                AppPrefs.getInstance().setString(SelectGreetingActivity.this, "offlineCard_url",
                        cardUri5.toString());
                openCard(SelectGreetingActivity.this);

            }

        });
        // Same as card 1 but stores cardUri6.
        cardImage6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));

                offlineCardSelected = 1;
                AppPrefs.getInstance().setString(SelectGreetingActivity.this, "offlineCard_url",
                        cardUri6.toString());
                openCard(SelectGreetingActivity.this);

            }

        });
        //BACK
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back button reuses the system back path, including the jump to
                // StatusCategory.
                onBackPressed();
            }
        });

    }

    @Override
    public void onStart() {
        // Runs on every return to the foreground, so initialization is repeated and a new
        // interstitial is requested each time. GreetingAdLoader receives its result.
        super.onStart();

        // ## ADS ##
        //Initialize
        MobileAds.initialize(this, new GreetingAdCallback(this));

        //Request
        AdRequest request = new AdRequest.Builder()
                .build();

        //Interstitial
        InterstitialAd.load(this, getResources().getString(R.string.adMobFull2), request,
                new GreetingAdLoader(this));
    }


    //Show the interstitial if loaded, else open the selected card
    public static void openCard(SelectGreetingActivity activity) {

        // interstitialAd is a public field that this class never assigns; openCard acts only on
        // whether it is null.
        if (activity.interstitialAd != null) {

            // On this branch the activity stays open and DisplayCard is not started here.
            activity.interstitialAd.show(activity);


        } else {

            // The flags reuse an existing DisplayCard at the top rather than stacking another.
            activity.startActivity(new Intent(activity.getApplicationContext(), DisplayCard.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            // Removes the picker so back from DisplayCard does not return here.
            activity.finish();
        }

    }


    //Today's date in the server's format
    public static String currentDate(SelectGreetingActivity activity) {
        // Zero-padded year, month and day separated by slashes, from the device clock in the
        // default time zone and locale; a new formatter is built on each call.
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
    }


    public static void loadFallback(SelectGreetingActivity activity) {
        // A new GreetingQueryTask is created on every call because an AsyncTask instance can
        // execute only once.
        new GreetingQueryTask(activity).execute();
    }



    /**
     * categoryId is sent as a decimal string together with lastId. The loading dialog is shown
     * before the request is queued.
     */
    public void fetchCards(int categoryId, String lastId) {

        // Shown on the main thread before the request, so a network failure still leaves the
        // dialog visible until something else dismisses it.
        progressDialog.show(SelectGreetingActivity.this);

        //Fetch from API
        ApiService api = ApiClient.create(ApiService.class);
        // The category is sent as a string and lastId is sent unchanged, together forming the
        // query for cards newer than lastId.
        Call<CardResponse> call = api.getCards(String.valueOf(categoryId), lastId);

        //Async
        call.enqueue(new Callback<CardResponse>() {

            @Override
            public void onResponse(Call<CardResponse> call, Response<CardResponse> response) {

                int statusCode = response.raw().code();

                // Any NullPointerException in this block, whether from a missing body, a null list
                // or a null first card, ends in loadFallback.
                try {

                    //The body has to be present; its card list is taken from it
                    Objects.requireNonNull(response.body());
                    // If body().data is null, the size call below throws and reaches the catch.
                    remoteCards = response.body().data;

                    if (remoteCards.size() > 0) {

                        if (remoteCards.size() > 0) {  //Just to be Safe

                            // The previously saved newest id; an empty value is treated as "0" so
                            // parseInt below has a number.
                            String savedLastId = AppPrefs.getInstance().getString(SelectGreetingActivity.this, "LastCardItem");

                            if (savedLastId.length() <= 0) {
                                savedLastId = "0";
                            }

                            //Update only new items
                            Objects.requireNonNull(remoteCards.get(0));
                            // Example: saved "40" and first id "42" gives 42 > 40, so both stores
                            // get "42"; with "42" saved, nothing is rewritten. A non-numeric id
                            // throws NumberFormatException, which the NullPointerException catch
                            // does not handle.
                            if (Integer.parseInt(remoteCards.get(0).id) > Integer.parseInt(savedLastId)) {

                                // apply writes asynchronously; the AppPrefs value is set in
                                // between and does not depend on it.
                                SharedPreferences.Editor edit = preferences.edit();

                                Objects.requireNonNull(remoteCards.get(0));
                                edit.putString("LastItemIdGIT", remoteCards.get(0).id);
                                AppPrefs settings = AppPrefs.getInstance();
                                Objects.requireNonNull(remoteCards.get(0));
                                settings.setString(SelectGreetingActivity.this, "LastCardItem", remoteCards.get(0).id);
                                edit.apply();

                            }

                            Objects.requireNonNull(remoteCards.get(0));
                            // The whole remote list is saved under this category, whether or not
                            // the first id was newer; categoryId is captured from the method
                            // parameter.
                            new SaveCardsTask(SelectGreetingActivity.this, categoryId, remoteCards) {
                                @Override
                                protected void onPostExecute(Integer saved) {
                                    // The grid shows what is stored: read the category again.
                                    if (saved > 0) new LoadGreetingsTask(SelectGreetingActivity.this, categoryId).execute();
                                }
                            }.execute();

                            // Ends the reply in the catch below, which loads the fallback.
                            throw new NullPointerException();

                        }

                        //Dismiss the loader after a delay
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Handler() binds to the looper of the thread that created it,
                                // here the one running the Retrofit callback.
                                progressDialog.dismiss();
                                Toast.makeText(SelectGreetingActivity.this, "Please Try After Some Time!!!", Toast.LENGTH_SHORT).show();
                            }
                        }, 15000);

                    }  //END_if: API list size not zero check

                    // Reached when the server list is empty, for example data of size 0, so local
                    // or fallback content is loaded instead.
                    loadFallback(SelectGreetingActivity.this);

                } catch (NullPointerException exception) {

                    // Every caught path leads to the same fallback query as the empty-list case.
                    loadFallback(SelectGreetingActivity.this);

                }  //END_try: condition crash block


            } //END_onResponse

            @Override
            public void onFailure(Call<CardResponse> call, Throwable t) {

                // Network or conversion failures also fall back to GreetingQueryTask.
                loadFallback(SelectGreetingActivity.this);

            }  //END_onFailure


        }); //END_call

    } //END_fetchCards


    /**
     * Inner class, so each adapter keeps a reference to this activity; it binds CardItem rows
     * whose imageUrl is a local file path.
     */
    public class CardAdapter extends RecyclerView.Adapter {

        public class CardViewHolder extends RecyclerView.ViewHolder {

            /**
             * Found by the id imageView inside the adapter_cards layout.
             */
            public ImageView imageView;

            public CardViewHolder(View v) {
                super(v);

                imageView = (ImageView) v.findViewById(R.id.imageView);
            }  //END_constructor

        }  //END_class

        //FIELDS
        public List<CardItem> cards;
        /**
         * Passed to the click listener through the adapter.
         */
        public Activity activity;
        public SharedPreferences prefs;
        public LayoutInflater inflater;

        //Constructor
        public CardAdapter(Activity context, List<CardItem> items) {

            activity = context;
            cards = items;
            // Taken from the activity's system service, so it inflates with the activity's theme.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);

        }  //END_cardAdapter:fields

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the adapter can be attached before any cards are
            // loaded.
            return (cards == null) ? 0 : cards.size();
        }



        //## OVERRIDE METHODS ##

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            // This cast holds because onCreateViewHolder only returns CardViewHolder.
            CardViewHolder cardViewHolder = (CardViewHolder) holder;

            //Create Uri
            Uri imgUri = Uri.fromFile(new File(cards.get(position).imageUrl));

            //Load path
            Picasso.get().load(imgUri).into(cardViewHolder.imageView, null);


            //## LISTENER ##
            //Click
            cardViewHolder.imageView.setOnClickListener(new GreetingCardClickListener(this, position));


        }//END_onBindViewHolder:override

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because the RecyclerView adds the view itself; passing parent
            // still applies its layout params.
            View view = inflater.inflate(R.layout.adapter_cards, parent, false);

            //return viewholder
            return new CardViewHolder(view);

        }  //END_onCreateViewHolder:override


    } //END_CardAdapter


} //END_SelectGreetingActivity
