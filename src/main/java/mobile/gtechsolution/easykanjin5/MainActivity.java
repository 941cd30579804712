/*
 * Runs the app's start screen: it goes fullscreen, loads an interstitial ad, animates two kanji
 * stroke views, asks for storage read access and starts a remote-config update check whose answer
 * can arrive in onUpdateRequired. Ten buttons go through onClick to showMemoryDialog, which starts
 * KanjiViewActivity or KanjiGameActivity with a "Date" extra, while KanjiPractice opens a unit
 * picker that starts KanjiPracticeActivity with a "Unit" extra. The fields learnMode, selectedUnit
 * and adLoaded are written by dialog and ad listeners and read later by click handlers. When an ad
 * is ready, the next screen starts from the ad's close callback rather than from the click itself.
 */
package mobile.gtechsolution.easykanjin5;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.core.ForceUpdateChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobile.gtechsolution.kanjistroker.KanjiStrokeView;

/**
 * Serves as the click listener for the ten date buttons, and is passed to ForceUpdateChecker so
 * that onUpdateRequired can be called back.
 */
public class MainActivity extends Activity implements View.OnClickListener, ForceUpdateChecker.OnUpdateRequiredListener {

    /**
     * 1 picks KanjiViewActivity and 2 picks KanjiGameActivity; the mode radio group in
     * showMemoryDialog sets it, and it is read when OK is pressed or when the ad closes.
     */
    public int learnMode = 1;
    /**
     * Spinner position plus one, so 1 to 10 for the units and 11 for the last entry; it stays 0
     * until the spinner reports a selection.
     */
    public int selectedUnit = 0;
    public InterstitialAd interstitialAd;
    /**
     * Set true by onAdLoaded and false by a failed load or a closed ad; the OK handlers read it to
     * choose between showing the ad and going on without it.
     */
    public boolean adLoaded = false;
    // Stroke paths separated by ':'
    public String kanjiStrokeData = "M20,19.5C23.62,20.97,28.619999999999997,24.88,30.25,27.84:M15.25,44.12C19.490000000000002,45.55,26.189999999999998,50.019999999999996,27.25,52.239999999999995:M15.41,89.2C16.87,89.63000000000001,18.29,89.17,19,87.96000000000001C21.75,83.26,24.5,77.51,27,71.51:M36.07,23.3C38.07,23.84,41.15,23.830000000000002,43.14,23.57C55,21.98,71.25,20.32,83.19,19.6C86.50999999999999,19.400000000000002,88.75999999999999,19.830000000000002,90.42999999999999,20.1:M49.35,13.24C50.63,14,51.31,15.01,51.52,16.1C52.760000000000005,22.62,53.260000000000005,26.450000000000003,53.650000000000006,28.75:M71.38,9.75C72,10.870000000000001,72.38,12.27,72.00999999999999,13.93C70.88,19.12,70.63,20.62,69.38999999999999,26.84:M42,33.71C42.77,34.480000000000004,43.54,35.36,43.73,36.25C44.55,40.13,45.25,44.05,45.959999999999994,48C46.13999999999999,49.01,46.31999999999999,50.02,46.49999999999999,51.02:M44.63,35.3C54.13,34,71.5,31.929999999999996,78.49000000000001,31.179999999999996C81.37,30.869999999999997,83.32000000000001,31.069999999999997,82.36000000000001,34.29C81.39000000000001,37.57,80.53000000000002,41.14,79.15000000000002,45.43:M47.7,49.58C52.760000000000005,49.18,67.2,47.61,77.01,46.55C78.44000000000001,46.4,79.78,46.25,80.97,46.12:M43.84,59.47C45.230000000000004,59.92,47.78,60.05,49.17,59.92C55.21,59.370000000000005,70.19,57.75,77.11,57.230000000000004C79.42,57.06,80.82,57.440000000000005,81.98,57.67:M37.34,72.25C38.96,72.62,41.92,72.7,43.540000000000006,72.62C51.550000000000004,72.24000000000001,71.25,69.63000000000001,84.79,69.13000000000001C87.48,69.03000000000002,89.10000000000001,69.31000000000002,90.45,69.49000000000001:M61.6,34.8C62.08,35.75,62.51,37.14,62.51,38.98C62.51,83,55.12,87.25,34.739999999999995,96.5:M61,72C69,77.75,79.25,87.12,86.74,91.39C89.16,92.77,91,93.63,92.63,94.13";
    /**
     * Uses the same ':'-separated format as kanjiStrokeData and is handed to jiStrokeView in
     * onCreate.
     */
    public String jiStrokeData = "M52.73,9.5C53.739999999999995,10.51,54.48,11.75,54.48,13.26C54.48,16.79,54.38999999999999,18.990000000000002,54.379999999999995,22.21:M21.88,24C21.88,27.37,17.82,38.25,16.259999999999998,40.5:M24.07,26.66C40.75,24.75,66.25,21.38,87.07,20.88C98.02,20.619999999999997,91.75,26.25,87.58999999999999,29.28:M34.91,36.19C37,37.25,39.26,37.69,41.779999999999994,37.449999999999996C46.50999999999999,36.99999999999999,61.769999999999996,34.589999999999996,67.96,33.209999999999994C71.13,32.49999999999999,72.88,33.879999999999995,70.05999999999999,36.91C67.90999999999998,39.22,60.719999999999985,46.37,55.80999999999999,49.64:M52.71,51.03C58.13,56.25,62,77.87,56.38,94.21000000000001C53.81,101.68,47.88,96.99000000000001,45.800000000000004,95.02000000000001:M14.38,63.51C18.26,64.75,23.03,64.35,26.76,63.98C41.94,62.48,69.76,59.059999999999995,86.51,58.56999999999999C89.96000000000001,58.46999999999999,93.64,58.339999999999996,96.88000000000001,59.71999999999999";

