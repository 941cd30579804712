/*
 * Runs a memory-matching game over 20 flip cards, where each downloaded entry supplies two strings
 * and the player must turn up the two strings of one entry. onCreate wires the cards, then an
 * AsyncTask fetches a JSON list for the date passed in the intent, shuffles the strings and writes
 * them onto the card backs. Each tap goes through onClick, which counts the tap, lets checkPair
 * settle the previous pair and then lets onCardSelected flip the card and record it. These methods
 * share clickCount, the pick indices and matched, and a pair is judged on its second tap but only
 * cleared or turned back on the next tap.
 */
package mobile.gtechsolution.easykanjin5;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import app.core.KanjiEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import mobile.gtechsolution.easykanjin5.Flip3D.CustomItemFlip;

import org.json.JSONArray;
import org.json.JSONObject;

public class KanjiGameActivity extends Activity implements View.OnClickListener {
    /**
     * Taken from the "Date" intent extra in onCreate (1 if absent) and sent as the date query
     * parameter of the download.
     */
    public int date = 0;
    /**
     * Taps in the current round: 1 after the first pick, 2 after the second, and briefly 3 until
     * checkPair resets it to 1.
     */
    public int clickCount = 0;
    /**
     * Card array positions of the two picks, set to -1 once a pair is settled.
     */
    public int firstIndex, secondIndex;
    public String firstChoice, secondChoice;
    public Typeface typeface;
    public CustomItemFlip[] cards;
    public ProgressDialog progressDialog;
    public List<KanjiEntry> entries;
    public InterstitialAd interstitialAd;
    public RewardedVideoAd rewardedVideoAd;
    /**
     * Set by onCardSelected when the second pick completes an entry, then read and reset by
     * checkPair on the following tap.
     */
    public boolean matched = false;
    /**
     * Number of pairs already cleared by checkPair.
     */
    public int matchCount = 0;
    /**
     * Flips the tapped card and records it as the first or second pick according to clickCount,
     * which onClick has already updated. On the second pick it looks for an entry whose kanji
     * followed by game equals the two picked strings joined in either order. For example, picks
     * "B" then "A" match an entry with kanji "A" and game "B" through the second test.
     */
    public void onCardSelected(int index){
        cards[index].flip();
        if (clickCount == 1){
            firstChoice = cards[index].getBackText();
            firstIndex = index;
        }
        if (clickCount == 2){
            secondIndex = index;
            secondChoice = cards[index].getBackText();
            //Check match
            for(KanjiEntry entry : entries){
                if ((firstChoice+secondChoice).compareTo(entry.kanji+entry.game) ==0
                        || (secondChoice+firstChoice).compareTo(entry.kanji+entry.game)==0){
                    matched = true;
                    break;
                }
            }
            //Show message box for restart game
            if (matchCount == 9)
                showRestartDialog();
        }
    }
    /**
     * Creates the spinner used by the fetch task and binds the 20 cards in four rows of five. It
     * must run after setContentView. The index given to each layout id here must equal the one
     * onClick passes to onCardSelected for that id.
     */
    public void initCards(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        // The array length also caps how many strings onPostExecute assigns.
        cards = new CustomItemFlip[20];
        //Init card
        cards[0] = findViewById(R.id.item01);
        cards[1] = findViewById(R.id.item02);
        cards[2] = findViewById(R.id.item03);
        cards[3] = findViewById(R.id.item04);
        cards[4] = findViewById(R.id.item05);
        //Set onClick
        cards[0].setOnClickListener(this);
        cards[1].setOnClickListener(this);
        cards[2].setOnClickListener(this);
        cards[3].setOnClickListener(this);
        cards[4].setOnClickListener(this);
        //Init card
        cards[5] = findViewById(R.id.item21);
        cards[6] = findViewById(R.id.item22);
        cards[7] = findViewById(R.id.item23);
        cards[8] = findViewById(R.id.item24);
        cards[9] = findViewById(R.id.item25);
        //Set onClick
        cards[5].setOnClickListener(this);
        cards[6].setOnClickListener(this);
        cards[7].setOnClickListener(this);
        cards[8].setOnClickListener(this);
        cards[9].setOnClickListener(this);
        //Init card
        cards[10] = findViewById(R.id.item31);
        cards[11] = findViewById(R.id.item32);
        cards[12] = findViewById(R.id.item33);
        cards[13] = findViewById(R.id.item34);
        cards[14] = findViewById(R.id.item35);
        //Set onClick
        cards[10].setOnClickListener(this);
        cards[11].setOnClickListener(this);
        cards[12].setOnClickListener(this);
        cards[13].setOnClickListener(this);
        cards[14].setOnClickListener(this);
        //Init card
        cards[15] = findViewById(R.id.item41);
        cards[16] = findViewById(R.id.item42);
        cards[17] = findViewById(R.id.item43);
        cards[18] = findViewById(R.id.item44);
        cards[19] = findViewById(R.id.item45);
        //Set onClick
        cards[15].setOnClickListener(this);
        cards[16].setOnClickListener(this);
        cards[17].setOnClickListener(this);
        cards[18].setOnClickListener(this);
        cards[19].setOnClickListener(this);
    }
    /**
     * The list must exist before the task starts, because the background step clears and fills it
     * and onPostExecute reads it.
     */
    public void loadData(){
        entries = new ArrayList<>();
        //Load kanji
        fetchKanji(entries);
    }
    /**
     * Asks whether to play again using a custom yes/no layout. The dialog cannot be cancelled, so
     * the player must pick one of the two buttons.
     */
    public void showRestartDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.msg_box_yes_no);
        dialog.setCancelable(false);
        TextView txtMessage = dialog.findViewById(R.id.msg_title);
        txtMessage.setTypeface(typeface);
        txtMessage = dialog.findViewById(R.id.txtContent);
        txtMessage.setTypeface(typeface);
        Button btnOK = dialog.findViewById(R.id.btn_msg_ok);
        btnOK.setTypeface(typeface);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Restart activity
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    recreate();
                } else {
                    Intent intent = getIntent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    finish();
                    overridePendingTransition(0, 0);

                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
                dialog.dismiss();
            }
        });
        Button btnNo = dialog.findViewById(R.id.btn_msg_no);
        btnNo.setTypeface(typeface);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing no ends the game by closing the activity.
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.item01:
                clickCount++;
                checkPair();
                onCardSelected(0);
                break;
            case R.id.item02:
                clickCount++;
                checkPair();
                onCardSelected(1);
                break;
            case R.id.item03:
                clickCount++;
                checkPair();
                onCardSelected(2);
                break;
            case R.id.item04:
                clickCount++;
                checkPair();
                onCardSelected(3);
                break;
            case R.id.item05:
                clickCount++;
                checkPair();
                onCardSelected(4);
                break;

            case R.id.item21:
                clickCount++;
                checkPair();
                onCardSelected(5);
                break;
            case R.id.item22:
                clickCount++;
                checkPair();
                onCardSelected(6);
                break;
            case R.id.item23:
                clickCount++;
                checkPair();
                onCardSelected(7);
                break;
            case R.id.item24:
                clickCount++;
                checkPair();
                onCardSelected(8);
                break;
            case R.id.item25:
                clickCount++;
                checkPair();
                onCardSelected(9);
                break;

            case R.id.item31:
                clickCount++;
                checkPair();
                onCardSelected(10);
                break;
            case R.id.item32:
                clickCount++;
                checkPair();
                onCardSelected(11);
                break;
            case R.id.item33:
                clickCount++;
                checkPair();
                onCardSelected(12);
                break;
            case R.id.item34:
                clickCount++;
                checkPair();
                onCardSelected(13);
                break;
            case R.id.item35:
                clickCount++;
                checkPair();
                onCardSelected(14);
                break;
            case R.id.item41:
                clickCount++;
                checkPair();
                onCardSelected(15);
                break;
            case R.id.item42:
                clickCount++;
                checkPair();
                onCardSelected(16);
                break;
            case R.id.item43:
                clickCount++;
                checkPair();
                onCardSelected(17);
                break;
            case R.id.item44:
                clickCount++;
                checkPair();
                onCardSelected(18);
                break;
            case R.id.item45:
                clickCount++;
                checkPair();
                onCardSelected(19);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Set view
        setContentView(R.layout.activity_kanji_game);
        //Load custom font
        typeface = Typeface.createFromAsset(getAssets(), "fonts/luckiestguy.ttf");
        //Get date
        date = getIntent().getIntExtra("Date",1);
        //Advertisement
        MobileAds.initialize(this, getString(R.string.app_id));
        //Init card
        initCards();
        //Load more data, maybe take a long time to complete
        loadData();
    }

    /**
     * Runs on the tap that follows a completed pair, so both picked cards stay face up until the
     * player taps again. A non-matching pair is turned back over, except when the same card was
     * tapped twice. A matching pair is blanked, disabled so it can no longer be tapped, and
     * counted.
     */
    public void checkPair(){
        if (clickCount > 2){
            //Reset click
            clickCount = 1;
            //Check flip again
            if (!matched){
                if (firstIndex != secondIndex){
                    cards[firstIndex].flip();
                    cards[secondIndex].flip();
                }
            }else{
                //Clear cards and disable them
                matched = false;
                cards[firstIndex].clear();
                cards[firstIndex].setEnabled(false);
                cards[secondIndex].clear();
                cards[secondIndex].setEnabled(false);
                //Increase count matched
                matchCount++;
            }
            //Reset
            firstIndex = secondIndex = -1;
            firstChoice = secondChoice = "";
        }
    }

    /**
     * Downloads and parses the entries off the UI thread, while AsyncTask runs onPreExecute and
     * onPostExecute on the UI thread before and after doInBackground. The parameter is the same
     * list that loadData stored in the field, so clearing through the field and adding through the
     * parameter act on one list.
     */
    public void fetchKanji(final List<KanjiEntry> entries){
        class LoadKanjiTask extends AsyncTask<String, Void, String> {
            @Override
            public String doInBackground(String... params) {
                URL url;
                String output = "";
                HttpsURLConnection conn = null;
                try {
                    // The date read in onCreate selects which entries the service returns.
                    url = new URL("https://kanji-api.example/mobile/android/jlpt/api/jp_service.php?method=10&level=5&date="
                            +String.valueOf(date));
                    conn = (HttpsURLConnection) url.openConnection();
                    // On any non-200 response or I/O error the list stays empty, the cards get no
                    // text and the load problem is shown.
                    if (conn.getResponseCode() != HttpsURLConnection.HTTP_OK) {
                        return "";
                    }
                    InputStream in = conn.getInputStream();
                    InputStreamReader isw = new InputStreamReader(in, "UTF-8");
                    BufferedReader reader = new BufferedReader(isw, 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    // Reads the whole body line by line and puts back a newline after each, so the
                    // JSON text stays intact.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    output = sb.toString();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return "";
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                } finally {
                    if (conn != null) conn.disconnect();
                }
                // The body must be a JSON array of objects, each carrying string fields KANJI and
                // GAME. An object missing a field ends parsing and leaves the entries added before
                // it in the list.
                try {
                    JSONArray rootArray = new JSONArray(output);
                    KanjiGameActivity.this.entries.clear();
                    for (int i = 0; i < rootArray.length(); i++) {
                        JSONObject obj = rootArray.getJSONObject(i);
                        KanjiEntry entry = new KanjiEntry();
                        entry.kanji = obj.getString("KANJI");
                        entry.game = obj.getString("GAME");
                        entries.add(entry);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    return "";
                }
                // The returned string is not used; results reach onPostExecute only through the
                // entries list.
                return "";
            }
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                progressDialog.setMessage("Waiting for get data ...");
                progressDialog.show();
            }
            @Override
            public void onPostExecute(String result) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // The list is empty after any failed request and also when the server sends an
                // empty array.
                if (KanjiGameActivity.this.entries.isEmpty())
                    Toast.makeText(getApplicationContext(), "Have problem when get data from server. Please try it again.", Toast.LENGTH_LONG).show();
                // Each entry contributes its two strings as separate cards, so 10 entries fill
                // exactly the 20 cards.
                List<String> list = new ArrayList<>();
                for(KanjiEntry entry : KanjiGameActivity.this.entries){
                    list.add(entry.kanji);
                    list.add(entry.game);
                }
                //Shuffle list
                Collections.shuffle(list);
                //Assign data to cards
                for (int i=0; i < cards.length && i < list.size(); i++){
                    cards[i].setBackText(list.get(i));
                }
            }
        }
        LoadKanjiTask task = new LoadKanjiTask();
        task.execute();
    }
}
