/*
 * Shows a day's list of kanji from a remote JSON service, one at a time, with meaning, example and
 * stroke drawing, plus banner and rewarded-video ads. onCreate reads the day from the intent, sets
 * up ads and views, then starts a background download. The download fills the shared kanjiList,
 * and onPostExecute shows item 0 and sets the buttons. ClickBack and ClickNext then move
 * currentIndex, and their button visibility keeps it inside the list.
 */
package mobile.gtechsolution.easykanjin5;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import kanji.data.model.KanjiItem;
import mobile.gtechsolution.kanjistroker.KanjiStrokeView;

import org.json.JSONArray;
import org.json.JSONObject;

public class KanjiViewActivity extends AppCompatActivity {

    /**
     * Index into kanjiList of the item on screen; it starts at 0 and only the two click handlers
     * change it.
     */
    public int currentIndex = 0;
    /**
     * Day number sent as the date query value; it stays 1 when the intent has no "Date" extra.
     */
    public int date = 0;

    /**
     * Filled by the background task, read on the UI thread by showKanji and the click handlers.
     */
    public List<KanjiItem> kanjiList;

    public KanjiStrokeView strokeView;
    public ProgressDialog loadingDialog;
    public ProgressDialog waitDialog;

    public InterstitialAd interstitialAd;
    public RewardedVideoAd rewardedVideoAd;

    public AdView adView;

    public TextView meanText;
    public TextView exampleText;
    public Button backButton;
    public Button nextButton;

