/*
 * Logs the sender of each incoming push message and, when it carries a notification part, that
 * notification's body to the debug log.
 */
package mobile.gtechsolution.easykanjin5;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = "FCM Service";

    /**
     * Nothing beyond logging happens here; nothing is shown to the user.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG, "From: " + message.getFrom());
        // data-only messages carry no notification payload
        if (message.getNotification() != null) {
            Log.d(TAG, "Notification Message Body: " + message.getNotification().getBody());
        }
    }
}
