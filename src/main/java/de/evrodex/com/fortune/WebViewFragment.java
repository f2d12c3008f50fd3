/*
 * Shows a web page in a WebView, with an optional timed coin the user can tap to collect. show()
 * puts the url and coin delay into the arguments and places the fragment in the activity
 * container; onCreate starts CoinCountdownTimer when a delay is given, onCreateView wires the coin
 * and loads the page, and onDestroy cancels the timer. A coin tap runs collectCoin, whose
 * Observable asks WebViewActivity to collect, with WebViewCallback setting collected and
 * CoinCollectObserver hiding the coin when it is set.
 */
package de.evrodex.com.fortune;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import de.evrodex.com.R;

import java.util.Locale;

public class WebViewFragment extends Fragment {

    /**
     * Stays null when no coin delay was passed, so onDestroy only cancels a timer that was
     * started.
     */
    private CountDownTimer countdownTimer = null;
    private androidx.appcompat.app.AppCompatActivity activity;
    /**
     * Shared with the timer, the collect callback and the observer, which show, announce and hide
     * the coin.
     */
    ImageView coinView;
    /**
     * Set only when no arguments were given and the fallback page was loaded; onResume then checks
     * the info menu item.
     */
    private boolean isAboutPage = false;
    /**
     * Set by WebViewCallback and read by CoinCollectObserver to decide whether to hide the coin.
     */
    boolean collected;
    ProgressDialog progressDialog;
    private WebView webView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (androidx.appcompat.app.AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Если в бандле пришло время таймера показа монетки, то запускаем
        if (getArguments() != null && getArguments().getString("extra_coin_seconds") != null) {
            // The delay comes as a string of seconds, so "30" gives 30000 ms with one tick per
            // 1000 ms; a non-numeric value throws NumberFormatException.
            int timerMillis = Integer.parseInt(getArguments().getString("extra_coin_seconds")) * 1000;
            // start() returns the timer itself, which is kept so onDestroy can cancel it.
            this.countdownTimer = new CoinCountdownTimer(WebViewFragment.this, timerMillis, 1000).start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_webview_shops, container, false);
        this.coinView = (ImageView) rootView.findViewById(R.id.iv_coin);

        // A tap on the coin starts the collect request.
        this.coinView.setOnClickListener(new CoinClickListener(WebViewFragment.this));

        this.webView = (WebView) rootView.findViewById(R.id.shopdetail_webview);
        // Scripts may run and open windows by themselves; page navigation goes through
        // ShopWebViewClient.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.setWebViewClient(new ShopWebViewClient(WebViewFragment.this));
        getActivity().invalidateOptionsMenu();
        // Called after webView is set up, because loadPage loads into it.
        loadPage();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Остановка работы таймера
        if (this.countdownTimer != null) {
            // Cancelled so onFinish does not fire once the fragment is destroyed.
            this.countdownTimer.cancel();
        }
        timber.log.Timber.d("Timer Stopped");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.isAboutPage) {
            ((de.evrodex.com.activities.HomeActivity) this.activity).navigationView.setCheckedItem(R.id.nav_info);
        }
    }

    // Метод сбора монетки
    void collectCoin() {
        //запрос сбора кикскойнов с магазна
        Snackbar.make(this.coinView, "Kick wird eingesammelt...", Snackbar.LENGTH_LONG).show();
        // The collect call runs on an IO thread, while the observer's callbacks run on the main
        // thread, where they touch views.
        io.reactivex.Observable.create(new CoinCollectEmitter(WebViewFragment.this)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CoinCollectObserver(WebViewFragment.this));
    }

    // Создаем фрагмент и показываем его в контейнере активити
    public static void show(androidx.fragment.app.FragmentManager supportFragmentManager, String title, String url, String extraCoinSeconds) {
        Fragment fragment = new WebViewFragment();
        //Передаем параметры через банл
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        args.putString("extra_coin_seconds", extraCoinSeconds);
        fragment.setArguments(args);

        androidx.fragment.app.FragmentTransaction ft = supportFragmentManager.beginTransaction();
        // Replaces whatever fragment is in the activity_web_view container.
        ft.replace(R.id.activity_web_view, fragment);
        ft.commit();
    }

    // Метод загрузки страницы по параметрам из аргументов
    private void loadPage() {
        String lang_code;
        if (getArguments() != null) {
            // Берем адрес страницы из аргументов; загружается он без параметра языка
            String url = getArguments().getString("url");
            // The language code is the first two letters of the default locale's three-letter ISO
            // code, for example "deu" gives "de".
            lang_code = "?lang=" + Locale.getDefault().getISO3Language().substring(0, 2);
            this.webView.loadUrl(url);
        } else {
            // Если аргументов не было, то загружаем страничуху о приложении
            this.isAboutPage = true;
            // The about page gets the same two-letter language code as a query parameter.
            lang_code = "http://bonus-app.example/app-ueber-uns.php?lang=" + Locale.getDefault().getISO3Language().substring(0, 2);
            this.webView.loadUrl(lang_code);
        }
    }

    // Слушатель результата сбора монеты
    public interface WebViewListener {
        /**
         * Called with the message to show when the coin was collected.
         */
        void onCollected(String result);

        /**
         * Called with the failure result, which may be the "error_3" code.
         */
        void onCollectFailed(String result);
    }
}