    /**
     * Static forward to the private openUrl, called by the Update button in onUpdateRequired.
     */
    public static void launchUrl(MainActivity mainActivity, String newVersionUrl) {
        mainActivity.openUrl(newVersionUrl);
    }

    /**
     * Ignores the clicked view and only opens the unit picker.
     */
    public void KanjiPractice(View view) {
        showUnitDialog();
    }

    /**
     * Builds a dialog with a unit spinner. OK first checks for a connection, then either opens the
     * store page for the last entry or, if an ad is ready, shows it and starts the practice screen
     * once the ad closes.
     */
    public void showUnitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.msg_box_view_test);
        TextView txtMsg = dialog.findViewById(R.id.msg_title);
        txtMsg.setTypeface(typeface);
        Spinner spinner = dialog.findViewById(R.id.spLsUnit);
        // Eleven entries: ten units, then one that leads outside the app.
        String[] ls = {"Unit 01", "Unit 02", "Unit 03", "Unit 04", "Unit 05",
                "Unit 06", "Unit 07", "Unit 08", "Unit 09", "Unit 10","More ..."};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item, ls);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: Unit 01 at position 0 gives 1, and More ... at position 10 gives 11,
                // which the OK handler sends to the store.
                selectedUnit = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        Button btnOK = dialog.findViewById(R.id.btn_msg_ok);
        btnOK.setTypeface(typeface);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isOnline()){
                    showMessage("Not connected", "No connections are available");
                } else {
                    // 11 is the More ... entry, so it opens a store listing instead of a unit.
                    if(selectedUnit == 11){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.japanesepractice")));
                    } else {
                        // The practice screen is started only in onAdClosed below, so with no ad
                        // ready the user sees just the toast and stays on this screen.
                        if (adLoaded) {
                            interstitialAd.show();
                            // This replaces the listener set in onCreate. A shown ad is used up, so
                            // the next one is loaded on close and this listener updates adLoaded.
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    adLoaded = true;
                                }

                                @Override
                                public void onAdClosed() {
                                    adLoaded = false;
                                    interstitialAd.loadAd(new AdRequest.Builder().build());
                                    Intent intent = new Intent(getApplicationContext(), KanjiPracticeActivity.class);
                                    // KanjiPracticeActivity gets 1 to 10 here, because 11 took the
                                    // store branch.
                                    intent.putExtra("Unit", selectedUnit);
                                    MainActivity.this.startActivity(intent);
                                }
                            });
                        } else {
                            Toast.makeText(getApplicationContext(), "Ads is not prepared.", Toast.LENGTH_LONG).show();
                        }
                        dialog.dismiss();
                    }
                }
                dialog.dismiss();
            }
        });
        Button btnNo = dialog.findViewById(R.id.btn_msg_no);
        btnNo.setTypeface(typeface);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reads the active network from ConnectivityManager; a network that is still connecting
     * already counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // null when no network is active
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }


    /**
     * Each date_N button maps to N (date_1 gives 1, date_10 gives 10), and any other id does
     * nothing; when offline, only the 'Not connected' message appears.
     */
    @Override
    public void onClick(View v) {
        if(!isOnline()){
            showMessage("Not connected", "No connections are available");
        } else {
            switch (v.getId()) {
                case R.id.date_1:
                    showMemoryDialog(1);
                    break;
                case R.id.date_2:
                    showMemoryDialog(2);
                    break;
                case R.id.date_3:
                    showMemoryDialog(3);
                    break;
                case R.id.date_4:
                    showMemoryDialog(4);
                    break;
                case R.id.date_5:
                    showMemoryDialog(5);
                    break;
                case R.id.date_6:
                    showMemoryDialog(6);
                    break;
                case R.id.date_7:
                    showMemoryDialog(7);
                    break;
                case R.id.date_8:
                    showMemoryDialog(8);
                    break;
                case R.id.date_9:
                    showMemoryDialog(9);
                    break;
                case R.id.date_10:
                    showMemoryDialog(10);
                    break;
            }
        }
    }

    /**
     * buttons[i] holds the date_(i+1) button; initViews fills it.
     */
    public Button[] buttons;
    public Typeface typeface;
    /**
     * Found in initViews, which has to run before onCreate hands them their stroke paths.
     */
    public KanjiStrokeView kanjiStrokeView, jiStrokeView;
    public TextView titleView;
    /**
     * Holds the pending storage request so that onRequestPermissionsResult can route the system's
     * answer back to its callback.
     */
    public PermissionHelper permissionHelper;

    /**
     * Order matters here: the window feature and fullscreen flag come before setContentView, and
     * the typeface is created before initViews, which applies it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Ads are initialised with the app id before the interstitial sends its first request.
        MobileAds.initialize(this, getString(R.string.app_id));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        // Only this first request registers a test device; the later requests in the close
        // handlers are built without one.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("4B3F2FD095AEB7A27C21E0C753B399F8")
                .build();
        interstitialAd.loadAd(adRequest);
        // Tracks whether the first ad is ready, and a failure code only clears adLoaded; the OK
        // handlers replace this listener once an ad has been shown.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
                adLoaded = false;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLoaded = true;
            }
        });

        // Created before initViews because initViews sets it on the title and the stroke setup
        // follows.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/luckiestguy.ttf");
        initViews();
        // Each ':'-separated piece becomes one entry in the path list.
        kanjiStrokeView.setStrokePaths(Arrays.asList(kanjiStrokeData.split(":")));
        kanjiStrokeView.startStrokeAnimation();
        jiStrokeView.setStrokePaths(Arrays.asList(jiStrokeData.split(":")));
        jiStrokeView.startStrokeAnimation();

        // Request code 123 is stored by the helper and has to come back in
        // onRequestPermissionsResult for the callback to run. If nothing is missing, or the device
        // is below Android 6.0, onSuccess runs straight away inside the request call.
        permissionHelper = new PermissionHelper();

        // Check storage permits
        permissionHelper.requestPermissions(MainActivity.this, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, 123,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onDenied() {
                        // Shown when any requested permission is refused or the request returns no
                        // results.
                        showMessage("Grant permits", "We need you to grant us the storage permits to store news or radios as favorites. If you are not agree, the app maybe have a few bugs for sone features");
                    }
                });

        // The defaults cover all three keys until fetched values are activated.
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("force_update_app", true);
        defaults.put("force_current_version_update", "1.9");
        defaults.put("force_link_to_update", "https://play.google.com/store/apps/details?id=com.example.easykanjin5");
        remoteConfig.setDefaults(defaults);
        remoteConfig.fetch(60L) // cache expires after 60 seconds
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Fetched values take effect only after activateFetched; when the fetch
                        // fails, the values already active, or these defaults, stay in use.
                        if (task.isSuccessful()) {
                            remoteConfig.activateFetched();
                        }
                        // Runs whether or not the fetch succeeded, so a network error never skips
                        // the check; this activity, which implements OnUpdateRequiredListener, is
                        // passed to onUpdateNeeded.
                        ForceUpdateChecker.with(MainActivity.this).onUpdateNeeded(MainActivity.this).check();
                    }
                });
    }

    /**
     * Forwards the system's answer to PermissionHelper, which ignores any request code other than
     * the one it stored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Modal notice: back and outside taps cannot cancel it, only OK closes it, and the second
     * button is hidden.
     */
    public void showMessage(String title, String msg){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.msg_box_yes_no);
        dialog.setCancelable(false);

        TextView txtTitle = dialog.findViewById(R.id.msg_title);
        TextView txtMsg = dialog.findViewById(R.id.txtContent);
        txtTitle.setText(title);
        txtMsg.setText(msg);

        Button btnOK = dialog.findViewById(R.id.btn_msg_ok);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btnNo = dialog.findViewById(R.id.btn_msg_no);
        btnNo.setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Looks up the title, the two stroke views and the ten date buttons; tapping a stroke view
     * plays its animation again.
     */
    public void initViews(){
        titleView = findViewById(R.id.txtActivity);
        titleView.setTypeface(typeface);

        kanjiStrokeView = findViewById(R.id.kan);
        kanjiStrokeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kanjiStrokeView.startStrokeAnimation();
            }
        });

        jiStrokeView = findViewById(R.id.ji);
        jiStrokeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jiStrokeView.startStrokeAnimation();
            }
        });

        // All ten buttons use this activity's onClick, which turns the button id back into a date
        // number.
        buttons = new Button[10];
        buttons[0] = findViewById(R.id.date_1);
        buttons[0].setOnClickListener(this);
        buttons[1] = findViewById(R.id.date_2);
        buttons[1].setOnClickListener(this);
        buttons[2] = findViewById(R.id.date_3);
        buttons[2].setOnClickListener(this);
        buttons[3] = findViewById(R.id.date_4);
        buttons[3].setOnClickListener(this);
        buttons[4] = findViewById(R.id.date_5);
        buttons[4].setOnClickListener(this);
        buttons[5] = findViewById(R.id.date_6);
        buttons[5].setOnClickListener(this);
        buttons[6] = findViewById(R.id.date_7);
        buttons[6].setOnClickListener(this);
        buttons[7] = findViewById(R.id.date_8);
        buttons[7].setOnClickListener(this);
        buttons[8] = findViewById(R.id.date_9);
        buttons[8].setOnClickListener(this);
        buttons[9] = findViewById(R.id.date_10);
        buttons[9].setOnClickListener(this);
    }


    /**
     * Lets the user pick Learn (KanjiViewActivity) or Memory (KanjiGameActivity) for a date.
     * Unlike the unit picker, a missing ad does not hold the next screen back; it starts at once.
     */
    public void showMemoryDialog(final int date) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.msg_box_view_memory);
        TextView txtMsg = dialog.findViewById(R.id.msg_title);
        txtMsg.setTypeface(typeface);
        // Used only to apply the typeface and to pick the starting choice.
        final int[] rbIds = new int[] { R.id.rbLearn, R.id.rbMemory};
        for (int i = 0; i < rbIds.length; i++) {
            RadioButton rb = dialog.findViewById(rbIds[i]);
            rb.setTypeface(typeface);
        }
        final RadioGroup rGroupType = dialog.findViewById(R.id.rGroupType);
        rGroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id leaves learnMode unchanged.
                switch (group.getCheckedRadioButtonId()){
                    case R.id.rbLearn:
                        learnMode = 1;
                        break;
                    case R.id.rbMemory:
                        learnMode = 2;
                        break;
                }
            }
        });
        // Selects Learn as the starting choice after the listener is attached, so a change made by
        // this call reaches learnMode.
        rGroupType.check(rbIds[0]);
        Button btnOK = dialog.findViewById(R.id.btn_msg_ok);
        btnOK.setTypeface(typeface);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an ad ready, the next screen waits for the ad to close; otherwise it starts
                // straight away with the same "Date" extra.
                if (adLoaded) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            adLoaded = true;
                        }

                        @Override
                        public void onAdClosed() {
                            // A shown ad is used up, so the next one is loaded.
                            adLoaded = false;
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            // learnMode is read at close time; a value other than 1 or 2 starts
                            // nothing.
                            switch (learnMode){
                                case 1:
                                    Intent intent = new Intent(getApplicationContext(), KanjiViewActivity.class);
                                    intent.putExtra("Date", date);
                                    startActivity(intent);
                                    break;
                                case 2:
                                    Intent intent2 = new Intent(getApplicationContext(), KanjiGameActivity.class);
                                    intent2.putExtra("Date", date);
                                    startActivity(intent2);
                                    break;
                            }
                        }
                    });
                } else {
                    switch (learnMode){
                        case 1:
                            Intent intent = new Intent(getApplicationContext(), KanjiViewActivity.class);
                            intent.putExtra("Date", date);
                            startActivity(intent);
                            break;
                        case 2:
                            Intent intent2 = new Intent(getApplicationContext(), KanjiGameActivity.class);
                            intent2.putExtra("Date", date);
                            startActivity(intent2);
                            break;
                    }
                }
                dialog.dismiss();
            }
        });
        Button btnNo = dialog.findViewById(R.id.btn_msg_no);
        btnNo.setTypeface(typeface);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Called back by the update check with the link to open. 'Update' opens it through launchUrl,
     * while 'No, thanks' only closes the dialog and leaves the app usable.
     */
    @Override
    public void onUpdateRequired(String url) {
        new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please, update app to new version to continue learning.\n" +
                        "If you have issue with get data, maybe you need uninstall and reinstall on store.")
                .setPositiveButton("Update",
                        (dialog, which) -> {
                            launchUrl(MainActivity.this, url);
                        })
                .setNegativeButton("No, thanks",
                        (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * ACTION_VIEW lets the system choose an app for the URI, and FLAG_ACTIVITY_NEW_TASK starts it
     * in its own task; if nothing can handle the URI, startActivity throws
     * ActivityNotFoundException.
     */
    private void openUrl(String appUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Holds one request at a time: each requestPermissions call overwrites the activity, code and
     * callback, so an earlier request's answer no longer matches. The activity must forward
     * onRequestPermissionsResult to it.
     */
    public static class PermissionHelper {
        public int requestCode;
        public PermissionCallback callback;
        public Activity activity;

        public PermissionHelper(){

        }

        /**
         * Stores the state first, because the callback may run before this method returns.
         */
        public void requestPermissions(Activity activity, @NonNull String[] permissions, int requestCode, PermissionCallback callback) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.callback = callback;
            if (!needsRuntimePermission()) {
                this.callback.onSuccess();
                return;
            }
            requestMissing(permissions, requestCode);
        }

        /**
         * Runtime permissions start with Android 6.0 (API 23); below that, the grants made at
         * install time count as given.
         */
        private boolean needsRuntimePermission() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        }

        /**
         * Asks only for the permissions not yet granted; if all are held, onSuccess runs at once
         * and no system dialog appears.
         */
        private void requestMissing(String[] permissions, int requestCode) {
            String[] missing = filterUngranted(permissions);
            if (missing.length == 0) {
                callback.onSuccess();
                return;
            }
            ActivityCompat.requestPermissions(activity, missing, requestCode);
        }

        private boolean isGranted(String permission) {
            return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }

        /**
         * Keeps the input order, and an empty input gives an empty array.
         */
        @SuppressWarnings("Convert2streamapi")
        private String[] filterUngranted(String[] permissions) {
            List<String> ungranted = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    ungranted.add(permission);
                }
            }
            return ungranted.toArray(new String[0]);
        }

        /**
         * Example: grantResults [GRANTED, DENIED] calls onDenied once and stops, while [GRANTED,
         * GRANTED] calls onSuccess. An empty array, which Android returns when a request is
         * interrupted, counts as denied.
         */
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != this.requestCode)
                return;

            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        callback.onDenied();
                        return;
                    }
                }
                callback.onSuccess();
            } else {
                callback.onDenied();
            }
        }

        /**
         * At most one of the two methods runs for each request.
         */
        public interface PermissionCallback {
            void onSuccess();

            void onDenied();
        }
    }
}
