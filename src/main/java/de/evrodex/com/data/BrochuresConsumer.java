package de.evrodex.com.data;

import de.evrodex.com.listeners.BrochuresListener;
import de.evrodex.com.model.Brochures.BrochuresData;

final class BrochuresConsumer implements BrochuresListener {
    final BrochuresEmitter emitter;

    @Override
    public final void onBrochuresLoaded(BrochuresData brochuresData) {
        AppUtils appUtils = AppUtils.instance;
        AppUtils.displayBrochures(appUtils, brochuresData, this.emitter.context);
        AppUtils.instance.sendHalfHourlyReport(this.emitter.key, this.emitter.context);
    }

    BrochuresConsumer(BrochuresEmitter emitter) {
        this.emitter = emitter;
    }
}
