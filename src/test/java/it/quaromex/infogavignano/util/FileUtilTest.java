/*
 * Runs FileUtil against a local HTTP server, the app's internal storage and its assets. It
 * includes the empty results for a port where nothing listens and for a missing asset.
 */
package it.quaromex.infogavignano.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void remoteFileGivesItsLinesOrNoneWhereNothingAnswers() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reports afterwards.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/info.txt", exchange -> {
            byte[] body = "uno\ndue\n".getBytes(StandardCharsets.UTF_8);
            // The body length is given up front, so the response carries a fixed Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            assertEquals(Arrays.asList("uno", "due"),
                    FileUtil.readRemoteFile("http://127.0.0.1:" + server.getAddress().getPort() + "/info.txt"));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server bound.
            server.stop(0);
        }

        int closedPort;
        // A free port is taken and released when the try ends, so nothing listens on it during the
        // read. readRemoteFile then gives an empty list rather than throwing.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertTrue(FileUtil.readRemoteFile("http://127.0.0.1:" + closedPort + "/info.txt").isEmpty());
    }

    @Test
    public void internalStorageFileIsAppendedToAndReadBack() {
        // Two writes to the same name append lines instead of overwriting. The reader takes the
        // path under apptemp, where the writer's file ends up.
        FileUtil.writeFileOnInternalStorage(context, "visite.txt", "uno");
        FileUtil.writeFileOnInternalStorage(context, "visite.txt", "due");

        assertEquals(Arrays.asList("uno", "due"), FileUtil.readFullFileOnInternalStorage(context, "apptemp/visite.txt"));
    }

    @Test
    public void assetGivesItsRowsAndAMissingOneNone() {
        // info-link.txt has three rows. A missing asset gives an empty list rather than an
        // exception.
        assertEquals(3, FileUtil.readTextFileFromAssets(context, "info-link.txt").size());
        assertTrue(FileUtil.readTextFileFromAssets(context, "missing.txt").isEmpty());
    }
}