    /**
     * onRewardedVideoAdLoaded shows the rewarded ad as soon as it is ready; every other callback
     * is empty.
     */
    public RewardedVideoAdListener rewardedVideoListener = new RewardedVideoAdListener() {
        @Override
        public void onRewarded(RewardItem rewardItem) {

        }

        @Override
        public void onRewardedVideoAdLeftApplication() {

        }

        @Override
        public void onRewardedVideoAdClosed() {

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {

        }

        @Override
        public void onRewardedVideoAdLoaded() {
            rewardedVideoAd.show();
        }

        @Override
        public void onRewardedVideoAdOpened() {

        }

        @Override
        public void onRewardedVideoStarted() {

        }

        @Override
        public void onRewardedVideoCompleted() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_kanji_view);

        date = getIntent().getIntExtra("Date",1);

        //init mobile ads
        MobileAds.initialize(this,
                getString(R.string.app_id));

        //init interstitial
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_id));

        //init reward video ads
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(rewardedVideoListener);


        adView = findViewById(R.id.adView);
        // Raises the banner above its sibling views so the content does not draw over it.
        adView.bringToFront();
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        initViews();
        // Runs after initViews because the task's callbacks use the dialog, texts, stroke view and
        // buttons that initViews looks up.
        loadData();
    }

    @Override
    public void onDestroy() {
        // The rewarded ad is shared, so it lets go of this screen's listener.
        rewardedVideoAd.setRewardedVideoAdListener(null);
        super.onDestroy();
    }

    public void initViews(){
        meanText = findViewById(R.id.txtMean);
        exampleText = findViewById(R.id.txtExample);
        strokeView = findViewById(R.id.DrawKanji);
        strokeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap restarts the stroke drawing for whatever strokes were last set by
                // showKanji.
                strokeView.startDrawing();
            }
        });
        //progress dialog
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the user cannot dismiss it before the download finishes.
        loadingDialog.setCancelable(false);

        waitDialog = new ProgressDialog(this);
        waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        waitDialog.setCancelable(false);


        //back and next buttons
        backButton = findViewById(R.id.btnBack);
        // Hidden at start because currentIndex is 0 and there is nothing before it.
        backButton.setVisibility(View.GONE);
        nextButton = findViewById(R.id.btnNext);
    }

    /**
     * Only reachable while the back button is visible, which keeps currentIndex above 0 before the
     * decrement. Example: with 3 items at index 1, it goes to 0, hides back and shows next.
     */
    public void ClickBack(View v){
        currentIndex = currentIndex - 1;
        showKanji();
        if(currentIndex == 0){
            backButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
        }
        else{
            // Coming back from the last item re-shows next, which ClickNext hid there.
            if(nextButton.getVisibility()==View.GONE)
                nextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example with 3 items: from 0 to 1, back appears; from 1 to 2, 2 equals size - 1, so next
     * hides and the index cannot pass the end.
     */
    public void ClickNext(View v){
        currentIndex = currentIndex + 1;
        showKanji();
        if(backButton.getVisibility()==View.GONE)
            backButton.setVisibility(View.VISIBLE);
        // The last loaded item ends the walk.
        if(currentIndex == kanjiList.size() - 1)
            nextButton.setVisibility(View.GONE);
    }

    /**
     * loadData passes the field's own list, so the field clear and the parameter adds below act on
     * the same object.
     */
    public void loadKanjiList(final List<KanjiItem> kanjiList) {
        class LoadKanji extends AsyncTask<String, Void, String> {

            @Override
            public String doInBackground(String... strings) {
                HttpsURLConnection httpsURLConnection = null;
                InputStreamReader inputStreamReader;
                BufferedReader bufferedReader;
                StringBuilder stringBuilder;
                String responseBuilder = "";

                try {
                    // Level is fixed at 5; only the day comes from the activity's state.
                    URL url = new URL("https://jlpt-api.example/mobile/android/jlpt/api/jp_data.php?method=10&level=5&date=" + String.valueOf(date));
                    httpsURLConnection = (HttpsURLConnection)url.openConnection();
                    // Any status other than 200 skips parsing, so the list stays as loadData left
                    // it, empty.
                    if(httpsURLConnection.getResponseCode() != HttpsURLConnection.HTTP_OK)
                        return "";

                    inputStreamReader = new InputStreamReader(httpsURLConnection.getInputStream(),"UTF-8");
                    bufferedReader = new BufferedReader(inputStreamReader, 8);

                    stringBuilder = new StringBuilder();
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        // Lines are joined with newlines; the JSON parser skips that whitespace.
                        stringBuilder.append(line + "\n");
                    }

                    responseBuilder = stringBuilder.toString();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return "";
                }
                catch (IOException e){
                    e.printStackTrace();
                    return "";
                }
                finally {
                    // Runs on success and on each early return, so the connection is released on
                    // every path.
                    if (httpsURLConnection != null)
                        httpsURLConnection.disconnect();
                }
                try {
                    // The body must be a JSON array of objects with KANJI, MEAN, EXAM and PATH
                    // string fields.
                    JSONArray jsonArray = new JSONArray(responseBuilder);
                    // Clearing before adding keeps a reload from appending to earlier items.
                    KanjiViewActivity.this.kanjiList.clear();
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        KanjiItem sub = new KanjiItem();
                        sub.kanji = jsonObj.getString("KANJI");
                        sub.mean = jsonObj.getString("MEAN");
                        sub.example = jsonObj.getString("EXAM");
                        // setPath turns the PATH text into the item's strokes, which showKanji
                        // passes to the stroke view.
                        sub.setPath(jsonObj.getString("PATH"));
                        kanjiList.add(sub);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // A missing key or bad JSON stops the loop; items parsed before the failure
                    // stay in the list.
                    return "";
                }
                // The result is "" on every path; onPostExecute goes by the list contents instead.
                return "";
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                loadingDialog.setMessage("Waiting for get data ...");
                loadingDialog.show();
            }

            @Override
            public void onPostExecute(String s) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

                // Shows item 0 when anything loaded; with an empty list showKanji changes nothing.
                showKanji();
                // With one item or none there is nothing to step on to.
                if (kanjiList.size() <= 1)
                    nextButton.setVisibility(View.GONE);
                // An empty list covers every failure path above: bad status, I/O error or
                // unparsable body.
                if (kanjiList.isEmpty())
                    Toast.makeText(getApplicationContext(), "Have problem when get data from server. Please try it again.", Toast.LENGTH_LONG).show();
            }
        }

        LoadKanji loadKanji = new LoadKanji();
        loadKanji.execute();
    }

    public void loadData(){
        //load kanji list
        kanjiList = new ArrayList<KanjiItem>();
        loadKanjiList(kanjiList);
    }

    /**
     * Needs currentIndex within 0 to size - 1, which the button visibility keeps.
     */
    public void showKanji(){
        if(kanjiList.size() > 0) {
            KanjiItem kanji = kanjiList.get(currentIndex);
            exampleText.setText(kanji.example);
            meanText.setText(kanji.mean);
            strokeView.setStrokes(kanji.strokes);
            // Starts the stroke animation right away, so each item change replays its drawing.
            strokeView.startDrawing();
        }
    }
}
