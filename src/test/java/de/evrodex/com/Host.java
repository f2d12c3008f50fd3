package de.evrodex.com;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.sun.net.httpserver.HttpServer;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * What a device gives the app and Robolectric does not: a device id, WorkManager, a fresh process's broadcast receivers,
 * Retrofit's callbacks on the main thread, the user agent.
 */
public final class Host {
    static {
        // Retrofit picks its Android platform (callbacks on the main looper) only on this VM name
        System.setProperty("java.vm.name", "Dalvik");
        // the runtime's user agent, which the app sends with its tracking-bug requests
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
    }

    public static final String ANDROID_ID = "a1b2c3d4e5f60718";

    private Host() {
    }

    public static void device() throws ReflectiveOperationException {
        // each run of the app has its own process, and with it its own local broadcast receivers; Robolectric keeps
        // the library's instance, with the receivers of earlier tests' screens, from test to test
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // a device starts WorkManager through the initializer provider of the manifest; Robolectric starts no provider
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
    }

    /** Runs the main looper until the condition holds, while the server and worker threads answer. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * A server in the stand-in's place that answers each path with its JSON replies in turn, the last one from then on,
     * and "{}" where it has none; calls counts the requests by path.
     */
    public static HttpServer replies(Map<String, List<String>> replies, Map<String, Integer> calls) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            int call = calls.merge(path, 1, Integer::sum);
            List<String> answers = replies.getOrDefault(path, List.of("{}"));
            byte[] body = answers.get(Math.min(call, answers.size()) - 1).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return http;
    }

    public static void shot(View root, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
