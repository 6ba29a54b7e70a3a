// Stand-in for the app's servers: the postal-code search (OneMap commonapi/search) the clinic
// finder uses to turn a Singapore postal code into coordinates, from the seed's postal codes and
// the clinics' own addresses.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

final class OneMapHandlers {
    private final Store store;

    OneMapHandlers(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("commonapi/search", this::search);
    }

    /** searchVal: a postal code (or its start) or part of a building or road name. */
    private Http.Reply search(Http.Request request) {
        // The request's pageNum is ignored, so every match is returned on page 1, whereas OneMap's
        // search splits its results into pages.
        String value = request.field("searchVal").trim();
        boolean withGeom = !"N".equalsIgnoreCase(request.field("returnGeom"));
        JsonArray results = new JsonArray();
        if (!value.isEmpty()) {
            String needle = value.toUpperCase(Locale.ROOT);
            for (Seed.PostalCode pc : store.seed.postalCodes) {
                if (matches(needle, pc.postal, pc.building, pc.address)) {
                    results.add(result(pc.postal, pc.building, pc.address, pc.lat, pc.lng, withGeom));
                }
            }
            for (Seed.Clinic clinic : store.seed.clinics) {
                if (matches(needle, clinic.postalCode, clinic.name, clinic.address)) {
                    results.add(result(clinic.postalCode, clinic.name, clinic.address, clinic.lat, clinic.lng, withGeom));
                }
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("found", results.size());
        body.addProperty("totalNumPages", results.size() == 0 ? 0 : 1);
        body.addProperty("pageNum", 1);
        body.add("results", results);
        return Http.Reply.json(body);
    }

    private static boolean matches(String needle, String postal, String building, String address) {
        if (needle.matches("[0-9]+")) {
            return postal != null && postal.startsWith(needle);
        }
        return (building != null && building.toUpperCase(Locale.ROOT).contains(needle))
                || (address != null && address.toUpperCase(Locale.ROOT).contains(needle));
    }

    private static JsonObject result(String postal, String building, String address, double lat, double lng, boolean withGeom) {
        JsonObject r = new JsonObject();
        r.addProperty("SEARCHVAL", building == null || building.isEmpty() ? address : building);
        r.addProperty("BUILDING", building == null ? "" : building);
        r.addProperty("ADDRESS", address);
        r.addProperty("POSTAL", postal);
        if (withGeom) {
            r.addProperty("LATITUDE", String.valueOf(lat));
            r.addProperty("LONGITUDE", String.valueOf(lng));
        }
        return r;
    }
}
