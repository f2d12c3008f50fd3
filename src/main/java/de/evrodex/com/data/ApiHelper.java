/*
 * Wraps the backend calls behind static methods. Each method builds a Retrofit call from
 * ApiService, BrochureCheckApi or BrochuresApi, or an OkHttp request, and enqueues it with a small
 * callback class that turns the reply into a listener call or a log line. Stored values such as
 * the device user id, fortune wheel token, AppsFlyer id and app version are read from
 * PreferenceStore, and several methods read resources through AppContextHolder, so that holder
 * must be set before they run. Replies arrive later through the callbacks; only loadOffers returns
 * anything, the call it enqueued.
 */
package de.evrodex.com.data;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.microsoft.appcenter.analytics.Analytics;

import de.evrodex.com.R;
import de.evrodex.com.listeners.ActionResultListener;
import de.evrodex.com.listeners.BrochuresListener;
import de.evrodex.com.listeners.FetchListener;
import de.evrodex.com.listeners.GeoListener;
import de.evrodex.com.listeners.MessageListener;
import de.evrodex.com.listeners.OfferListener;
import de.evrodex.com.listeners.OffersListener;
import de.evrodex.com.listeners.PartnersListener;
import de.evrodex.com.listeners.PointbalanceListener;
import de.evrodex.com.listeners.RequestResultListener;
import de.evrodex.com.listeners.ShopRequestListener;
import de.evrodex.com.listeners.UserIdListener;
import de.evrodex.com.model.Impressions.Screen;
import de.evrodex.com.model.Offers.OffersResponse;
import de.evrodex.com.model.SpinStatusResponse;
import de.evrodex.com.rest.ApiService;
import de.evrodex.com.rest.BrochureCheckApi;
import de.evrodex.com.rest.BrochuresApi;

import timber.log.Timber;

import java.util.Date;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Static entry points for backend calls. Most methods check AppUtils.isNetworkAvailable first. When
 * offline, tracking calls do nothing, while user-facing calls report network_connection_error to
 * their listener.
 */
public class ApiHelper {


    /**
     * The reply goes to LogResponseCallback, which logs successful statuses only, so a failed
     * impression leaves no trace and nothing reaches the caller; the context parameter is not
     * read.
     */
    public static void trackImpression(final Context context, final String userId, final Integer brochureId, final Integer type) {
        if (AppUtils.INSTANCE.isNetworkAvailable())
            ApiService.getService().postImpressionTracking(userId, brochureId, type).enqueue(new LogResponseCallback());
    }


    /**
     * Returns the enqueued call, or null when offline, in which case callback.onError has already
     * run with the network error text; a caller that keeps the returned call must handle null.
     */
    public static Call<OffersResponse> loadOffers(final Context context, final OffersListener callback, final OfferListener offerListener) {
        Call<OffersResponse> call = null;
        if (AppUtils.INSTANCE.isNetworkAvailable()) {
            // getDeviceUserId defaults to null rather than an empty string, so if no id was ever
            // stored the request is built with a null user id.
            final String deviceUserId = PreferenceStore.getDeviceUserId();
            call = ApiService.getService().getOffers(deviceUserId);
            call.enqueue(new OffersCallback(callback, context, offerListener));
        } else {
            callback.onError(context.getString(R.string.network_connection_error));
        }


        return call;
    }


    /**
     * DeviceTokenCallback closes the loop: on a successful status it sets the FCM token status
     * flag in PreferenceStore, and on a transport failure it calls this method again with the same
     * token and user id after 60000 ms.
     */
    public static void submitDeviceToken(final Context context, final String fcmToken, final String userId) {
        if (AppUtils.INSTANCE.isNetworkAvailable())
            ApiService.getService().postDeviceToken(fcmToken, userId).enqueue(new DeviceTokenCallback(context, fcmToken, userId));
    }

    /**
     * EmptyCallback discards both reply and failure, so click tracking never reports back and is
     * not retried.
     */
    public static void trackClick(final Context context, final String userId, final Integer brochureId, final Integer type) {
        if (AppUtils.INSTANCE.isNetworkAvailable())
            ApiService.getService().postClickTracking(userId, brochureId, type).enqueue(new EmptyCallback());
    }

