/*
 * Robolectric tests for HttpClient against a replacement server started on each test and stopped
 * afterwards. One NetworkCallback stores the last success body or failure, and the assertions read
 * it right after each call returns. Relative paths go under the lxpush/client base URL and need
 * the signed headers from sign(). Absolute URLs reach the content api instead. The tests cover a
 * JSON post and a get, refusal without a signature, a stopped server, query-parameter encoding,
 * and download to a file.
 */
package com.zenbefen.lxnet.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbefen.lxnet.base.Function;
import com.zenbefen.lxnet.exception.HooNetException;
import com.zenrodor.core.utils.SecurityUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import server.ContentApi;
import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ReplacementServer server;
    private HttpClient client;
    /**
     * Holds the body of the last success; error holds the last failure, so each check reads
     * whichever the call was expected to produce.
     */
    private String body;
    private HooNetException error;

    private final NetworkCallback<String> callback = new NetworkCallback<String>() {
        @Override
        public void onSuccess(String response) {
            body = response;
        }

        @Override
        public void onFailure(HooNetException e) {
            error = e;
        }

        @Override
        public Function<String, String> getMapper() {
            // The identity mapper hands the raw response text to onSuccess unchanged, which lets
            // the tests parse it as JSON themselves.
            return item -> item;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer(0).start();
        client = new HttpClient.Builder().setBaseUrl(server.baseUrl() + "lxpush/client").build();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The headers use a fixed timestamp. The signature is the MD5 of app id + secret + timestamp,
     * and push-authorization is an HMAC-SHA1 of the timestamp keyed with the secret.
     */
    private void sign() {
        String ts = "1700000000";
        String id = ReplacementServer.PUSH_APP_ID;
        String secret = ReplacementServer.PUSH_APP_SECRET;
        client.addHeaders(Map.of("X-API-APP-ID", id, "X-API-TIMESTAMP", ts,
                "X-API-SIGNATURE", SecurityUtil.md5(id + secret + ts),
                "push-authorization", SecurityUtil.hmacSha1(ts, secret)));
    }

    @Test
    public void postSendsJsonWithHeadersAndGetReadsTheReply() throws Exception {
        sign();
        client.post("/cid", Map.of("app_id", ReplacementServer.PUSH_APP_ID, "device_token", "t1"), callback);
        JSONObject reply = new JSONObject(body);
        assertEquals("200", reply.getString("error_code"));
        // The cid returned by the post is the key under which the state endpoint lists that
        // registration.
        String cid = reply.getString("result");

        client.get("/state", Map.of("x", "1"), callback);
        assertEquals("t1", new JSONObject(body).getJSONObject(cid).getString("device_token"));
    }

    @Test
    public void postWithoutSignatureIsRefusedAndNoServerIsANetError() throws Exception {
        client.post("/cid", Map.of("app_id", ReplacementServer.PUSH_APP_ID, "device_token", "t1"), callback);
        // An unsigned post still reaches onSuccess, because the server answers with error_code 500
        // in the body rather than failing the request.
        assertEquals("500", new JSONObject(body).getString("error_code"));

        server.stop();
        client.get("/state", null, callback);
        // With the server stopped, the request reaches onFailure with the client's network-error
        // code.
        assertEquals(HttpErrorCode.CODE_NET_ERROR, error.getError_code());
    }

    @Test
    public void getParamsFollowAQueryInTheUrlAndAreEncoded() throws Exception {
        ContentApi.Member member = server.content.addMember("张三");
        // The URL already contains a query, so the extra parameter must be joined with & for the
        // sign-in to succeed and add its 5 credits.
        client.get(server.baseUrl() + "api/member/sign?access_token=" + member.token, Map.of("from", "push"), callback);
        assertEquals(5, member.credits);

        // The city name holds a space, an ampersand and an equals sign, so the weather only
        // matches if the client encodes the value.
        server.content.weather.put("东港 & 岚山=日照", new String[]{"晴", "25"});
        client.get(server.baseUrl() + "api/weather", Map.of("city", "东港 & 岚山=日照"), callback);
        assertEquals("晴", new JSONObject(body).getString("weather"));
    }

    @Test
    public void downloadWritesTheBodyToTheFile() throws Exception {
        sign();
        client.post("/cid", Map.of("app_id", ReplacementServer.PUSH_APP_ID, "device_token", "t2"), callback);
        // The a/b directories do not exist yet, so the download must create them before it can
        // write state.json.
        File dir = new File(folder.getRoot(), "a/b");

        client.download("/state", null, dir.getPath(), "state.json", callback);

        // On success, download reports the body "true" and the file holds the state JSON.
        assertEquals("true", body);
        String saved = new String(Files.readAllBytes(new File(dir, "state.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(saved.contains("\"device_token\":\"t2\""));
    }
}
