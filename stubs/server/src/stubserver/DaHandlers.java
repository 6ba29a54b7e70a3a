// Stand-in for the app's servers: the virtual clinic ("DA"). Its api2.php endpoint runs the
// operation named by the body's "method" (such as "/patient/getPatient" or
// "/appointment/getDoctorAvailability?year=2025&month=6") on the body's "params"; success is the
// operation's JSON, an error is HTTP 400 with {"message": ...}. The svc calls that record
// consultations against the member's benefits (DAClaimantCap, DAConsRequest, ...) are here too,
// since they share the consultations. Card charges are a billing service: they are declined.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class DaHandlers {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH);
    private static final int SLOT_MINUTES = 10;
    private static final int CALL_MINUTES = 15;

    private final Store store;
    private final Map<String, JsonObject> patients = new LinkedHashMap<>();
    private final Map<String, String> patientMember = new LinkedHashMap<>();
    private final Map<String, JsonObject> pendingPhone = new LinkedHashMap<>();
    private final List<Consult> consults = new ArrayList<>();
    private int nextPatient = 50100;
    private int nextConsult = 7100;

    static final class Consult {
        String id;
        String patientId;
        String doctorId;
        /** GP_NOW (see a GP now) or APPOINTMENT. */
        String type;
        Instant time;
        /** SEARCHING, ASSIGNED, BOOKED, IN_CALL, Call Completed, Not Suitable, Missed, Cancelled. */
        String status;
        Instant callEnds;
        String notes = "";
        List<String> symptoms = new ArrayList<>();
        List<JsonObject> prescription = new ArrayList<>();
        String prescriptionStatus = "";
        List<JsonObject> documents = new ArrayList<>();
        JsonObject delivery;
        String purchaseListId;
        double purchaseAmount;
        int rating;
        String ratingNotes = "";
        String rocno = "";
        String paymentMethod = "";
        String medPaymentMethod = "";
    }

    DaHandlers(Store store) {
        this.store = store;
        for (JsonObject p : store.seed.daPatients) {
            JsonObject copy = p.deepCopy();
            String memberId = SvcHandlers.string(copy, "memberId");
            copy.remove("memberId");
            String id = SvcHandlers.string(copy, "patientId");
            patients.put(id, copy);
            if (!memberId.isEmpty()) {
                patientMember.put(id, memberId);
            }
        }
        for (JsonObject c : store.seed.daConsults) {
            Consult consult = new Consult();
            consult.id = SvcHandlers.string(c, "consultId");
            consult.patientId = SvcHandlers.string(c, "patientId");
            consult.doctorId = SvcHandlers.string(c, "doctorId");
            consult.type = SvcHandlers.string(c, "type").equals("APPOINTMENT") ? "APPOINTMENT" : "GP_NOW";
            consult.time = Instant.now().minus(c.has("daysAgo") ? c.get("daysAgo").getAsInt() : 0, ChronoUnit.DAYS)
                    .plus(c.has("minutesFromNow") ? c.get("minutesFromNow").getAsInt() : 0, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.MINUTES);
            consult.status = SvcHandlers.string(c, "status");
            consult.notes = SvcHandlers.string(c, "notes");
            consult.prescriptionStatus = SvcHandlers.string(c, "prescriptionStatus");
            consult.rating = c.has("rating") ? c.get("rating").getAsInt() : 0;
            consult.paymentMethod = SvcHandlers.string(c, "paymentMethod");
            consult.rocno = SvcHandlers.string(c, "rocno");
            if (c.has("symptoms")) {
                c.getAsJsonArray("symptoms").forEach(e -> consult.symptoms.add(e.getAsString()));
            }
            if (c.has("prescription")) {
                c.getAsJsonArray("prescription").forEach(e -> consult.prescription.add(e.getAsJsonObject().deepCopy()));
            }
            if (c.has("documents")) {
                c.getAsJsonArray("documents").forEach(e -> consult.documents.add(e.getAsJsonObject().deepCopy()));
            }
            consults.add(consult);
        }
    }

    void register(StubServer server) {
        server.route("api2.php", this::api);
        server.route("DAClaimantCap", this::claimantCap);
        server.route("DAConsRequest", this::consultRequest);
        server.route("updatememberidtype", this::updateIdType);
        server.route("DAConsultationUpdate", this::consultationUpdate);
        server.route("DAClaimPayment", this::claimPayment);
        server.route("DAStripeCharge", this::stripeCharge);
        server.route("DAStripeRefund", this::stripeRefund);
    }

    private static Http.Reply fail(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return Http.Reply.json(400, body);
    }

    private static String s(JsonObject o, String key) {
        return SvcHandlers.string(o, key);
    }

    /** Dispatches one api2.php request by its "method". */
    private Http.Reply api(Http.Request request) {
        JsonObject body = request.json();
        String method = s(body, "method");
        JsonObject params = body.has("params") && body.get("params").isJsonObject() ? body.getAsJsonObject("params") : new JsonObject();
        int q = method.indexOf('?');
        String op = q < 0 ? method : method.substring(0, q);
        Map<String, String> query = Http.parseUrlEncoded(q < 0 ? "" : method.substring(q + 1));
        for (Consult consult : consults) {
            advance(consult);
        }
        switch (op) {
            case "/patient/searchPatient":
                return searchPatient(params);
            case "/patient/getPatient":
                return getPatient(params);
            case "/patient/validateID":
                return validateId(params);
            case "/patient/getCountryList":
                return countries();
            case "/patient/getTermsAndConditions":
                return content("terms", "terms");
            case "/patient/getDisclaimer":
                return disclaimer();
            case "/patient/getFAQ":
                return faq(params);
            case "/patient/createPatient":
                return createPatient(params);
            case "/patient/updatePatient":
                return updatePatient(params);
            case "/patient/sendOTP":
                return sendOtp(params);
            case "/patient/verifyOTP":
                return verifyOtp(params);
            case "/consult/getCommonSymptoms":
                return commonSymptoms();
            case "/consult/validateSymptoms":
                return validateSymptoms(params);
            case "/consult/searchForGP":
                return searchForGp(params);
            case "/consult/checkSearchStatus":
                return checkStatus(params, request.baseUrl);
            case "/consult/joinCall":
                return joinCall(params);
            case "/consult/getConsultHistory":
                return history(params, query);
            case "/consult/getConsultDetails":
                return consultDetails(params, request.baseUrl);
            case "/consult/getConsultSummary":
                return consultSummary(params);
            case "/consult/getPrescription":
                return prescription(params);
            case "/consult/getDeliveryOptions":
                return deliveryOptions(params);
            case "/consult/purchasePrescription":
                return purchase(params);
            case "/consult/emailDocument":
                return emailDocument(params);
            case "/consult/getDocument":
                return document(params);
            case "/consult/rateConsult":
                return rate(params);
            case "/appointment/getUpcomingAppointments":
                return upcoming(params, query, request.baseUrl);
            case "/appointment/getDoctors":
                return doctors(query, request.baseUrl);
            case "/appointment/getDoctorAvailability":
                return availability(params, query);
            case "/appointment/bookAppointment":
                return book(params, request.baseUrl);
            case "/appointment/rescheduleAppointment":
                return reschedule(params, request.baseUrl);
            default:
                return fail("Unknown method " + method);
        }
    }

    // ---- patients -----------------------------------------------------------------------------

    private JsonObject patient(JsonObject params) {
        return patients.get(s(params, "patientId"));
    }

    private Consult consult(JsonObject params) {
        String id = s(params, "consultId");
        if (id.isEmpty()) {
            id = s(params, "appointmentId");
        }
        for (Consult c : consults) {
            if (c.id.equals(id) && c.patientId.equals(s(params, "patientId"))) {
                return c;
            }
        }
        return null;
    }

    private Consult live(String patientId) {
        for (Consult c : consults) {
            if (c.patientId.equals(patientId) && (c.status.equals("SEARCHING") || c.status.equals("ASSIGNED") || c.status.equals("IN_CALL"))) {
                return c;
            }
        }
        return null;
    }

    /** idType, idNumber, dateOfBirth (yyyy-MM-dd). */
    private Http.Reply searchPatient(JsonObject params) {
        JsonObject found = null;
        for (JsonObject p : patients.values()) {
            if (s(p, "idNumber").equalsIgnoreCase(s(params, "idNumber"))
                    && (s(params, "dateOfBirth").isEmpty() || s(p, "dateOfBirth").equals(s(params, "dateOfBirth")))) {
                found = p;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("patientExist", found != null);
        if (found != null) {
            JsonObject details = new JsonObject();
            details.addProperty("patientId", s(found, "patientId"));
            details.addProperty("profileUpdated", s(found, "profileUpdated"));
            out.add("patientDetails", details);
            Consult c = live(s(found, "patientId"));
            if (c != null) {
                JsonObject current = new JsonObject();
                current.addProperty("consultId", c.id);
                current.addProperty("apiKey", "46000001");
                current.addProperty("sessionId", "1_MX40" + c.id);
                current.addProperty("token", "T1==" + store.randomHex(16));
                out.add("currentConsult", current);
            }
        }
        return Http.Reply.json(out);
    }

    private Http.Reply getPatient(JsonObject params) {
        JsonObject p = patient(params);
        return p == null ? fail("Patient not found") : Http.Reply.json(p);
    }

    private static boolean validId(String type, String number) {
        String n = number.toUpperCase(Locale.ROOT);
        if (type.equalsIgnoreCase("PASSPORT")) {
            return n.matches("[A-Z0-9]{6,9}");
        }
        return n.matches("[STFGM][0-9]{7}[A-Z]");
    }

    private Http.Reply validateId(JsonObject params) {
        String type = s(params, "idType");
        String number = s(params, "idNumber");
        boolean duplicate = false;
        for (JsonObject p : patients.values()) {
            duplicate |= s(p, "idNumber").equalsIgnoreCase(number);
        }
        JsonObject out = new JsonObject();
        out.addProperty("idValidity", validId(type, number));
        out.addProperty("duplicateId", duplicate);
        if (duplicate) {
            out.addProperty("duplicateIdErrorMsg", type + " number already registered");
        }
        return Http.Reply.json(out);
    }

    private Http.Reply countries() {
        JsonArray list = new JsonArray();
        store.seed.countries.forEach(c -> list.add(c.deepCopy()));
        return Http.Reply.json(list);
    }

    private Http.Reply content(String key, String field) {
        JsonObject out = new JsonObject();
        out.addProperty(field, s(store.seed.daContent, key));
        return Http.Reply.json(out);
    }

    private Http.Reply disclaimer() {
        JsonObject value = new JsonObject();
        value.addProperty("value", s(store.seed.daContent, "disclaimer"));
        JsonObject out = new JsonObject();
        out.add("disclaimer", value);
        return Http.Reply.json(out);
    }

    /** faqType: a type or words to look for; empty lists them all. */
    private Http.Reply faq(JsonObject params) {
        String needle = s(params, "faqType").toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        if (store.seed.daContent.has("faq")) {
            for (JsonElement e : store.seed.daContent.getAsJsonArray("faq")) {
                JsonObject item = e.getAsJsonObject();
                if (needle.isEmpty() || s(item, "faqType").equalsIgnoreCase(needle)
                        || s(item, "question").toLowerCase(Locale.ROOT).contains(needle)
                        || s(item, "description").toLowerCase(Locale.ROOT).contains(needle)) {
                    list.add(item.deepCopy());
                }
            }
        }
        return Http.Reply.json(list);
    }

    private static String phoneDigits(JsonObject params) {
        JsonObject phone = params.has("phoneNumber") && params.get("phoneNumber").isJsonObject() ? params.getAsJsonObject("phoneNumber") : new JsonObject();
        return s(phone, "phoneNumber").replaceAll("[^0-9]", "");
    }

    private static String phoneText(JsonObject params) {
        JsonObject phone = params.has("phoneNumber") && params.get("phoneNumber").isJsonObject() ? params.getAsJsonObject("phoneNumber") : new JsonObject();
        return (s(phone, "countryCode") + " " + s(phone, "phoneNumber")).trim();
    }

    private String memberByIdNumber(String idNumber) {
        for (Seed.Account account : store.seed.accounts) {
            for (Seed.Member member : account.members) {
                if (member.nric.equalsIgnoreCase(idNumber)) {
                    return member.memberId;
                }
            }
        }
        return null;
    }

    private Http.Reply createPatient(JsonObject params) {
        for (String key : new String[]{"firstName", "lastName", "emailAddress", "idType", "idNumber", "dateOfBirth", "gender"}) {
            if (s(params, key).isEmpty()) {
                return fail("Please complete all of the fields (" + key + ")");
            }
        }
        if (phoneDigits(params).length() < 8) {
            return fail(phoneText(params) + " is not a valid phone number");
        }
        if (!s(params, "emailAddress").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail("Email Address is not valid.");
        }
        for (JsonObject p : patients.values()) {
            if (s(p, "emailAddress").equalsIgnoreCase(s(params, "emailAddress"))) {
                return fail("Email Address already been registered.");
            }
            if (s(p, "idNumber").equalsIgnoreCase(s(params, "idNumber"))) {
                return fail(s(params, "idType") + " number already registered");
            }
        }
        String id = "P-" + nextPatient++;
        JsonObject p = new JsonObject();
        p.addProperty("patientId", id);
        for (String key : new String[]{"firstName", "lastName", "emailAddress", "countryOfCitizenship", "dateOfBirth", "gender", "idType", "idNumber"}) {
            p.addProperty(key, s(params, key));
        }
        p.add("phoneNumber", params.get("phoneNumber"));
        p.add("address", params.has("address") ? params.get("address") : new JsonObject());
        p.addProperty("profileUpdated", "NO");
        patients.put(id, p);
        String memberId = memberByIdNumber(s(params, "idNumber"));
        if (memberId != null) {
            patientMember.put(id, memberId);
        }
        System.out.println("[stub-server] Virtual-clinic patient " + id + " registered for " + s(params, "firstName") + " " + s(params, "lastName"));
        // The phone number is verified by the OTP sent now; verifyOTP completes the profile.
        JsonObject phone = params.getAsJsonObject("phoneNumber");
        store.issueOtp("DA/" + id, s(phone, "countryCode") + s(phone, "phoneNumber"));
        JsonObject out = new JsonObject();
        out.addProperty("patientId", id);
        out.addProperty("profileUpdated", "NO");
        return Http.Reply.json(out);
    }

    /** A changed phone number with verifyPhone "YES" waits for the OTP; the rest is saved now. */
    private Http.Reply updatePatient(JsonObject params) {
        JsonObject p = patient(params);
        if (p == null) {
            return fail("Patient not found");
        }
        for (String key : new String[]{"firstName", "lastName", "emailAddress", "countryOfCitizenship", "dateOfBirth", "gender", "idType", "idNumber"}) {
            if (!s(params, key).isEmpty()) {
                p.addProperty(key, s(params, key));
            }
        }
        if (params.has("address") && params.get("address").isJsonObject()) {
            p.add("address", params.get("address"));
        }
        if (params.has("phoneNumber") && params.get("phoneNumber").isJsonObject()) {
            if (phoneDigits(params).length() < 8) {
                return fail(phoneText(params) + " is not a valid phone number");
            }
            boolean changed = !params.get("phoneNumber").equals(p.get("phoneNumber"));
            boolean unverified = !"YES".equalsIgnoreCase(s(p, "profileUpdated"));
            if ((changed || unverified) && "YES".equalsIgnoreCase(s(params, "verifyPhone"))) {
                JsonObject phone = params.getAsJsonObject("phoneNumber");
                pendingPhone.put(s(p, "patientId"), phone);
                if (unverified) {
                    // Registration: the code is sent now (a changed number asks for it by sendOTP).
                    store.issueOtp("DA/" + s(p, "patientId"), s(phone, "countryCode") + s(phone, "phoneNumber"));
                }
            } else {
                p.add("phoneNumber", params.get("phoneNumber"));
            }
        }
        return Http.Reply.json(p);
    }

    private Http.Reply sendOtp(JsonObject params) {
        JsonObject p = patient(params);
        if (p == null) {
            return fail("Patient not found");
        }
        if (phoneDigits(params).length() < 8) {
            return fail(phoneText(params) + " is not a valid phone number");
        }
        JsonObject phone = params.getAsJsonObject("phoneNumber");
        pendingPhone.put(s(p, "patientId"), phone);
        store.issueOtp("DA/" + s(p, "patientId"), s(phone, "countryCode") + s(phone, "phoneNumber"));
        JsonObject out = new JsonObject();
        out.addProperty("status", "OTP SENT");
        return Http.Reply.json(out);
    }

    /** A right code confirms the phone number and completes the profile. */
    private Http.Reply verifyOtp(JsonObject params) {
        JsonObject p = patient(params);
        if (p == null) {
            return fail("Patient not found");
        }
        switch (store.checkOtp("DA/" + s(p, "patientId"), s(params, "otp"))) {
            case "ok":
                JsonObject phone = pendingPhone.remove(s(p, "patientId"));
                if (phone != null) {
                    p.add("phoneNumber", phone);
                }
                p.addProperty("profileUpdated", "YES");
                JsonObject out = new JsonObject();
                out.addProperty("verified", true);
                return Http.Reply.json(out);
            case "expired":
                return fail("OTP has expired");
            default:
                return fail("OTP does not tally");
        }
    }

    // ---- consultations ------------------------------------------------------------------------

    private JsonObject doctor(String doctorId) {
        for (JsonObject d : store.seed.daDoctors) {
            if (s(d, "doctorId").equals(doctorId)) {
                return d;
            }
        }
        return null;
    }

    private static String doctorName(JsonObject d) {
        return d == null ? "" : s(d, "salutation") + " " + s(d, "firstName") + " " + s(d, "lastName");
    }

    private JsonObject providerInfo(Consult c, String baseUrl) {
        JsonObject d = doctor(c.doctorId);
        JsonObject info = new JsonObject();
        info.addProperty("providerId", c.doctorId);
        // The name alone: the app puts "Dr " before it where it wants the title.
        info.addProperty("providerName", d == null ? "" : s(d, "firstName") + " " + s(d, "lastName"));
        info.addProperty("providerClinic", d == null ? "" : s(d, "clinicName"));
        info.addProperty("providerImgUrl", d == null ? "" : store.fileUrl(baseUrl, s(d, "photoFile")));
        return info;
    }

    /** A call ends CALL_MINUTES after it starts, with the doctor's notes and a prescription. */
    private void advance(Consult c) {
        Instant now = Instant.now();
        if (c.status.equals("IN_CALL") && c.callEnds != null && now.isAfter(c.callEnds)) {
            c.status = "Call Completed";
            if (c.notes.isEmpty()) {
                c.notes = "Seen by teleconsultation for " + String.join(", ", c.symptoms) + ". Rest and drink plenty of fluids.";
            }
            if (c.prescription.isEmpty()) {
                JsonObject item = new JsonObject();
                item.addProperty("prescriptionItemId", "RX-" + c.id);
                item.addProperty("type", "MEDICINE");
                item.addProperty("name", "Paracetamol 500mg tablet");
                item.addProperty("quantity", 10);
                // Shaped as the app joins them: quantity + quantityDesc, "Take " + dosage + frequency.
                item.addProperty("quantityDesc", " tablets");
                item.addProperty("dosage", "2 tablets");
                item.addProperty("frequency", " every 6 hours when needed");
                item.addProperty("pricePerUnit", 0.20);
                c.prescription.add(item);
                c.prescriptionStatus = "Pending Purchase";
            }
        }
        if (c.type.equals("APPOINTMENT") && c.status.equals("BOOKED") && now.isAfter(c.time.plus(30, ChronoUnit.MINUTES))) {
            c.status = "Missed";
        }
    }

    private Http.Reply commonSymptoms() {
        JsonObject out = new JsonObject();
        out.add("symptoms", store.seed.daContent.has("commonSymptoms") ? store.seed.daContent.get("commonSymptoms") : new JsonArray());
        return Http.Reply.json(out);
    }

    /** showMessage is true when a symptom is a red flag that needs emergency care instead. */
    private Http.Reply validateSymptoms(JsonObject params) {
        boolean redFlag = false;
        if (params.has("symptoms") && params.get("symptoms").isJsonArray() && store.seed.daContent.has("redFlags")) {
            for (JsonElement symptom : params.getAsJsonArray("symptoms")) {
                for (JsonElement flag : store.seed.daContent.getAsJsonArray("redFlags")) {
                    redFlag |= symptom.getAsString().toLowerCase(Locale.ROOT).contains(flag.getAsString().toLowerCase(Locale.ROOT));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("showMessage", redFlag);
        if (redFlag && store.seed.daContent.has("redFlagMessage")) {
            out.addProperty("message", store.seed.daContent.get("redFlagMessage").getAsString());
        }
        return Http.Reply.json(out);
    }

    private static String patientIdOf(JsonObject params) {
        JsonObject details = params.has("patientDetails") && params.get("patientDetails").isJsonObject() ? params.getAsJsonObject("patientDetails") : params;
        return s(details, "patientId");
    }

    private static List<String> strings(JsonObject params, String key) {
        JsonObject details = params.has("patientDetails") && params.get("patientDetails").isJsonObject() ? params.getAsJsonObject("patientDetails") : params;
        List<String> list = new ArrayList<>();
        if (details.has(key) && details.get(key).isJsonArray()) {
            details.getAsJsonArray(key).forEach(e -> list.add(e.getAsString()));
        }
        return list;
    }

    private JsonObject bookReply(Consult c, String baseUrl) {
        JsonObject out = new JsonObject();
        out.addProperty("consultId", c.id);
        out.addProperty("appointmentTime", ISO.format(c.time));
        if (c.doctorId != null) {
            out.add("providerInfo", providerInfo(c, baseUrl));
        }
        return out;
    }

    /** Starts a search for an available GP; checkSearchStatus reports the doctor who takes it. */
    private Http.Reply searchForGp(JsonObject params) {
        JsonObject p = patients.get(patientIdOf(params));
        if (p == null || !"YES".equalsIgnoreCase(s(p, "profileUpdated"))) {
            return fail("Please complete your profile first");
        }
        if (live(s(p, "patientId")) != null) {
            return fail("You already have a consultation in progress");
        }
        Consult c = new Consult();
        c.id = "DC-" + nextConsult++;
        c.patientId = s(p, "patientId");
        c.type = "GP_NOW";
        c.time = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        c.status = "SEARCHING";
        c.symptoms = strings(params, "symptoms");
        consults.add(c);
        return Http.Reply.json(bookReply(c, ""));
    }

    /** providerInfo appears once a doctor has the consultation (an appointment: from 10 minutes before). */
    private Http.Reply checkStatus(JsonObject params, String baseUrl) {
        Consult c = consult(params);
        if (c == null) {
            return fail("Consultation not found");
        }
        if (c.status.equals("SEARCHING") && !store.seed.daDoctors.isEmpty()) {
            c.doctorId = s(store.seed.daDoctors.get(0), "doctorId");
            c.status = "ASSIGNED";
            Seed.Claim claim = claimOf(c);
            if (claim != null) {
                claim.provider = provider(c);
            }
            System.out.println("[stub-server] Virtual-clinic consult " + c.id + " taken by " + doctorName(doctor(c.doctorId)));
        }
        Instant now = Instant.now();
        if (c.status.equals("BOOKED") && now.isAfter(c.time.minus(10, ChronoUnit.MINUTES))) {
            c.status = "ASSIGNED";
        }
        JsonObject out = new JsonObject();
        out.addProperty("consultId", c.id);
        out.addProperty("status", c.status);
        if (c.status.equals("ASSIGNED") || c.status.equals("IN_CALL")) {
            out.add("providerInfo", providerInfo(c, baseUrl));
        }
        return Http.Reply.json(out);
    }

    /** The video session of an assigned consultation; the call then runs its length. */
    private Http.Reply joinCall(JsonObject params) {
        Consult c = consult(params);
        if (c == null) {
            return fail("Consultation not found");
        }
        if (!c.status.equals("ASSIGNED") && !c.status.equals("IN_CALL")) {
            return fail("The doctor is not ready for this consultation");
        }
        if (c.status.equals("ASSIGNED")) {
            c.status = "IN_CALL";
            c.callEnds = Instant.now().plus(CALL_MINUTES, ChronoUnit.MINUTES);
        }
        JsonObject out = new JsonObject();
        out.addProperty("apiKey", "46000001");
        out.addProperty("sessionId", "1_MX40" + c.id);
        out.addProperty("token", "T1==" + store.randomHex(16));
        return Http.Reply.json(out);
    }

    private static boolean finished(Consult c) {
        return !(c.status.equals("SEARCHING") || c.status.equals("ASSIGNED") || c.status.equals("IN_CALL") || c.status.equals("BOOKED"));
    }

    private JsonArray documentSummary(Consult c) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject doc : c.documents) {
            String name = s(doc, "documentName");
            String kind = name.toLowerCase(Locale.ROOT).contains("certificate") ? "Medical Certificate" : "Memo";
            counts.merge(kind, 1, Integer::sum);
        }
        if (!c.prescription.isEmpty()) {
            counts.put("Prescription", 1);
        }
        JsonArray docs = new JsonArray();
        counts.forEach((name, count) -> {
            JsonObject d = new JsonObject();
            d.addProperty("docCount", count);
            d.addProperty("docName", name);
            docs.add(d);
        });
        return docs;
    }

    private Http.Reply history(JsonObject params, Map<String, String> query) {
        int page = Math.max(1, Store.parseInt(query.get("page"), 1));
        int size = Math.max(1, Store.parseInt(query.get("size"), 10));
        List<Consult> mine = new ArrayList<>();
        for (Consult c : consults) {
            if (c.patientId.equals(s(params, "patientId")) && finished(c)) {
                mine.add(c);
            }
        }
        mine.sort(Comparator.comparing((Consult c) -> c.time).reversed());
        JsonArray docs = new JsonArray();
        for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
            Consult c = mine.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("consultId", c.id);
            o.addProperty("consultStatus", c.status);
            o.addProperty("consultTime", ISO.format(c.time));
            o.addProperty("additionalInfo", String.join(", ", c.symptoms));
            JsonObject summary = new JsonObject();
            summary.add("document", documentSummary(c));
            summary.addProperty("isBuyMedication", "Pending Purchase".equals(c.prescriptionStatus));
            o.add("documentSummary", summary);
            JsonObject d = doctor(c.doctorId);
            if (d != null) {
                JsonObject provider = new JsonObject();
                provider.addProperty("name", doctorName(d));
                provider.addProperty("type", "GP");
                provider.addProperty("clinic", s(d, "clinicName"));
                o.add("providerDetails", provider);
            }
            docs.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", mine.size());
        out.add("documents", docs);
        return Http.Reply.json(out);
    }

    private static double itemAmount(JsonObject item) {
        double price = item.has("pricePerUnit") ? item.get("pricePerUnit").getAsDouble() : 0;
        int qty = item.has("quantity") ? item.get("quantity").getAsInt() : 0;
        return TelemedHandlers.round(price * qty);
    }

    /** A prescription can be bought within seven days of the consultation. */
    private static boolean expired(Consult c) {
        return c.time.isBefore(Instant.now().minus(7, ChronoUnit.DAYS)) && "Pending Purchase".equals(c.prescriptionStatus);
    }

    private Http.Reply consultDetails(JsonObject params, String baseUrl) {
        Consult c = consult(params);
        if (c == null) {
            return fail("Consultation not found");
        }
        JsonObject d = doctor(c.doctorId);
        JsonObject out = new JsonObject();
        out.addProperty("consultStatus", c.status);
        out.addProperty("notesToPatient", c.notes);
        JsonObject doctor = new JsonObject();
        doctor.addProperty("name", doctorName(d));
        doctor.addProperty("doctorProfilePic", d == null ? "" : store.fileUrl(baseUrl, s(d, "photoFile")));
        doctor.addProperty("consultTime", ISO.format(c.time));
        out.add("doctor", doctor);
        JsonObject clinic = new JsonObject();
        clinic.addProperty("name", d == null ? "" : s(d, "clinicName"));
        clinic.addProperty("address", d == null ? "" : s(d, "clinicAddress"));
        clinic.addProperty("clinicLogo", store.fileUrl(baseUrl, "logo-acme"));
        clinic.addProperty("openingHrs", d == null ? "" : s(d, "openingHrs"));
        out.add("clinic", clinic);
        if (!c.prescription.isEmpty()) {
            JsonObject pr = new JsonObject();
            pr.addProperty("prescriptionStatus", c.prescriptionStatus);
            double total = 0;
            JsonArray details = new JsonArray();
            for (JsonObject item : c.prescription) {
                JsonObject row = new JsonObject();
                row.addProperty("name", s(item, "name"));
                row.addProperty("quantity", s(item, "quantity"));
                row.addProperty("quantityDesc", s(item, "quantityDesc"));
                row.addProperty("dosage", s(item, "dosage"));
                row.addProperty("frequency", s(item, "frequency"));
                row.addProperty("currency", "SGD");
                row.addProperty("amount", itemAmount(item));
                row.addProperty("purchased", item.has("purchased") && item.get("purchased").getAsBoolean());
                details.add(row);
                total += itemAmount(item);
            }
            pr.addProperty("amount", TelemedHandlers.round(total));
            pr.addProperty("currency", "SGD");
            pr.addProperty("buyMedication", "Pending Purchase".equals(c.prescriptionStatus));
            pr.addProperty("expired", expired(c));
            if (c.delivery != null) {
                pr.add("deliveryDetails", c.delivery);
            }
            pr.add("prescriptionDetails", details);
            out.add("prescription", pr);
        }
        JsonArray docs = new JsonArray();
        for (JsonObject doc : c.documents) {
            JsonObject m = new JsonObject();
            m.addProperty("documentId", s(doc, "documentId"));
            m.addProperty("documentName", s(doc, "documentName"));
            docs.add(m);
        }
        out.add("medicalDocs", docs);
        return Http.Reply.json(out);
    }

    private Http.Reply consultSummary(JsonObject params) {
        Consult c = consult(params);
        if (c == null) {
            return fail("Consultation not found");
        }
        JsonObject out = new JsonObject();
        out.add("document", documentSummary(c));
        return Http.Reply.json(out);
    }

    private Http.Reply prescription(JsonObject params) {
        Consult c = consult(params);
        if (c == null) {
            return fail("Consultation not found");
        }
        JsonArray items = new JsonArray();
        for (JsonObject item : c.prescription) {
            if (item.has("purchased") && item.get("purchased").getAsBoolean()) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("prescriptionItemId", s(item, "prescriptionItemId"));
            row.addProperty("type", s(item, "type"));
            row.addProperty("name", s(item, "name"));
            row.addProperty("quantity", item.get("quantity").getAsInt());
            row.addProperty("dosage", s(item, "dosage"));
            row.addProperty("pricePerUnit", item.get("pricePerUnit").getAsDouble());
            row.addProperty("amount", itemAmount(item));
            row.addProperty("currency", "SGD");
            items.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("prescriptionDetails", items);
        return Http.Reply.json(out);
    }

    /**
     * Shown on the delivery step, but the app neither adds it to the total it shows nor sends it:
     * the seed's is 0 (delivery included), so the member is shown what is recorded.
     */
    private double deliveryFee() {
        return store.seed.daContent.has("deliveryFee") ? store.seed.daContent.get("deliveryFee").getAsDouble() : 0.0;
    }

    /** The next five delivery days (no Sundays) and the delivery fee. */
    private Http.Reply deliveryOptions(JsonObject params) {
        if (consult(params) == null) {
            return fail("Consultation not found");
        }
        JsonArray days = new JsonArray();
        LocalDate day = LocalDate.now(TelemedHandlers.ZONE);
        while (days.size() < 5) {
            day = day.plusDays(1);
            if (day.getDayOfWeek() != java.time.DayOfWeek.SUNDAY) {
                days.add(day.format(DAY));
            }
        }
        JsonObject delivery = new JsonObject();
        delivery.add("availableDays", days);
        delivery.addProperty("price", deliveryFee());
        JsonObject out = new JsonObject();
        out.add("delivery", delivery);
        return Http.Reply.json(out);
    }

    /** purchaseItems, amount (what the member was shown), deliveryType, deliveryDate (ISO), notes: orders the medicine. */
    private Http.Reply purchase(JsonObject params) {
        Consult c = consult(params);
        if (c == null) {
            return fail("Consultation not found");
        }
        if (!"Pending Purchase".equals(c.prescriptionStatus)) {
            return fail("This prescription is not available for purchase");
        }
        if (expired(c)) {
            return fail("This prescription has expired");
        }
        JsonArray items = params.has("purchaseItems") && params.get("purchaseItems").isJsonArray() ? params.getAsJsonArray("purchaseItems") : new JsonArray();
        if (items.size() == 0) {
            return fail("Please choose at least one item");
        }
        double total = 0;
        List<JsonObject> bought = new ArrayList<>();
        for (JsonElement e : items) {
            String id = s(e.getAsJsonObject(), "prescriptionItemId");
            JsonObject match = null;
            for (JsonObject item : c.prescription) {
                if (s(item, "prescriptionItemId").equals(id)) {
                    match = item;
                }
            }
            if (match == null) {
                return fail("Unknown prescription item " + id);
            }
            bought.add(match);
            total += itemAmount(match);
        }
        double amount = params.has("amount") && params.get("amount").isJsonPrimitive() ? params.get("amount").getAsDouble() : -1;
        if (Math.abs(amount - total) > 0.005) {
            return fail("The amount does not match the items chosen");
        }
        String when = s(params, "deliveryDate");
        Instant deliveryTime;
        try {
            deliveryTime = Instant.from(ISO.parse(when));
        } catch (RuntimeException ex) {
            return fail("Please choose at delivery time");
        }
        if (deliveryTime.isBefore(Instant.now())) {
            return fail("Delivery time cannot be in the past.");
        }
        for (JsonObject item : bought) {
            item.addProperty("purchased", true);
        }
        c.purchaseListId = "PL-" + c.id.substring(3) + "-" + store.randomHex(2);
        c.purchaseAmount = TelemedHandlers.round(amount);
        c.prescriptionStatus = "Completed";
        JsonObject patient = patients.get(c.patientId);
        JsonObject address = patient != null && patient.has("address") && patient.get("address").isJsonObject() ? patient.getAsJsonObject("address") : new JsonObject();
        JsonObject delivery = new JsonObject();
        delivery.addProperty("street1", s(address, "street1"));
        delivery.addProperty("street2", s(address, "street2"));
        delivery.addProperty("city", s(address, "city"));
        delivery.addProperty("postalCode", s(address, "postalCode"));
        delivery.addProperty("deliveryTime", ISO.format(deliveryTime));
        delivery.addProperty("verificationCode", String.valueOf(1000 + Math.abs(c.purchaseListId.hashCode()) % 9000));
        c.delivery = delivery;
        System.out.println("[stub-server] Prescription of " + c.id + " ordered (" + c.purchaseListId + ", SGD " + Store.money(c.purchaseAmount) + ")");
        JsonObject out = new JsonObject();
        out.addProperty("purchaseListId", c.purchaseListId);
        return Http.Reply.json(out);
    }

    private JsonObject documentOf(JsonObject params) {
        for (Consult c : consults) {
            if (!c.patientId.equals(s(params, "patientId"))) {
                continue;
            }
            for (JsonObject doc : c.documents) {
                if (s(doc, "documentId").equals(s(params, "documentId"))) {
                    return doc;
                }
            }
        }
        return null;
    }

    private Http.Reply emailDocument(JsonObject params) {
        JsonObject doc = documentOf(params);
        JsonObject p = patient(params);
        if (doc == null || p == null) {
            return fail("Document not found");
        }
        System.out.println("[stub-server] " + s(doc, "documentName") + " e-mailed to " + s(p, "emailAddress"));
        JsonObject out = new JsonObject();
        out.addProperty("status", "sent");
        return Http.Reply.json(out);
    }

    private Http.Reply document(JsonObject params) {
        JsonObject doc = documentOf(params);
        Seed.FileBlob blob = doc == null ? null : store.file(s(doc, "file"));
        if (blob == null) {
            return fail("Document not found");
        }
        return Http.Reply.bytes(blob.mime, Store.decodeBase64(blob.base64));
    }

    private Http.Reply rate(JsonObject params) {
        Consult c = consult(params);
        if (c == null) {
            return fail("Consultation not found");
        }
        int rating = params.has("rating") ? params.get("rating").getAsInt() : 0;
        if (rating < 1 || rating > 5) {
            return fail("Please rate from 1 to 5");
        }
        c.rating = rating;
        c.ratingNotes = s(params, "notes");
        JsonObject out = new JsonObject();
        out.addProperty("status", "ok");
        return Http.Reply.json(out);
    }

    // ---- appointments -------------------------------------------------------------------------

    private Http.Reply upcoming(JsonObject params, Map<String, String> query, String baseUrl) {
        int page = Math.max(1, Store.parseInt(query.get("page"), 1));
        int size = Math.max(1, Store.parseInt(query.get("size"), 10));
        List<Consult> mine = new ArrayList<>();
        for (Consult c : consults) {
            if (c.patientId.equals(s(params, "patientId")) && c.type.equals("APPOINTMENT")
                    && (c.status.equals("BOOKED") || c.status.equals("ASSIGNED") || c.status.equals("IN_CALL"))) {
                mine.add(c);
            }
        }
        mine.sort(Comparator.comparing((Consult c) -> c.time));
        Instant now = Instant.now();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
            Consult c = mine.get(i);
            boolean active = now.isAfter(c.time.minus(10, ChronoUnit.MINUTES));
            JsonObject details = new JsonObject();
            details.addProperty("appointmentId", c.id);
            details.addProperty("appointmentTime", ISO.format(c.time));
            details.addProperty("status", active ? "ACTIVE" : "INACTIVE");
            JsonObject d = doctor(c.doctorId);
            JsonObject clinic = new JsonObject();
            clinic.addProperty("name", d == null ? "" : s(d, "clinicName"));
            clinic.addProperty("address", d == null ? "" : s(d, "clinicAddress"));
            clinic.addProperty("clinicLogo", store.fileUrl(baseUrl, "logo-acme"));
            clinic.addProperty("openingHrs", d == null ? "" : s(d, "openingHrs"));
            JsonObject row = new JsonObject();
            row.add("appointmentDetails", details);
            row.add("clinic", clinic);
            row.add("providerInfo", providerInfo(c, baseUrl));
            list.add(row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", mine.size());
        out.add("appointmentList", list);
        return Http.Reply.json(out);
    }

    private Http.Reply doctors(Map<String, String> query, String baseUrl) {
        int page = Math.max(1, Store.parseInt(query.get("page"), 1));
        int size = Math.max(1, Store.parseInt(query.get("size"), 10));
        String q = Store.trim(query.get("q")).toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : store.seed.daDoctors) {
            if (q.isEmpty() || doctorName(d).toLowerCase(Locale.ROOT).contains(q) || s(d, "clinicName").toLowerCase(Locale.ROOT).contains(q)) {
                found.add(d);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            JsonObject d = found.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("doctorId", s(d, "doctorId"));
            row.addProperty("salutation", s(d, "salutation"));
            row.addProperty("firstName", s(d, "firstName"));
            row.addProperty("lastName", s(d, "lastName"));
            row.addProperty("clinicName", s(d, "clinicName"));
            row.addProperty("profilePicUrl", store.fileUrl(baseUrl, s(d, "photoFile")));
            row.addProperty("doctorDescription", s(d, "description"));
            list.add(row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", found.size());
        out.add("doctorList", list);
        return Http.Reply.json(out);
    }

    private boolean taken(String doctorId, Instant time) {
        for (Consult c : consults) {
            if (doctorId.equals(c.doctorId) && c.type.equals("APPOINTMENT") && c.time.equals(time)
                    && !c.status.equals("Cancelled")) {
                return true;
            }
        }
        return false;
    }

    /** The doctor's free 10-minute starts from now on within one month (Singapore time). */
    private List<Instant> freeStarts(JsonObject d, YearMonth month) {
        List<Instant> starts = new ArrayList<>();
        JsonObject slots = d.has("slots") ? d.getAsJsonObject("slots") : new JsonObject();
        Instant earliest = Instant.now().plus(15, ChronoUnit.MINUTES);
        for (int day = 1; day <= month.lengthOfMonth(); day++) {
            LocalDate date = month.atDay(day);
            if (!slots.has(date.getDayOfWeek().name())) {
                continue;
            }
            for (JsonElement window : slots.getAsJsonArray(date.getDayOfWeek().name())) {
                String[] range = window.getAsString().split("-");
                LocalDateTime t = LocalDateTime.of(date, LocalTime.parse(range[0].trim()));
                LocalDateTime end = LocalDateTime.of(date, LocalTime.parse(range[1].trim()));
                for (; t.isBefore(end); t = t.plusMinutes(SLOT_MINUTES)) {
                    Instant start = t.atZone(TelemedHandlers.ZONE).toInstant();
                    if (start.isAfter(earliest) && !taken(s(d, "doctorId"), start)) {
                        starts.add(start);
                    }
                }
            }
        }
        return starts;
    }

    /** {startMillis: endMillis} windows of free slots; the app cuts them into 10-minute steps. */
    private Http.Reply availability(JsonObject params, Map<String, String> query) {
        JsonObject d = doctor(s(params, "doctorId"));
        if (d == null) {
            return fail("Doctor not found");
        }
        YearMonth month;
        try {
            month = YearMonth.of(Integer.parseInt(query.get("year")), Integer.parseInt(query.get("month")));
        } catch (RuntimeException e) {
            month = YearMonth.now(TelemedHandlers.ZONE);
        }
        JsonObject out = new JsonObject();
        Instant windowStart = null;
        Instant last = null;
        for (Instant start : freeStarts(d, month)) {
            if (last == null || !start.equals(last.plus(SLOT_MINUTES, ChronoUnit.MINUTES))) {
                if (windowStart != null) {
                    out.addProperty(String.valueOf(windowStart.toEpochMilli()), String.valueOf(last.toEpochMilli()));
                }
                windowStart = start;
            }
            last = start;
        }
        if (windowStart != null) {
            out.addProperty(String.valueOf(windowStart.toEpochMilli()), String.valueOf(last.toEpochMilli()));
        }
        return Http.Reply.json(out);
    }

    private boolean free(JsonObject d, Instant time) {
        YearMonth month = YearMonth.from(time.atZone(TelemedHandlers.ZONE));
        return freeStarts(d, month).contains(time);
    }

    /** consultType, appointmentTime (ISO, UTC), doctorId, patientDetails. */
    private Http.Reply book(JsonObject params, String baseUrl) {
        JsonObject p = patients.get(patientIdOf(params));
        if (p == null) {
            return fail("Patient not found");
        }
        JsonObject d = doctor(s(params, "doctorId"));
        if (d == null) {
            return fail("Please choose a doctor");
        }
        Instant time;
        try {
            time = Instant.from(ISO.parse(s(params, "appointmentTime")));
        } catch (RuntimeException e) {
            return fail("Please choose a time slot");
        }
        if (!free(d, time)) {
            return fail("The selected time slot is no longer available. Please choose another slot.");
        }
        Consult c = new Consult();
        c.id = "DC-" + nextConsult++;
        c.patientId = s(p, "patientId");
        c.doctorId = s(d, "doctorId");
        c.type = "APPOINTMENT";
        c.time = time;
        c.status = "BOOKED";
        c.symptoms = strings(params, "symptoms");
        consults.add(c);
        System.out.println("[stub-server] Virtual-clinic appointment " + c.id + " with " + doctorName(d) + " at " + ISO.format(time));
        return Http.Reply.json(bookReply(c, baseUrl));
    }

    /** patientId, appointmentId, providerId, appointmentTime, reason. */
    private Http.Reply reschedule(JsonObject params, String baseUrl) {
        Consult c = consult(params);
        if (c == null || !c.type.equals("APPOINTMENT")) {
            return fail("Appointment not found");
        }
        if (!c.status.equals("BOOKED")) {
            return fail("This appointment can no longer be rescheduled");
        }
        JsonObject d = doctor(s(params, "providerId").isEmpty() ? c.doctorId : s(params, "providerId"));
        if (d == null) {
            return fail("Please choose a doctor");
        }
        Instant time;
        try {
            time = Instant.from(ISO.parse(s(params, "appointmentTime")));
        } catch (RuntimeException e) {
            return fail("Please choose a time slot");
        }
        if (!free(d, time)) {
            return fail("The selected time slot is no longer available. Please choose another slot.");
        }
        c.doctorId = s(d, "doctorId");
        c.time = time;
        System.out.println("[stub-server] Virtual-clinic appointment " + c.id + " moved to " + ISO.format(time));
        return Http.Reply.json(bookReply(c, baseUrl));
    }

    // ---- svc: benefits and payments for virtual-clinic consultations ---------------------------

    private static JsonObject status(String status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("message", message);
        return out;
    }

    private double consultFee() {
        return store.seed.daDoctors.isEmpty() ? 25.0 : store.seed.daDoctors.get(0).get("consultFee").getAsDouble();
    }

    /** RegTo, CoyID, Entity, ClaimantID, ClaimDate: what the member's benefits cover per visit. */
    private Http.Reply claimantCap(Http.Request request) {
        Seed.Account account = store.accountByRegTo(request.field("RegTo"), request.field("CoyID"));
        if (account == null || store.member(account, request.field("ClaimantID")) == null) {
            account = store.accountByMember(request.field("ClaimantID"));
        }
        Seed.Member member = account == null ? null : store.member(account, request.field("ClaimantID"));
        if (account == null || member == null) {
            return Http.Reply.json(400, status("error", "E03: Member not found"));
        }
        if (store.expired(account)) {
            return Http.Reply.json(400, status("error", "E01: Your MediHub account has expired on " + account.expiryDate));
        }
        if (!store.clinicTypes(account).contains("TelemedDA")) {
            return Http.Reply.json(400, status("error", "E02: The virtual clinic is not part of your benefits"));
        }
        Seed.Company company = store.company(account.companyId);
        Seed.Benefit benefit = store.telemedBenefit(company);
        LocalDate day = Store.parseAnyDate(request.field("ClaimDate"));
        if (day == null) {
            return Http.Reply.json(400, status("error", "E04: Invalid claim date"));
        }
        LocalDate[] period = store.policyYear(company, day);
        double[] used = store.usage(account, benefit, member, period[0], period[1]);
        JsonObject cap = new JsonObject();
        cap.addProperty("consultFee", Store.money(consultFee()));
        cap.addProperty("coPay", "0.00");
        cap.addProperty("visitBalance", benefit.visitLimit > 0 ? String.valueOf(Math.max(0, benefit.visitLimit - (int) used[2])) : "No Limit");
        cap.addProperty("benefitBalance", Store.money(Math.max(0, benefit.limit - used[0] - used[1])));
        cap.addProperty("capPerVisit", "No Limit");
        cap.addProperty("terms", "Consultations are paid from your " + benefit.description + " benefit (" + Store.formatDate(period[0]) + " - " + Store.formatDate(period[1]) + ").");
        JsonObject out = status("ok", "");
        out.add("capVisit", cap);
        return Http.Reply.json(out);
    }

    /** The claim's provider: the clinic, and the doctor once one has the consultation. */
    private String provider(Consult c) {
        JsonObject d = c.doctorId == null ? null : doctor(c.doctorId);
        return "MEDIHUB VIRTUAL CLINIC" + (d == null ? "" : " - " + doctorName(d).trim());
    }

    /** The claim DAConsRequest recorded the consultation as, or null. */
    private Seed.Claim claimOf(Consult c) {
        for (Seed.Account account : store.seed.accounts) {
            Seed.Claim claim = c.rocno.isEmpty() ? null : store.claimByNo(account, c.rocno);
            if (claim != null && c.id.equals(claim.receiptNo)) {
                return claim;
            }
        }
        return null;
    }

    private Consult consultById(String id) {
        for (Consult c : consults) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /**
     * RegTo, CoyID, Entity, idNumber, PatientID, ConsultID, PlayerID, ROCNO (+ Paymentby, CoPay):
     * records the consultation as a claim on the member's benefits and answers its reference.
     */
    private Http.Reply consultRequest(Http.Request request) {
        Consult c = consultById(request.field("ConsultID"));
        if (c == null || !c.patientId.equals(request.field("PatientID"))) {
            return Http.Reply.json(status("error", "Consultation not found"));
        }
        Seed.Account account = store.accountByRegTo(request.field("RegTo"), request.field("CoyID"));
        Seed.Member member = account == null ? null : store.member(account, request.field("idNumber"));
        if (member == null && patientMember.containsKey(c.patientId)) {
            account = store.accountByMember(patientMember.get(c.patientId));
            member = account == null ? null : store.member(account, patientMember.get(c.patientId));
        }
        if (account == null || member == null) {
            return Http.Reply.json(status("error", "Member not found"));
        }
        if (!c.rocno.isEmpty()) {
            JsonObject out = status("ok", "Consultation already recorded");
            out.addProperty("ROCNO", c.rocno);
            return Http.Reply.json(out);
        }
        Seed.Company company = store.company(account.companyId);
        Seed.Benefit benefit = store.telemedBenefit(company);
        LocalDate[] period = store.policyYear(company, LocalDate.now());
        double[] used = store.usage(account, benefit, member, period[0], period[1]);
        if (benefit.visitLimit > 0 && used[2] >= benefit.visitLimit) {
            return Http.Reply.json(status("error", "The no of eligible consults has been exhausted."));
        }
        String paidBy = request.field("Paymentby").isEmpty() ? "B" : request.field("Paymentby");
        double fee = consultFee();
        double copay = Store.parseAmount(request.field("CoPay"));
        double balance = Math.max(0, benefit.limit - used[0] - used[1]);
        double claimed = "C".equalsIgnoreCase(paidBy) ? 0 : Math.min(Math.max(0, fee - copay), balance);
        Seed.Claim claim = new Seed.Claim();
        claim.claimNo = store.newClaimNo();
        claim.refNo = store.newRefNo(claim.claimNo);
        claim.memberId = member.memberId;
        claim.benefitId = benefit.benefitId;
        claim.provider = provider(c);
        claim.receiptNo = c.id;
        claim.amount = Store.money(fee);
        claim.approvedAmount = Store.money(claimed);
        claim.status = "Approved";
        claim.reason = "Virtual clinic consultation";
        claim.visitDate = LocalDate.now();
        claim.submitDate = LocalDate.now();
        account.claims.add(claim);
        c.rocno = claim.refNo;
        c.paymentMethod = paidBy;
        System.out.println("[stub-server] Virtual-clinic consult " + c.id + " recorded as " + claim.refNo + " for " + member.name);
        JsonObject out = status("ok", "");
        out.addProperty("ROCNO", claim.refNo);
        return Http.Reply.json(out);
    }

    /** RegisteredTo, MAI_P3 (company), MAI_P4, MemberID, idType: the member's ID type for the clinic. */
    private Http.Reply updateIdType(Http.Request request) {
        Seed.Account account = store.accountByRegTo(request.field("RegisteredTo"), request.field("MAI_P3"));
        if (account == null || store.member(account, request.field("MemberID")) == null) {
            return Http.Reply.json(status("error", "Member not found"));
        }
        if (request.field("idType").isEmpty()) {
            return Http.Reply.json(status("error", "ID type is required"));
        }
        JsonObject out = status("ok", "ID type updated");
        out.addProperty("ROCNO", "");
        return Http.Reply.json(out);
    }

    /** JSON regTo, companyId, patientId, consultId, purchaseListId, purchaseItems: medicine paid by benefits. */
    private Http.Reply consultationUpdate(Http.Request request) {
        JsonObject in = request.json();
        Consult c = consultById(s(in, "consultId"));
        if (c == null || c.purchaseListId == null || !c.purchaseListId.equals(s(in, "purchaseListId"))) {
            JsonObject out = new JsonObject();
            out.addProperty("status", "error");
            return Http.Reply.json(out);
        }
        Seed.Account account = store.accountByRegTo(s(in, "regTo"), s(in, "companyId"));
        String memberId = patientMember.get(c.patientId);
        if ((account == null || store.member(account, memberId) == null) && memberId != null) {
            account = store.accountByMember(memberId);
        }
        if (account != null && memberId != null && c.medPaymentMethod.isEmpty()) {
            Seed.Company company = store.company(account.companyId);
            Seed.Benefit benefit = store.telemedBenefit(company);
            Seed.Claim claim = new Seed.Claim();
            claim.claimNo = store.newClaimNo();
            claim.refNo = store.newRefNo(claim.claimNo);
            claim.memberId = memberId;
            claim.benefitId = benefit.benefitId;
            claim.provider = "MEDIHUB VIRTUAL CLINIC - MEDICATION";
            claim.receiptNo = c.purchaseListId;
            claim.amount = Store.money(c.purchaseAmount);
            claim.approvedAmount = Store.money(c.purchaseAmount);
            claim.status = "Approved";
            claim.reason = "Medication";
            claim.visitDate = LocalDate.now();
            claim.submitDate = LocalDate.now();
            account.claims.add(claim);
            c.medPaymentMethod = "B";
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", "ok");
        return Http.Reply.json(out);
    }

    /** patientId, consultId: how the consultation and its medicine were paid. */
    private Http.Reply claimPayment(Http.Request request) {
        Consult c = consultById(request.field("consultId"));
        if (c == null || !c.patientId.equals(request.field("patientId"))) {
            return Http.Reply.json(status("error", "Consultation not found"));
        }
        // Upper case: the app's missed/not-suitable check compares it exactly.
        JsonObject out = status("OK", "");
        out.addProperty("ROCNO", c.rocno);
        out.addProperty("consultFee", Store.money(consultFee()));
        out.addProperty("preferredPayment", c.paymentMethod.isEmpty() ? "B" : c.paymentMethod);
        JsonObject payments = new JsonObject();
        payments.addProperty("consultPaymentMethod", c.paymentMethod);
        payments.addProperty("consultCardType", "");
        payments.addProperty("consultCardNumber", "");
        payments.addProperty("consultStripeChargeid", "");
        payments.addProperty("medPaymentMethod", c.medPaymentMethod);
        payments.addProperty("medCardType", "");
        payments.addProperty("medCardNumber", "");
        payments.addProperty("medStripeChargeid", "");
        out.add("claimPayments", payments);
        return Http.Reply.json(out);
    }

    /** A billing service: every card charge is declined. */
    private Http.Reply stripeCharge(Http.Request request) {
        System.out.println("[stub-server] Card charge declined (" + request.field("Amount") + " " + request.field("Currency") + ")");
        JsonObject out = status("error", "Your card was declined. Card payments are not available; please pay with your corporate benefits.");
        out.addProperty("ROCNO", request.field("ROCNO"));
        return Http.Reply.json(out);
    }

    /** No card is ever charged here, so there is nothing to refund. */
    private Http.Reply stripeRefund(Http.Request request) {
        JsonObject out = status("error", "No card payment was made for this consultation.");
        out.addProperty("ROCNO", request.field("ROCNO"));
        return Http.Reply.json(out);
    }
}
