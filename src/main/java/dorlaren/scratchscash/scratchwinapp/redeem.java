/*
 * Handles cash-out. The screen shows a banner ad, a link to the payout list and three payout
 * buttons, each of which first checks db.getTotalBalance against DatabaseHelper.REDEEM_BALANCE.
 * Only the first button goes further, opening a dialog that collects a 10-digit number into
 * MobileNumber. FetchNewData then posts the amount and number off the UI thread and parses the
 * reply back on the UI thread. A reply with an Id clears earlier data through
 * db.deletePreviousData and stores the Id with db.insertPayout; the progress dialog opened when
 * the task starts is closed when it finishes, whatever the outcome.
 */
package dorlaren.scratchscash.scratchwinapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import in.arrowwing.scratchcash.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class redeem extends AppCompatActivity {
    /**
     * The activity as a Context, for use inside the anonymous listeners, where this names the
     * listener instead.
     */
    final  Context c = this;
    AdView adView;
    ImageButton imageButton1;
    ImageButton imageButton2;
    ImageButton imageButton3;
    Button btnAllTrans_;
    DatabaseHelper db;
    ProgressDialog progress;
    /**
     * Set from the dialog just before FetchNewData starts and read by doInBackground on the worker
     * thread.
     */
    String MobileNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);

        //Banner Facebook Definition
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_redeem);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        db = new DatabaseHelper(this);

        imageButton1 = findViewById(R.id.imageButton1);
        imageButton2 = findViewById(R.id.imageButton2);
        imageButton3 = findViewById(R.id.imageButton3);

        // Created once here, shown after a valid number is sent, and dismissed by onPostExecute.
        progress = new ProgressDialog(this);



        btnAllTrans_ = findViewById(R.id.btnAllTrans_);
        btnAllTrans_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(redeem.this, PayOutTRansactions.class);
                startActivity(intent);

            }
        });

        db.getTotalBalance();
        imageButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A balance below REDEEM_BALANCE stops here with a toast; the dialog is only built
                // once the balance reaches it.
                if (db.getTotalBalance() < DatabaseHelper.REDEEM_BALANCE) {
                    Toast.makeText(redeem.this, " Minimum Redeem 1000 Rupee After First Redeem " +
                            "You Are Able To Redeem Your Daily Amount", Toast.LENGTH_LONG).
                            show();

                } else {




                    LayoutInflater li = LayoutInflater.from(c);
                    View promptsView = li.inflate(R.layout.user_input_dialog_box, null);

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(c);

                    // set user_input_dialog_box.xml to alertdialog builder
                    alertDialogBuilder.setView(promptsView);

                    // Looked up in the inflated dialog view rather than the activity, because the
                    // field lives in the dialog's layout.
                    final EditText userInputDialogEditText = promptsView.findViewById(R.id.userInputDialog);

                    // set dialog buttons
                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("Send",null)
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();

                                        }
                                    });

                    // create alert dialog
                    final AlertDialog alertDialogAndroid = alertDialogBuilder.create();
                    // getButton returns the button only after the dialog is shown, which is why
                    // the handler is installed in the show listener.
                    alertDialogAndroid.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {

                            Button button = alertDialogAndroid.getButton(AlertDialog.BUTTON_POSITIVE);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // the dialog stays open until a valid number is entered
                                    if (userInputDialogEditText.getText().toString().matches("")) {
                                        Toast.makeText(redeem.this, "Please Enter Your Paytm Number .\n", Toast.LENGTH_LONG).show();

                                    }
                                    else if (userInputDialogEditText.getText().length() != 10){
                                        Toast.makeText(redeem.this, "Invalid Number Type 10 digit Paytm Number\n", Toast.LENGTH_LONG).show();
                                    }else {
                                        // The field is written before execute so the background
                                        // task reads the entered number. The dialog is then closed
                                        // by hand, since the default closing handler was never
                                        // installed.
                                        MobileNumber = userInputDialogEditText.getText().toString();
                                        new FetchNewData().execute();
                                        alertDialogAndroid.dismiss();
                                        progress.show();
                                    }
                                }
                            });
                        }
                    });
                    // show alert
                    alertDialogAndroid.show();

                }

            }
        });

        // The second and third buttons share the same balance check but only ever answer with an
        // unavailable message.
        imageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (db.getTotalBalance() < DatabaseHelper.REDEEM_BALANCE) {
                    Toast.makeText(redeem.this, "Minimum Redeem 1000 Rupee After First Redeem " +
                            "You Are Able To Redeem Your Daily Amou", Toast.LENGTH_LONG).
                            show();

                } else {
                    Toast.makeText(redeem.this, " This Payout Method Is Not Available Please Try Another Payout Option !", Toast.LENGTH_LONG).
                            show();


                }
            }
        });
        imageButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (db.getTotalBalance() < DatabaseHelper.REDEEM_BALANCE) {
                    Toast.makeText(redeem.this, "Minimum Redeem 1000 Rupee After First Redeem " +
                            "You Are Able To Redeem Your Daily Amou", Toast.LENGTH_LONG).
                            show();

                } else {
                    Toast.makeText(redeem.this, "This Payout Method Is Not Available Please Try Another Payout Option !!", Toast.LENGTH_LONG).
                            show();


                }

            }
        });
    }



    /**
     * Runs the payout request: doInBackground does the network work off the UI thread and returns
     * the raw reply text. onPostExecute runs on the UI thread to parse it and update the database
     * and dialogs.
     */
    private class FetchNewData extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {


            StringBuilder sb = new StringBuilder();
            HttpURLConnection urlConnection = null;
            try {
                URL obj = new URL("https://payments.example/index.php/paymentprocess/PostData");
                urlConnection = (HttpURLConnection) obj.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                // Balance divided by 100 as a float, so 250 becomes 2.5 rather than the 2 that
                // integer division would give.
                float Amount = db.getTotalBalance()/100f;
                // The three fields are form-encoded into one query string such as
                // amount=2.5&mobileNumber=<number>&paymentType=PayTm and sent as the POST body.
                Uri.Builder builder = new Uri.Builder()
                        .appendQueryParameter("amount", String.valueOf(Amount))
                        .appendQueryParameter("mobileNumber", MobileNumber)
                        .appendQueryParameter("paymentType", "PayTm");
                String query = builder.build().getEncodedQuery();

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                // Waits for the reply and reads all of it; lines are joined without separators,
                // which does not affect JSON parsing.
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

            } catch (Exception e) {
                // Any failure is only printed, so the task returns whatever text was read,
                // possibly an empty string, and onPostExecute decides the outcome.
                e.printStackTrace();
            } finally {
                // Disconnect runs on success and failure alike.
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            return sb.toString();
        }

        @Override
        protected void onPostExecute(String response) {
            String Id = "";
            try {

                // An empty or non-JSON reply, or one without an Id key, throws JSONException here
                // and falls through to the failure toast, so the database calls below are skipped.
                JSONObject obj = new JSONObject(response);
                 Id = obj.getString("Id");
                Toast.makeText(redeem.this, "ID = " + Id, Toast.LENGTH_LONG).show();
                // These run only after an Id was read; earlier data is cleared before the new
                // payout Id is stored.
                db.deletePreviousData();
                db.insertPayout(Id);
                Toast.makeText(redeem.this,
                        "Congratulations ! Your Request Submit Successfully ! Top Button \" All PayOuts \" Click And See Your Status !.\n"
                        , Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(redeem.this, "Payout Request Failed ! Please Try Again", Toast.LENGTH_LONG).show();
            }
            // Placed after the try/catch so the progress dialog closes on both outcomes.
            progress.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
