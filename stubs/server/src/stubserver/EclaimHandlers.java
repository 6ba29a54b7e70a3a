// Stand-in for the app's servers: the eclaim .asp endpoints (client base path /MobApp/). They
// answer raw text: records end with "$$", fields are joined by "::", errors are
// "MAI_ERRnnn:message" (the app shows the text after the first colon).
package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateKeySpec;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.crypto.Cipher;

final class EclaimHandlers {
    private final Store store;

    EclaimHandlers(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("MobApp_Verification_N.asp", auth(this::verifyMember));
        server.route("MobApp_LandPgParam.asp", auth(this::landingParams));
        server.route("MobApp_PDPADecl.asp", auth(this::pdpa));
        server.route("MobAPP_SendOTP.asp", auth(this::sendOtp));
        server.route("MobAPP_VerifyOTP.asp", auth(this::verifyOtp));
        server.route("MobAPP_MbrMobNoUpd.asp", auth(this::updateMobile));
        server.route("MobApp_RegPINUpd.asp", auth(this::updatePassword));
        server.route("MobAPP_ResetPassword.asp", auth(this::resetPassword));
        server.route("MobApp_eCard.asp", auth(this::eCard));
        server.route("MobApp_Members.asp", auth(this::members));
        server.route("MobApp_Ent.asp", auth(this::entitlements));
        server.route("MobApp_ClinicSearch.asp", auth(this::clinicSearch));
        server.route("MobApp_ClinicNearBy.asp", auth(this::clinicsNearBy));
        server.route("MobApp_OnlineDoc.asp", auth(this::personalDocuments));
        server.route("MobAPP_QRCodeVerify.asp", auth(this::verifyQrCode));
        server.route("MobApp_CS_BenSel.asp", auth(this::benefitTypes));
        server.route("MobApp_CS_ClmReason.asp", auth(this::diagnoses));
        server.route("MobApp_CS_Qns.asp", auth(this::questions));
        server.route("MobApp_CS_SubmitClaim.aspx", auth(this::submitClaim));
        server.route("MobApp_ClmHist.asp", auth(this::claimHistory));
        server.route("MobApp_CS_ClmSel.asp", auth(this::modifiableClaims));
        server.route("MobApp_CS_ModClaim.asp", auth(this::modifyClaim));
    }

    /** Every .asp call carries the token from GetMobAppToken in its Authorization header. */
    private Http.Route auth(Http.Route route) {
        return request -> {
            if (!store.validToken(request.header("Authorization"))) {
                return Http.Reply.text(401, "MAI_ERR401:Your session has expired. Please login again.");
            }
            return route.handle(request);
        };
    }

    private static Http.Reply error(String code, String message) {
        return Http.Reply.text("MAI_ERR" + code + ":" + message);
    }

    /** The account named by RegisteredTo and CompanyID, or null. */
    private Seed.Account account(Http.Request request) {
        return store.accountByRegTo(request.field("RegisteredTo"), request.field("CompanyID"));
    }

    /** MAI_P4, when sent, must be the account's member type. */
    private boolean wrongEntity(Http.Request request, Seed.Account account) {
        String entity = request.field("MAI_P4");
        return !entity.isEmpty() && !entity.equalsIgnoreCase(store.memberType(account));
    }

    private static Http.Reply noAccount() {
        return error("002", "Invalid member");
    }

    private static String records(List<String> records) {
        StringBuilder sb = new StringBuilder();
        for (String record : records) {
            sb.append(record).append("$$");
        }
        return sb.toString();
    }

    // ---- sign-in and account ------------------------------------------------------------------

    /**
     * MAI_P1 user id, MAI_P2 company id, MAI_P3 password. Reply: RegTo::CompanyID::Membertype::
     * Name::Nric::OTPEnabled::DefaultPIN::MobNoCaptured::CompanyName::ClinicTag::Rtime, where Rtime
     * is the previous login.
     */
    private Http.Reply verifyMember(Http.Request request) {
        String userId = request.field("MAI_P1");
        String companyId = request.field("MAI_P2");
        String password = request.field("MAI_P3");
        if (userId.isEmpty() || companyId.isEmpty() || password.isEmpty()) {
            return error("001", "Please enter your Company ID, User ID and Password");
        }
        Seed.Company company = store.company(companyId);
        if (company == null) {
            return error("002", "Invalid Company ID");
        }
        Seed.Account account = store.accountByLogin(companyId, userId);
        if (account == null || !account.password.equals(password)) {
            return error("003", "Invalid User ID or Password");
        }
        Seed.Member self = store.self(account);
        String previousLogin = account.lastLogin == null ? "" : account.lastLogin;
        account.lastLogin = LocalDateTime.now().format(Store.LOGIN_TIME);
        return Http.Reply.text(Http.fields(Store.list(
                account.regTo, company.companyId, store.memberType(account),
                self == null ? account.userId : self.name, self == null ? "" : self.nric,
                account.otpEnabled, account.defaultPin, account.mobNoCaptured, company.name,
                String.join(",", company.panelTags), previousLogin)));
    }

