/*
 * Receives the result of a coin collect request from WebViewActivity and ends the matching
 * Observable, so CoinCollectObserver can close the progress dialog and update the coin. On success
 * it shows the result message and marks the coin collected; on failure it marks it not collected
 * and shows either a fixed text or the message.
 */
package de.evrodex.com.fortune;

import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import de.evrodex.com.R;

// Слушатель сбора монеты
class WebViewCallback implements de.evrodex.com.fortune.WebViewFragment.WebViewListener {
    final de.evrodex.com.fortune.WebViewFragment fragment;
    final io.reactivex.ObservableEmitter emitter;

    WebViewCallback(de.evrodex.com.fortune.WebViewFragment fragment, io.reactivex.ObservableEmitter emitter) {
        this.fragment = fragment;
        this.emitter = emitter;
    }

    @Override
    public void onCollected(String result) {
        // Выкидываем сообщение и убираем прогрессбар
        Snackbar.make(this.fragment.coinView, result, Snackbar.LENGTH_LONG).show();
        this.emitter.onComplete();
        this.fragment.collected = true;
    }

    @Override
    public void onCollectFailed(String result) {
        // Nothing is shown or completed while the fragment is detached, since the toast and
        // snackbar need its views and context.
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            // Only a result equal to "error_3" is replaced by the already_earned_text toast; any
            // other result is shown as given.
            if (result.equals("error_3")) {
                Toast.makeText(this.fragment.getActivity().getApplicationContext(), R.string.already_earned_text, Toast.LENGTH_LONG).show();
            } else {
                Snackbar.make(this.fragment.coinView, result, Snackbar.LENGTH_LONG).show();
            }
            this.fragment.collected = false;
            this.emitter.onComplete();
        }
    }
}
