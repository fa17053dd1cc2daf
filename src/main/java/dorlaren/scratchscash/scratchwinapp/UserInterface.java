/*
 * Runs the main scratch-card screen: it shows a banner ad, the stored balance and how many cards
 * remain today, then draws a prize and lays a fresh ScratchCard over it. CalculateScreen picks
 * WonRs up front from db.NumberGenerator, and GenerateNextPrize builds the card whose scratch
 * listener writes that same WonRs through db.insertTransaction, so the two run in that order each
 * round. Sharing to WhatsApp returns through onActivityResult, where a successful share raises
 * _totalShareCardsCount and so the day's allowance. Each new card also requests a new interstitial
 * ad that shows itself as soon as it loads.
 */
package dorlaren.scratchscash.scratchwinapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import in.arrowwing.scratchcash.R;
import in.myinnos.androidscratchcard.ScratchCard;

public class UserInterface extends AppCompatActivity {
    DatabaseHelper db;
    String ShareUrl = "";
    /**
     * Prize for the current card, set by CalculateScreen before the card is scratched and saved
     * when it is; 0 means no win.
     */
    int WonRs = 0;
    /**
     * Extra cards earned by sharing; it lives only on this activity instance, so it starts at 0
     * whenever the activity is created again.
     */
    public int _totalShareCardsCount  = 0;
    private int _shared  = 0;

    private final String TAG = AudienceNetworkActivity.class.getSimpleName();
    private boolean _verifyLoad = true;

    private InterstitialAd interstitialAd;

    private int _todaysCount()
    {
      return db.getTodaysRowCount(); }

    /**
     * Cards left today: the daily limit plus earned share cards minus the count
     * db.getTodaysRowCount returns. With the limit at 10, one share and a count of 10, this gives
     * 10 + 1 - 10 = 1.
     */
    private int _totalRemaining()
    {
        return (TotalDaysLimit + _totalShareCardsCount) - _todaysCount();
    }

    /**
     * Today's database count plus unused share cards; once this reaches TotalDaysLimit, the
     * scratch listener treats the next card as a shared one.
     */
    private int _ActualProcessed()
    {
       return _todaysCount() + _totalShareCardsCount;

    }

    AdView adView;
    // for back end api's
    RequestQueue ApiRequestQueue;

