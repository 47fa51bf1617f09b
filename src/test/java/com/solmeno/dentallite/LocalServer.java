package com.solmeno.dentallite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Test helper: serves the tests' own question bank, app list and image on this machine where
 * text_domain_name points, and runs the app's background tasks at once.
 */
final class LocalServer {
    static final String QUESTIONS = "/mobile/test/questions.php";
    private static final Map<String, byte[]> files = new HashMap<>();
    private static HttpServer server;

    /**
     * Question i is "Question i" with options i.1 to i.4, OP_ID 1 to 4; the right one is
     * i % 4 + 1. Question 4 has an image.
     */
    static String bank(int... ids) {
        StringBuilder json = new StringBuilder("{\"Questions\":[");
        for (int n = 0; n < ids.length; n++) {
            int i = ids[n];
            json.append(n > 0 ? "," : "").append("{\"QN_ID\":").append(i).append(",\"QN_DB_ID\":").append(i)
                    .append(",\"QN_CT_ID\":1,\"QN_DifficultyLevel\":1,\"QN_Question\":\"Question ").append(i)
                    .append("\",\"QN_Hint\":\"\",\"QN_Image\":\"").append(i == 4 ? "http://localhost:8765/image.png" : "")
                    .append("\",\"QN_OP_ID\":").append(i % 4 + 1).append(",\"QN_ApproximateTime\":30,\"Options\":[");
            for (int j = 1; j <= 4; j++) {
                json.append(j > 1 ? "," : "").append("{\"OP_ID\":").append(j).append(",\"OP_Option\":\"")
                        .append(i).append('.').append(j).append("\",\"OP_MoreDetails\":\"\"}");
            }
            json.append("]}");
        }
        return json.append("]}").toString();
    }

    static void serve(String path, String body) {
        files.put(path, body.getBytes());
    }

    /** Serves 12 questions and three apps: this one's own, a free one and a paid one. */
    static synchronized void start() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        files.clear();
        serve(QUESTIONS, bank(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12));
        serve("/mobile/test/more_app.php", "{\"Applications\":["
                + "{\"App_Name\":\"Dental Study Quiz\",\"App_URL\":\"https://apps.example/self\",\"App_Image\":\"/image.png\",\"App_Free\":\"0\"},"
                + "{\"App_Name\":\"Anatomy Quiz\",\"App_URL\":\"https://apps.example/anatomy\",\"App_Image\":\"/image.png\",\"App_Free\":\"0\"},"
                + "{\"App_Name\":\"Pharmacology Quiz\",\"App_URL\":\"https://apps.example/pharmacology\",\"App_Image\":\"/image.png\",\"App_Free\":\"1\"}]}");
        files.put("/image.png", Files.readAllBytes(Paths.get("src/main/res/drawable/ic_dollar.png")));
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body != null ? body : new byte[0]);
            }
        });
        server.start();
    }

    static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Home as the launcher starts it; on a new install it fills the bank itself. */
    static ActivityHome home() throws Exception {
        start();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        idle();
        return home;
    }

    /** Holds the app's next background tasks until the test runs them. */
    static List<Runnable> hold() {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
