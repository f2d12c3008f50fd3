package de.evrodex.com;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.u;

import de.evrodex.com.data.AppUtils;
import de.evrodex.com.data.PreferenceStore;

import java.util.ArrayList;
import java.util.Random;

/**
 * View model for managing spin state and interactions.
 */
public final class SpinViewModel extends AndroidViewModel {
    private final Application application;

    private u<Integer> state = new u<>();

    private u<Integer> remainingSeconds = new u<>();

    private u<String> result = new u<>();

    private final ArrayList<rubikstudio.library.a.a_2> prizes = new ArrayList<>();

    private u<Boolean> permissionGranted = new u<>();

    private SpinRepository repository;

    private String selectedText = new String();

    public SpinViewModel(Application application) {
        super(application);
        this.application = application;
        this.repository = new SpinRepository(this.application);
        if (a.g.a.a_2.a(application, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            this.permissionGranted.b(true);
        } else {
            this.permissionGranted.b(false);
        }
        this.remainingSeconds.b(0);
        this.result.b("0");
        this.state.b(0);
    }

    public final void showSelectedPrize(int index) {
        this.result.b(PreferenceStore.getFortuneWheelAttemptsLeft().toString());
        if (AppUtils.INSTANCE.isNetworkAvailable()) {
            SpinRepository spinRepository = this.repository;
            String topText = this.prizes.get(index).a;
            spinRepository.submitPoints(topText);
        }
    }

    public final void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    public final void refreshResult() {
        if (!"".equals(PreferenceStore.getFortuneWheelToken()) || !AppUtils.INSTANCE.isNetworkAvailable()) {
            this.result.b(PreferenceStore.getFortuneWheelAttemptsLeft().toString());
            return;
        }
        this.repository.fetchRemainingAttempts(this.result);
    }

    public final void updatePermissionState() {
        boolean granted = true;
        u<Boolean> liveData = this.permissionGranted;
        if (a.g.a.a_2.a(this.application, "android.permission.ACCESS_FINE_LOCATION") != 0 || !PreferenceStore.isGpsOn()) {
            granted = false;
        }
        liveData.b(granted);
    }

    public final void refreshAttempts() {
        this.repository.refreshRemainingAttempts(this.result);
    }

    public final Application getApplication() {
        return this.application;
    }

    public final u<Integer> getRemainingSeconds() {
        return this.remainingSeconds;
    }

    public final ArrayList<rubikstudio.library.a.a_2> getPrizes() {
        return this.prizes;
    }

    public final String getSelectedText() {
        return this.selectedText;
    }

    public final int pickRandomIndex() {
        return new Random().nextInt(this.prizes.size() - 1) + 0;
    }

    public final u<String> getResult() {
        return this.result;
    }

    public final u<Integer> getState() {
        return this.state;
    }

    public final void loadDefaultPrizes() {
        this.prizes.clear();

        rubikstudio.library.a.a_2 prize1 = new rubikstudio.library.a.a_2();
        prize1.a = "1";
        prize1.d = -3104;
        prize1.b = "Kick";
        this.prizes.add(prize1);

        rubikstudio.library.a.a_2 prize2 = new rubikstudio.library.a.a_2();
        prize2.a = "2";
        prize2.d = -8014;
        prize2.b = "Kicks";
        this.prizes.add(prize2);

        rubikstudio.library.a.a_2 prize3 = new rubikstudio.library.a.a_2();
        prize3.a = "3";
        prize3.d = -13184;
        prize3.b = "Kicks";
        this.prizes.add(prize3);

        rubikstudio.library.a.a_2 prize4 = new rubikstudio.library.a.a_2();
        prize4.a = "2";
        prize4.d = -3104;
        prize4.b = "Kicks";
        this.prizes.add(prize4);

        rubikstudio.library.a.a_2 prize5 = new rubikstudio.library.a.a_2();
        prize5.a = "1";
        prize5.d = -8014;
        prize5.b = "Kick";
        this.prizes.add(prize5);

        rubikstudio.library.a.a_2 prize6 = new rubikstudio.library.a.a_2();
        prize6.a = "10";
        prize6.d = -13184;
        prize6.b = "Kicks";
        this.prizes.add(prize6);

        rubikstudio.library.a.a_2 prize7 = new rubikstudio.library.a.a_2();
        prize7.a = "1";
        prize7.d = -3104;
        prize7.b = "Kicks";
        this.prizes.add(prize7);

        rubikstudio.library.a.a_2 prize8 = new rubikstudio.library.a.a_2();
        prize8.a = "2";
        prize8.d = -8014;
        prize8.b = "Kicks";
        this.prizes.add(prize8);

        rubikstudio.library.a.a_2 prize9 = new rubikstudio.library.a.a_2();
        prize9.a = "3";
        prize9.d = -13184;
        prize9.b = "Kicks";
        this.prizes.add(prize9);

        rubikstudio.library.a.a_2 prize10 = new rubikstudio.library.a.a_2();
        prize10.a = "2";
        prize10.d = -8014;
        prize10.b = "Kicks";
        this.prizes.add(prize10);
    }

    public final void loadAlternatePrizes() {
        this.prizes.clear();

        rubikstudio.library.a.a_2 prize1 = new rubikstudio.library.a.a_2();
        prize1.a = "1";
        prize1.d = -3104;
        prize1.b = "Kick";
        this.prizes.add(prize1);

        rubikstudio.library.a.a_2 prize2 = new rubikstudio.library.a.a_2();
        prize2.a = "2";
        prize2.d = -8014;
        prize2.b = "Kicks";
        this.prizes.add(prize2);

        rubikstudio.library.a.a_2 prize3 = new rubikstudio.library.a.a_2();
        prize3.a = "3";
        prize3.b = "Kicks";
        prize3.d = -13184;
        this.prizes.add(prize3);

        rubikstudio.library.a.a_2 prize4 = new rubikstudio.library.a.a_2();
        prize4.a = "2";
        prize4.d = -3104;
        prize4.b = "Kicks";
        this.prizes.add(prize4);

        rubikstudio.library.a.a_2 prize5 = new rubikstudio.library.a.a_2();
        prize5.a = "1";
        prize5.d = -8014;
        prize5.b = "Kick";
        this.prizes.add(prize5);

        rubikstudio.library.a.a_2 prize6 = new rubikstudio.library.a.a_2();
        prize6.a = "5";
        prize6.b = "Kicks";
        prize6.d = -13184;
        this.prizes.add(prize6);

        rubikstudio.library.a.a_2 prize7 = new rubikstudio.library.a.a_2();
        prize7.a = "1";
        prize7.b = "Kick";
        prize7.d = -3104;
        this.prizes.add(prize7);

        rubikstudio.library.a.a_2 prize8 = new rubikstudio.library.a.a_2();
        prize8.a = "2";
        prize8.b = "Kicks";
        prize8.d = -8014;
        this.prizes.add(prize8);

        rubikstudio.library.a.a_2 prize9 = new rubikstudio.library.a.a_2();
        prize9.a = "3";
        prize9.d = -13184;
        prize9.b = "Kicks";
        this.prizes.add(prize9);

        rubikstudio.library.a.a_2 prize10 = new rubikstudio.library.a.a_2();
        prize10.a = "2";
        prize10.d = -8014;
        prize10.b = "Kicks";
        this.prizes.add(prize10);
    }

    public final u<Boolean> getPermissionGranted() {
        return this.permissionGranted;
    }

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

    public final void submitSelectedPrize(int index) {
        if (AppUtils.INSTANCE.isNetworkAvailable()) {
            SpinRepository spinRepository = this.repository;
            String topText = this.prizes.get(index).a;
            spinRepository.submitPointsCallback(topText, new PointsEarnedCallback(this));
            clearSessionState();
        }
    }
}