    // User Screen
    TextView txtBalance;
    TextView txtDayremaining;
    LinearLayout linProgressbar;
    LinearLayout MainInterface;
    Button btnGet;
    Button btnReedom;
    Button btnShare;
    TextView txtearnRs;
    /**
     * Base number of cards per day; being static, the value is shared by every instance and read
     * by _totalRemaining and the scratch listener.
     */
    public static  int  TotalDaysLimit = 10;
    private ScratchCard mScratchCard;
    LinearLayout lenTxt;


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_interface);


        //Banner Facebook Definition
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();


        ShareUrl = "";
        db = new DatabaseHelper(this);


        MainInterface = findViewById(R.id.MainInterface);


        // UserInterfece
        btnGet = findViewById(R.id.btnGet);
        btnReedom = findViewById(R.id.btnReedom);


        // Hides the button and shows a loading text for 1.5 seconds, then draws the next prize and
        // card. txtearnRs is bound by the CalculateScreen call at the end of onCreate, which has
        // run before any click can arrive.
        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                txtearnRs.setText("Loading...");
                btnGet.setVisibility(View.GONE);

                // A Handler built with no arguments uses this thread's looper, so the delayed
                // Runnable runs back on the UI thread where views may be touched.
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                btnGet.setVisibility(View.VISIBLE);
                                CalculateScreen();
                                GenerateNextPrize();


                            }
                        },
                        1500);



            }
        });

        btnReedom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(UserInterface.this, redeem.class);
                startActivity(intent);
            }
        });





        db = new DatabaseHelper(this);



        Toast.makeText(UserInterface.this, "Welcome Back ", Toast.LENGTH_LONG).show();


        ApiRequestQueue = Volley.newRequestQueue(this);





        // Draws the first prize before the first card so that the scratch listener has a WonRs to
        // save.
        CalculateScreen();
        GenerateNextPrize();





    }

    /**
     * Rebinds the text views on every call and shows the balance from db.getTotalBalance. It then
     * asks db.NumberGenerator for the next prize, passing that balance, and puts the result in
     * WonRs and the prize text. The remaining count is recomputed from the database each time.
     */
    private void CalculateScreen() {


        txtearnRs = findViewById(R.id.txtearnRs);
        txtBalance = findViewById(R.id.txtBalance);
        txtDayremaining = findViewById(R.id.txtDayremaining);

            int _balance = db.getTotalBalance();

            txtBalance.setText("₹ " +_balance);

            WonRs =db.NumberGenerator(false,_balance);

            if(WonRs == 0)
            {
                txtearnRs.setText("Better Luck Next time");
            }
            else
            { txtearnRs.setText("You Won " +  WonRs + " ₹");}

            txtDayremaining.setText("Today Scratch Cards... " +  _totalRemaining());


        }


        /**
         * Sends the promo text with a Play Store link built from this app's package name.
         * setPackage limits the intent to WhatsApp, so when that app is absent
         * startActivityForResult throws ActivityNotFoundException, which is caught and reported
         * with a toast. Request code 1 ties the result to onActivityResult.
         */
        private void _share()
        {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.setPackage("com.whatsapp");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "💰💰Scratch Card To Win Cash 💰💰   Scratch And Win To Earn Money | " +
                    "\n\n✅ New App In The Market To Earn Money Easily\n\n✅ No MLM,No Refferal\n \n" +
                    "✅ No Task, No Other App Download\n\n✅ Earn Upto 500Rs = 8$ Daily,\n\n✅ Download Now \n" +
                    "\n Download link\n\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());

            try {
                startActivityForResult(shareIntent, 1);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(UserInterface.this, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
            }


        }

    /**
     * Replaces whatever is in lenTxt with a new ScratchCard, so only one card is shown at a time,
     * and hooks the share button. The scratch listener saves WonRs once v exceeds 0.3, then hides
     * the card.
     */
    private void GenerateNextPrize()
    {
        lenTxt = findViewById(R.id.lenTxt);
        btnShare= findViewById(R.id.btnShare);
        ScratchCard mScratchCard =  new ScratchCard(this);


        lenTxt.removeAllViews();
        lenTxt.addView(mScratchCard);

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _share();
            }
        });

        mScratchCard.setVisibility(View.VISIBLE);
        mScratchCard.setScratchDrawable(ContextCompat.getDrawable(this, R.drawable.scratch_bg));

        mScratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float v) {

                // While v stays at or below 0.3 nothing is recorded.
                if(v > 0.3)
                {
                    // With no cards left the scratch is not saved; only the limit messages are
                    // shown.
                    if(_totalRemaining() == 0) {
                        Toast.makeText(UserInterface.this, "Today Scratch Cards Ended.\n Share The App Now To Earn Scratch Cards.", Toast.LENGTH_LONG).show();
                        txtearnRs.setText("Limit Over");
                        btnGet.setText("Ok");
                    }
                    else
                    {
                        // past the daily limit the card comes from a share and is used up
                        if(TotalDaysLimit <= _ActualProcessed())
                        {
                            // Example: a limit of 10, one share and 10 rows today give
                            // _ActualProcessed 11, so this row is flagged 1 and the share count
                            // drops back to 0.
                            db.insertTransaction(WonRs,1);
                            _totalShareCardsCount--;
                        }
                        else
                        {
                            // Within the daily allowance the row is flagged 0.
                            db.insertTransaction(WonRs,0);
                        }

                    }
                    mScratchCard.setVisibility(View.GONE);


                }

            }
        });


        //Interstetial Ads
        if (interstitialAd != null) {
            // Any interstitial left from the previous card is released before a new one replaces
            // it.
            interstitialAd.destroy();
        }
        interstitialAd =  new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // Shows the ad as soon as it is loaded, so each new card can bring up an interstitial
            // without any further call.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();


    }

    private void LoadInterAd(){
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // a successful share (request code 1) adds one scratch card
        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {

                // CalculateScreen then shows the larger remaining count. It also draws a new
                // WonRs, which the card already on screen saves when scratched.
                _totalShareCardsCount++;

                Toast.makeText(getApplicationContext(), "Congratulaions!\n 1 Scratch Card Added", Toast.LENGTH_SHORT).show();
                CalculateScreen();

            } else {
                Toast.makeText(UserInterface.this, "Please Share The App", Toast.LENGTH_LONG).show();

            }


        }
    }

    /**
     * Releases both ad views before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
