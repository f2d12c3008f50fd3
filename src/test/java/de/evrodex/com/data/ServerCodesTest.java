/*
 * Exercises ApiHelper's kick, coin and balance calls against a StubServer on port 8080, with the
 * device user id loaded before each test. Every reply reaches the shared listener, which records
 * each message and warning with a prefix in the heard list, so one list holds the order and kind
 * of every reply. await polls until heard reaches a given size. This also orders the calls: each
 * request is sent only after the reply to the previous one has arrived.
 */
package de.evrodex.com.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.sun.net.httpserver.HttpServer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import de.evrodex.com.Host;
import de.evrodex.com.R;
import de.evrodex.com.listeners.GeoListener;
import de.evrodex.com.listeners.MessageListener;
import de.evrodex.com.listeners.PointbalanceListener;
import de.evrodex.com.listeners.UserIdListener;
import de.evrodex.com.model.Pointbalance;
import de.evrodex.com.model.UserIdResponse;
import retrofit2.Response;
import server.StubServer;

/**
 * The server's status and error codes as ResultCallback (kicks earned) and LogResultCallback (coins
 * earned) hand them on, and a balance reply without a balance. error_2 is left out: the server never sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCodesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();
    private final MessageListener listener = new MessageListener() {
        @Override public void onMessage(String message) {
            heard.add("message:" + message);
        }

        @Override public void onWarning(String message) {
            heard.add("warning:" + message);
        }
    };
    private StubServer server;
    private String userId;

    @Before public void setUp() throws Exception {
        Host.device();
        server = StubServer.start(8080);
        // The user id is read straight from the reply body, not from the preferences. setUp blocks
        // until it is set, so every test has one.
        ApiHelper.loadDeviceUserId(context, new UserIdListener() {
            @Override public void onStart() {
            }

            @Override public void onUserIdLoaded(Response<UserIdResponse> response) {
                userId = response.body().getUserId();
            }
        });
        assertTrue(Host.until(() -> userId != null));
    }

    @After public void tearDown() {
        server.stop();
    }

    @Test public void kickEarnedRepliesReachTheListener() throws Exception {
        // Brochure 501 earns 2 kicks the first time, and that reply comes back as a warning
        // carrying the server's text.
        ApiHelper.updateKickEarned(context, userId, "501", listener);
        await(1);
        // Repeating the same brochure gets error_3, which is handed on as a message with the raw
        // code.
        ApiHelper.updateKickEarned(context, userId, "501", listener);
        await(2);
        // Brochure 999 gets error_1, which the callback turns into the server_api_error_1 string
        // before handing it on.
        ApiHelper.updateKickEarned(context, userId, "999", listener);
        await(3);
        assertEquals(List.of("warning:2 Kicks gesammelt!", "message:error_3", "message:" + context.getString(R.string.server_api_error_1)), heard);
        // Only the first call changed the balance, leaving it at 2.
        assertEquals(2, server.balance(userId));
    }

    @Test public void coinEarnedRepliesReachTheListener() throws Exception {
        // the background brochure check hands out a brochure with its transaction id
        final String[] transaction = new String[2];
        ApiHelper.checkNewBrochure(context, userId, "", new GeoListener() {
            @Override public void onStart() {
            }

            @Override public void onResult(String brochureId, String transactionId) {
                transaction[0] = brochureId;
                transaction[1] = transactionId;
            }

            @Override public void onStop() {
            }
        });
        // The array slots are written from the callback and read by the polling lambda. Waiting on
        // the transaction id is enough, because onResult writes the brochure id first.
        assertTrue(Host.until(() -> transaction[1] != null));
        assertEquals("501", transaction[0]);

        // Coins go through the transaction id rather than the brochure id. They still give the
        // same three replies as the kick test, and again only the first call adds 2 to the
        // balance.
        ApiHelper.updateCoinEarned(context, userId, transaction[1], listener);
        await(1);
        ApiHelper.updateCoinEarned(context, userId, transaction[1], listener);
        await(2);
        ApiHelper.updateCoinEarned(context, userId, "unknown", listener);
        await(3);
        assertEquals(List.of("warning:2 Kicks gesammelt!", "message:error_3", "message:" + context.getString(R.string.server_api_error_1)), heard);
        assertEquals(2, server.balance(userId));
    }

    @Test public void balanceReplyWithoutABalanceReportsNone() throws Exception {
        server.stop();
        // Answers /balance with a reply whose pointbalance array is empty.
        HttpServer replies = Host.replies(Map.of("/balance", List.of("{\"pointbalance\":[]}")), new ConcurrentHashMap<>());
        try {
            ApiHelper.loadBalance(context, userId, new PointbalanceListener() {
                @Override public void onStart() {
                    heard.add("none");
                }

                @Override public void onPointbalanceLoaded(Pointbalance pointbalance) {
                    heard.add("balance");
                }
            });
            await(1);
            // Only onStart fired: with no balance entry, onPointbalanceLoaded was not called, so
            // the list holds just "none".
            assertEquals(List.of("none"), heard);
        } finally {
            replies.stop(0);
            server = StubServer.start(8080);
        }
    }

    private void await(int replies) throws Exception {
        // The wait counts replies rather than checking their content, so the equality assertions
        // after the last await see the full list.
        assertTrue(Host.until(() -> heard.size() == replies));
    }
}