    /**
     * Landing features: ClinicTypes::EcardE::ClaimSubmitE::Hotline::BankAcctNo::CompanyName::
     * Membertype (the app reads the third-from-last field as the bank account).
     */
    private Http.Reply landingParams(Http.Request request) {
        Seed.Account account = account(request);
        if (account == null) {
            return noAccount();
        }
        if (store.expired(account)) {
            return error("004", "Your MediHub account has expired");
        }
        Seed.Company company = store.company(account.companyId);
        String bankAcct = account.bank == null || account.bank.acctNo == null || account.bank.acctNo.isEmpty()
                ? "undefined" : account.bank.acctNo;
        return Http.Reply.text(records(List.of(Http.fields(Store.list(
                store.clinicTypes(account), company.ecard, company.claimSubmit, company.hotline,
                bankAcct, company.name, store.memberType(account))))));
    }

    private Http.Reply pdpa(Http.Request request) {
        Seed.Account account = account(request);
        if (account == null) {
            return noAccount();
        }
        if (wrongEntity(request, account)) {
            return error("005", "Invalid entity");
        }
        Seed.Company company = store.company(account.companyId);
        String html = company.pdpaHtml == null ? "" : company.pdpaHtml.replace("{base}", request.baseUrl);
        return Http.Reply.text(html.replace("$$", "$") + "$$");
    }

    private String otpKey(Seed.Account account) {
        return account.companyId.toUpperCase(Locale.ROOT) + "/" + account.regTo.toUpperCase(Locale.ROOT);
    }

    private Http.Reply sendOtp(Http.Request request) {
        Seed.Account account = account(request);
        if (account == null) {
            return noAccount();
        }
        if (account.mobile == null || account.mobile.isEmpty()) {
            return error("006", "No mobile number is registered for this account");
        }
        store.issueOtp(otpKey(account), account.mobile);
        return Http.Reply.text("OTPSent");
    }

    private Http.Reply verifyOtp(Http.Request request) {
        Seed.Account account = account(request);
        if (account == null) {
            return noAccount();
        }
        switch (store.checkOtp(otpKey(account), request.field("OTPToken"))) {
            case "ok":
                return Http.Reply.text("OTP Verified");
            case "expired":
                return error("008", "The OTP has expired. Please request a new OTP.");
            case "none":
                return error("009", "Please request an OTP first.");
            default:
                return error("007", "Invalid OTP. Please try again.");
        }
    }

    private Http.Reply updateMobile(Http.Request request) {
        Seed.Account account = account(request);
        if (account == null) {
            return noAccount();
        }
        String mobile = request.field("MobileNum").replace(" ", "");
        String digits = mobile.replaceAll("[^0-9]", "");
        if (digits.length() < 8 || !mobile.matches("\\+?[0-9]+")) {
            return error("006", "Invalid mobile number");
        }
        account.mobile = mobile;
        account.mobNoCaptured = "yes";
        return Http.Reply.text("Updated");
    }

    /**
     * RegPIN (new password), ConfrmPwd, OldPwd, each RSA-encrypted by rsa.html (Base64). MAI_ERR001-003
     * are parameter errors (001 also a value that doesn't decrypt), 004 an unknown member, 005 a wrong entity.
     */
    private Http.Reply updatePassword(Http.Request request) {
        Seed.Account account = account(request);
        if (account == null) {
            return error("004", "Invalid employee");
        }
        if (wrongEntity(request, account)) {
            return error("005", "Invalid entity");
        }
        String newPassword = decrypt(request.field("RegPIN"));
        String confirm = decrypt(request.field("ConfrmPwd"));
        String old = decrypt(request.field("OldPwd"));
        if (newPassword == null || confirm == null || old == null || newPassword.isEmpty() || confirm.isEmpty() || old.isEmpty()) {
            return error("001", "Invalid parameter");
        }
        if (!newPassword.equals(confirm)) {
            return error("002", "Invalid parameter");
        }
        if (!old.equals(account.password)) {
            return error("003", "Invalid parameter");
        }
        account.password = newPassword;
        account.defaultPin = "no";
        System.out.println("[stub-server] Password changed for " + account.companyId + "/" + account.userId);
        return Http.Reply.text("Updated");
    }

