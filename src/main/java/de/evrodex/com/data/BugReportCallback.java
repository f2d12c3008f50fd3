/*
 * Logs the outcome of the GET sent by ApiHelper.sendBugReport under the tag read from the
 * Evrodex_log resource. Any HTTP reply counts as success here, error statuses included, because
 * OkHttp only routes transport failures to onFailure.
 */
package de.evrodex.com.data;

import android.content.Context;

import de.evrodex.com.R;

import timber.log.Timber;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class BugReportCallback implements Callback {
    final Context context;
    final String url;

    BugReportCallback(final Context context, final String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        Timber.tag(context.getString(R.string.Evrodex_log)).e("Bug tracking request for URL " + url + " has failed");
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        Timber.tag(context.getString(R.string.Evrodex_log)).d("Bug tracking request for URL " + url + " is successful");
        // Closing the response releases its connection; OkHttp expects every response to be closed
        // once it has been handled.
        response.close();
    }
}
