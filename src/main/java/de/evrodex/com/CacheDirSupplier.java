/*
 * Gives Fresco's disk cache configuration the application's cache directory, read from the
 * application context on each get() call.
 */
package de.evrodex.com;

import java.io.File;

class CacheDirSupplier implements com.facebook.common.internal.Supplier<File> {
    final Evrodex app;

    CacheDirSupplier(final Evrodex application) {
        this.app = application;
    }

    @Override
    public File get() {
        return app.getApplicationContext().getCacheDir();
    }
}
