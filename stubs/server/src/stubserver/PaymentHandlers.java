// Stand-in for the app's servers: the card-payment gateway (Mastercard hosted checkout). It is a
// billing service, so no run here completes a charge: session and order requests are declined in
// the gateway's own error form, which takes the app down its failure path.
package stubserver;

import com.google.gson.JsonObject;

final class PaymentHandlers {
    void register(StubServer server) {
        server.routePrefix("api/rest/version/", this::gateway);
    }

    /** .../merchant/{merchant}/session (POST) and .../merchant/{merchant}/order/{order} (GET). */
    private Http.Reply gateway(Http.Request request) {
        String[] parts = request.path.split("/");
        String merchant = parts.length > 5 ? parts[5] : "";
        JsonObject error = new JsonObject();
        error.addProperty("cause", "PAYMENT_DECLINED");
        error.addProperty("explanation", "Card payments are not available. Please pay with your corporate benefits.");
        JsonObject body = new JsonObject();
        body.addProperty("result", "ERROR");
        body.addProperty("merchant", merchant);
        if (request.path.contains("/order/") && parts.length > 7) {
            body.addProperty("id", parts[7]);
            body.addProperty("status", "UNPAID");
        }
        body.add("error", error);
        System.out.println("[stub-server] Card payment declined (" + request.method + " " + request.path + ")");
        return Http.Reply.json(body);
    }
}
