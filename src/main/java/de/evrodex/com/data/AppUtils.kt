package de.evrodex.com.data

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.google.firebase.messaging.RemoteMessage
import com.microsoft.appcenter.analytics.Analytics
import de.evrodex.com.R
import de.evrodex.com.activities.HomeActivity
import de.evrodex.com.activities.SplashActivity
import de.evrodex.com.fcm.MyWorker
import de.evrodex.com.model.Brochures.BrochuresData
import de.evrodex.com.services.ScheduleHalfHourlyWork
import de.evrodex.com.services.ScheduleWeeklyWork
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date
import java.util.concurrent.TimeUnit
import timber.log.Timber

object AppUtils {

    /**
     * Only the most recently shown dialog is tracked. Showing a second one closes the first, and
     * dismissProgressDialog lets go of the dialog and with it the screen.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Creates the stream of a BrochuresEmitter for the given brochure and subscribes to it
     */
    private fun runTaskAsync(brochureId: String, transactionId: String, context: Context) {
        Observable.create(BrochuresEmitter(context, transactionId, brochureId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }

    /**
     * Reports every tracking bug of the brochure data
     * @param data The brochure data which holds the tracking bugs
     * @param context The context used for sending the reports
     */
    private fun showBrochures(data: BrochuresData, context: Context) {

        // A null or empty list sends nothing. Otherwise every entry is reported once per call, in
        // list order, so duplicate entries are reported twice.
        if (data.trackingBugs != null && data.trackingBugs.size > 0) {
            for (tracker in data.trackingBugs) {
                // Report the tracker which is to be executed
                ApiHelper.sendBugReport(context, tracker)
            }
        }
    }

    /**
     *
     * @return md5 hash for the string passed
     *
     * TODO: need to handle Exception Properly
     */
    fun md5(encTarget: String): String {
        var md: MessageDigest? = null
        md = try {
            MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            println("Exception while encrypting to md5")
            e.printStackTrace()
            null
        }
        // Kotlin's toByteArray defaults to UTF-8, so non-ASCII input hashes its UTF-8 bytes.
        val bytes = encTarget.toByteArray()
        md!!.update(bytes, 0, bytes.size)
        // Signum 1 keeps the digest non-negative, but toString(16) drops leading zeros. A digest
        // starting with byte 0x0f gives 31 chars, so the loop pads it back to 32.
        var md5 = BigInteger(1, md.digest()).toString(16)
        while (md5.length < 32) {
            md5 = "0$md5"
        }
        return md5
    }

    /**
     * Public entry point for callers outside this object, since showBrochures is private.
     */
    @JvmStatic
    fun displayBrochures(appUtils: AppUtils, data: BrochuresData, context: Context) {
        appUtils.showBrochures(data, context)
    }

    /**
     * Shows a notification whose pending intent opens the SplashActivity
     * @param context Application context
     */
    @JvmStatic
    fun showNotification(context: Context, title: String?, message: String?, classname: Class<out Context>) {

        val intent = Intent(context, classname)
        intent.addCategory("CATEGORY" + Date(System.currentTimeMillis()))
        intent.addFlags(System.currentTimeMillis().toInt())
        intent.action = "ACTION" + Date(System.currentTimeMillis())
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var importance = 0

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH
        }

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Channels exist only from Android O, which is above 24, so the created channel always
        // gets IMPORTANCE_HIGH.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel("channel-01", "Channel Name", importance)
            manager.createNotificationChannel(notificationChannel)
        }

        // This id must match the channel created above, or the notification has no channel on
        // Android O and later.
        val notificationBuilder = NotificationCompat.Builder(context, "channel-01")
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context
                .resources, R.mipmap.ic_launcher))
        val bigtext = NotificationCompat.BigTextStyle()
        bigtext.bigText(message)
        notificationBuilder.setStyle(bigtext)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(message)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSound(soundUri)
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND)
        // Lollipop and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(context.resources.getColor(R.color.colorWhite))
            notificationBuilder.setSmallIcon(R.drawable.ic_test)
            //set large icon for lollipop and above
            val drawable = context.resources.getDrawable(R.drawable.ic_launcher, null) as BitmapDrawable
            notificationBuilder.setLargeIcon(drawable.bitmap)
        } else {
            //set large icon for below lollipop
            val drawable = context.resources.getDrawable(R.drawable.ic_launcher) as BitmapDrawable
            notificationBuilder.setLargeIcon(drawable.bitmap)
        }
        // A tap always opens SplashActivity with the is_from_notification extra, whatever
        // classname was passed in.
        val stackBuilder = TaskStackBuilder.create(context)
        val newIntent = Intent(context, SplashActivity::class.java)

        //mark the intent for the splashactivity as coming from a notification
        newIntent.putExtra(context.getString(R.string.is_from_notification), true)
        stackBuilder.addNextIntent(newIntent)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, and the newest extras overwrite older ones.
        val pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        notificationBuilder.setContentIntent(pendingIntent)
        // Seconds since the epoch, wrapped into the Int range. For example, 3,000,000,000 s gives
        // 852,516,353. Two notifications posted in the same second share an id, so the later
        // replaces the earlier.
        val notificationId = (Date().time / 1000L % Integer.MAX_VALUE).toInt()
        manager.notify(notificationId, notificationBuilder.build())
    }

    @JvmStatic
    fun getAppVersionInfo(context: Context): String {
        var appVersionName = ""
        var appVersionCode = 0

        try {
            // If the package lookup fails, the string still builds, with an empty version name and
            // code 0.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            appVersionName = packageInfo.versionName
            appVersionCode = packageInfo.versionCode
        } catch (ex: PackageManager.NameNotFoundException) {
            appVersionName = ""
            appVersionCode = 0
        }

        return String.format("Android %s (API %d); %s %s; %s (%d)",
                android.os.Build.VERSION.RELEASE, android.os.Build.VERSION.SDK_INT,
                android.os.Build.MANUFACTURER.uppercase(),
                android.os.Build.MODEL, appVersionName, appVersionCode)

    }

    @JvmStatic
    fun postTask(appUtils: AppUtils, brochureId: String, transactionId: String, context: Context) {
        appUtils.runTaskAsync(brochureId, transactionId, context)
    }

    /**
     * @return true if brochue event is already sent to the Brochure server
     * False if brochure event is not sent
     *
     */
    @JvmStatic
    fun isBrochureFeedEventSent(context: Context): Boolean {
        // This is false until setBrochureFeedEventSent has stored a value.
        return context.getSharedPreferences(context.getString(R.string.preferences), Context.MODE_PRIVATE).getBoolean(context.getString(R.string.brochure_feed_event_sent), false)
    }

    /**
     *
     *@param flag: true if brochue event is already sent to the Brochure server
     *False if brochure event is not sent
     */
    @JvmStatic
    fun setBrochureFeedEventSent(mContext: Context, flag: Boolean) {
        val sharedPreferences = mContext.getSharedPreferences(mContext.getString(R.string.preferences), Context.MODE_PRIVATE)
        // commit writes synchronously, so a following isBrochureFeedEventSent call sees the new
        // flag.
        sharedPreferences.edit().putBoolean(mContext.getString(R.string.brochure_feed_event_sent), flag).commit()
    }

    /**
     * Get Android device id
     *
     * @param context context of the applicaiton
     * @return Android Device ID
     */
    @JvmStatic
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun hideKeyboard(context: Activity) {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        try {
            // With no focused view the !! throws. The exception is caught, so the call does
            // nothing.
            inputManager.hideSoftInputFromWindow(context.currentFocus!!
                    .windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JvmStatic
    fun buildImageUrl(url: String, clientId: Int, length: Int, width: Int, type: String): String {
        // url is the host only, without scheme or slashes. For clientId 42, length 200, width 300
        // and type jpg, the path is 42_200x300_fillffffff.jpg.
        return "https://" + url + "/" + clientId +
                "_" + length + "x" + width + "_fill" +
                "ffffff" + "." + type
    }

    @JvmStatic
    fun showProgressDialog(context: Context?, message: String?) {
        dismissProgressDialog()
        // Without a screen there is no dialog.
        if (context == null) return
        progressDialog = ProgressDialog(context)
        progressDialog!!.setMessage(message)
        // The back key and outside touches cannot close it; only dismissProgressDialog does.
        progressDialog!!.setCancelable(false)
        progressDialog!!.setCanceledOnTouchOutside(false)
        if (context != null && progressDialog != null) {
            progressDialog!!.show()
        }
    }

    @JvmStatic
    fun dismissProgressDialog() {
        try {
            // This does nothing if no dialog was ever shown. Any exception from dismiss is printed
            // and swallowed.
            if (progressDialog == null) return
            if (progressDialog!!.isShowing) progressDialog!!.dismiss()
            progressDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Tracks the half hourly run and sends it together with the transaction id
     * @param applicationContext context of the application
     */
    fun sendHalfHourlyReport(transactionId: String, applicationContext: Context) {
        Analytics.trackEvent("Half Hourly Run" + PreferenceStore.getDeviceUserId())
        ApiHelper.checkNewBrochure(applicationContext, PreferenceStore.getDeviceUserId(), transactionId, PurchaseNotifier(applicationContext)
        )
    }

    /**
     * Only Wi-Fi and mobile count as available; any other active network type returns false.
     */
    fun isNetworkAvailable() : Boolean {

        val connectivityManager = AppContextHolder.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivityInfo = connectivityManager.activeNetworkInfo
        if (connectivityInfo != null) {
            if (connectivityInfo.type == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else if (connectivityInfo.type == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false
    }

    /**
     * Hands the FCM worker as one time work tagged FCMWork to the WorkManager
     */
    @JvmStatic
    fun scheduleFcmWork() {
        // Each call builds a new request. Every request shares the FCMWork tag, so they can be
        // found or cancelled together.
        val workRequest = OneTimeWorkRequest.Builder(MyWorker::class.java)
                .addTag("FCMWork")
                .build()
        WorkManager.getInstance().enqueue(workRequest)
    }

    /**
     * Schedules the weekly work with a network constraint, replacing an existing one,
     * and cancels the firebase dispatcher job weeklyHit
     */
    @JvmStatic
    fun scheduleWeeklyWork(context: Context) {
        Timber.d("Scheduled Weekly update")

        // This repeats every 7 days, running within the last 5 hours of each period. REPLACE
        // cancels any existing schedule, so every call restarts the 7-day timing from now.
        val workRequestBuilder = PeriodicWorkRequest
                .Builder(ScheduleWeeklyWork::class.java, 7,
                        TimeUnit.DAYS, 5, TimeUnit.HOURS)
        val constraints = Constraints.Builder()
        constraints.setRequiredNetworkType(NetworkType.CONNECTED)
        val workRequest = workRequestBuilder.setConstraints(constraints.build()).build()

        WorkManager.getInstance().enqueueUniquePeriodicWork("Weekly Updater", ExistingPeriodicWorkPolicy
                .REPLACE, workRequest)

        val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(context))
        dispatcher.cancel("weeklyHit")
    }

    /**
     * Schedules the half hourly work with a network constraint, keeping an existing one,
     * and cancels the firebase dispatcher job hourlyHit
     */
    @JvmStatic
    fun scheduleHalfHourlyWork(context: Context) {
        Timber.d("Scheduled Half Hourly update")

        // This repeats every 30 minutes, running in the last 10 minutes of each period. Both
        // values are above WorkManager's 15-minute interval and 5-minute flex minimums.
        val workRequestBuilder = PeriodicWorkRequest
                .Builder(ScheduleHalfHourlyWork::class.java, 30,
                        TimeUnit.MINUTES, 10, TimeUnit.MINUTES).addTag("HalfHourUpdater")
        val constraints = Constraints.Builder()
        constraints.setRequiredNetworkType(NetworkType.CONNECTED)
        val workRequest = workRequestBuilder.setConstraints(constraints.build()).build()

        // KEEP leaves an already enqueued schedule untouched, so repeated calls do not shift its
        // timing.
        WorkManager.getInstance().enqueueUniquePeriodicWork("HalfHourUpdater", ExistingPeriodicWorkPolicy
                .KEEP, workRequest)

        WorkManager.getInstance().cancelUniqueWork("Hourly Updater")

        val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(context))
        dispatcher.cancel("hourlyHit")
    }

    /**
     * Shows the notification part of a received FCM message
     */
    @Throws(Exception::class)
    fun showRemoteNotification(remoteMessage: RemoteMessage, context: Context) {
        // A message without a notification payload throws NullPointerException here.
        showNotification(context, remoteMessage.notification!!.title, remoteMessage.notification!!.body, HomeActivity::class.java)
    }
}
