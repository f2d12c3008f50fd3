/*
 * Calls EvrodexMessagingService directly, with Robolectric creating the service and a StubServer
 * on port 8080 behind it before each test. The token tests first run SplashActivity so that a
 * device user id exists, because the token is recorded on the server for that user; they then
 * follow the token from the preferences to the server. The retry test listens to Timber logs and
 * moves the main looper clock to show that a failed upload is retried once after a pause. The
 * message tests build RemoteMessage objects from bundles and read the posted notifications and the
 * work queued in WorkManager.
 */
package de.evrodex.com.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.evrodex.com.Host;
import de.evrodex.com.R;
import de.evrodex.com.activities.SplashActivity;
import de.evrodex.com.data.PreferenceStore;
import de.evrodex.com.rest.ApiService;
import server.StubServer;
import timber.log.Timber;

/** Push messages: the new token, a brochure-check message and a notification message. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    private StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private EvrodexMessagingService service;

    @Before
    public void setUp() throws Exception {
        Host.device();
        server = StubServer.start(8080);
        service = Robolectric.setupService(EvrodexMessagingService.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newTokenIsStoredAndRecordedForTheUser() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Host.until(() -> PreferenceStore.getDeviceUserId() != null));
        String userId = PreferenceStore.getDeviceUserId();

        // The token is stored at once, and getFcmTokenStatus turns true only after the server
        // accepts it.
        service.onNewToken("fcm-token-7");
        assertEquals("fcm-token-7", PreferenceStore.getFcmToken());
        assertTrue(Host.until(PreferenceStore::getFcmTokenStatus));
        assertEquals("fcm-token-7", server.deviceToken(userId));
    }

    @Test
    public void tokenTheServerMissesIsSentAgainAfterAPause() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Host.until(() -> PreferenceStore.getDeviceUserId() != null));
        String userId = PreferenceStore.getDeviceUserId();
        List<String> logged = new CopyOnWriteArrayList<>();
        // A Timber tree that collects every logged message. It is planted for this test only and
        // uprooted in finally so it does not collect logs from later tests.
        Timber.Tree log = new Timber.Tree() {
            @Override protected void log(int priority, String tag, String message, Throwable t) {
                logged.add(message);
            }
        };
        Timber.plant(log);
        try {
            // With the server down, the first upload of this token fails.
            server.stop();
            service.onNewToken("fcm-token-8");
            // This message is logged once the failed upload schedules its retry.
            assertTrue(Host.until(() -> logged.contains("Retring ")));
            // Ten one-second steps of the looper clock, each followed by a short real sleep so
            // background replies can be handled. The retry message still appears only once, so no
            // further attempt is made within these ten seconds.
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(50);
            }
            assertEquals(1, Collections.frequency(logged, "Retring "));

            // the server is back, with the device's user as before, and a minute on the token reaches it
            server = StubServer.start(8080);
            // Asking the restarted server again for this ANDROID_ID returns the same user id, so
            // the token will be recorded for that user.
            assertEquals(userId, ApiService.getService().getDeviceUserId(Host.ANDROID_ID).execute().body().getUserId());
            // Together with the ten seconds above, the clock has now moved 60 s, by which point
            // the retry has sent the token.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
            assertTrue(Host.until(PreferenceStore::getFcmTokenStatus));
            assertEquals("fcm-token-8", server.deviceToken(userId));
        } finally {
            Timber.uproot(log);
        }
    }

    @Test
    public void notificationMessageTapOpensSplashFromNotification() throws Exception {
        Bundle payload = new Bundle();
        // The gcm.n.* keys are where RemoteMessage reads a notification payload, so this message
        // carries a title and a body.
        payload.putString("gcm.n.e", "1");
        payload.putString("gcm.n.title", "Neue Prospekte");
        payload.putString("gcm.n.body", "Schau rein");
        service.onMessageReceived(new RemoteMessage(payload));

        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals("Neue Prospekte", shadowOf(notification).getContentTitle());
        assertEquals("Schau rein", shadowOf(notification).getContentText());
        // The content intent is a PendingIntent, and its saved intent is what a tap would start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        // Starting the splash with the tap intent records in the preferences that the app was
        // opened from a notification.
        assertTrue(app.getSharedPreferences(app.getString(R.string.preferences), Context.MODE_PRIVATE)
                .getBoolean(app.getString(R.string.is_from_notification), false));
    }

    @Test
    public void brochureCheckMessageSchedulesWorkAndDataOnlyMessagePostsNothing() throws Exception {
        Bundle check = new Bundle();
        // A data message whose title is NewBrochureCheck.
        check.putString("title", "NewBrochureCheck");
        service.onMessageReceived(new RemoteMessage(check));
        Bundle dataOnly = new Bundle();
        // A data message with any other title.
        dataOnly.putString("title", "Hallo");
        service.onMessageReceived(new RemoteMessage(dataOnly));

        // The check message queued one work request tagged FCMWork, and the other message queued
        // none.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag("FCMWork").get().size());
        // Neither message has a notification payload, and neither posted a notification.
        assertEquals(0, notifications().size());
    }

    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
