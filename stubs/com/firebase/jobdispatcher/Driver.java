// Stand-in for Driver of firebase-jobdispatcher (com.firebase:firebase-jobdispatcher), which no registry
// serves: the backend a FirebaseJobDispatcher hands its calls to.
package com.firebase.jobdispatcher;

public interface Driver {
    /** Cancels the job with this tag; returns one of FirebaseJobDispatcher's CANCEL_RESULT_* codes. */
    int cancel(String tag);
}
