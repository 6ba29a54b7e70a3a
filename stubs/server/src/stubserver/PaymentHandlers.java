// Stand-in for the app's servers: the card-payment gateway (Mastercard hosted checkout). It is a
// billing service, so no run here completes a charge: a checkout session is opened for the order
// (the hosted page the app shows takes no card here), and every order asked about afterwards is
// unpaid, answered in the gateway's own error form, which takes the app down its unpaid path.
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class PaymentHandlers {
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private int nextSession = 1;

    void register(StubServer server) {
        server.routePrefix("api/rest/version/", this::gateway);
    }

    /** .../merchant/{merchant}/session (POST) and .../merchant/{merchant}/order/{order} (GET). */
    private Http.Reply gateway(Http.Request request) {
        String[] parts = request.path.split("/");
        String merchant = parts.length > 5 ? parts[5] : "";
        JsonObject body = new JsonObject();
        body.addProperty("merchant", merchant);
        if (request.path.endsWith("/session")) {
            JsonObject order = request.json().has("order") ? request.json().getAsJsonObject("order") : new JsonObject();
            String id = String.format("SESSION%010d", nextSession++);
            sessions.put(id, order);
            JsonObject session = new JsonObject();
            session.addProperty("id", id);
            session.addProperty("updateStatus", "NO_UPDATE");
            body.addProperty("result", "SUCCESS");
            body.add("session", session);
            System.out.println("[stub-server] Checkout session " + id + " for order " + SvcHandlers.string(order, "id"));
            return Http.Reply.json(body);
        }
        JsonObject error = new JsonObject();
        error.addProperty("cause", "UNPAID");
        error.addProperty("explanation", "No payment has been made for this order.");
        body.addProperty("result", "ERROR");
        if (request.path.contains("/order/") && parts.length > 7) {
            body.addProperty("id", parts[7]);
            body.addProperty("status", "UNPAID");
        }
        body.add("error", error);
        System.out.println("[stub-server] Card payment not made (" + request.method + " " + request.path + ")");
        return Http.Reply.json(body);
    }
}
