/*
 * Holds the spin screen's LiveData (state number, cooldown seconds, attempts text, location flag)
 * and a ten-slot prize list, and routes actions to SpinRepository. A spin picks an index with
 * pickRandomIndex, then recordAttempt or submitSelectedPrize sends that slot's top text. Callbacks
 * and timers write state and result back here. A prize list must be loaded before any index-based
 * call.
 */
package de.evrodex.com;

import android.app.Application;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import de.evrodex.com.data.AppUtils;
import de.evrodex.com.data.PreferenceStore;

import java.util.ArrayList;
import java.util.Random;

import rubikstudio.library.model.LuckyItem;

/**
 * View model for managing spin state and interactions.
 */
public final class SpinViewModel extends AndroidViewModel {
    private final Application application;

    /**
     * Screen state number set across this code: 0 at start, 2 after points are accepted, 3 during
     * the result delay, and 4 when the cooldown ends.
     */
    private MutableLiveData<Integer> state = new MutableLiveData<>();

    private MutableLiveData<Integer> remainingSeconds = new MutableLiveData<>();

    /**
     * Remaining attempts as text, starting at "0". It is filled either from PreferenceStore or by
     * the repository's callbacks.
     */
    private MutableLiveData<String> result = new MutableLiveData<>();

    private final ArrayList<LuckyItem> prizes = new ArrayList<>();

    /**
     * The constructor checks only the fine-location permission, while updatePermissionState also
     * requires GPS to be on.
     */
    private MutableLiveData<Boolean> permissionGranted = new MutableLiveData<>();

    private SpinRepository repository;

    private String selectedText = "";