    // The stand-in's RSA private key (modulus, private exponent; hex), matching the public key in src/main/assets/rsa.html
    private static final String RSA_N = "9EB0E6624CE60263EFFD5EB53AE09434F92391809ACB4271D797F1498DC3C6FE0BA296670F93079DE0C5C9C078DFF3BF7F593C5011B28F5A877997695C9DE6DF34FEDFDA9A557B80BB66712A7CDF905EB46FD913C91AC17D1FC4BD326CCC8CF89FB4FD42A31A035816FB69BDAD6EC116E309BB155C903DC89208447B4641CCA48DBAACF6DDB7FC71135B082C07E66EBEE8EB03AD7BDBB868297FC35D3100F3AA5557CC1708CF53DED86612C152D88C3D9FA5F850D5DE15F6D2DA1FD29E8FDDA467D8EE3091E33054F41A6D7CAB12C1115D259E2D43856A5E628C1F1302BBAE9F11912A508E942B4ACC21E20977E4D73A5C90357341A2652A2992E412BBE3E08F";
    private static final String RSA_D = "CC805BE4C2048780127E09D6B31146ED1D4360F6C284BE13C729DFA05238C1F0113E6D645305BF030DEED5985C2CFF09012C163579190AF43731D295CCED0FE105828F283F4B79E4E39B98AA9051EAD2A0E4A27284EF1DFA093E9832AB52CF387757DE2849D7F4074956A565F2629022D6626BDD9373AEAB12C5E4BA9847A35743965550A86E26B671778C774BF6DB15E4AE17FC80B407946285B395D2AEE745940E9522BA21146FEC154B3CC460E1D3E31B482F8A5280B9D2E743610A07478AA483C4CB735D925D6A9BD8EEADB7AF6E606C6C2D84C4750D0944D63273200363C15C3F49C402E9D0615C324AEF3D140717D52EB6EA7F67423FEF2D900075A6D";

    /** The text of a Base64 RSA/ECB/PKCS1Padding value, or null when it doesn't decrypt. */
    private static String decrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new RSAPrivateKeySpec(new BigInteger(RSA_N, 16), new BigInteger(RSA_D, 16))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * MAI_P1 user id, MAI_P2 company id. A temporary password replaces the stored one (printed to
     * stdout as the e-mail would carry it) and must be changed at the next login.
     */
    private Http.Reply resetPassword(Http.Request request) {
        Seed.Account account = store.accountByLogin(request.field("MAI_P2"), request.field("MAI_P1"));
        if (account == null) {
            return error("003", "Invalid User ID or Company ID");
        }
        String temporary = "Medi" + store.randomHex(2).toUpperCase(Locale.ROOT) + (1000 + Math.abs(store.randomHex(2).hashCode()) % 9000) + "x";
        account.password = temporary;
        account.defaultPin = "yes";
        System.out.println("[stub-server] Password reset for " + account.companyId + "/" + account.userId
                + ", temporary password sent to " + (account.email.isEmpty() ? "the registered e-mail" : account.email) + ": " + temporary);
        return Http.Reply.text("Reset is Done. A temporary password has been sent to your registered e-mail.");
    }

    // ---- home: cards, members, entitlements --------------------------------------------------

    /**
     * One record: nric::name::memberId::dob::cardImgUrl::cardType::cardRemarks::companyName::plan::
     * totalDependents::customerId, then nric::name::relation for each dependant.
     */
    private Http.Reply eCard(Http.Request request) {
        Seed.Account account = account(request);
        if (account == null) {
            return noAccount();
        }
        if (store.expired(account)) {
            return error("004", "Your MediHub account has expired");
        }
        Seed.Company company = store.company(account.companyId);
        if (!"Yes".equalsIgnoreCase(company.ecard)) {
            return error("005", "No e-card is available for this account");
        }
        Seed.Member self = store.self(account);
        List<String> fields = Store.list(self.nric, self.name, self.memberId, self.dob,
                store.fileUrl(request.baseUrl, company.card.frontFile), company.card.cardType, company.card.cardRemarks,
                company.name, company.card.plan, String.valueOf(account.members.size() - 1), account.regTo);
        for (Seed.Member member : account.members) {
            if (member != self) {
                fields.add(member.nric);
                fields.add(member.name);
                fields.add(member.relation);
            }
        }
        return Http.Reply.text(Http.fields(fields));
    }

    /** memberId::nric::name::relation::dob for each member of the family. */
    private Http.Reply members(Http.Request request) {
        Seed.Account account = account(request);
        if (account == null) {
            return noAccount();
        }
        List<String> records = new ArrayList<>();
        for (Seed.Member member : account.members) {
            records.add(Http.fields(Store.list(member.memberId, member.nric, member.name, member.relation, member.dob)));
        }
        return Http.Reply.text(records(records));
    }

