/*
 * Runs a four-option kanji quiz for one unit, fetching the unit's questions and then each
 * question's options over HTTPS on a background task, and keeping only questions that end up with
 * at least four options. showQuestion draws the question at the shared currentIndex according to
 * the shared quizMode, and the previous and next buttons move currentIndex one step at a time. The
 * action button appears on the last question. In mode 0 it asks to finish, and finishing goes
 * through a rewarded video whose onRewarded callback calls showResults, which scores the answers
 * and enters mode 1. From mode 1 the review dialog enters mode 2, and the action button then
 * closes the activity. The radio listeners write the chosen slot into the current question's
 * index.
 */
package mobile.gtechsolution.easykanjin5;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import app.core.AnswerMatcher;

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

import org.json.JSONArray;
import org.json.JSONObject;

public class KanjiPracticeActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    /**
     * Slot i always shows options.get(i) of the current question, so a checked slot number is also
     * an index into that option list.
     */
    public RadioButton[] answerButtons;
    public TextView questionView;
    public RadioGroup answerGroup;
    public ImageView prevButton, nextButton, statusImage;
    public Button actionButton;
    public TextView resultText,instructionLabel;
    public ProgressDialog loadingDialog;
    /**
     * Filled by the background task and read on the UI thread only after onPostExecute runs; each
     * entry carries a label, an option list, the correct option's text and the chosen slot.
     */
    public List<AnswerMatcher> questions;
    /**
     * Stays between 0 and questions.size()-1 because the previous button is hidden at 0 and the
     * next button at the last index; showResults and the review dialog reset it to 0.
     */
    public int currentIndex = 0;
    // 0 = answering, 1 = result shown, 2 = reviewing all answers
    public int quizMode = 0;
    /**
     * Set by the Yes handler of the finish dialog; onRewarded shows results only while it is true.
     */
    public boolean rewardPending=false;
    public RewardedVideoAd rewardedVideoAd;
    public InterstitialAd interstitialAd;
    public AdView bannerAdView;
    /**
     * One listener for the rewarded video: a loaded ad is shown at once, a granted reward shows
     * the results, and the load-failure, completion and close callbacks take down the wait spinner
     * if it is still up.
     */
    public RewardedVideoAdListener rewardListener = new RewardedVideoAdListener() {
        @Override
        public void onRewarded(RewardItem rewardItem) {
            if(rewardPending) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // showResults sets quizMode to 1, so the next tap on this button opens the review
                // dialog.
                actionButton.setText("View answer");
                showResults();
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {

        }

        @Override
        public void onRewardedVideoAdClosed() {
            // Completion and reward both dismiss the spinner first, so it is still showing here
            // only when the video closed without either, and only then does the toast appear.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Same have not get reward from server. Please try again.", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            Toast.makeText(getApplicationContext(), "Video reward unavailable", Toast.LENGTH_SHORT).show();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRewardedVideoAdLoaded() {

            // Showing on load means that one Yes in the finish dialog plays the video with no
            // further tap.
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
            // Dismissing on completion keeps the close handler's toast from appearing after a
            // video that played to the end.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    public int unit=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_kanji_practice);

        // Defaults to 1 when the launching intent carries no "Unit" extra; the value goes into the
        // question-list request.
        unit=getIntent().getIntExtra("Unit",1);

        MobileAds.initialize(this, getString(R.string.app_id));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        // The listener is attached here and removed in onDestroy.
        rewardedVideoAd=MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(rewardListener);

        this.bannerAdView = findViewById(R.id.adView);
        // Draws the banner above its sibling views so the quiz layout does not cover it.
        this.bannerAdView.bringToFront();
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        // Must run before startQuiz, because the load task's pre- and post-execute steps use
        // loadingDialog, nextButton and the answer buttons.
        initViews();
        startQuiz();
    }

    @Override
    public void onDestroy() {
        // The rewarded ad is shared, so it lets go of this screen's listener.
        rewardedVideoAd.setRewardedVideoAdListener(null);
        super.onDestroy();
    }

    /**
     * A question counts as correct when its checkAnswer() returns 0, so 10 questions with 7 such
     * results show 7 correct and 3 wrong; the answer buttons are then disabled and the quiz
     * restarts display from the first question in mode 1.
     */
    public void showResults() {
        int score = 0;
        for (int i = 0; i <questions.size() ; i++) {
            if(questions.get(i).checkAnswer()==0) score++;
        }
        for (int j = 0; j <4 ; j++) {
            // No shown code enables these again, so answers stay frozen through the review as
            // well.
            answerButtons[j].setEnabled(false);
        }
        resultText.setText("Your result " +"\n Correct answers : "+String.valueOf(score)+"\n Wrong answers : "+String.valueOf(questions.size()-score));
        quizMode=1;
        currentIndex=0;
        prevButton.setVisibility(View.GONE);
        // With a single question there is nowhere to step to, so next stays hidden.
        if(nextButton.getVisibility()==View.GONE&&questions.size()>1) nextButton.setVisibility(View.VISIBLE);
        // In mode 1 an unanswered question has index below 0, so showQuestion draws it plainly,
        // without any mark.
        showQuestion();
    }

    /**
     * Wires every view; the listeners read questions and currentIndex, which are only usable after
     * the load task has filled the list.
     */
    public void initViews()
    {

        progressDialog=new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        instructionLabel=findViewById(R.id.tvLabel);
        resultText=findViewById(R.id.txtResult);
        instructionLabel.setText("どう　かきますか。いちばん　いいものを　ひとつ　えらんでください。");
        questionView=findViewById(R.id.tvQuestion);
        actionButton=findViewById(R.id.button);
        // Shown again by the next button on the last question, or by onPostExecute when only one
        // question loads.
        actionButton.setVisibility(View.GONE);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // quizMode picks the action: 0 asks to finish behind the rewarded video, 1 offers
                // the review, and 2 closes the activity.
                if(quizMode==0)
                {
                    showConfirmDialog("Notice", "Would you like to finish the quiz now ???",1);
                }else if(quizMode==1)
                {
                    showReviewDialog("Notice", "Would you like to see all answer");
                }
                else
                {
                    finish();
                }
            }
        });
        answerGroup=findViewById(R.id.rdGroup);
        // Fixed at four to match showQuestion reading options 0 to 3, which is why loadQuestions
        // keeps only questions with at least four options.
        answerButtons= new RadioButton[4];
        answerButtons[0]=findViewById(R.id.rdAns1);
        answerButtons[1]=findViewById(R.id.rdAns2);
        answerButtons[2]=findViewById(R.id.rdAns3);
        answerButtons[3]=findViewById(R.id.rdAns4);
        for (int i = 0; i < 4; i++){
            // A per-iteration copy is captured so that each listener records its own slot rather
            // than the loop's last value.
            final int index=i;
            answerButtons[i].setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking, as resetAnswers does, passes isChecked false and leaves the
                    // saved answer in place; rechecking the saved answer in showQuestion writes
                    // the same value back.
                    if(isChecked)
                    {
                        questions.get(currentIndex).index=index;
                    }
                }
            });
        }
        prevButton=findViewById(R.id.btnLeft);
        prevButton.setVisibility(View.GONE);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving the last question brings next back and, while answering or viewing
                // results, hides the action button again; in mode 2 the action button, now
                // labelled Back, stays visible.
                if( nextButton.getVisibility()==View.GONE) {
                    nextButton.setVisibility(View.VISIBLE);
                    if(quizMode!=2)
                    actionButton.setVisibility(View.GONE);
                }
                currentIndex--;
                // Index 0 has nothing before it, so previous is hidden; both branches then redraw.
                if(currentIndex==0) {
                    prevButton.setVisibility(View.GONE);
                    showQuestion();
                }
                else
                {
                    showQuestion();
                }
            }
        });
        nextButton=findViewById(R.id.btnRight);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex++;
                if(prevButton.getVisibility()==View.GONE) prevButton.setVisibility(View.VISIBLE);
                // The action button is made visible only on the last question, here or when a
                // lone question loads. Finishing, reviewing or leaving therefore requires stepping
                // to the end.
                if(currentIndex==questions.size()-1) {
                    nextButton.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                    showQuestion();
                } else showQuestion();

            }
        });
        statusImage=findViewById(R.id.imgStatus);
        statusImage.setVisibility(View.GONE);
        // One non-cancelable spinner serves both the question load and the rewarded-ad wait, so
        // every dismiss checks isShowing first, since either path may already have closed it.
        loadingDialog= new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
    }
    public void startQuiz()
    {
        // A fresh list each start; loadQuestions fills this same object, which is the one
        // onPostExecute later reads through questions.
        questions=new ArrayList<>();
        loadQuestions(questions);

    }

    /**
     * storage is the same list as questions, filled on the background thread; the UI reads it only
     * in onPostExecute, after the work is done.
     */
    public void loadQuestions(List<AnswerMatcher> storage)
    {
        class QuestionLoadTask extends AsyncTask<String, Void, String> {

            String result;
            InputStream inputStream;

            @Override
            public String doInBackground(String... strings) {

                HttpsURLConnection urlConnection = null;
                try {

                    // The first response must be a JSON array whose entries carry Question and ID.
                    URL url=new URL("https://quiz-server.example/mobile/android/jlpt/api/jp_quiz.php?method=5&level=5&type=Kanji&unit="+String.valueOf(unit));
                    urlConnection= (HttpsURLConnection) url.openConnection();
                    // Any non-OK status skips all parsing and leaves the list empty, which
                    // onPostExecute reports as a load problem.
                    if(urlConnection.getResponseCode()==HttpsURLConnection.HTTP_OK) {
                        inputStream = urlConnection.getInputStream();
                        // Reads the body line by line and puts the newlines back; 8 is the
                        // reader's buffer size in characters.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null)
                            sb.append(line + "\n");
                        result = sb.toString();

                        try {
                            // A parse error or a missing field on any entry jumps to the catch
                            // below and ends the loop, keeping the questions already added.
                            JSONArray jsonArray=new JSONArray(result);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jQuestion=jsonArray.getJSONObject(i);
                                AnswerMatcher matcher=new AnswerMatcher();
                                matcher.label= jQuestion.getString("Question");
                                // The previous connection has been read and is let go.
                                urlConnection.disconnect();
                                 // One request per question fetches its options by ID, so n
                                 // questions cost n+1 round trips in sequence; reassigning the
                                 // variable lets the finally block disconnect the last connection.
                                 urlConnection= (HttpsURLConnection) new URL("https://quiz-server.example/mobile/android/jlpt/api/jp_quiz.php?method=6&id="+String.valueOf(jQuestion.getInt("ID"))).openConnection();
                                if(urlConnection.getResponseCode()==HttpsURLConnection.HTTP_OK) {
                                    inputStream = urlConnection.getInputStream();
                                    reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                                    sb = new StringBuilder();
                                    line = null;
                                    while ((line = reader.readLine()) != null)
                                        sb.append(line + "\n");

                                     String content=sb.toString();
                                    try {
                                        JSONArray jsonArrayC=new JSONArray(content);
                                        for (int j = 0; j < jsonArrayC.length(); j++) {
                                            JSONObject jsonObject=jsonArrayC.getJSONObject(j);
                                            // Options are stored in server order; only the first
                                            // question shown has its options reshuffled in
                                            // onPostExecute.
                                            matcher.options.add(jsonObject.getString("Content"));
                                            // The option whose Result field parses to 0 is copied
                                            // into correctAnswer. A non-numeric Result throws, and
                                            // the catch below then skips the remaining options of
                                            // that question.
                                            if(Integer.parseInt(jsonObject.getString("Result"))==0)
                                            {
                                                // The correct answer is kept as option text, not as
                                                // a position, so reordering the option list does not
                                                // lose it.
                                                matcher.correctAnswer=jsonObject.getString("Content");
                                            }
                                        }

                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                // A question whose options request failed or could not be
                                // parsed has fewer than four options and is left out.
                                if(matcher.options.size()>=4) storage.add(matcher);
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    // An I/O error on any request ends the whole load; questions added before it
                    // remain in the list.
                    e.printStackTrace();
                } finally {
                    if (urlConnection != null) urlConnection.disconnect();
                }
                // onPostExecute ignores this value and checks the shared list instead.
                return "";
            }


            @Override
            public void onPreExecute() {
                super.onPreExecute();
                loadingDialog.setMessage("Waiting for get data ...");
                // Shown on the UI thread before doInBackground starts; being non-cancelable, it
                // blocks input while the list is still empty.
                loadingDialog.show();
            }


            @Override
            public void onPostExecute(String s) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // An empty list comes from a failed request or from no question having four
                // options; next is hidden so no navigation can index into the empty list.
                if (questions.size()<=0) {
                    nextButton.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Have problem when get data from server. Please try it again.", Toast.LENGTH_LONG).show();
                }
                else {
                    // currentIndex is still 0 here, so the next line shuffles the options of
                    // whichever question now comes first.
                    Collections.shuffle(questions);
                    Collections.shuffle(questions.get(currentIndex).options);
                    // A lone question is already the last one.
                    if (questions.size()==1) {
                        nextButton.setVisibility(View.GONE);
                        actionButton.setVisibility(View.VISIBLE);
                    }
                    showQuestion();
                }
            }
        }
        QuestionLoadTask loadTask=new QuestionLoadTask();
        loadTask.execute();
    }
    /**
     * Restores the unchecked state, size 22 and black text, undoing the marks that showQuestion
     * adds in modes 1 and 2.
     */
    public void resetAnswers()
    {
        for (int i = 0; i <4; i++) {
            answerButtons[i].setChecked(false);
            answerButtons[i].setTextSize(22);
            answerButtons[i].setTextColor(Color.parseColor("#000000"));
        }
        answerGroup.clearCheck();
    }
    /**
     * Resets the buttons, rechecks the saved answer and writes the label and four options, then
     * marks them by mode: mode 1 marks only the chosen slot, and mode 2 also marks the correct
     * option when the choice was wrong or missing.
     */
    public void showQuestion()
    {
        resetAnswers();
        // A negative index means unanswered, and then no button is checked.
        if(questions.get(currentIndex).index>=0)
        answerButtons[questions.get(currentIndex).index].setChecked(true);
        if(quizMode==1&&questions.get(currentIndex).index>=0)
        {
            questionView.setText(questions.get(currentIndex).label);
            answerButtons[0].setText(questions.get(currentIndex).options.get(0));
            answerButtons[1].setText(questions.get(currentIndex).options.get(1));
            answerButtons[2].setText(questions.get(currentIndex).options.get(2));
            answerButtons[3].setText(questions.get(currentIndex).options.get(3));
            // The colour is chosen by the question's correct flag, not by comparing the texts
            // here.
            if(questions.get(currentIndex).correct) {
                answerButtons[questions.get(currentIndex).index].setTextSize(25);
                answerButtons[questions.get(currentIndex).index].setTextColor(Color.parseColor("#25b1e6"));
                // The O or X goes onto text that was just rewritten from the option list, so
                // revisiting a question does not stack marks.
                answerButtons[questions.get(currentIndex).index].setText(answerButtons[questions.get(currentIndex).index].getText() + "   O");
            }
            else {
                answerButtons[questions.get(currentIndex).index].setTextSize(25);
                answerButtons[questions.get(currentIndex).index].setTextColor(Color.parseColor("#CD061E"));
                answerButtons[questions.get(currentIndex).index].setText(answerButtons[questions.get(currentIndex).index].getText() + "   X");
            }

        }else if(quizMode==2)
        {
            questionView.setText(questions.get(currentIndex).label);
            answerButtons[0].setText(questions.get(currentIndex).options.get(0));
            answerButtons[1].setText(questions.get(currentIndex).options.get(1));
            answerButtons[2].setText(questions.get(currentIndex).options.get(2));
            answerButtons[3].setText(questions.get(currentIndex).options.get(3));
            if(questions.get(currentIndex).correct) {
                answerButtons[questions.get(currentIndex).index].setTextSize(25);
                answerButtons[questions.get(currentIndex).index].setTextColor(Color.parseColor("#25b1e6"));
                answerButtons[questions.get(currentIndex).index].setText(answerButtons[questions.get(currentIndex).index].getText() + "   O");
            }
            else {
                // For a wrong or unanswered question, the slot returned by findOptionIndex is
                // marked with a blue O before the chosen slot, if any, gets a red X.
                answerButtons[questions.get(currentIndex).findOptionIndex()].setTextSize(25);
                answerButtons[questions.get(currentIndex).findOptionIndex()].setTextColor(Color.parseColor("#25b1e6"));
                answerButtons[questions.get(currentIndex).findOptionIndex()].setText(answerButtons[questions.get(currentIndex).findOptionIndex()].getText() + "   O");
                // An unanswered question shows only the correct option's mark.
                if(questions.get(currentIndex).index>-1) {
                    answerButtons[questions.get(currentIndex).index].setTextSize(25);
                    answerButtons[questions.get(currentIndex).index].setTextColor(Color.parseColor("#CD061E"));
                    answerButtons[questions.get(currentIndex).index].setText(answerButtons[questions.get(currentIndex).index].getText() + "   X");
                }
            }
        }
        else {
            questionView.setText(questions.get(currentIndex).label);
            answerButtons[0].setText(questions.get(currentIndex).options.get(0));
            answerButtons[1].setText(questions.get(currentIndex).options.get(1));
            answerButtons[2].setText(questions.get(currentIndex).options.get(2));
            answerButtons[3].setText(questions.get(currentIndex).options.get(3));
        }
    }


    /**
     * Builds a yes/no box from msg_box_yes_no; Yes acts only when mode is 1, and for any other
     * mode the box stays open until No is pressed.
     */
    public void showConfirmDialog(String title,String message, final int mode)
    {
        final Dialog setting_dialog= new Dialog(this);
        setting_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setting_dialog.setContentView(R.layout.msg_box_yes_no);
        setting_dialog.setCancelable(false);
        TextView titleText=setting_dialog.findViewById(R.id.msg_title);
        TextView contentText=setting_dialog.findViewById(R.id.txtContent);
        titleText.setText(title);
        contentText.setText(message);
        Button btnOK=setting_dialog.findViewById(R.id.btn_msg_ok);
        btnOK.setText("Yes");
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mode==1) {
                    // The spinner blocks input while the video loads; the listener's load-failure,
                    // completion, reward and close callbacks take it down.
                    loadingDialog.setMessage("Please wait ...");
                    loadingDialog.show();
                    rewardedVideoAd.loadAd(getString(R.string.rewarded_id), new AdRequest.Builder().build());
                    // Marks that a reward granted from this request should open the results.
                    rewardPending = true;
                    setting_dialog.dismiss();
                }

            }
        });
        Button btnNo=setting_dialog.findViewById(R.id.btn_msg_no);
        btnNo.setText("No");
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting_dialog.dismiss();
            }
        });
        setting_dialog.show();
    }
    /**
     * Yes enters mode 2 at the first question and relabels the action button Back, so its next tap
     * closes the activity.
     */
    public void showReviewDialog(String title,String message)
    {
        final Dialog setting_dialog= new Dialog(this);
        setting_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setting_dialog.setContentView(R.layout.msg_box_yes_no);
        setting_dialog.setCancelable(false);
        TextView titleText=setting_dialog.findViewById(R.id.msg_title);
        TextView contentText=setting_dialog.findViewById(R.id.txtContent);
        titleText.setText(title);
        contentText.setText(message);
        Button btnOK=setting_dialog.findViewById(R.id.btn_msg_ok);
        btnOK.setText("Yes");
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quizMode=2;
                currentIndex=0;
                prevButton.setVisibility(View.GONE);
                // As in showResults, next comes back only when more than one question exists.
                if(nextButton.getVisibility()==View.GONE&&questions.size()>1) nextButton.setVisibility(View.VISIBLE);
                actionButton.setText("Back");
                showQuestion();
                setting_dialog.dismiss();
            }
        });
        Button btnNo=setting_dialog.findViewById(R.id.btn_msg_no);
        btnNo.setText("No");
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting_dialog.dismiss();
            }
        });
        setting_dialog.show();
    }


}
