// Stand-in for the app's servers: the one-time-password service (client base path /MFA/) the
// telemedicine profile uses to confirm a mobile number: a token, an OTP sent for it (printed to
// stdout), and the check of the code the member types.
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

final class MfaHandlers {
    private final Store store;
    private final Set<String> tokenIds = new HashSet<>();

    MfaHandlers(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("V3/CreateToken", this::createToken);
        server.route("V1/CreateOTP", this::createOtp);
        server.routePrefix("V1/Get/TokenId/", this::verify);
    }

    /** Query product, username, key: answers 201 with a tokenId, 401 when one is missing. */
    private Http.Reply createToken(Http.Request request) {
        if (request.field("product").isEmpty() || request.field("username").isEmpty() || request.field("key").isEmpty()) {
            return Http.Reply.json(401, message("product, username and key are required"));
        }
        String tokenId = store.randomHex(16);
        tokenIds.add(tokenId);
        JsonObject body = new JsonObject();
        body.addProperty("tokenId", tokenId);
        body.addProperty("udid", store.randomHex(8));
        return Http.Reply.json(201, body);
    }

    /** JSON emailId, mobileNo, countryCode, tokenId: sends an OTP to the mobile number. */
    private Http.Reply createOtp(Http.Request request) {
        JsonObject in = request.json();
        String tokenId = SvcHandlers.string(in, "tokenId");
        String mobile = SvcHandlers.string(in, "mobileNo");
        if (!tokenIds.contains(tokenId) || mobile.isEmpty()) {
            return Http.Reply.json(401, message("Invalid token or mobile number"));
        }
        String to = SvcHandlers.string(in, "countryCode") + mobile;
        store.issueOtp("MFA/" + tokenId, to);
        JsonObject body = new JsonObject();
        body.addProperty("notificationResponse", "OTP sent to " + to);
        body.addProperty("otp", "");
        return Http.Reply.json(201, body);
    }

    /** V1/Get/TokenId/{tokenId}/OTP/{otp}: message "Active OTP" when the code is right. */
    private Http.Reply verify(Http.Request request) {
        String[] parts = request.path.split("/");
        if (parts.length < 6 || !parts[4].equalsIgnoreCase("OTP")) {
            return Http.Reply.notFound(request.path);
        }
        String tokenId = parts[3];
        switch (store.checkOtp("MFA/" + tokenId, parts[5])) {
            case "ok":
                return Http.Reply.json(message("Active OTP"));
            case "expired":
                return Http.Reply.json(message("OTP Expired"));
            default:
                return Http.Reply.json(message("Invalid OTP"));
        }
    }

    private static JsonObject message(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return body;
    }
}
