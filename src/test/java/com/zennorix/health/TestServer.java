/*
 * Shared harness for the Robolectric tests. start() boots one StandInServer per JVM on a free
 * port, serving the stubs/server-data directory, points the health.api.base property at it and
 * replaces the app's HTTP client pool with a single-thread executor that counts the requests in
 * flight. The await helpers pump the main looper so that callbacks posted by finished requests
 * run, and awaitReplies uses the counter to tell when all traffic has settled. signIn, startApp
 * and call run start themselves; standIn assumes start has already run, since it reads the server
 * field.
 */
package com.zennorix.health;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.topstcn.core.bean.Result;
import com.topstcn.core.bean.User;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.services.http.HttpClientManager;
import com.zennorix.health.server.StandInServer;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.robolectric.Robolectric;

/** The stand-in server, started once in-process on a free port, and waits that let replies arrive. */
public final class TestServer {
    /**
     * Static, so one server and its data stay up for every test class in the JVM; later calls to
     * start only point the base property at it again.
     */
    private static StandInServer server;
    /** Requests of the app's client sent and not yet answered. */
    private static final AtomicInteger pending = new AtomicInteger();

    private TestServer() {
    }

    public static synchronized void start() throws Exception {
        if (server == null) {
            // Port 0 asks for a free port; the port actually taken is read back through getBase.
            server = StandInServer.start(0, new File("stubs/server-data"));
            // One request at a time: loopj runs all requests in one shared HttpContext, where parallel
            // requests can take each other's connection ("Connection has been shut down").
            HttpClientManager.getInstance().setThreadPool(new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>()) {
                @Override
                public void execute(Runnable request) {
                    // Counted when the request is queued, not when it runs, so a request still
                    // waiting behind another already keeps pending above zero.
                    pending.incrementAndGet();
                    super.execute(request);
                }

                @Override
                protected void afterExecute(Runnable request, Throwable t) {
                    // afterExecute runs on the worker once the task returns, whether or not it
                    // threw; the callback it posted may still be waiting on the main looper, which
                    // awaitReplies allows for.
                    pending.decrementAndGet();
                }
            });
        }
        // Set on every call, not only the first, so a test that changed the property gets the
        // server back on its next start.
        System.setProperty("health.api.base", server.getBase());
        enableClicks();
    }

    /**
     * ButterKnife's click debounce is one static switch, turned back on by a posted runnable; a test that
     * ends right after such a click leaves it off once Robolectric drops the pending runnables.
     */
    public static void enableClicks() throws Exception {
        // The field is private to ButterKnife, hence the reflection; resetting it on every start
        // keeps a runnable dropped by one test from blocking the first click of the next.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Signs in a sample account through HealthApi.login and keeps the user, as LoginActivity does. */
    public static void signIn(String name, String password) throws Exception {
        // Calls start itself, so it can be a test's first step.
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
        // Stored the way LoginActivity stores it, so that later requests read this user as signed
        // in.
        AppContext.getInstance().saveLoginUser(user[0]);
    }

    /** Starts the app as a user does, after its first start: AppStart, then the main screen it opens, with its replies in. */
    public static MainActivity startApp() throws Exception {
        start();
        AppContext.setFirstStart(false);
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        // The intent that AppStart forwarded is used unchanged, so MainActivity gets the same
        // extras as on a real launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().visible().get();
        // Waits for the home requests sent during setup, so the returned screen already shows the
        // server's data.
        awaitReplies();
        return main;
    }

    /** Sends one HealthApi request and waits for its answer, which must be OK. */
    public static Result call(Consumer<ApiCallback<Result>> request) throws Exception {
        final Result[] reply = new Result[1];
        request.accept(new ApiCallback<Result>() {
            @Override
            public void onSuccess(int statusCode, Result r) {
                reply[0] = r;
            }
        });
        // Blocks, pumping the looper, until the callback has stored a reply.
        await(() -> reply[0] != null);
        // The server's reason becomes the assertion message, so a refused request shows why it was
        // refused.
        assertTrue(reply[0].getReason(), reply[0].OK());
        return reply[0];
    }

    /** Asks a stand-in route of the server that no app page calls (standin/reply, standin/code, ...); its OK answer. */
    public static JSONObject standIn(String query) throws Exception {
        // Read with a plain URL stream on the test thread rather than the app's client, so it
        // neither counts in pending nor needs the looper.
        try (InputStream in = new URL(server.getBase() + query).openStream()) {
            JSONObject answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(answer.getString("reason"), "ok".equals(answer.getString("status")));
            return answer;
        }
    }

    /** Runs the main looper until every request sent so far is answered and its answer handled. */
    public static void awaitReplies() throws Exception {
        await(() -> {
            // pending is read before the idle: if it was zero and is still zero afterwards, no
            // request finished in between, so no reply can still be waiting to post; a request
            // sent while a reply is handled raises the count and keeps the loop going.
            boolean answered = pending.get() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            return answered && pending.get() == 0;
        });
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The limit is ten seconds of wall-clock time, polled every 20 ms, with the main looper
        // idled between checks so that posted callbacks run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the deadline, so a condition met during the last sleep still
        // passes.
        assertTrue("timed out", condition.call());
    }
}
