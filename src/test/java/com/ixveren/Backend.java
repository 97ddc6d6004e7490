package com.ixveren;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The backend in tests: one mock server for every test class, since API.BASE_URL is read once per
 * class loader and Robolectric reuses its sandbox. Each test says what a path replies; a path with
 * no reply answers 404.
 */
final class Backend {
    private static final MockWebServer SERVER = new MockWebServer();
    private static final Map<String, String> REPLIES = new ConcurrentHashMap<>();

    static {
        SERVER.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String reply = REPLIES.get(request.getPath());
                return reply == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(reply);
            }
        });
        try {
            SERVER.start();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("api.base_url", SERVER.url("/").toString());
    }

    /** Forgets the replies and the requests that earlier tests left. */
    static void reset() throws InterruptedException {
        REPLIES.clear();
        while (SERVER.takeRequest(1, TimeUnit.MILLISECONDS) != null) {
        }
    }

    static void reply(String path, String json) {
        REPLIES.put("/" + path, json);
    }

    /** The next request that reaches the backend, running the main looper while it waits. */
    static RecordedRequest take() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            RecordedRequest request = SERVER.takeRequest(10, TimeUnit.MILLISECONDS);
            if (request != null) {
                return request;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no request reached the backend");
    }

    /** The form fields of a request. */
    static Map<String, String> form(RecordedRequest request) {
        Map<String, String> form = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] field = pair.split("=", 2);
            form.put(field[0], URLDecoder.decode(field[1], StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Runs the main looper, where the app's callbacks land, until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
