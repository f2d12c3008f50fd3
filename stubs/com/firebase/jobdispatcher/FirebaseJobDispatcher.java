// Stand-in for FirebaseJobDispatcher of firebase-jobdispatcher (com.firebase:firebase-jobdispatcher), which
// no registry serves: cancels jobs by tag through its Driver.
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {
    /** The job is no longer scheduled. */
    public static final int CANCEL_RESULT_SUCCESS = 0;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    /** Cancels the job with this tag; returns CANCEL_RESULT_SUCCESS once it is no longer scheduled. */
    public int cancel(String tag) {
        return driver.cancel(tag);
    }
}
