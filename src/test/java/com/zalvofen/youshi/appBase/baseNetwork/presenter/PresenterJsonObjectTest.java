package com.zalvofen.youshi.appBase.baseNetwork.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.valroza.wearcontrol.standin.StandInServer;
import com.zalvofen.youshi.appBase.baseNetwork.view.ViewJsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A screen's request end to end: PresenterJsonObject → DataManagerJsonObject → RetrofitServiceJson
 * → Retrofit/OkHttp (pointed at the stand-in server by app.server) → the stand-in server, and the
 * reply back to the view on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterJsonObjectTest {
    private static final String PHONE = "13800000001";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        // The address that start returns becomes the app.server property, which is read when the
        // request is built, so it must be set before any call.
        System.setProperty("app.server", server.start(0));
        server.state().addAccount(PHONE, "abc123");
    }

    @After
    public void stopServer() throws Exception {
        // Cleared so later tests do not reach this server once it has stopped.
        System.clearProperty("app.server");
        server.stop();
    }

    /** Runs one request as a screen does and returns what the view's onSuccess got. */
    private JsonObject call(Consumer<PresenterJsonObject> request) throws InterruptedException {
        List<JsonObject> replies = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        PresenterJsonObject presenter = new PresenterJsonObject(RuntimeEnvironment.getApplication());
        presenter.onCreate();
        presenter.attachView(new ViewJsonObject() {
            @Override
            public void onSuccess(JsonObject msg) {
                replies.add(msg);
            }

            @Override
            public void onError(String msg) {
                // String.valueOf records a null message as "null", so even an empty error fails
                // the check below.
                errors.add(String.valueOf(msg));
            }
        });
        request.accept(presenter);
        // Replies are posted to the main looper, which Robolectric runs only when it is idled. The
        // loop idles it, sleeps to let the network thread work, and stops at the first callback or
        // after 20 s.
        long deadline = System.currentTimeMillis() + 20000;
        while (replies.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        presenter.onStop();
        // Any error fails the test with its message. A timeout leaves zero replies and fails on
        // the size check instead.
        assertEquals("[]", errors.toString());
        assertEquals(1, replies.size());
        return replies.get(0);
    }

    @Test
    public void registeredAccountLogsInAndReceivesItsToken() throws Exception {
        JsonObject reply = call(p -> p.netLoginByPw(PHONE, "abc123", "android", "robolectric", "15"));

        assertEquals("1001", reply.get("code").getAsString());
        JsonObject data = reply.getAsJsonObject("data");
        assertEquals(PHONE, data.get("phone").getAsString());
        String token = data.get("token").getAsString();
        assertFalse(token.isEmpty());
        // An identity comparison: the returned token must resolve to the same stored account
        // object.
        assertTrue(server.state().accountByToken(token) == server.state().account(PHONE));
    }

    @Test
    public void wrongPasswordGetsTheServersMessage() throws Exception {
        JsonObject reply = call(p -> p.netLoginByPw(PHONE, "wrong1", "android", "robolectric", "15"));

        // A refused login still arrives through onSuccess, because call asserts that there were no
        // errors, and the server's code and message are passed through.
        assertEquals("4001", reply.get("code").getAsString());
        assertEquals("账号或密码错误", reply.get("message").getAsString());
        assertEquals("", server.state().account(PHONE).token);
    }
}