    /**
     * MAI_P5 period ("Current" or "LastYr"), ClmName a member's name ("All" for everyone). Rows:
     * benefit::entitlement::pending::paid::balance::limitType::visitLimit::visitsUsed::period::
     * summaryUrl::remarks::level. With "All", member-level rows carry the member's name.
     */
    private Http.Reply entitlements(Http.Request request) {
        Seed.Account account = account(request);
        if (account == null) {
            return noAccount();
        }
        Seed.Company company = store.company(account.companyId);
        LocalDate day = "LastYr".equalsIgnoreCase(request.field("MAI_P5")) ? LocalDate.now().minusYears(1) : LocalDate.now();
        LocalDate[] period = store.policyYear(company, day);
        String periodText = Store.formatDate(period[0]) + " - " + Store.formatDate(period[1]);
        String summaryUrl = store.fileUrl(request.baseUrl, company.benefitSummaryFile);

        Seed.Member chosen = store.member(account, request.field("ClmName"));
        List<Seed.Member> targets = chosen != null ? List.of(chosen) : account.members;
        boolean named = chosen == null && targets.size() > 1;

        List<String> rows = new ArrayList<>();
        for (Seed.Benefit benefit : company.benefits) {
            if ("EmployeeLevel".equalsIgnoreCase(benefit.level)) {
                rows.add(entitlementRow(account, benefit, null, benefit.description, period, periodText, summaryUrl));
            } else {
                for (Seed.Member member : targets) {
                    String label = named ? benefit.description + " (" + member.name + ")" : benefit.description;
                    rows.add(entitlementRow(account, benefit, member, label, period, periodText, summaryUrl));
                }
            }
        }
        if (rows.isEmpty()) {
            return error("010", "No benefits found for the period");
        }
        return Http.Reply.text(records(rows));
    }

    private String entitlementRow(Seed.Account account, Seed.Benefit benefit, Seed.Member member, String label,
                                  LocalDate[] period, String periodText, String summaryUrl) {
        double[] used = store.usage(account, benefit, member, period[0], period[1]);
        double balance = Math.max(0, benefit.limit - used[0] - used[1]);
        return Http.fields(Store.list(label, Store.money(benefit.limit), Store.money(used[0]), Store.money(used[1]),
                Store.money(balance), benefit.limitType, benefit.visitLimit > 0 ? String.valueOf(benefit.visitLimit) : "Unlimited",
                String.valueOf((int) used[2]), periodText, summaryUrl, benefit.remarks, benefit.level));
    }

    // ---- clinics ------------------------------------------------------------------------------

    /** Clinics on the account's panels. */
    private List<Seed.Clinic> panelClinics(Seed.Account account) {
        Seed.Company company = store.company(account.companyId);
        List<Seed.Clinic> clinics = new ArrayList<>();
        for (Seed.Clinic clinic : store.seed.clinics) {
            for (String tag : company.panelTags) {
                if (tag.equalsIgnoreCase(clinic.panelTag)) {
                    clinics.add(clinic);
                    break;
                }
            }
        }
        return clinics;
    }

    /** The app's types are Gp, Tcm, Dental, Specialist, Physio, Optical, Fitness, WICA; "" is all. */
    private static boolean ofType(Seed.Clinic clinic, String type) {
        if (type.isEmpty()) {
            return true;
        }
        if (type.equalsIgnoreCase("WICA")) {
            return clinic.wica;
        }
        return clinic.type.equalsIgnoreCase(type);
    }

    private static List<String> hours(Seed.Clinic clinic) {
        List<String> list = new ArrayList<>();
        for (List<String> day : List.of(clinic.hours.weekdays, clinic.hours.saturday, clinic.hours.sunday, clinic.hours.publicHoliday)) {
            for (int i = 0; i < 3; i++) {
                list.add(i < day.size() ? day.get(i) : "Closed");
            }
        }
        return list;
    }

    private static String remarks(Seed.Clinic clinic) {
        return clinic.remarks == null || clinic.remarks.isEmpty() ? "-" : clinic.remarks;
    }

