/*
 * When brochure data arrives, shows the brochures first and then sends the half-hourly report.
 * Both steps use the context and transaction id of the BrochuresEmitter that created this
 * consumer.
 */
package de.evrodex.com.data;

import de.evrodex.com.listeners.BrochuresListener;
import de.evrodex.com.model.Brochures.BrochuresData;

final class BrochuresConsumer implements BrochuresListener {
    final BrochuresEmitter emitter;

    @Override
    public final void onBrochuresLoaded(BrochuresData brochuresData) {
        AppUtils.displayBrochures(AppUtils.INSTANCE, brochuresData, this.emitter.context);
        AppUtils.INSTANCE.sendHalfHourlyReport(this.emitter.transactionId, this.emitter.context);
    }

    BrochuresConsumer(BrochuresEmitter emitter) {
        this.emitter = emitter;
    }
}
