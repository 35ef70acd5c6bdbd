package support;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.IOException;

import server.ReplacementServer;

/** Runs the replacement server on the port the app config names, for tests of the app's own start. */
public abstract class AppServerTest {
    protected static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new ReplacementServer(ReplacementServer.DEFAULT_PORT).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
