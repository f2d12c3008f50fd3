/*
 * Checks the two background workers and their WorkManager schedules under Robolectric with a
 * StubServer. The worker tests call doWork directly with hand-built WorkerParameters and then read
 * posted notifications from the shadow NotificationManager. The schedule test enqueues work
 * through AppUtils and inspects both the WorkInfo of each unique name and the WorkSpec stored in
 * WorkManager's database. assertPostedAppNotification holds the expectation shared by the
 * notification both workers post.
 */
package de.evrodex.com.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import de.evrodex.com.Host;
import de.evrodex.com.R;
import de.evrodex.com.activities.SplashActivity;
import de.evrodex.com.data.AppUtils;
import de.evrodex.com.data.PreferenceStore;
import server.StubServer;

/** The background works: the half-hourly brochure check, the weekly notification and their schedules. */
@RunWith(RobolectricTestRunner.class)
public class WorkersTest {

    private StubServer server;
    /**
     * The Robolectric application of the current test, used as context for the workers,
     * WorkManager and the string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.device();
        server = StubServer.start(8080);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void halfHourlyWorkChecksBrochuresUntilNoneAreNew() throws Exception {
        // Running the splash screen gets a device user id stored, which the test waits for before
        // running the worker.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(Host.until(() -> PreferenceStore.getDeviceUserId() != null));

        // doWork reports success on return, while the brochure loading it starts is checked
        // afterwards with Host.until.
        assertEquals(ListenableWorker.Result.success(), new ScheduleHalfHourlyWork(app, parameters()).doWork());
        // each brochure the server hands out is loaded and its tracking bugs hit; then it says none are new
        assertTrue(Host.until(() -> notifications().size() == 1 && server.hits("bug:501") == 1 && server.hits("bug:502") == 2));
        assertPostedAppNotification(notifications().getAllNotifications().get(0));
    }

    @Test
    public void weeklyWorkPostsAppNotification() {
        // No splash screen runs first here; the weekly work posts its notification straight from
        // doWork.
        assertEquals(ListenableWorker.Result.success(), new ScheduleWeeklyWork(app, parameters()).doWork());
        assertPostedAppNotification(notifications().getAllNotifications().get(0));
    }

    @Test
    public void schedulesAreUniqueWeeklyReplacedHalfHourlyKept() throws Exception {
        WorkManager workManager = WorkManager.getInstance(app);
        // A one-hour one-time work under the name Hourly Updater is enqueued first, and
        // getResult().get() waits until it is stored.
        workManager.enqueueUniqueWork("Hourly Updater", ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(ScheduleHalfHourlyWork.class).setInitialDelay(1, TimeUnit.HOURS).build()).getResult().get();
        AppUtils.scheduleWeeklyWork(app);
        AppUtils.scheduleHalfHourlyWork(app);
        WorkInfo weekly = active("Weekly Updater");
        WorkInfo halfHourly = active("HalfHourUpdater");
        assertTrue(weekly.getTags().contains(ScheduleWeeklyWork.class.getName()));
        assertTrue(halfHourly.getTags().contains(ScheduleHalfHourlyWork.class.getName()));
        // After the two schedule calls, the earlier Hourly Updater work is cancelled.
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfosForUniqueWork("Hourly Updater").get().get(0).getState());

        WorkSpec weeklySpec = spec(weekly);
        // Weekly runs every 7 days within a 5-hour flex window at the end of each period, and only
        // with a connection.
        assertEquals(TimeUnit.DAYS.toMillis(7), weeklySpec.intervalDuration);
        assertEquals(TimeUnit.HOURS.toMillis(5), weeklySpec.flexDuration);
        assertEquals(NetworkType.CONNECTED, weeklySpec.constraints.getRequiredNetworkType());
        WorkSpec halfHourlySpec = spec(halfHourly);
        // Half-hourly runs every 30 minutes within a 10-minute flex window, also only with a
        // connection.
        assertEquals(TimeUnit.MINUTES.toMillis(30), halfHourlySpec.intervalDuration);
        assertEquals(TimeUnit.MINUTES.toMillis(10), halfHourlySpec.flexDuration);
        assertEquals(NetworkType.CONNECTED, halfHourlySpec.constraints.getRequiredNetworkType());

        // Scheduling again gives the weekly work a new id but keeps the half-hourly work's id, so
        // the weekly one is replaced and the other left as it was.
        AppUtils.scheduleWeeklyWork(app);
        AppUtils.scheduleHalfHourlyWork(app);
        assertNotEquals(weekly.getId(), active("Weekly Updater").getId());
        assertEquals(halfHourly.getId(), active("HalfHourUpdater").getId());
    }

    private void assertPostedAppNotification(Notification notification) {
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals(app.getString(R.string.notification_msg), shadowOf(notification).getContentText());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Tapping the notification opens the splash screen with the from-notification extra set to
        // true.
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra(app.getString(R.string.is_from_notification), false));
    }

    /** The one work of this unique name that is not cancelled. */
    private WorkInfo active(String name) throws Exception {
        // Fails if more than one work under the name is not cancelled, and returns null if none
        // is.
        WorkInfo found = null;
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
        for (WorkInfo info : infos) {
            if (info.getState() == WorkInfo.State.CANCELLED) continue;
            assertEquals(null, found);
            found = info;
        }
        return found;
    }

    /** The stored schedule; WorkManager's database is not read on the main thread. */
    private static WorkSpec spec(WorkInfo info) throws Exception {
        // supplyAsync moves the query to the common pool, and get blocks until the spec comes
        // back.
        return CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
                .getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString())).get();
    }

    private WorkerParameters parameters() {
        // A random id, empty input and no tags; Runnable::run as the executor runs any task on the
        // calling thread.
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(), new WorkerParameters.RuntimeExtras(),
                0, Runnable::run, null, null, null, null);
    }

    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        // The shadow of the system NotificationManager, read for what the workers posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
