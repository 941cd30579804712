/*
 * Starts MyFirebaseMessagingService with a MESSAGING_EVENT intent that carries sender and body
 * extras. The test collects the lines logged under the service's TAG and checks that the sender is
 * always logged, while the body line appears only when a body is present.
 */
package mobile.gtechsolution.easykanjin5;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static List<String> deliver(String from, String body) {
        // Clearing the log gives each delivery only its own lines.
        ShadowLog.clear();
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra(MyFirebaseMessagingService.EXTRA_FROM, from).putExtra(MyFirebaseMessagingService.EXTRA_BODY, body);
        // create followed by startCommand hands the intent to the service, just as a delivered
        // message would be.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MyFirebaseMessagingService.TAG)) lines.add(item.msg);
        return lines;
    }

    @Test
    public void receivedMessagesAreLogged() {
        assertEquals(List.of("From: /topics/n5", "Notification Message Body: New kanji today"),
                deliver("/topics/n5", "New kanji today"));
        // With a null body only the From line is logged.
        assertEquals(List.of("From: 1234"), deliver("1234", null));
    }
}
