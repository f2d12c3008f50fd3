package de.evrodex.com.data;

import android.content.Context;

final class BrochuresEmitter implements io.reactivex.ObservableOnSubscribe<Object> {
    final Context context;
    final String key;
    final String userId;

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<Object> it) {
        // Each call starts a new brochure load for userId; the emitter carries context and key to
        // the consumer.
        ApiHelper.loadBrochuresForId(this.context, new BrochuresConsumer(this), this.userId);
    }

    BrochuresEmitter(Context context, String key, String userId) {
        this.context = context;
        this.key = key;
        this.userId = userId;
    }
}
