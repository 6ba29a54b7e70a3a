// Stand-in for the app's servers: the telemedicine gateway's REST endpoints (client base path
// /client-open-web/open/v1/api/): the call SDK's login and join-video, the member's telemedicine
// profile, doctors and their slots, bookings (scheduled and on-demand), consultation history,
// reviews, prescriptions and ART records, starting from the consultations the seed gives as had
// before. Replies carry code SUC_200, AUTH_401 or ERR_501.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TelemedHandlers {
    static final ZoneId ZONE = ZoneId.of("Asia/Singapore");
    private static final DateTimeFormatter GMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH);
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH);
    private static final DateTimeFormatter ID_DAY = DateTimeFormatter.ofPattern("yyyyMMdd", Locale.ENGLISH);
    private static final int BOOKING_DAYS = 14;
    private static final double GST = 9.0;
    /** GST as the app reads it: a fraction, shown as a percentage. */
    private static final double GST_RATE = GST / 100;

    /** Appointment statuses as the app reads them. */
    static final int UPCOMING = 0;
    static final int PENDING = 1;
    static final int PENDING_RESULT = 2;
    static final int COMPLETED = 3;
    static final int CANCELLED = 4;

    private final Store store;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    private final Map<String, JsonObject> clinicalInfos = new LinkedHashMap<>();
    private final List<Appointment> appointments = new ArrayList<>();
    private int nextId = 1;

    static final class Appointment {
        String id;
        String memberId;
        String doctorId;
        String scheduleId;
        LocalDateTime begin;
        LocalDateTime end;
        LocalDateTime created;
        String serviceCode;
        String clinicalInfoId;
        boolean onDemand;
        int status = UPCOMING;
        String memo = "";
        JsonObject payment;
        JsonObject prescriptionPayment;
        JsonObject deliveryInfo;
        JsonObject review;
        JsonArray prescriptions = new JsonArray();
        JsonObject medicalRecord;
        List<String> uploads = new ArrayList<>();
    }

    TelemedHandlers(Store store) {
        this.store = store;
        for (JsonObject user : store.seed.lfUsers) {
            JsonObject copy = user.deepCopy();
            String memberId = SvcHandlers.string(copy, "memberId");
            copy.remove("memberId");
            profiles.put(memberId.toUpperCase(Locale.ROOT), copy);
        }
        for (JsonObject seeded : store.seed.teleConsults) {
            appointments.add(earlier(seeded));
        }
    }

    /** A consultation the member had before, as the seed describes it (days ago, time, prescriptions). */
    private Appointment earlier(JsonObject seeded) {
        Appointment a = new Appointment();
        a.id = SvcHandlers.string(seeded, "appointmentId");
        a.memberId = SvcHandlers.string(seeded, "memberId");
        a.doctorId = SvcHandlers.string(seeded, "doctorId");
        Seed.Doctor doctor = doctor(a.doctorId);
        a.begin = LocalDateTime.of(LocalDate.now(ZONE).minusDays(seeded.get("daysAgo").getAsInt()), LocalTime.parse(SvcHandlers.string(seeded, "time"), HM));
        a.end = a.begin.plusMinutes(doctor.slotMinutes);
        a.created = a.begin.minusDays(1);
        a.scheduleId = scheduleId(doctor, a.begin);
        a.serviceCode = SvcHandlers.string(seeded, "serviceCode");
        a.status = seeded.get("status").getAsInt();
        JsonArray diagnosis = new JsonArray();
        for (JsonElement detail : seeded.getAsJsonArray("diagnosis")) {
            JsonObject d = new JsonObject();
            d.addProperty("detail", detail.getAsString());
            diagnosis.add(d);
        }
        a.medicalRecord = new JsonObject();
        a.medicalRecord.add("diagnosis", diagnosis);
        a.medicalRecord.addProperty("notes", SvcHandlers.string(seeded, "notes"));
        double price = servicePrice(doctor, a.serviceCode);
        double consultTax = round(price * GST / 100);
        a.payment = new JsonObject();
        a.payment.addProperty("consultPrice", price);
        a.payment.addProperty("tax", consultTax);
        a.payment.addProperty("grandTotal", round(price + consultTax));
        a.payment.addProperty("claim", round(price + consultTax));
        a.payment.addProperty("unClaim", 0.0);
        a.payment.addProperty("paymentAmt", 0.0);
        a.payment.addProperty("paymentOption", "corporate");
        a.payment.addProperty("paymentId", "");
        a.payment.addProperty("paymentCardInfo", "");
        a.payment.addProperty("companyOfPatient", "");
        a.payment.addProperty("visitId", "V" + a.id.substring(2));
        double drugTotal = 0;
        for (JsonElement element : seeded.getAsJsonArray("prescriptions")) {
            JsonObject drug = element.getAsJsonObject().deepCopy();
            Double drugPrice = store.seed.drugPrices.get(SvcHandlers.string(drug, "drugCode"));
            drug.addProperty("price", drugPrice == null ? 0 : drugPrice);
            drug.addProperty("contractPrice", drugPrice == null ? 0 : drugPrice);
            drugTotal += (drugPrice == null ? 0 : drugPrice) * drug.get("qty").getAsInt();
            a.prescriptions.add(drug);
        }
        if (seeded.has("delivered") && seeded.get("delivered").getAsBoolean()) {
            JsonObject profile = profiles.get(a.memberId.toUpperCase(Locale.ROOT));
            LocalDateTime delivered = a.begin.plusDays(1).withHour(14).withMinute(0);
            a.deliveryInfo = new JsonObject();
            a.deliveryInfo.add("deliveryAddress", profile != null && profile.has("deliveryAddress") ? profile.get("deliveryAddress") : new JsonObject());
            a.deliveryInfo.addProperty("deliveryBeginTime", delivered.atZone(ZONE).toInstant().toEpochMilli());
            a.deliveryInfo.addProperty("deliveryEndTime", delivered.plusHours(2).atZone(ZONE).toInstant().toEpochMilli());
            a.deliveryInfo.addProperty("deliveryCode", "DL" + a.id.substring(2));
            a.deliveryInfo.addProperty("deliveryStatus", 2);
            double tax = round(drugTotal * GST / 100);
            a.prescriptionPayment = new JsonObject();
            a.prescriptionPayment.addProperty("drugTotal", round(drugTotal));
            a.prescriptionPayment.addProperty("drugTax", tax);
            a.prescriptionPayment.addProperty("drugGrandTotal", round(drugTotal + tax));
            a.prescriptionPayment.addProperty("drugClaim", round(drugTotal + tax));
            a.prescriptionPayment.addProperty("drugUnClaim", 0.0);
            a.prescriptionPayment.addProperty("paymentOption", "corporate");
        }
        return a;
    }

    void register(StubServer server) {
        server.route("login", this::login);
        server.route("join/video", this::joinVideo);
        server.route("query/user/info", member(this::userInfo));
        server.route("save/user/info", member(this::saveUserInfo));
        // Parameter lists are the same for everyone: no session needed.
        server.route("getParams", request -> params(request, null));
        server.route("ondemand/waiting", member(this::onDemandWaiting));
        server.route("ondemand/doctor", member(this::onDemandDoctor));
        server.route("ondemand/queue", member(this::onDemandQueue));
        server.route("page/doctor", member(this::doctors));
        server.route("query/doctor", member(this::doctorInfo));
        server.route("query/serviceCodes", member(this::serviceCodes));
        server.route("submit/clinical/info", member(this::clinicalInfo));
        server.route("submit/appointment", member(this::book));
        server.route("cancel/appointment", member(this::cancel));
        server.route("reschedule/appointment", member(this::reschedule));
        server.route("query/appointment", member(this::appointmentInfo));
        server.route("page/appointment", member(this::history));
        server.route("submit/appointment/payment", member(this::paymentRecord));
        server.route("submit/appointment/review", member(this::review));
        server.route("submit/prescription", member(this::prescription));
        server.route("query/delivery/time", member(this::deliveryTimes));
        server.route("save/artInfo", member(this::artInfo));
        server.route("uploadImg", member(this::uploadImage));
        server.route("getPersonalRecords", member(this::personalRecords));
    }

    @FunctionalInterface
    private interface MemberRoute {
        Http.Reply handle(Http.Request request, String memberId);
    }

    /** The member signed in with the Account-Token header; an unknown token answers AUTH_401. */
    private Http.Route member(MemberRoute route) {
        return request -> {
            String token = request.header("Account-Token");
            String memberId = token == null ? null : sessions.get(token.trim());
            if (memberId == null) {
                return reply("AUTH_401", "Your session has expired. Please login again.", JsonNull.INSTANCE);
            }
            return route.handle(request, memberId);
        };
    }

    static Http.Reply reply(String code, String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.add("data", data);
        body.addProperty("message", message);
        return Http.Reply.json(body);
    }

    private static Http.Reply ok(JsonElement data) {
        return reply("SUC_200", "Success", data);
    }

    private static Http.Reply error(String message) {
        return reply("ERR_501", message, JsonNull.INSTANCE);
    }

    // ---- call SDK -----------------------------------------------------------------------------

    /** The call SDK signs in with the member id in Authorization and gets its tokens. */
    private Http.Reply login(Http.Request request) {
        String memberId = Store.trim(request.header("Authorization"));
        Seed.Account account = store.accountByMember(memberId);
        if (account == null) {
            return error("Member not found");
        }
        Seed.Member member = store.member(account, memberId);
        String accountToken = store.randomHex(16);
        sessions.put(accountToken, member.memberId);
        JsonObject data = new JsonObject();
        data.addProperty("accountToken", accountToken);
        data.addProperty("rtmToken", store.randomHex(16));
        data.addProperty("rtcToken", store.randomHex(16));
        data.addProperty("userId", member.memberId);
        // The app id here is a fixed number, and userSig is random hex. A real Tencent Cloud
        // UserSig is a credential signed with the app's secret key, and Tencent's services check
        // it against that app id. These values stand in for nothing Tencent would accept, so they
        // work only where no real Tencent service verifies them.
        data.addProperty("tencentAppId", 1400000001);
        data.addProperty("userSig", store.randomHex(24));
        System.out.println("[stub-server] Telemedicine login for " + member.name + " (" + member.memberId + ")");
        return ok(data);
    }

    private Http.Reply joinVideo(Http.Request request) {
        String channel = request.field("channelId");
        if (channel.isEmpty()) {
            return error("No channel");
        }
        JsonObject data = new JsonObject();
        data.addProperty("channelId", channel);
        data.addProperty("rtcToken", store.randomHex(16));
        return ok(data);
    }

    // ---- profile ------------------------------------------------------------------------------

    /** The member's telemedicine profile; data is null until one is saved. */
    private Http.Reply userInfo(Http.Request request, String memberId) {
        JsonObject profile = profiles.get(memberId.toUpperCase(Locale.ROOT));
        if (profile == null) {
            return ok(JsonNull.INSTANCE);
        }
        JsonObject out = profile.deepCopy();
        out.addProperty("birthday", birthdayText(SvcHandlers.string(profile, "birthday")));
        return ok(out);
    }

    /** Birthdays arrive as epoch milliseconds or dd-MMM-yyyy and are answered as dd-MMM-yyyy. */
    private static String birthdayText(String value) {
        if (value.matches("-?[0-9]+")) {
            return Instant.ofEpochMilli(Long.parseLong(value)).atZone(ZONE).toLocalDate().format(Store.D_MMM_Y);
        }
        return value;
    }

    private Http.Reply saveUserInfo(Http.Request request, String memberId) {
        JsonObject in = request.json();
        if (SvcHandlers.string(in, "fullName").isEmpty()) {
            return Http.Reply.json(message("ERR_501", "Full name is required"));
        }
        JsonObject profile = profiles.computeIfAbsent(memberId.toUpperCase(Locale.ROOT), k -> new JsonObject());
        for (Map.Entry<String, JsonElement> entry : in.entrySet()) {
            if (!entry.getValue().isJsonNull()) {
                profile.add(entry.getKey(), entry.getValue());
            }
        }
        return Http.Reply.json(message("SUC_200", "Profile saved"));
    }

    private static JsonObject message(String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return body;
    }

    private Http.Reply params(Http.Request request, String memberId) {
        List<String> values = store.seed.params.get(request.field("paramType"));
        JsonArray data = new JsonArray();
        if (values != null) {
            values.forEach(data::add);
        }
        return ok(data);
    }

    // ---- on-demand ----------------------------------------------------------------------------

    private Appointment liveOnDemand(String memberId) {
        for (Appointment a : appointments) {
            if (a.onDemand && a.status == UPCOMING && a.memberId.equalsIgnoreCase(memberId)) {
                return a;
            }
        }
        return null;
    }

    private Http.Reply onDemandWaiting(Http.Request request, String memberId) {
        Appointment live = liveOnDemand(memberId);
        JsonObject data = new JsonObject();
        data.addProperty("hasConsultation", live != null);
        data.addProperty("appointmentId", live == null ? "" : live.id);
        return ok(data);
    }

    private Http.Reply onDemandDoctor(Http.Request request, String memberId) {
        boolean any = false;
        for (Seed.Doctor doctor : store.seed.doctors) {
            any |= doctor.onDemand;
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasDoctor", any);
        data.addProperty("notes", any ? "A doctor is available now. Waiting time is about 15 minutes." : "No doctor is available now.");
        data.addProperty("gst", GST_RATE);
        return ok(data);
    }

    /** Queue position: one after the live on-demand requests made before the member's own. */
    private Http.Reply onDemandQueue(Http.Request request, String memberId) {
        Appointment a = appointment(request.field("appointmentId"), memberId);
        if (a == null) {
            return error("Consultation not found");
        }
        int ahead = 0;
        for (Appointment other : appointments) {
            if (other == a) {
                break;
            }
            if (other.onDemand && other.status == UPCOMING) {
                ahead++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", a.status);
        data.addProperty("isTimeout", a.status == UPCOMING && a.created.isBefore(LocalDateTime.now(ZONE).minusHours(1)));
        // The member's position as the app reads it: 1 is next in the queue.
        data.addProperty("queue", a.status == UPCOMING ? ahead + 1 : 0);
        return ok(data);
    }

    // ---- doctors and slots --------------------------------------------------------------------

    private Seed.Doctor doctor(String doctorId) {
        for (Seed.Doctor doctor : store.seed.doctors) {
            if (doctor.doctorId.equalsIgnoreCase(Store.trim(doctorId))) {
                return doctor;
            }
        }
        return null;
    }

    private double servicePrice(Seed.Doctor doctor, String serviceCode) {
        for (JsonObject code : store.seed.serviceCodes) {
            if (SvcHandlers.string(code, "serviceCode").equalsIgnoreCase(serviceCode)) {
                return code.get("serviceAmount").getAsDouble();
            }
        }
        return doctor.fee;
    }

    private boolean booked(String doctorId, LocalDateTime begin) {
        for (Appointment a : appointments) {
            if (!a.onDemand && a.status != CANCELLED && a.doctorId.equals(doctorId) && a.begin.equals(begin)) {
                return true;
            }
        }
        return false;
    }

    static String scheduleId(Seed.Doctor doctor, LocalDateTime begin) {
        return doctor.doctorId + "_" + begin.format(ID_DAY) + "_" + begin.format(HM).replace(":", "");
    }

    /** The free slots of a doctor over the booking window, from a few minutes from now. */
    private List<LocalDateTime> freeSlots(Seed.Doctor doctor) {
        List<LocalDateTime> slots = new ArrayList<>();
        LocalDateTime earliest = LocalDateTime.now(ZONE).plusMinutes(10);
        LocalDate today = earliest.toLocalDate();
        for (int d = 0; d < BOOKING_DAYS; d++) {
            LocalDate day = today.plusDays(d);
            List<String> times = doctor.slots.get(day.getDayOfWeek().name());
            if (times == null) {
                continue;
            }
            for (String time : times) {
                LocalDateTime begin = LocalDateTime.of(day, LocalTime.parse(time, HM));
                if (begin.isAfter(earliest) && !booked(doctor.doctorId, begin)) {
                    slots.add(begin);
                }
            }
        }
        return slots;
    }

    /** Parses a schedule id back to its doctor and start; null when it isn't one. */
    private Object[] parseSchedule(String scheduleId) {
        String[] parts = Store.trim(scheduleId).split("_");
        if (parts.length != 3) {
            return null;
        }
        Seed.Doctor doctor = doctor(parts[0]);
        if (doctor == null) {
            return null;
        }
        try {
            LocalDate day = LocalDate.parse(parts[1], ID_DAY);
            LocalTime time = LocalTime.parse(parts[2].substring(0, 2) + ":" + parts[2].substring(2), HM);
            LocalDateTime begin = LocalDateTime.of(day, time);
            List<String> times = doctor.slots.get(day.getDayOfWeek().name());
            if (times == null || !times.contains(time.format(HM))) {
                return null;
            }
            return new Object[]{doctor, begin};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** TeleAPIData {size, current, serviceCode, artReason}: doctors with their free slots. */
    private Http.Reply doctors(Http.Request request, String memberId) {
        JsonObject in = request.json();
        String serviceCode = SvcHandlers.string(in, "serviceCode");
        if (serviceCode.isEmpty()) {
            serviceCode = "GP";
        }
        store.bookingService.put(memberId.toUpperCase(Locale.ROOT), serviceCode.toUpperCase(Locale.ROOT));
        int size = Math.max(1, in.has("size") ? in.get("size").getAsInt() : 500);
        int current = Math.max(1, in.has("current") ? in.get("current").getAsInt() : 1);
        JsonArray records = new JsonArray();
        List<Seed.Doctor> offering = new ArrayList<>();
        for (Seed.Doctor doctor : store.seed.doctors) {
            if (doctor.serviceCodes.stream().anyMatch(serviceCode::equalsIgnoreCase)) {
                offering.add(doctor);
            }
        }
        for (int i = (current - 1) * size; i < offering.size() && i < current * size; i++) {
            Seed.Doctor doctor = offering.get(i);
            double price = servicePrice(doctor, serviceCode);
            double tax = round(price * GST / 100);
            JsonArray scheduling = new JsonArray();
            for (LocalDateTime begin : freeSlots(doctor)) {
                JsonObject s = new JsonObject();
                s.addProperty("scheduleId", scheduleId(doctor, begin));
                s.addProperty("date", begin.format(DAY));
                s.addProperty("beginTime", begin.format(HM));
                s.addProperty("endTime", begin.plusMinutes(doctor.slotMinutes).format(HM));
                s.addProperty("isAvailable", true);
                s.addProperty("gst", GST_RATE);
                scheduling.add(s);
            }
            JsonObject r = new JsonObject();
            r.addProperty("doctorId", doctor.doctorId);
            r.addProperty("doctorMcrNo", "M" + doctor.doctorId.replaceAll("[^0-9]", "") + "23A");
            r.addProperty("doctorName", doctor.name);
            r.addProperty("doctorPicture", store.fileUrl(request.baseUrl, doctor.photoFile));
            r.addProperty("isAvailable", scheduling.size() > 0);
            r.add("scheduling", scheduling);
            r.addProperty("fhn3ClinicCode", store.seed.telemedClinicCode);
            r.addProperty("serviceAmount", round(price + tax));
            r.addProperty("serviceGst", GST_RATE);
            r.addProperty("serviceGstAmount", tax);
            r.addProperty("servicePrice", price);
            records.add(r);
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        return ok(data);
    }

    static double round(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    private Http.Reply doctorInfo(Http.Request request, String memberId) {
        Seed.Doctor doctor = doctor(request.field("doctorId"));
        if (doctor == null) {
            return error("Doctor not found");
        }
        JsonObject data = new JsonObject();
        data.addProperty("doctorName", doctor.name);
        data.addProperty("doctorPicture", store.fileUrl(request.baseUrl, doctor.photoFile));
        JsonArray languages = new JsonArray();
        for (String language : doctor.languages.split(",")) {
            languages.add(language.trim());
        }
        data.add("languageSpoken", languages);
        data.addProperty("areasOfExpertise", doctor.speciality);
        data.addProperty("education", doctor.title);
        data.addProperty("practice", doctor.introduction);
        data.addProperty("certifications", doctor.title);
        JsonArray clinics = new JsonArray();
        clinics.add("MediHub Teleconsultation");
        data.add("clinic", clinics);
        return ok(data);
    }

    private Http.Reply serviceCodes(Http.Request request, String memberId) {
        JsonArray data = new JsonArray();
        for (JsonObject code : store.seed.serviceCodes) {
            data.add(code.deepCopy());
        }
        return ok(data);
    }

    /** SymptomsObj {clinicalInfo}: kept for the booking that follows. */
    private Http.Reply clinicalInfo(Http.Request request, String memberId) {
        JsonObject in = request.json();
        String id = "CI" + String.format(Locale.ROOT, "%05d", nextId++);
        JsonObject record = new JsonObject();
        record.addProperty("memberId", memberId);
        record.add("clinicalInfo", in.has("clinicalInfo") ? in.get("clinicalInfo") : in);
        clinicalInfos.put(id, record);
        JsonObject data = new JsonObject();
        data.addProperty("clinicalInfoId", id);
        data.addProperty("clinicCode", store.seed.telemedClinicCode);
        return ok(data);
    }

    // ---- appointments -------------------------------------------------------------------------

    private Appointment appointment(String id, String memberId) {
        for (Appointment a : appointments) {
            if (a.id.equalsIgnoreCase(Store.trim(id)) && a.memberId.equalsIgnoreCase(memberId)) {
                return a;
            }
        }
        return null;
    }

    /**
     * AppointmentObj: a scheduleId books that slot; appointmentType "3" without one is an
     * on-demand request (joining the queue).
     */
    private Http.Reply book(Http.Request request, String memberId) {
        JsonObject in = request.json();
        String scheduleId = SvcHandlers.string(in, "scheduleId");
        Appointment a;
        if (!scheduleId.isEmpty()) {
            Object[] slot = parseSchedule(scheduleId);
            if (slot == null) {
                return error("Invalid time slot");
            }
            Seed.Doctor doctor = (Seed.Doctor) slot[0];
            LocalDateTime begin = (LocalDateTime) slot[1];
            if (begin.isBefore(LocalDateTime.now(ZONE)) || booked(doctor.doctorId, begin)) {
                return error("This time slot is no longer available. Please choose another slot.");
            }
            a = new Appointment();
            a.doctorId = doctor.doctorId;
            a.scheduleId = scheduleId;
            a.begin = begin;
            a.end = begin.plusMinutes(doctor.slotMinutes);
        } else {
            Appointment live = liveOnDemand(memberId);
            String given = SvcHandlers.string(in, "appointmentId");
            if (live != null && !live.id.equalsIgnoreCase(given)) {
                return error("You already have a consultation request waiting.");
            }
            a = live != null ? live : new Appointment();
            a.onDemand = true;
            Seed.Doctor doctor = null;
            for (Seed.Doctor d : store.seed.doctors) {
                if (d.onDemand && doctor == null) {
                    doctor = d;
                }
            }
            if (doctor == null) {
                return error("No doctor is available now.");
            }
            a.doctorId = doctor.doctorId;
            a.begin = LocalDateTime.now(ZONE).withNano(0);
            a.end = a.begin.plusMinutes(doctor.slotMinutes);
        }
        if (a.id == null) {
            a.id = "AP" + String.format(Locale.ROOT, "%06d", nextId++);
            a.memberId = memberId;
            a.created = LocalDateTime.now(ZONE).withNano(0);
            appointments.add(a);
        }
        a.serviceCode = SvcHandlers.string(in, "serviceCode").isEmpty() ? "GP" : SvcHandlers.string(in, "serviceCode");
        a.clinicalInfoId = SvcHandlers.string(in, "clinicalInfoId");
        a.memo = SvcHandlers.string(in, "memo");
        Seed.Doctor doctor = doctor(a.doctorId);
        System.out.println("[stub-server] Teleconsult " + a.id + " booked with " + doctor.name + " at " + a.begin.format(GMT));
        JsonObject data = new JsonObject();
        data.addProperty("appointmentId", a.id);
        data.addProperty("doctorId", doctor.doctorId);
        data.addProperty("doctorName", doctor.name);
        data.addProperty("clinicCode", store.seed.telemedClinicCode);
        data.addProperty("visitDate", String.valueOf(a.begin.toLocalDate().atStartOfDay(ZONE).toInstant().toEpochMilli()));
        data.addProperty("visitStartTime", String.valueOf(a.begin.atZone(ZONE).toInstant().toEpochMilli()));
        data.addProperty("visitEndTime", String.valueOf(a.end.atZone(ZONE).toInstant().toEpochMilli()));
        return ok(data);
    }

    private Http.Reply cancel(Http.Request request, String memberId) {
        Appointment a = appointment(request.field("appointmentId"), memberId);
        if (a == null) {
            return error("Consultation not found");
        }
        if (a.status != UPCOMING) {
            return error("This consultation can no longer be cancelled.");
        }
        a.status = CANCELLED;
        // The visit recorded for it (m_submitTransactionNew) is void: "Rejected", of the statuses the
        // claim screens know, is the one that pays nothing from benefits.
        Seed.Account account = store.accountByMember(a.memberId);
        for (Seed.Claim claim : account == null ? List.<Seed.Claim>of() : account.claims) {
            if (a.id.equalsIgnoreCase(claim.receiptNo)) {
                claim.status = "Rejected";
                claim.approvedAmount = Store.money(0);
                claim.remarks = "Consultation cancelled";
            }
        }
        System.out.println("[stub-server] Teleconsult " + a.id + " cancelled");
        JsonObject data = new JsonObject();
        data.addProperty("appointmentId", a.id);
        return ok(data);
    }

    /** RescheduleObj {appointmentId, scheduleId}: moves a scheduled consultation to a free slot. */
    private Http.Reply reschedule(Http.Request request, String memberId) {
        JsonObject in = request.json();
        Appointment a = appointment(SvcHandlers.string(in, "appointmentId"), memberId);
        if (a == null) {
            return Http.Reply.json(message("ERR_501", "Consultation not found"));
        }
        if (a.status != UPCOMING || a.onDemand) {
            return Http.Reply.json(message("ERR_501", "This consultation can no longer be rescheduled."));
        }
        Object[] slot = parseSchedule(SvcHandlers.string(in, "scheduleId"));
        if (slot == null) {
            return Http.Reply.json(message("ERR_501", "Invalid time slot"));
        }
        Seed.Doctor doctor = (Seed.Doctor) slot[0];
        LocalDateTime begin = (LocalDateTime) slot[1];
        if (begin.isBefore(LocalDateTime.now(ZONE)) || booked(doctor.doctorId, begin)) {
            return Http.Reply.json(message("ERR_501", "This time slot is no longer available. Please choose another slot."));
        }
        a.doctorId = doctor.doctorId;
        a.scheduleId = SvcHandlers.string(in, "scheduleId");
        a.begin = begin;
        a.end = begin.plusMinutes(doctor.slotMinutes);
        System.out.println("[stub-server] Teleconsult " + a.id + " moved to " + a.begin.format(GMT));
        return Http.Reply.json(message("SUC_200", "Reschedule Successful!"));
    }

    private String patientName(String memberId) {
        Seed.Account account = store.accountByMember(memberId);
        Seed.Member member = account == null ? null : store.member(account, memberId);
        return member == null ? "" : member.name;
    }

    private boolean cancelable(Appointment a) {
        return a.status == UPCOMING && (a.onDemand || a.begin.isAfter(LocalDateTime.now(ZONE)));
    }

    private JsonObject summary(Appointment a, String baseUrl) {
        Seed.Doctor doctor = doctor(a.doctorId);
        JsonObject o = new JsonObject();
        o.addProperty("appointmentId", a.id);
        o.addProperty("cancelable", cancelable(a));
        o.addProperty("doctorId", a.doctorId);
        o.addProperty("doctorName", doctor == null ? "" : doctor.name);
        o.addProperty("doctorPicture", doctor == null ? "" : store.fileUrl(baseUrl, doctor.photoFile));
        // Times as the app reads them: epoch milliseconds.
        o.addProperty("gmtAppointmentBegin", String.valueOf(a.begin.atZone(ZONE).toInstant().toEpochMilli()));
        o.addProperty("gmtAppointmentEnd", String.valueOf(a.end.atZone(ZONE).toInstant().toEpochMilli()));
        o.addProperty("gmtCreated", String.valueOf(a.created.atZone(ZONE).toInstant().toEpochMilli()));
        o.addProperty("patientName", patientName(a.memberId));
        o.addProperty("serviceCode", a.serviceCode);
        o.addProperty("status", a.status);
        return o;
    }

    private Http.Reply appointmentInfo(Http.Request request, String memberId) {
        Appointment a = appointment(request.field("appointmentId"), memberId);
        if (a == null) {
            return error("Consultation not found");
        }
        JsonObject data = summary(a, request.baseUrl);
        data.addProperty("memo", a.memo);
        data.addProperty("gst", GST_RATE);
        data.addProperty("medicalCertificate", "");
        data.addProperty("receipt", "");
        data.add("consultationPaymentInfo", a.payment == null ? JsonNull.INSTANCE : a.payment);
        data.add("prescriptionPaymentInfo", a.prescriptionPayment == null ? JsonNull.INSTANCE : a.prescriptionPayment);
        data.add("deliveryInfo", a.deliveryInfo == null ? JsonNull.INSTANCE : a.deliveryInfo);
        data.add("review", a.review == null ? JsonNull.INSTANCE : a.review);
        data.add("prescriptions", a.prescriptions);
        data.add("medicalRecord", a.medicalRecord == null ? JsonNull.INSTANCE : a.medicalRecord);
        JsonObject clinical = clinicalInfos.get(a.clinicalInfoId == null ? "" : a.clinicalInfoId);
        String artReason = "";
        if (clinical != null && clinical.get("clinicalInfo").isJsonObject()) {
            artReason = SvcHandlers.string(clinical.getAsJsonObject("clinicalInfo"), "ART Reason");
        }
        data.addProperty("artReason", artReason);
        data.addProperty("artResult", "");
        return ok(data);
    }

    /** TeleAPIData {size, current}: the member's consultations, latest first. */
    private Http.Reply history(Http.Request request, String memberId) {
        JsonObject in = request.json();
        int size = Math.max(1, in.has("size") ? in.get("size").getAsInt() : 10);
        int current = Math.max(1, in.has("current") ? in.get("current").getAsInt() : 1);
        List<Appointment> mine = new ArrayList<>();
        for (Appointment a : appointments) {
            if (a.memberId.equalsIgnoreCase(memberId)) {
                mine.add(a);
            }
        }
        mine.sort(Comparator.comparing((Appointment a) -> a.begin).reversed());
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < mine.size() && i < current * size; i++) {
            JsonObject o = summary(mine.get(i), request.baseUrl);
            o.addProperty("doctorGroupStatus", 0);
            o.addProperty("conciergeGroupStatus", 0);
            records.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("current", current);
        data.addProperty("hasNext", current * size < mine.size());
        data.add("records", records);
        data.addProperty("size", size);
        data.addProperty("total", mine.size());
        return ok(data);
    }

    /** AppointmentPaymentObj: how the consultation was paid (benefits or card). */
    private Http.Reply paymentRecord(Http.Request request, String memberId) {
        JsonObject in = request.json();
        Appointment a = appointment(SvcHandlers.string(in, "appointmentId"), memberId);
        if (a == null) {
            return reply("ERR_501", "Consultation not found", JsonNull.INSTANCE);
        }
        JsonObject payment = new JsonObject();
        for (String key : new String[]{"claim", "consultPrice", "grandTotal", "paymentAmt", "tax", "unClaim"}) {
            payment.addProperty(key, Store.parseAmount(SvcHandlers.string(in, key)));
        }
        for (String key : new String[]{"companyOfPatient", "paymentCardInfo", "paymentId", "paymentOption", "visitId"}) {
            payment.addProperty(key, SvcHandlers.string(in, key));
        }
        a.payment = payment;
        return ok(JsonNull.INSTANCE);
    }

    /** ReviewObj {appointmentId, reviews {service}, comment}. */
    private Http.Reply review(Http.Request request, String memberId) {
        JsonObject in = request.json();
        Appointment a = appointment(SvcHandlers.string(in, "appointmentId"), memberId);
        if (a == null) {
            return error("Consultation not found");
        }
        JsonObject review = new JsonObject();
        review.addProperty("comment", SvcHandlers.string(in, "comment"));
        review.add("reviews", in.has("reviews") ? in.get("reviews") : new JsonObject());
        a.review = review;
        JsonObject data = new JsonObject();
        data.addProperty("clinicalInfoId", a.clinicalInfoId == null ? "" : a.clinicalInfoId);
        data.addProperty("clinicCode", store.seed.telemedClinicCode);
        return ok(data);
    }

    /** SubmitPrescriptionObj: the delivery slot and payment of the prescribed medicine. */
    private Http.Reply prescription(Http.Request request, String memberId) {
        JsonObject in = request.json();
        Appointment a = appointment(SvcHandlers.string(in, "appointmentId"), memberId);
        if (a == null) {
            return error("Consultation not found");
        }
        JsonObject delivery = new JsonObject();
        delivery.add("deliveryAddress", in.has("deliveryAddress") ? in.get("deliveryAddress") : new JsonObject());
        delivery.addProperty("deliveryBeginTime", parseLong(SvcHandlers.string(in, "deliveryBeginTime")));
        delivery.addProperty("deliveryEndTime", parseLong(SvcHandlers.string(in, "deliveryEndTime")));
        delivery.addProperty("deliveryCode", "DL" + a.id.substring(2));
        delivery.addProperty("deliveryStatus", 0);
        a.deliveryInfo = delivery;
        a.prescriptionPayment = in.has("paymentInfo") && in.get("paymentInfo").isJsonObject() ? in.getAsJsonObject("paymentInfo") : new JsonObject();
        // The reply's data is the delivery code the member quotes to the courier.
        return reply("SUC_200", "Success", new com.google.gson.JsonPrimitive(delivery.get("deliveryCode").getAsString()));
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(Store.trim(value));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Two-hour delivery windows on the next three days. */
    private Http.Reply deliveryTimes(Http.Request request, String memberId) {
        JsonArray data = new JsonArray();
        LocalDate day = LocalDate.now(ZONE).plusDays(1);
        for (int d = 0; d < 3; d++) {
            for (int hour : new int[]{10, 14, 18}) {
                LocalDateTime begin = LocalDateTime.of(day.plusDays(d), LocalTime.of(hour, 0));
                JsonObject slot = new JsonObject();
                slot.addProperty("dateTime", begin.toLocalDate().format(DAY));
                slot.addProperty("deliveryTime", String.valueOf(begin.atZone(ZONE).toInstant().toEpochMilli()));
                slot.addProperty("endTime", String.valueOf(begin.plusHours(2).atZone(ZONE).toInstant().toEpochMilli()));
                slot.addProperty("timeSlot", begin.format(HM) + " - " + begin.plusHours(2).format(HM));
                data.add(slot);
            }
        }
        return ok(data);
    }

    /** Multipart clinicalInfoId, destination, date, time, images, documents for a supervised ART. */
    private Http.Reply artInfo(Http.Request request, String memberId) {
        JsonObject record = clinicalInfos.get(request.field("clinicalInfoId"));
        if (record == null) {
            return Http.Reply.json(message("ERR_501", "Clinical information not found"));
        }
        if (request.field("destination").isEmpty() || request.field("date").isEmpty() || request.field("time").isEmpty()) {
            return Http.Reply.json(message("ERR_501", "Please fill up all the required fields."));
        }
        JsonObject art = new JsonObject();
        art.addProperty("destination", request.field("destination"));
        art.addProperty("date", request.field("date"));
        art.addProperty("time", request.field("time"));
        int files = 0;
        for (Http.Part part : request.parts.values()) {
            if (part.fileName != null) {
                files++;
            }
        }
        art.addProperty("files", files);
        record.add("art", art);
        return Http.Reply.json(message("SUC_200", "Saved"));
    }

    private Http.Reply uploadImage(Http.Request request, String memberId) {
        Appointment a = appointment(request.field("appointmentId"), memberId);
        if (a == null) {
            return Http.Reply.json(message("ERR_501", "Consultation not found"));
        }
        for (Http.Part part : request.parts.values()) {
            if (part.fileName != null) {
                a.uploads.add(part.fileName);
            }
        }
        JsonObject body = message("SUC_200", "Uploaded");
        body.addProperty("count", a.uploads.size());
        return Http.Reply.json(body);
    }

    private Http.Reply personalRecords(Http.Request request, String memberId) {
        Appointment a = appointment(request.field("appointmentId"), memberId);
        if (a == null) {
            return error("Consultation not found");
        }
        JsonArray files = new JsonArray();
        a.uploads.forEach(files::add);
        return ok(files);
    }
}