    /**
     * Offline, the listener gets the network error text through onMessage, the same method
     * ResultCallback is given, so the caller cannot tell an offline case apart by which method
     * fired.
     */
    public static void updateKickEarned(final Context context, final String userId, final String id, final MessageListener messageListener) {
        if (AppUtils.INSTANCE.isNetworkAvailable())
            ApiService.getService().updateKickEarned(userId, id).enqueue(new ResultCallback(messageListener, context));
        else
            messageListener.onMessage(context.getString(R.string.network_connection_error));
    }

    /**
     * ClaimRewardCallback calls onSuccess or onError with the server message; a non-successful
     * HTTP status or an empty body calls neither, so the listener may never hear back.
     */
    public static void claimReward(final Context context, final String userId, final String transactionId, final String rewardId, final RequestResultListener requestResultListener) {
        if (AppUtils.INSTANCE.isNetworkAvailable())
            ApiService.getService().postClaimReward(userId, transactionId, rewardId).enqueue(new ClaimRewardCallback(requestResultListener));
        else
            requestResultListener.onError(context.getString(R.string.network_connection_error));
    }

    /**
     * Package-private and without the network check the public methods use, so the request is sent
     * whether or not AppUtils reports a connection. The reply reaches the listener through
     * BrochureCheckCallback as onResult or onStop; the context parameter is not read here.
     */
    static void checkNewBrochures(final Double lat, final Double lon, final String userId, final String brochure, final String clientType, final GeoListener listener, final Context context) {

        // Only client type "1" sends the tracking events; the "2" that checkNewBrochure passes
        // when location permission is missing skips them. clientType must be non-null because
        // equals is called on it.
        if (clientType.equals("1")) {
            // If AppsFlyer tracking has been stopped it is initialised again with an
            // AppsFlyerListener, which only logs attribution data, and restarted on the
            // application context from AppContextHolder before the event is sent.
            if (AppsFlyerLib.getInstance().isTrackingStopped()) {
                Analytics.trackEvent("Tracking_was_Stopped");
                final AppsFlyerListener conversionListener = new AppsFlyerListener();
                AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, AppContextHolder.getAppContext());
                AppsFlyerLib.getInstance().startTracking((Application) AppContextHolder.getAppContext().getApplicationContext());
            }
            AppsFlyerLib.getInstance().trackEvent(AppContextHolder.getAppContext(), "new_brochure_check", null);
            Analytics.trackEvent("new_brochure_check_apps_flyer");
        }

