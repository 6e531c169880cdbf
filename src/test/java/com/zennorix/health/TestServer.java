package com.zennorix.health;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.topstcn.core.bean.User;
import com.topstcn.core.services.callback.ApiCallback;
import com.zennorix.health.server.StandInServer;
import com.zennorix.health.service.HealthApi;

import java.io.File;
import java.util.concurrent.Callable;

/** The stand-in server, started once in-process on a free port, and a wait that lets replies arrive. */
public final class TestServer {
    private static StandInServer server;

    private TestServer() {
    }

    public static synchronized void start() throws Exception {
        if (server == null) {
            server = StandInServer.start(0, new File("stubs/server-data"));
        }
        System.setProperty("health.api.base", server.getBase());
    }

    /** Signs in a sample account through HealthApi.login and keeps the user, as LoginActivity does. */
    public static void signIn(String name, String password) throws Exception {
        start();
        final User[] user = new User[1];
        HealthApi.login(name, password, new ApiCallback<User>() {
            @Override
            public void onSuccess(int statusCode, User u) {
                user[0] = u;
            }
        });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user[0] != null;
            }
        });
        AppContext.getInstance().saveLoginUser(user[0]);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