    /**
     * query_type1 search text (name, doctor, address; digits search the postal code), query_type
     * clinic type. Record: name::doctors::phone::address::lat::lng::12 hours::remarks::panelTag::type.
     */
    private Http.Reply clinicSearch(Http.Request request) {
        Seed.Account account = account(request);
        if (account == null) {
            return noAccount();
        }
        String text = request.field("query_type1").trim();
        String type = request.field("query_type").trim();
        boolean postal = !text.isEmpty() && text.matches("[0-9]+");
        String needle = text.toLowerCase(Locale.ROOT);
        List<String> records = new ArrayList<>();
        for (Seed.Clinic clinic : panelClinics(account)) {
            if (!ofType(clinic, type)) {
                continue;
            }
            if (postal && !clinic.postalCode.startsWith(text)) {
                continue;
            }
            if (!postal && !needle.isEmpty()
                    && !clinic.name.toLowerCase(Locale.ROOT).contains(needle)
                    && !String.join(" ", clinic.doctors).toLowerCase(Locale.ROOT).contains(needle)
                    && !clinic.address.toLowerCase(Locale.ROOT).contains(needle)) {
                continue;
            }
            List<String> fields = Store.list(clinic.name, String.join("~", clinic.doctors), clinic.phone, clinic.address,
                    String.valueOf(clinic.lat), String.valueOf(clinic.lng));
            fields.addAll(hours(clinic));
            fields.add(remarks(clinic));
            fields.add(clinic.panelTag);
            fields.add(clinic.type);
            records.add(Http.fields(fields));
        }
        if (records.isEmpty()) {
            return error("011", "Sorry. No Records Found");
        }
        return Http.Reply.text(records(records));
    }

    /**
     * curlat/curlong: panel clinics within the configured distance, nearest first. Record:
     * name::doctors::phone::address::km::lat::lng::postal::code::12 hours::remarks::panelTag::type;
     * a work injury (WICA) clinic comes again with category and type WICA.
     */
    private Http.Reply clinicsNearBy(Http.Request request) {
        Seed.Account account = account(request);
        if (account == null) {
            return noAccount();
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(request.field("curlat"));
            lng = Double.parseDouble(request.field("curlong"));
        } catch (NumberFormatException e) {
            return error("012", "Invalid location");
        }
        List<Object[]> found = new ArrayList<>();
        for (Seed.Clinic clinic : panelClinics(account)) {
            double km = Store.distanceKm(lat, lng, clinic.lat, clinic.lng);
            if (km <= store.settings.nearbyKm) {
                found.add(new Object[]{km, clinic});
            }
        }
        found.sort(Comparator.comparingDouble(o -> (Double) o[0]));
        List<String> records = new ArrayList<>();
        for (Object[] entry : found) {
            if (records.size() >= store.settings.nearbyMax) {
                break;
            }
            Seed.Clinic clinic = (Seed.Clinic) entry[1];
            List<String> fields = Store.list(clinic.name, String.join("~", clinic.doctors), clinic.phone, clinic.address,
                    String.format(Locale.ROOT, "%.2f", (Double) entry[0]), String.valueOf(clinic.lat), String.valueOf(clinic.lng),
                    clinic.postalCode, clinic.code);
            fields.addAll(hours(clinic));
            fields.add(remarks(clinic));
            List<String> wica = new ArrayList<>(fields);
            fields.add(clinic.panelTag);
            fields.add(clinic.type);
            records.add(Http.fields(fields));
            if (clinic.wica) {
                // The app asks for no type here and keeps the records whose last two fields name
                // the type it shows: work injury clinics are listed again under the WICA category.
                wica.add("WICA");
                wica.add("WICA");
                records.add(Http.fields(wica));
            }
        }
        if (records.isEmpty()) {
            return error("011", "Sorry. No Records Found");
        }
        return Http.Reply.text(records(records));
    }

    // ---- documents and QR ---------------------------------------------------------------------

    /** The account's personal documents: their URLs joined by "::". */
    private Http.Reply personalDocuments(Http.Request request) {
        Seed.Account account = account(request);
        if (account == null) {
            return noAccount();
        }
        List<String> urls = new ArrayList<>();
        for (String key : account.documents) {
            String url = store.fileUrl(request.baseUrl, key);
            if (!url.isEmpty()) {
                urls.add(url);
            }
        }
        if (urls.isEmpty()) {
            return error("013", "No documents found");
        }
        return Http.Reply.text(String.join("::", urls) + "$$");
    }

    /**
     * QRCodeVal is the clinic's code (as its QR poster carries it, e.g. "MEDIHUB:CL001"); the visit
     * is registered for MemberID at that clinic with a queue number.
     */
    private Http.Reply verifyQrCode(Http.Request request) {
        Seed.Account account = account(request);
        if (account == null) {
            return noAccount();
        }
        Seed.Member member = store.member(account, request.field("MemberID"));
        if (member == null) {
            return error("014", "Please select a member");
        }
        String value = request.field("QRCodeVal").trim();
        String code = value.contains(":") ? value.substring(value.lastIndexOf(':') + 1) : value;
        Seed.Clinic clinic = null;
        for (Seed.Clinic c : panelClinics(account)) {
            if (c.code.equalsIgnoreCase(code)) {
                clinic = c;
            }
        }
        if (clinic == null) {
            return error("015", "Invalid QR code. This clinic is not on your panel.");
        }
        Seed.Visit visit = new Seed.Visit();
        visit.memberId = member.memberId;
        visit.clinicCode = clinic.code;
        visit.time = LocalDateTime.now().format(Store.LOGIN_TIME);
        visit.queueNo = store.nextQueueNo();
        account.visits.add(visit);
        return Http.Reply.text("Visit registered for " + member.name + " at " + clinic.name + " on " + visit.time
                + ". Your queue number is " + visit.queueNo + ".");
    }

