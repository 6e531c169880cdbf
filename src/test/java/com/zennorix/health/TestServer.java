package com.zennorix.health;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zennorix.health.server.StandInServer;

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
