/*
 * Persists app state such as the device user id, the FCM token and its sent flag, fortune wheel
 * token, cooldown, attempts and messages, launch and version markers, and location flags as typed
 * key-value pairs. Each accessor opens the file by name and touches one key, so the class itself
 * holds no state. Getters return a fixed default when the key is absent. A setter and its getter
 * agree only through the same key string, so renaming a key in one place loses the stored value.
 */
package de.evrodex.com.data;

import static android.content.Context.MODE_PRIVATE;

import de.evrodex.com.R;

/**
 * Static accessors over one SharedPreferences file, "de.evrodex.com.preference". Every call needs
 * AppContextHolder to be set first. Writes use apply(), which returns before the disk write
 * finishes; setFortuneWheelCooldownMessage is the one exception.
 */
public class PreferenceStore {

    /**
     * Read back by getFortuneWheelCdPeriod, which returns 0 when nothing was stored.
     */
    public static void setFortuneWheelCooldownPeriod(final int cooldownPrd) {
        AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).edit().putInt("pref_fortune_wheel_cdperiod", cooldownPrd).apply();
    }


    /**
     * isFirstLaunch defaults to true, so every launch counts as the first until this is called
     * with false.
     */
    public static void setFirstLaunch(final boolean value) {
        AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).edit().putBoolean("app_first_launch", value).apply();
    }

    /**
     * The stored token is sent by ApiHelper's fortune wheel attempt and points calls; an empty
     * string is read back when none was stored.
     */
    public static void setFortuneWheelToken(final String token) {
        AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).edit().putString("pref_fortune_wheel_token", token).apply();
    }

    /**
     * DeviceTokenCallback sets this to true after a successful token submission; getFcmTokenStatus
     * reads false until then.
     */
    public static void setFcmTokenStatus(final boolean status) {
        AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).edit().putBoolean("pref_fcm_token_status", status).apply();
    }

    /**
     * Returns an empty string, not null, when no token was stored.
     */
    public static String getFcmToken() {
        return AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).getString("pref_fcm_token", "");
    }

    public static String getFortuneWheelCooldownMessage() {
        return AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).getString("pref_fortune_wheel_cooldown_message", "");
    }

    public static void setFcmToken(final String fcmToken) {
        AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).edit().putString("pref_fcm_token", fcmToken).apply();
    }

    public static void setDeviceUserId(final String deviceUserId) {
        AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).edit().putString("device_user_id", deviceUserId).apply();
    }

    public static String getFortuneWheelToken() {
        return AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).getString("pref_fortune_wheel_token", "");
    }

    public static String getFortuneWheelHowToPlayMessage() {
        return AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).getString("pref_fortune_wheel_how_to_play_message", "");
    }

    /**
     * Defaults to null, unlike the other string getters here, which default to an empty string.
     * Callers such as ApiHelper.loadOffers pass the result on without a check.
     */
    public static String getDeviceUserId() {
        return AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).
                getString("device_user_id", null);
    }

    /**
     * Checks only that the key exists, so a stored empty string still counts. Passing null to
     * setDeviceUserId removes the key, because SharedPreferences treats putString with null as a
     * removal.
     */
    public static boolean hasDeviceUserId() {
        return AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).contains("device_user_id");
    }

    public static boolean hasBrochures() {
        return AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).getBoolean("pref_has_brochures", false);
    }

    public static boolean getFcmTokenStatus() {
        return AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).getBoolean("pref_fcm_token_status", false);
    }

    public static boolean isFirstLaunch() {
        // Defaults to true when the flag was never written.
        return AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).getBoolean("app_first_launch", true);
    }


    /**
     * An int status, not a boolean; 0 when nothing was stored.
     */
    public static int getFortuneWheelAlreadyShown() {
        return AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).getInt("pref_show_fortune_wheel_already_shown", 0);
    }


    public static boolean isGpsOn() {
        return AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).getBoolean("pref_is_gps_on", false);
    }


    /**
     * The key comes from the device_location_enabled string resource rather than a literal;
     * setDeviceLocationEnabled uses the same resource, so both stay in step. ApiHelper sends "1"
     * or "2" based on this value.
     */
    public static boolean isDeviceLocationEnabled() {
        return AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).getBoolean(AppContextHolder.getAppContext().getString(R.string.device_location_enabled), false);
    }

    /**
     * Defaults to false until setOnFortuneWheelScreen(true) is called.
     */
    public static boolean isOnFortuneWheelScreen() {
        return AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).getBoolean("pref_is_on_fortune_wheel_screen", false);
    }


    public static void setAppVersion(final String appVersion) {
        AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).edit().putString("pref_app_version", appVersion).apply();
    }

    public static void setOnFortuneWheelScreen(final boolean onScreen) {
        AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).edit().putBoolean("pref_is_on_fortune_wheel_screen", onScreen).apply();

    }


    public static boolean isShowFortuneWheel() {
        return AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).getBoolean("pref_show_fortune_wheel", false);
    }

    /**
     * An int under "app_current_version", separate from the string stored by setAppVersion under
     * "pref_app_version"; 0 when unset.
     */
    public static int getAppCurrentVersion() {
        return AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).getInt("app_current_version", 0);
    }


    public static void setFortuneWheelAlreadyShown(final int status) {
        AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).edit().
                putInt("pref_show_fortune_wheel_already_shown", status).apply();
    }

    public static void setFortuneWheelHowToPlayMessage(final String howToPlay) {
        AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).edit().putString("pref_fortune_wheel_how_to_play_message", howToPlay).apply();
    }

    public static int getFortuneWheelCdPeriod() {
        return AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).getInt("pref_fortune_wheel_cdperiod", 0);
    }

    /**
     * Attempts are stored as a string, and "0" is returned when nothing was stored.
     */
    public static String getFortuneWheelAttemptsLeft() {
        return AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).getString("pref_fortune_wheel_attempts_left", "0");
    }

    public static void setShowFortuneWheel(final boolean status) {
        AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).edit().putBoolean("pref_show_fortune_wheel", status).apply();

    }

    public static void setAppCurrentVersion(final int versionCode) {
        AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).edit().putInt("app_current_version", versionCode).apply();

    }


    /**
     * A null id is written as an empty string instead of being passed to putString, where null
     * would remove the key; getAppsFlyerId then returns "" whether the id was never set or set to
     * null.
     */
    public static void setAppsFlyerId(final String data) {
        if (data == null)
            AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).edit().putString("pref_appsflyer_id", "").apply();
        else
            AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).edit().putString("pref_appsflyer_id", data).apply();
    }

    public static void setHasBrochures(final boolean status) {
        AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).edit().putBoolean("pref_has_brochures", status).apply();
    }

    public static String getAppsFlyerId() {
        return AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).getString("pref_appsflyer_id", "");
    }


    public static void setGpsOn(final boolean gpsOn) {
        AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).edit().putBoolean("pref_is_gps_on", gpsOn).apply();
    }

    /**
     * commit blocks the calling thread until the value is on disk, and its boolean result is
     * discarded.
     */
    public static void setFortuneWheelCooldownMessage(final String cooldownMessage) {
        AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).edit().putString("pref_fortune_wheel_cooldown_message", cooldownMessage)
                .commit();
    }

    /**
     * Stored as given; getFortuneWheelAttemptsLeft reads it back, defaulting to "0".
     */
    public static void setFortuneWheelAttemptsLeft(final String attemptsLeft) {
        AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).edit().putString("pref_fortune_wheel_attempts_left", attemptsLeft)
                .apply();
    }

    /**
     * Returns an empty string when unset; ApiHelper.checkNewBrochures sends this value as the app
     * version.
     */
    public static String getAppVersion() {
        return AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).getString("pref_app_version", "");
    }

    /**
     * putBoolean takes a primitive, so a null Boolean here throws NullPointerException when it is
     * unboxed.
     */
    public static void setDeviceLocationEnabled(final Boolean enabled) {
        AppContextHolder.getAppContext().getSharedPreferences("de.evrodex.com.preference", MODE_PRIVATE).edit()
                .putBoolean(AppContextHolder.getAppContext().getString(R.string.device_location_enabled), enabled).apply();
    }
}