    // ---- claims -------------------------------------------------------------------------------

    /** rdoMemberID, ClmDate (d/M/yyyy), SubClaimCategory: benefitId::description::category. */
    private Http.Reply benefitTypes(Http.Request request) {
        Seed.Account account = account(request);
        if (account == null) {
            return noAccount();
        }
        if (store.member(account, request.field("rdoMemberID")) == null) {
            return error("014", "Please select a member");
        }
        LocalDate visit = Store.parseDate(request.field("ClmDate"));
        if (visit == null) {
            return error("016", "Invalid visit date");
        }
        if (visit.isAfter(LocalDate.now())) {
            return error("016", "Visit date cannot be a future date");
        }
        String category = request.field("SubClaimCategory").trim();
        Seed.Company company = store.company(account.companyId);
        List<String> records = new ArrayList<>();
        for (Seed.Benefit benefit : company.benefits) {
            if (benefit.claimable && (category.isEmpty() || category.equalsIgnoreCase(benefit.category))) {
                records.add(Http.fields(Store.list(benefit.benefitId, benefit.description, benefit.category)));
            }
        }
        if (records.isEmpty()) {
            return error("017", "No Claim Type Found");
        }
        return Http.Reply.text(records(records));
    }

    /** code:name,code for each diagnosis. */
    private Http.Reply diagnoses(Http.Request request) {
        if (account(request) == null) {
            return noAccount();
        }
        List<String> records = new ArrayList<>();
        for (Seed.Diagnosis d : store.seed.diagnoses) {
            records.add(d.code + ":" + d.name.replace(":", " ").replace(",", " ") + "," + d.code);
        }
        return Http.Reply.text(records(records));
    }

    /** BenefitID: section::serial::qnId::type::text::relatedTo::condition::mandatory::options. */
    private Http.Reply questions(Http.Request request) {
        Seed.Account account = account(request);
        if (account == null) {
            return noAccount();
        }
        Seed.Benefit benefit = store.benefit(store.company(account.companyId), request.field("BenefitID"));
        if (benefit == null) {
            return error("018", "Invalid claim type");
        }
        List<String> records = new ArrayList<>();
        for (Seed.Question q : store.seed.questions) {
            if (q.set.equalsIgnoreCase(benefit.questionSet)) {
                records.add(Http.fields(Store.list(q.section, q.serial, q.qnId, q.type, q.text, q.relatedTo, q.condition, q.mandatory, q.options)));
            }
        }
        if (records.isEmpty()) {
            return error("019", "No additional information is required");
        }
        return Http.Reply.text(records(records));
    }