    public SpinViewModel(Application application) {
        super(application);
        this.application = application;
        this.repository = new SpinRepository(this.application);
        if (ContextCompat.checkSelfPermission(application, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            this.permissionGranted.setValue(true);
        } else {
            this.permissionGranted.setValue(false);
        }
        this.remainingSeconds.setValue(0);
        this.result.setValue("0");
        this.state.setValue(0);
    }

    /**
     * Shows the stored attempts count first, then submits the prize text only when online. The
     * index must lie within the loaded list, or get throws IndexOutOfBoundsException.
     */
    public final void recordAttempt(int index) {
        this.result.setValue(PreferenceStore.getFortuneWheelAttemptsLeft().toString());
        if (AppUtils.INSTANCE.isNetworkAvailable()) {
            this.repository.submitPoints(this.prizes.get(index).topText);
        }
    }

    public final void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    /**
     * Fetches a new session only when the stored token is empty and the network is available. If a
     * token is present or the device is offline, it shows the stored count instead.
     */
    public final void refreshResult() {
        if (!"".equals(PreferenceStore.getFortuneWheelToken()) || !AppUtils.INSTANCE.isNetworkAvailable()) {
            this.result.setValue(PreferenceStore.getFortuneWheelAttemptsLeft().toString());
            return;
        }
        this.repository.fetchRemainingAttempts(this.result);
    }

    public final void updatePermissionState() {
        boolean granted = true;
        if (ContextCompat.checkSelfPermission(this.application, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED || !PreferenceStore.isGpsOn()) {
            granted = false;
        }
        this.permissionGranted.setValue(granted);
    }

    public final void refreshAttempts() {
        this.repository.refreshRemainingAttempts(this.result);
    }

    public final Application getApplication() {
        return this.application;
    }

    public final MutableLiveData<Integer> getRemainingSeconds() {
        return this.remainingSeconds;
    }

    public final ArrayList<LuckyItem> getPrizes() {
        return this.prizes;
    }

    public final String getSelectedText() {
        return this.selectedText;
    }

    /**
     * Returns a uniform index from 0 to size-1, so 0 to 9 for ten prizes. An empty list makes
     * nextInt throw IllegalArgumentException.
     */
    public final int pickRandomIndex() {
        return new Random().nextInt(this.prizes.size());
    }

    public final MutableLiveData<String> getResult() {
        return this.result;
    }

    public final MutableLiveData<Integer> getState() {
        return this.state;
    }

    /**
     * Clears first, so repeated calls keep ten slots, whose top texts run 1, 2, 3, 2, 1, 10, 1, 2,
     * 3, 2. Texts repeat, so only the index identifies a slot.
     */
    public final void loadDefaultPrizes() {
        this.prizes.clear();

        LuckyItem prize1 = new LuckyItem();
        prize1.topText = "1";
        prize1.color = -3104;
        prize1.secondaryText = "Kick";
        this.prizes.add(prize1);

        LuckyItem prize2 = new LuckyItem();
        prize2.topText = "2";
        prize2.color = -8014;
        prize2.secondaryText = "Kicks";
        this.prizes.add(prize2);

        LuckyItem prize3 = new LuckyItem();
        prize3.topText = "3";
        prize3.color = -13184;
        prize3.secondaryText = "Kicks";
        this.prizes.add(prize3);

        LuckyItem prize4 = new LuckyItem();
        prize4.topText = "2";
        prize4.color = -3104;
        prize4.secondaryText = "Kicks";
        this.prizes.add(prize4);

        LuckyItem prize5 = new LuckyItem();
        prize5.topText = "1";
        prize5.color = -8014;
        prize5.secondaryText = "Kick";
        this.prizes.add(prize5);

        LuckyItem prize6 = new LuckyItem();
        prize6.topText = "10";
        prize6.color = -13184;
        prize6.secondaryText = "Kicks";
        this.prizes.add(prize6);

        LuckyItem prize7 = new LuckyItem();
        prize7.topText = "1";
        prize7.color = -3104;
        prize7.secondaryText = "Kicks";
        this.prizes.add(prize7);

        LuckyItem prize8 = new LuckyItem();
        prize8.topText = "2";
        prize8.color = -8014;
        prize8.secondaryText = "Kicks";
        this.prizes.add(prize8);

        LuckyItem prize9 = new LuckyItem();
        prize9.topText = "3";
        prize9.color = -13184;
        prize9.secondaryText = "Kicks";
        this.prizes.add(prize9);

        LuckyItem prize10 = new LuckyItem();
        prize10.topText = "2";
        prize10.color = -8014;
        prize10.secondaryText = "Kicks";
        this.prizes.add(prize10);
    }

    /**
     * Matches loadDefaultPrizes except that the sixth slot is 5 instead of 10 and the seventh
     * reads Kick.
     */
    public final void loadAlternatePrizes() {
        this.prizes.clear();

        LuckyItem prize1 = new LuckyItem();
        prize1.topText = "1";
        prize1.color = -3104;
        prize1.secondaryText = "Kick";
        this.prizes.add(prize1);

        LuckyItem prize2 = new LuckyItem();
        prize2.topText = "2";
        prize2.color = -8014;
        prize2.secondaryText = "Kicks";
        this.prizes.add(prize2);

        LuckyItem prize3 = new LuckyItem();
        prize3.topText = "3";
        prize3.secondaryText = "Kicks";
        prize3.color = -13184;
        this.prizes.add(prize3);

        LuckyItem prize4 = new LuckyItem();
        prize4.topText = "2";
        prize4.color = -3104;
        prize4.secondaryText = "Kicks";
        this.prizes.add(prize4);

        LuckyItem prize5 = new LuckyItem();
        prize5.topText = "1";
        prize5.color = -8014;
        prize5.secondaryText = "Kick";
        this.prizes.add(prize5);

        LuckyItem prize6 = new LuckyItem();
        prize6.topText = "5";
        prize6.secondaryText = "Kicks";
        prize6.color = -13184;
        this.prizes.add(prize6);

        LuckyItem prize7 = new LuckyItem();
        prize7.topText = "1";
        prize7.secondaryText = "Kick";
        prize7.color = -3104;
        this.prizes.add(prize7);

        LuckyItem prize8 = new LuckyItem();
        prize8.topText = "2";
        prize8.secondaryText = "Kicks";
        prize8.color = -8014;
        this.prizes.add(prize8);

        LuckyItem prize9 = new LuckyItem();
        prize9.topText = "3";
        prize9.color = -13184;
        prize9.secondaryText = "Kicks";
        this.prizes.add(prize9);

        LuckyItem prize10 = new LuckyItem();
        prize10.topText = "2";
        prize10.color = -8014;
        prize10.secondaryText = "Kicks";
        this.prizes.add(prize10);
    }

    public final MutableLiveData<Boolean> getPermissionGranted() {
        return this.permissionGranted;
    }

    /**
     * Both timers start together. The cooldown runs for the stored period in seconds, so 30 gives
     * 30000 ms ticking every second, while the other timer holds state 3 for 6 s before reloading
     * attempts.
     */
    public final void startCountdowns() {
        new SpinCountdownTimer(this, PreferenceStore.getFortuneWheelCdPeriod() * 1000, 1000L).start();
        new ResultDelayTimer(this, 6000L, 2000L).start();
    }

    public final void reloadAttempts() {
        this.repository.fetchRemainingAttempts(this.result);
    }

    public final void clearSessionState() {
        this.repository.clearSession();
    }

    /**
     * The session is cleared right after the request is queued, not in the callback. By then the
     * token has already been read into the request hash, and an offline call neither sends nor
     * clears.
     */
    public final void submitSelectedPrize(int index) {
        if (AppUtils.INSTANCE.isNetworkAvailable()) {
            this.repository.submitPointsCallback(this.prizes.get(index).topText, new PointsEarnedCallback(this));
            clearSessionState();
        }
    }
}