        // getAppVersion returns an empty string when setAppVersion was never called, so the server
        // then receives "" as the version.
        BrochureCheckApi.getService().getNewBrochureCheck(userId, brochure, lat, lon, clientType, PreferenceStore.getAppVersion()).
                enqueue(new BrochureCheckCallback(listener));
    }


    /**
     * FormSubmitCallback reports onSuccess, or onError with the server message, the HTTP reason
     * phrase or the exception message, depending on where the request stopped.
     */
    public static void submitForm(final Context context, final String userId, final String shopId, final String netValue,
                                  final String orderDate, final String orderNumber, final String email, final String message, final ActionResultListener listener) {

        if (AppUtils.INSTANCE.isNetworkAvailable())
            ApiService.getService().postNachbuchungsanFormMethod(userId, shopId, netValue, orderDate, orderNumber, email, message).
                    enqueue(new FormSubmitCallback(listener));
        else
            listener.onError(context.getString(R.string.network_connection_error));

    }

    /**
     * BrochureShowCallback ignores every reply and only logs transport failures, so the page view
     * is sent at most once per call.
     */
    public static void trackBrochureShow(final Context context, final String userId, final String brochureId, final int type, final int page) {
        if (AppUtils.INSTANCE.isNetworkAvailable())
            ApiService.getService().postBrochureShow(userId, brochureId, type, page).enqueue(new BrochureShowCallback());
    }

    /**
     * Duration and page are passed through unchanged; BrochureShowDurationCallback ignores replies
     * and logs failures at error level.
     */
    public static void trackBrochureShowDuration(final Context context, final String userId, final String brochureId, final int page, final long duration) {
        if (AppUtils.INSTANCE.isNetworkAvailable())
            ApiService.getService().postBrochureShowDuration(userId, brochureId, page, duration).enqueue(new BrochureShowDurationCallback());
    }

    /**
     * No network check: when offline the caller's callback gets onFailure directly. The version id
     * comes from the fortunewheel_version_id resource through AppContextHolder.
     */
    public static void fetchFortuneWheelToken(final Callback<SpinStatusResponse> spinStatusResponseCallback) {
        ApiService.getService().getFortuneWheelToken(PreferenceStore.getDeviceUserId(), AppContextHolder.getAppContext().getString(R.string.fortunewheel_version_id)).enqueue(spinStatusResponseCallback);
    }

    /**
     * Same shape as updateKickEarned, but the reply goes to LogResultCallback.
     */
    public static void updateCoinEarned(final Context context, final String userId, final String transactionId, final MessageListener messageListener) {
        if (AppUtils.INSTANCE.isNetworkAvailable())
            ApiService.getService().updateCoinEarned(userId, transactionId).enqueue(new LogResultCallback(messageListener, context));
        else
            messageListener.onMessage(context.getString(R.string.network_connection_error));
    }


    /**
     * Offline, nothing reaches the listener, unlike loadOffers or submitForm, so a caller waiting
     * for brochures must not rely on a callback.
     */
    public static void loadBrochuresForId(Context context, final BrochuresListener brochuresListener, String id) {
        if (AppUtils.INSTANCE.isNetworkAvailable())
            BrochuresApi.getService(context).getBrochuresForId(id).enqueue(new BrochuresCallback(brochuresListener));
    }

    /**
     * Offline, the listener is never called; PointsCallback handles the reply.
     */
    public static void loadBalance(final Context context, final String userId, final PointbalanceListener pointbalanceListener) {
        if (AppUtils.INSTANCE.isNetworkAvailable())
            ApiService.getService().getBalance(userId).enqueue(new PointsCallback(pointbalanceListener));
    }


    /**
     * location and screen are dereferenced without a check and must be non-null. Longitude is
     * passed before latitude, matching the argument order of postNewUserSessionWithPushMessage.
     * Offline, nothing is sent and fetchListener is never called.
     */
    public static void sendNewUserSession(final String androidId, final String notificationType, final Context context,
                                          final String userId, final Location location, final Screen screen, final String locationMode,
                                          final FetchListener fetchListener) {

        if (AppUtils.INSTANCE.isNetworkAvailable()) {

            String version = null;
            try {
                // The version sent is the integer versionCode turned into a decimal string, for
                // example 42 becomes "42". If the package lookup throws NameNotFoundException,
                // version stays null and the session is still posted.
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "";
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            ApiService.getService().
                    postNewUserSessionWithPushMessage(userId, location.getLongitude(), location.getLatitude(),
                            screen.getWidth(), screen.getHeight(), screen.getScale(), androidId, notificationType, locationMode, version, PreferenceStore.getAppsFlyerId()).
                    enqueue(new ValidationCallback(fetchListener));
        }
    }

    /**
     * Offline, partnersListener is never called.
     */
    public static void loadPartners(final Context context, final PartnersListener partnersListener) {
        if (AppUtils.INSTANCE.isNetworkAvailable())
            ApiService.getService().getPartnerslist().enqueue(new PartnersCallback(partnersListener));
    }

    /**
     * StatusCallback handles the reply; the caller gets no result.
     */
    public static void updateShopClick(Context context, final String userId, final String shopId) {
        if (AppUtils.INSTANCE.isNetworkAvailable())
            ApiService.getService().updateShopClick(userId, shopId).enqueue(new StatusCallback());
    }

    /**
     * Offline, onStart is called instead of an error, so the caller carries on without a fetched
     * id.
     */
    public static void loadDeviceUserId(final Context context, final UserIdListener userIdListener) {
        if (AppUtils.INSTANCE.isNetworkAvailable()) {
            // The request carries the value AppUtils.getAndroidId returns for this context;
            // UserIdCallback delivers the result.
            ApiService.getService().getDeviceUserId(AppUtils.getAndroidId(context)).enqueue(new UserIdCallback(userIdListener));
        } else {
            userIdListener.onStart();
        }
    }

    /**
     * Only fine-location permission is checked. With it, the last known location is handed to
     * LocationCallback together with the user id, brochure id and listener. Offline,
     * listener.onStart runs instead of any error.
     */
    public static void checkNewBrochure(final Context context, final String userId, final String brochureId, final GeoListener listener) {
        Timber.i("New Brochure Check API call");
        if (AppUtils.INSTANCE.isNetworkAvailable()) {
            final FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                fusedLocationClient.getLastLocation().addOnSuccessListener(new LocationCallback(userId, brochureId, listener, context));
            else
                // without location permission the check is sent with zero coordinates
                checkNewBrochures(0d, 0d, userId, brochureId, "2", listener, context);

        } else
            listener.onStart();
    }

    /**
     * ContactUsCallback reports every failure, of any kind, as the same kon_error_message text.
     */
    public static void postContactMessage(Context context, final String name, final String email, final String store, final String message, final ShopRequestListener listener) {
        if (AppUtils.INSTANCE.isNetworkAvailable())
            ApiService.getService().postMessageForContactUs(name, email, store, message).enqueue(new ContactUsCallback(listener, context));
        else
            listener.onError(context.getString(R.string.network_connection_error));
    }

    /**
     * Each %%CACHEBUSTER%% in the URL is replaced with the current time in milliseconds, so
     * repeated reports get distinct URLs. Basic auth credentials are built from the userId and
     * password string resources.
     */
    public static void sendBugReport(final Context context, final String trackingUrl) {
        final String url = trackingUrl.replace("%%CACHEBUSTER%%", new Date().getTime() + "");
        final String userId = context.getString(R.string.userId);
        final String pass = context.getString(R.string.password);
        final String credentials = Credentials.basic(userId, pass);


        // A new OkHttpClient is made for each report and is not shared with the Retrofit services,
        // so none of their settings apply here.
        final OkHttpClient client = new OkHttpClient();

        final Request request = new Request.Builder()
                .url(url)
                .get()
                .addHeader("Authorization", credentials)
                .addHeader("User-Agent", System.getProperty("http.agent"))
                .addHeader("Accept", "application/json")
                .build();

        final okhttp3.Call call = client.newCall(request);
        // BugReportCallback is given the original trackingUrl, not the one with the time filled
        // in, so log lines show the URL with the placeholder.
        call.enqueue(new BugReportCallback(context, trackingUrl));
    }


    /**
     * Unlike fetchFortuneWheelToken, no version id is sent, and there is no network check.
     */
    public static void fetchFortuneWheelLeftAttempts(final Callback<SpinStatusResponse> spinStatusResponseCallback) {
        ApiService.getService().getFortuneWheelLeftAttempts(PreferenceStore.getDeviceUserId()).enqueue(spinStatusResponseCallback);
    }


    /**
     * The points are sent together with the fortune wheel token read from PreferenceStore. The
     * location flag is "1" when device location is enabled and "2" otherwise.
     */
    public static void recordFortuneWheelAttempt(final String points, final Callback<SpinStatusResponse> spinStatusResponseCallback) {
        // getFortuneWheelToken returns an empty string if no token was stored, and the request is
        // sent with it anyway.
        ApiService.getService().recordFortuneWheelAttempt(PreferenceStore.getDeviceUserId(), PreferenceStore.getFortuneWheelToken(), AppContextHolder.getAppContext().getString(R.string.fortunewheel_version_id), PreferenceStore.isDeviceLocationEnabled() ? "1" : "2", points).enqueue(spinStatusResponseCallback);
    }


    /**
     * Same argument layout as recordFortuneWheelAttempt, with the request hash appended.
     */
    public static void recordFortuneWheelPoints(final String points, final String hash, final Callback<SpinStatusResponse> spinStatusResponseCallback) {
        // The hash is passed through as given; the token, version id and location flag are read at
        // call time, as in recordFortuneWheelAttempt.
        ApiService.getService().pointEarnedFortuneWheel(PreferenceStore.getDeviceUserId(), PreferenceStore.getFortuneWheelToken(), AppContextHolder.getAppContext().getString(R.string.fortunewheel_version_id), PreferenceStore.isDeviceLocationEnabled() ? "1" : "2", points, hash).enqueue(spinStatusResponseCallback);
    }

}
