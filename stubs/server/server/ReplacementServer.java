package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The replacement server (stubs/server) for every server the app calls, on this machine only:
 * the LX push API under /lxpush/client and the content API under /api. State is kept in memory.
 * Run alone with its main (port 8099 unless one is given), or start it in-process in tests.
 */
public class ReplacementServer {

    public static final int DEFAULT_PORT = 8099;
    /** The push app id and secret of the app config's CompLXPush entry. */
    public static final String PUSH_APP_ID = "rizhao";
    public static final String PUSH_APP_SECRET = "rizhao-secret";

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    public final LxPushApi push = new LxPushApi(Map.of(PUSH_APP_ID, PUSH_APP_SECRET));
    public final ContentApi content = new ContentApi();
    public final PaymentApi payment = new PaymentApi();
    public final AccountApi account = new AccountApi(content);
    public final VodApi vod = new VodApi();
    public final SearchApi search = new SearchApi();
    public final ProfileApi profile = new ProfileApi(content, account);
    public final UserDataApi userData = new UserDataApi(content);
    public final MixMediaApi mixmedia = new MixMediaApi(content, userData);
    public final FavoriteApi favorite = new FavoriteApi(content);
    public final HarvestApi harvest = new HarvestApi();
    public final FlutterApi flutter = new FlutterApi();

    public ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/lxpush/client", push);
        http.createContext("/api", content);
        http.createContext("/payment", payment);
        http.createContext("/api/account", account);
        http.createContext("/api/vod", vod);
        http.createContext("/mobile/data/search", search);
        http.createContext("/api/mixmedia", mixmedia);
        http.createContext("/api/profile", profile);
        http.createContext("/api/userdata", userData);
        http.createContext("/api/favorite", favorite);
        http.createContext("/api/harvest", harvest);
        http.createContext("/api/flutter", flutter);
        http.setExecutor(executor);
    }

    public ReplacementServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ReplacementServer server = new ReplacementServer(port).start();
        System.out.println("Replacement server on " + server.baseUrl());
    }
}