    private Http.Reply submitClaim(Http.Request request) {
        Seed.Account account = account(request);
        if (account == null) {
            return noAccount();
        }
        if (store.expired(account)) {
            return error("004", "Your MediHub account has expired");
        }
        Seed.Company company = store.company(account.companyId);
        if (!"Yes".equalsIgnoreCase(company.claimSubmit)) {
            return error("020", "Claim submission is not available for your plan");
        }
        Seed.Member member = store.member(account, request.field("MemberID"));
        if (member == null) {
            return error("014", "Please select a member");
        }
        Seed.Benefit benefit = store.benefit(company, request.field("BenefitID"));
        if (benefit == null || !benefit.claimable) {
            return error("018", "Invalid claim type");
        }
        LocalDate visit = Store.parseDate(request.field("ClmDate"));
        if (visit == null || visit.isAfter(LocalDate.now())) {
            return error("016", "Invalid visit date");
        }
        String provider = request.field("Provider").trim();
        String receipt = request.field("ReceiptNo").trim();
        double amount = Store.parseAmount(request.field("ClaimAmt"));
        if (provider.isEmpty() || receipt.isEmpty()) {
            return error("021", "Provider and Invoice/Receipt no. are required");
        }
        if (amount <= 0) {
            return error("022", "Invalid claim amount");
        }
        for (Seed.Claim other : account.claims) {
            if (other.memberId.equalsIgnoreCase(member.memberId) && other.receiptNo.equalsIgnoreCase(receipt)
                    && other.provider.equalsIgnoreCase(provider) && !"Rejected".equalsIgnoreCase(other.status)) {
                return error("023", "A claim with this receipt number has already been submitted (" + other.refNo + ")");
            }
        }
        List<Seed.ClaimFile> files = files(request.form);
        if (files.isEmpty()) {
            return error("024", "Attachment is required");
        }
        Seed.Claim claim = new Seed.Claim();
        claim.claimNo = store.newClaimNo();
        claim.refNo = store.newRefNo(claim.claimNo);
        claim.memberId = member.memberId;
        claim.benefitId = benefit.benefitId;
        claim.provider = provider;
        claim.receiptNo = receipt;
        claim.amount = Store.money(amount);
        claim.reason = request.field("ClaimReason");
        claim.remarks = request.field("Remarks");
        claim.visitDate = visit;
        claim.submitDate = LocalDate.now();
        claim.files.addAll(files);
        // QnID<n>/Ans<n>: the app leaves out the questions whose condition isn't met, so n has gaps
        request.form.keySet().stream().filter(k -> k.matches("QnID[0-9]+"))
                .sorted(Comparator.comparingInt(k -> Integer.parseInt(k.substring(4))))
                .forEach(k -> claim.answers.put(request.field(k), request.field("Ans" + k.substring(4))));
        account.claims.add(claim);
        System.out.println("[stub-server] Claim " + claim.refNo + " submitted for " + member.name + " (" + benefit.description + ", " + claim.amount + ")");
        return Http.Reply.text("Submitted." + claim.refNo + ".");
    }

    /** txtFile<n> (base64) and txtFileName<n>, n from 1. */
    private static List<Seed.ClaimFile> files(Map<String, String> form) {
        List<Seed.ClaimFile> files = new ArrayList<>();
        for (int i = 1; form.containsKey("txtFile" + i); i++) {
            String data = form.get("txtFile" + i);
            if (data == null || data.isEmpty()) {
                continue;
            }
            Seed.ClaimFile file = new Seed.ClaimFile();
            file.base64 = data.replaceAll("\\s", "");
            String name = form.get("txtFileName" + i);
            file.fileName = name == null || name.isEmpty() ? "document" + i : name;
            file.modified = LocalDateTime.now();
            files.add(file);
        }
        return files;
    }

    /**
     * By ROCNo (v=005), or by chkMemberID (comma list), selType T1 incurred / T2 submitted / T3
     * paid, txtFromDt, txtToDt, selStatus S0 all / S1 processing / S2 approved / S3 paid / S4
     * rejected. Record: provider::benefit::refNo::amount::approved::status::incurred::relation::
     * submitted::paid::nric::name (the app finds a claim looked up by ROCNo under the member whose
     * NRIC and name the reply holds).
     */
    private Http.Reply claimHistory(Http.Request request) {
        Seed.Account account = account(request);
        if (account == null) {
            return noAccount();
        }
        Set<String> memberIds = new LinkedHashSet<>();
        for (String id : request.field("chkMemberID").split(",")) {
            Seed.Member member = store.member(account, id.trim());
            if (member != null) {
                memberIds.add(member.memberId.toUpperCase(Locale.ROOT));
            }
        }
        String rocNo = request.field("ROCNo").trim();
        List<Seed.Claim> found = new ArrayList<>();
        if (!rocNo.isEmpty() || "005".equals(request.query.get("v"))) {
            Seed.Claim claim = store.claimByNo(account, rocNo);
            if (claim != null) {
                found.add(claim);
            }
        } else {
            if (memberIds.isEmpty()) {
                return error("014", "Please select a member");
            }
            LocalDate from = Store.parseDate(request.field("txtFromDt"));
            LocalDate to = Store.parseDate(request.field("txtToDt"));
            if (from == null || to == null || from.isAfter(to)) {
                return error("016", "Invalid date");
            }
            String type = request.field("selType").toUpperCase(Locale.ROOT);
            String status = statusFor(request.field("selStatus"));
            for (Seed.Claim claim : account.claims) {
                if (!memberIds.contains(claim.memberId.toUpperCase(Locale.ROOT))) {
                    continue;
                }
                LocalDate date = "T3".equals(type) ? claim.paidDate : "T2".equals(type) ? claim.submitDate : claim.visitDate;
                if (date == null || date.isBefore(from) || date.isAfter(to)) {
                    continue;
                }
                if (status != null && !status.equalsIgnoreCase(claim.status)) {
                    continue;
                }
                found.add(claim);
            }
        }
        if (found.isEmpty()) {
            return error("025", "Sorry. No Records Found");
        }
        found.sort(Comparator.comparing((Seed.Claim c) -> c.visitDate).reversed());
        Seed.Company company = store.company(account.companyId);
        List<String> records = new ArrayList<>();
        for (Seed.Claim claim : found) {
            Seed.Member member = store.member(account, claim.memberId);
            Seed.Benefit benefit = store.benefit(company, claim.benefitId);
            records.add(Http.fields(Store.list(claim.provider, benefit == null ? claim.benefitId : benefit.description,
                    claim.refNo, claim.amount, claim.approvedAmount, claim.status, Store.formatDate(claim.visitDate),
                    member == null ? "" : member.relation, Store.formatDate(claim.submitDate),
                    claim.paidDate == null ? "-" : Store.formatDate(claim.paidDate), member == null ? "" : member.nric,
                    member == null ? "" : member.name)));
        }
        return Http.Reply.text(records(records));
    }

