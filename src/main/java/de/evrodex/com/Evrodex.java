package de.evrodex.com;

import androidx.appcompat.app.q;

import com.appsflyer.AppsFlyerLib;

import de.evrodex.com.data.AppContextHolder;
import de.evrodex.com.data.PreferenceHelper;

/**
 * The static block runs once, when the class loads, before onCreate.
 */
public class Evrodex extends a.n.b_2 {

    static {
        q.a(true);
    }

    private static Evrodex instance;

    // Image disk cache named "images", kept in the app's cache directory.
    public void initImagePipeline() {
        CacheDirSupplier cacheDirSupplier = new CacheDirSupplier(this);
        c.b.b.b.g_2.a_2 config = c.b.b.b.g_2.a(getApplicationContext());
        config.a("images");
        config.a(cacheDirSupplier);
        c.b.b.b.g_2 mainDiskCacheConfig = config.a();

        c.b.i.e.l.a_2 imagePipelineConfigBuilder = c.b.i.e.l.a(this);

        imagePipelineConfigBuilder
                .a(mainDiskCacheConfig);
        imagePipelineConfigBuilder.a();
        c.b.g.a.a.c_2.a(this);
    }

    @Override
    public void onCreate() {
        c.d.c.d_2.a(this);

        // This runs before AppContextHolder is set and before super.onCreate(), so the pipeline
        // setup must not depend on either.
        initImagePipeline();

        AppContextHolder.setAppContext(this);

        super.onCreate();

        instance = this;

        a.n.a_2.a(this);

        f.a.a.a.a_2.a(this);

        PreferenceHelper.getInstance().init(getApplicationContext());

        AppsFlyerAttributionListener conversionListener = new AppsFlyerAttributionListener(this);

        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, getApplicationContext());
        // This passes instance, so it must stay after the assignment above. If moved earlier, it
        // would pass null.
        AppsFlyerLib.getInstance().startTracking(instance);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
