/*
 * Fetches the shop list for the current device user. Each call reads the device user id from
 * PreferenceStore and hands it, with the caller's continuation, to the REST service obtained from
 * ApiService.
 */
package de.evrodex.com.data;

import de.evrodex.com.model.Shops;
import de.evrodex.com.rest.ApiService;
import de.evrodex.com.rest.RestServices;

public final class ShopsApi {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final Object fetchShops(kotlin.coroutines.Continuation<? super Shops> continuation) {
            RestServices services = ApiService.getService();
            String deviceUserId = PreferenceStore.getDeviceUserId();
            return services.getShopslist(deviceUserId, continuation);
        }
    }
}
