/*
 * Application subclass that sets up shared libraries when the process starts. It sets up Firebase,
 * the Fresco image pipeline with a disk cache under the cache directory, a static
 * application-context holder, Joda-Time, the preference helper and AppsFlyer tracking. A static
 * initializer turns on AppCompat vector drawables from resources when the class loads. onCreate
 * stores the instance in a static field, and the AppsFlyer start call then reads that field.
 */
package de.evrodex.com;

import androidx.appcompat.app.AppCompatDelegate;

import com.appsflyer.AppsFlyerLib;

import de.evrodex.com.data.AppContextHolder;
import de.evrodex.com.data.PreferenceHelper;

public class Evrodex extends androidx.multidex.MultiDexApplication {

    static {
        // Runs once when the class loads, which is before any instance or activity exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Assigned in onCreate and null until then.
     */
    private static Evrodex instance;

    // Image disk cache named "images", kept in the app's cache directory.
    public void initImagePipeline() {
        CacheDirSupplier cacheDirSupplier = new CacheDirSupplier(this);
        com.facebook.cache.disk.DiskCacheConfig.Builder config = com.facebook.cache.disk.DiskCacheConfig.newBuilder(getApplicationContext());
        config.setBaseDirectoryName("images");
        // CacheDirSupplier returns getCacheDir(), so the cache lives in an "images" subdirectory
        // of the app's cache directory.
        config.setBaseDirectoryPathSupplier(cacheDirSupplier);
        com.facebook.cache.disk.DiskCacheConfig mainDiskCacheConfig = config.build();

        com.facebook.imagepipeline.core.ImagePipelineConfig.Builder imagePipelineConfigBuilder = com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(this);

        imagePipelineConfigBuilder
                .setMainDiskCacheConfig(mainDiskCacheConfig);
        // Fresco is set up here, inside onCreate, so it is ready before any activity starts.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this, imagePipelineConfigBuilder.build());
    }

    @Override
    public void onCreate() {
        com.google.firebase.FirebaseApp.initializeApp(this);

        initImagePipeline();

        AppContextHolder.setAppContext(this);

        super.onCreate();

        instance = this;

        androidx.multidex.MultiDex.install(this);

        net.danlew.android.joda.JodaTimeAndroid.init(this);

        PreferenceHelper.getInstance().init(getApplicationContext());

        AppsFlyerAttributionListener conversionListener = new AppsFlyerAttributionListener(this);

        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, getApplicationContext());
        // Passes the static instance assigned earlier in this method, so this call must stay after
        // that assignment.
        AppsFlyerLib.getInstance().startTracking(instance);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