    private static String statusFor(String code) {
        switch (code.toUpperCase(Locale.ROOT)) {
            case "S1":
                return "Processing";
            case "S2":
                return "Approved";
            case "S3":
                return "Paid";
            case "S4":
                return "Rejected";
            default:
                return null;
        }
    }

    /**
     * rdoMemberID: the member's claims still being processed. Record: claimNo::refNo::visitDate::
     * provider::benefit::receiptNo::amount::reason::remarks::benefitId::status::submitted.
     */
    private Http.Reply modifiableClaims(Http.Request request) {
        Seed.Account account = account(request);
        if (account == null) {
            return noAccount();
        }
        Seed.Member member = store.member(account, request.field("rdoMemberID"));
        if (member == null) {
            return error("014", "Please select a member");
        }
        Seed.Company company = store.company(account.companyId);
        List<String> records = new ArrayList<>();
        for (Seed.Claim claim : account.claims) {
            if (claim.memberId.equalsIgnoreCase(member.memberId) && "Processing".equalsIgnoreCase(claim.status)) {
                Seed.Benefit benefit = store.benefit(company, claim.benefitId);
                records.add(Http.fields(Store.list(claim.claimNo, claim.refNo, Store.formatDate(claim.visitDate), claim.provider,
                        benefit == null ? claim.benefitId : benefit.description, claim.receiptNo, claim.amount,
                        claim.reason, claim.remarks, claim.benefitId, claim.status, Store.formatDate(claim.submitDate))));
            }
        }
        if (records.isEmpty()) {
            return error("025", "Sorry. No Records Found");
        }
        return Http.Reply.text(records(records));
    }

    /** ClmNo, Provider, ReceiptNo, ClaimAmt, ClaimReason, Remarks, Mode Modify or Delete. */
    private Http.Reply modifyClaim(Http.Request request) {
        Seed.Account account = account(request);
        if (account == null) {
            return noAccount();
        }
        Seed.Claim claim = store.claimByNo(account, request.field("ClmNo"));
        if (claim == null) {
            return error("026", "Claim not found");
        }
        Seed.Member member = store.member(account, request.field("MemberID"));
        if (member != null && !member.memberId.equalsIgnoreCase(claim.memberId)) {
            return error("026", "Claim not found");
        }
        if (!"Processing".equalsIgnoreCase(claim.status)) {
            return error("027", "This claim is " + claim.status.toLowerCase(Locale.ROOT) + " and can no longer be changed");
        }
        String mode = request.field("Mode");
        if ("Delete".equalsIgnoreCase(mode)) {
            for (Iterator<Seed.Claim> it = account.claims.iterator(); it.hasNext(); ) {
                if (it.next() == claim) {
                    it.remove();
                }
            }
            System.out.println("[stub-server] Claim " + claim.refNo + " deleted");
            return Http.Reply.text("Claim " + claim.refNo + " has been deleted.");
        }
        if (!"Modify".equalsIgnoreCase(mode)) {
            return error("001", "Invalid parameter");
        }
        double amount = Store.parseAmount(request.field("ClaimAmt"));
        String receipt = request.field("ReceiptNo").trim();
        if (receipt.isEmpty()) {
            return error("021", "Invoice/Receipt no. is required");
        }
        if (amount <= 0) {
            return error("022", "Invalid claim amount");
        }
        if (!request.field("Provider").trim().isEmpty()) {
            claim.provider = request.field("Provider").trim();
        }
        claim.receiptNo = receipt;
        claim.amount = Store.money(amount);
        claim.reason = request.field("ClaimReason");
        claim.remarks = request.field("Remarks");
        System.out.println("[stub-server] Claim " + claim.refNo + " modified");
        return Http.Reply.text("Claim " + claim.refNo + " has been updated.");
    }
}
