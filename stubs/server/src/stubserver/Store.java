// Stand-in for the app's servers: the state in memory (seeded from stubs/server/seed.json) and the
// work shared by the handlers: accounts, tokens, OTPs, benefits, claims, files.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store {
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH);
    static final DateTimeFormatter DMY_LOOSE = DateTimeFormatter.ofPattern("d/M/yyyy", Locale.ENGLISH);
    static final DateTimeFormatter LOGIN_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a", Locale.ENGLISH);
    static final DateTimeFormatter D_MMM_Y = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);

    final Seed seed;
    final Seed.Settings settings;
    private final Map<String, Instant> tokens = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    /** The last OTP sent to each number, as the member's phone would show it. */
    final Map<String, String> sentOtps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextClaimNo = 1000;
    private int nextQueueNo = 1;
    /**
     * The service code (GP, BHS, EHS...) of the teleconsultation booking each member (member id,
     * upper case) has pending: that of the doctors they last listed to book from.
     */
    final Map<String, String> bookingService = new HashMap<>();

    static final class Otp {
        final String code;
        final Instant expires;

        Otp(String code, Instant expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private Store(Seed seed) {
        this.seed = seed;
        this.settings = seed.settings == null ? new Seed.Settings() : seed.settings;
        LocalDate today = LocalDate.now();
        for (Seed.Account account : seed.accounts) {
            for (Seed.Claim claim : account.claims) {
                claim.visitDate = today.minusDays(claim.visitDaysAgo);
                claim.submitDate = today.minusDays(claim.submitDaysAgo);
                claim.paidDate = claim.paidDaysAgo >= 0 ? today.minusDays(claim.paidDaysAgo) : null;
                for (Seed.ClaimFile file : claim.files) {
                    file.modified = LocalDateTime.now().minusDays(claim.submitDaysAgo);
                }
                nextClaimNo = Math.max(nextClaimNo, parseInt(claim.claimNo, 0) + 1);
            }
        }
    }

    /** Reads the seed from the system property medihub.seed, else stubs/server/seed.json. */
    static Store load() throws IOException {
        String configured = System.getProperty("medihub.seed");
        Path path = configured != null && !configured.isEmpty() ? Path.of(configured) : Path.of("stubs", "server", "seed.json");
        if (!Files.isRegularFile(path)) {
            throw new IOException("seed file not found: " + path.toAbsolutePath() + " (run from the project root or set -Dmedihub.seed)");
        }
        String text = Files.readString(path, StandardCharsets.UTF_8);
        Seed seed = Http.GSON.fromJson(text, Seed.class);
        return new Store(seed);
    }

    // ---- tokens -------------------------------------------------------------------------------

    String issueToken() {
        String token = randomHex(24);
        tokens.put(token, Instant.now().plusSeconds(settings.tokenMinutes * 60L));
        return token;
    }

    /** Accepts "Bearer <token>" or the bare token. */
    boolean validToken(String authorization) {
        if (authorization == null) {
            return false;
        }
        String token = authorization.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = token.substring(7).trim();
        }
        Instant expires = tokens.get(token);
        if (expires == null) {
            return false;
        }
        if (expires.isBefore(Instant.now())) {
            tokens.remove(token);
            return false;
        }
        return true;
    }

    // ---- OTPs ---------------------------------------------------------------------------------

    String issueOtp(String key, String sentTo) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < settings.otpLength; i++) {
            code.append(random.nextInt(10));
        }
        otps.put(key, new Otp(code.toString(), Instant.now().plusSeconds(settings.otpMinutes * 60L)));
        sentOtps.put(sentTo, code.toString());
        // Unlike a real OTP service, which would deliver the code to the number, this stub sends
        // nothing to a phone: the code is only printed to stdout and kept in sentOtps under
        // sentTo.
        System.out.println("[stub-server] OTP for " + key + " sent to " + sentTo + ": " + code);
        System.out.flush();
        return code.toString();
    }

    /** The code last sent under key and not used up yet, or null. */
    String otpCode(String key) {
        Otp otp = otps.get(key);
        return otp == null ? null : otp.code;
    }

    /** "ok", "expired", "invalid" or "none". A good code is used up. */
    String checkOtp(String key, String code) {
        Otp otp = otps.get(key);
        if (otp == null) {
            return "none";
        }
        if (otp.expires.isBefore(Instant.now())) {
            otps.remove(key);
            return "expired";
        }
        if (!otp.code.equals(code == null ? "" : code.trim())) {
            return "invalid";
        }
        otps.remove(key);
        return "ok";
    }

    // ---- accounts -----------------------------------------------------------------------------

    Seed.Company company(String companyId) {
        for (Seed.Company company : seed.companies) {
            if (company.companyId.equalsIgnoreCase(trim(companyId))) {
                return company;
            }
        }
        return null;
    }

    Seed.Account accountByLogin(String companyId, String userId) {
        for (Seed.Account account : seed.accounts) {
            if (account.companyId.equalsIgnoreCase(trim(companyId)) && account.userId.equalsIgnoreCase(trim(userId))) {
                return account;
            }
        }
        return null;
    }

    /** The account registered to regTo; companyId, when given, must match too. */
    Seed.Account accountByRegTo(String regTo, String companyId) {
        for (Seed.Account account : seed.accounts) {
            if (account.regTo.equalsIgnoreCase(trim(regTo))
                    && (trim(companyId).isEmpty() || account.companyId.equalsIgnoreCase(trim(companyId)))) {
                return account;
            }
        }
        return null;
    }

    /** The account one of whose members has this member id (or NRIC). */
    Seed.Account accountByMember(String memberIdOrNric) {
        for (Seed.Account account : seed.accounts) {
            if (member(account, memberIdOrNric) != null) {
                return account;
            }
        }
        return null;
    }

    String memberType(Seed.Account account) {
        if (account.memberType != null && !account.memberType.isEmpty()) {
            return account.memberType;
        }
        Seed.Company company = company(account.companyId);
        return company == null ? "" : company.entity;
    }

    String clinicTypes(Seed.Account account) {
        if (account.clinicTypes != null) {
            return account.clinicTypes;
        }
        Seed.Company company = company(account.companyId);
        return company == null ? "" : company.clinicTypes;
    }

    boolean expired(Seed.Account account) {
        LocalDate last = parseDate(account.expiryDate);
        return last != null && last.isBefore(LocalDate.now());
    }

    Seed.Member self(Seed.Account account) {
        for (Seed.Member member : account.members) {
            if (member.memberId.equalsIgnoreCase(account.regTo)) {
                return member;
            }
        }
        return account.members.isEmpty() ? null : account.members.get(0);
    }

    /** A member of the account by member id, NRIC or name (ignoring case). */
    Seed.Member member(Seed.Account account, String key) {
        String k = trim(key);
        if (k.isEmpty()) {
            return null;
        }
        for (Seed.Member member : account.members) {
            if (member.memberId.equalsIgnoreCase(k) || member.nric.equalsIgnoreCase(k) || member.name.equalsIgnoreCase(k)) {
                return member;
            }
        }
        return null;
    }

    // ---- benefits and claims ------------------------------------------------------------------

    Seed.Benefit benefit(Seed.Company company, String benefitId) {
        for (Seed.Benefit benefit : company.benefits) {
            if (benefit.benefitId.equalsIgnoreCase(trim(benefitId))) {
                return benefit;
            }
        }
        return null;
    }

    /** The benefit teleconsultations are paid from: the company's telemedBenefit, else its first. */
    Seed.Benefit telemedBenefit(Seed.Company company) {
        Seed.Benefit benefit = benefit(company, company.telemedBenefit);
        return benefit != null ? benefit : company.benefits.isEmpty() ? null : company.benefits.get(0);
    }

    /** A visit date as the app sends it: epoch millis, yyyy-MM-dd, dd-MMM-yyyy, d/M/yyyy or yyyyMMdd. */
    static LocalDate parseAnyDate(String text) {
        String t = trim(text);
        if (t.matches("[0-9]{9,}")) {
            return java.time.Instant.ofEpochMilli(Long.parseLong(t)).atZone(java.time.ZoneId.of("Asia/Singapore")).toLocalDate();
        }
        for (String pattern : new String[]{"yyyy-MM-dd", "dd-MMM-yyyy", "yyyy-MMM-dd", "yyyyMMdd", "d MMM yyyy"}) {
            try {
                return LocalDate.parse(t, DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
            } catch (DateTimeParseException e) {
                // next pattern
            }
        }
        return parseDate(t);
    }

    /** First and last day of the policy year holding the given day. */
    LocalDate[] policyYear(Seed.Company company, LocalDate day) {
        int month = company.policyStartMonth < 1 || company.policyStartMonth > 12 ? 1 : company.policyStartMonth;
        LocalDate start = LocalDate.of(day.getYear(), month, 1);
        if (start.isAfter(day)) {
            start = start.minusYears(1);
        }
        return new LocalDate[]{start, start.plusYears(1).minusDays(1)};
    }

    /**
     * Used amounts of a benefit in a period: [pending, paid, visits]. Member-level benefits count
     * the member's claims, employee-level ones the whole family's. Rejected claims count nothing.
     */
    double[] usage(Seed.Account account, Seed.Benefit benefit, Seed.Member member, LocalDate from, LocalDate to) {
        double pending = 0;
        double paid = 0;
        int visits = 0;
        for (Seed.Claim claim : account.claims) {
            if (!claim.benefitId.equalsIgnoreCase(benefit.benefitId)) {
                continue;
            }
            if (!"EmployeeLevel".equalsIgnoreCase(benefit.level) && member != null && !claim.memberId.equalsIgnoreCase(member.memberId)) {
                continue;
            }
            if (claim.visitDate.isBefore(from) || claim.visitDate.isAfter(to) || "Rejected".equalsIgnoreCase(claim.status)) {
                continue;
            }
            visits++;
            if ("Processing".equalsIgnoreCase(claim.status)) {
                pending += parseAmount(claim.amount);
            } else {
                paid += parseAmount(claim.approvedAmount);
            }
        }
        return new double[]{pending, paid, visits};
    }

    String newClaimNo() {
        return String.valueOf(nextClaimNo++);
    }

    String newRefNo(String claimNo) {
        return "C" + LocalDate.now().getYear() % 100 + String.format(Locale.ROOT, "%06d", parseInt(claimNo, 0));
    }

    Seed.Claim claimByNo(Seed.Account account, String claimNoOrRef) {
        for (Seed.Claim claim : account.claims) {
            if (claim.claimNo.equalsIgnoreCase(trim(claimNoOrRef)) || claim.refNo.equalsIgnoreCase(trim(claimNoOrRef))) {
                return claim;
            }
        }
        return null;
    }

    int nextQueueNo() {
        return nextQueueNo++;
    }

    // ---- files --------------------------------------------------------------------------------

    Seed.FileBlob file(String key) {
        return key == null ? null : seed.files.get(key);
    }

    /** The URL the /files route serves a seed file under. */
    String fileUrl(String baseUrl, String key) {
        Seed.FileBlob blob = file(key);
        if (blob == null) {
            return "";
        }
        return baseUrl + "/files/" + key + "/" + blob.name.replace(" ", "%20");
    }

    /** A claim file's content in base64, whether stored inline or as a seed file. */
    String claimFileBase64(Seed.ClaimFile file) {
        if (file.base64 != null && !file.base64.isEmpty()) {
            return file.base64;
        }
        Seed.FileBlob blob = file(file.file);
        return blob == null ? "" : blob.base64;
    }

    static byte[] decodeBase64(String text) {
        String clean = text == null ? "" : text.replaceAll("\\s", "");
        int comma = clean.indexOf("base64,");
        if (comma >= 0) {
            clean = clean.substring(comma + 7);
        }
        try {
            return Base64.getDecoder().decode(clean);
        } catch (IllegalArgumentException e) {
            return Base64.getMimeDecoder().decode(clean);
        }
    }

    // ---- small helpers ------------------------------------------------------------------------

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.ROOT, "%02x", x));
        }
        return sb.toString();
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(trim(s));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static double parseAmount(String s) {
        try {
            return Double.parseDouble(trim(s).replace(",", "").replace("$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** d/M/yyyy or dd/MM/yyyy; null when it isn't a date. */
    static LocalDate parseDate(String text) {
        String t = trim(text);
        if (t.isEmpty()) {
            return null;
        }
        try {
            return LocalDate.parse(t, DMY_LOOSE);
        } catch (DateTimeParseException e) {
            try {
                return LocalDate.parse(t, DMY);
            } catch (DateTimeParseException e2) {
                return null;
            }
        }
    }

    static String formatDate(LocalDate date) {
        return date == null ? "" : date.format(DMY);
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    static List<String> list(String... values) {
        List<String> list = new ArrayList<>();
        for (String v : values) {
            list.add(v == null ? "" : v);
        }
        return list;
    }
}
