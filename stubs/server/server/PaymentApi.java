package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the replacement server (stubs/server): stands in for the payment server, a billing
 * service, under /payment. Each query is a form POST to /payment/{name} with accessToken (and
 * qrCode). It always answers that the member has not activated online payment
 * (onlinePayActivated "0"), and so refuses the bank card and order queries; only a test's own
 * handler may answer otherwise. Each request is kept in memory (requests) for tests to check.
 */
public class PaymentApi implements HttpHandler {

    /** A request that reached the server. */
    public record Request(String query, String token, String qrCode) {
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length()).replaceFirst("^/", "");
        Map<String, String> params = Http.params(ex);
        String token = params.get("accessToken");
        requests.add(new Request(query, token, params.get("qrCode")));
        JsonObject info = new JsonObject();
        if (!"POST".equals(ex.getRequestMethod())) {
            reply(ex, "900405", "method not allowed", null);
        } else if (token == null || token.isEmpty()) {
            reply(ex, "100001", "accessToken is required", null);
        } else if (query.equals("queryMemberInfo")) {
            JsonObject member = new JsonObject();
            member.addProperty("onlinePayActivated", "0");
            member.addProperty("isSetPayPwd", "0");
            info.add("memberInfo", member);
            reply(ex, "000000", "success", info);
        } else if (query.equals("queryDefaultBankcardList") || query.equals("queryOrderInfo")) {
            reply(ex, "200001", "在线支付服务未开通", null);
        } else {
            reply(ex, "900404", "no such query " + query, null);
        }
    }

    private static void reply(HttpExchange ex, String code, String message, JsonObject info) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("actionReturnCode", code);
        o.addProperty("actionReturnMsg", message);
        o.add("actionInfo", info);
        Http.json(ex, o);
    }
}
