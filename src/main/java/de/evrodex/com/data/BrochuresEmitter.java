package de.evrodex.com.data;

import android.content.Context;

final class BrochuresEmitter implements io.reactivex.ObservableOnSubscribe<Object> {
    final Context context;
    final String transactionId;
    final String brochureId;

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<Object> it) {
        // Each call starts a new brochure load for brochureId; the emitter carries context and
        // transactionId to the consumer.
        ApiHelper.loadBrochuresForId(this.context, new BrochuresConsumer(this), this.brochureId);
    }

    BrochuresEmitter(Context context, String transactionId, String brochureId) {
        this.context = context;
        this.transactionId = transactionId;
        this.brochureId = brochureId;
    }
}
