// Stand-in for GooglePlayDriver of firebase-jobdispatcher (com.firebase:firebase-jobdispatcher), which no
// registry serves. This app schedules nothing through the dispatcher (its periodic work runs on WorkManager)
// and only cancels tags, so this driver holds no jobs and a cancel has nothing to remove.
package com.firebase.jobdispatcher;

import android.content.Context;

public final class GooglePlayDriver implements Driver {

    public GooglePlayDriver(Context context) {
    }

    @Override
    public int cancel(String tag) {
        return FirebaseJobDispatcher.CANCEL_RESULT_SUCCESS;
    }
}
