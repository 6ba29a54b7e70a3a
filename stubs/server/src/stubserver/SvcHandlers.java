// Stand-in for the app's servers: the svc JSON endpoints (client base path /api/MobAppAPI/):
// tokens, key values, theme, e-cards, telemedicine family list, bank details, claim documents.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

final class SvcHandlers {
    private static final DateTimeFormatter MODIFIED = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);

    private final Store store;

    SvcHandlers(Store store) {
        this.store = store;
    }

    void register(StubServer server) {
        server.route("GetMobAppToken", this::mobAppToken);
        server.route("GetKeyValue", auth(this::keyValue));
        server.route("reSkin", auth(this::theme));
        server.route("eCard", auth(this::eCards));
        server.route("LF_FamilyMemberList", auth(this::familyMembers));
        server.route("Member_BankList", auth(this::bankList));
        server.route("Member_BankUpdate", auth(this::bankUpdate));
        server.route("GetClaimDocument", auth(this::claimDocuments));
        server.route("ClaimDocuments", auth(this::uploadClaimDocuments));
        server.route("m_calculateConsultationCost", auth(this::consultationCost));
        server.route("m_submitTransactionNew", auth(this::submitTransaction));
        server.route("m_calculateDrugCost", auth(this::drugCost));
    }

    /**
     * Calls that carry the token answer an unknown or expired one the way the app's svc client
     * watches for: status "error" with member.error.session.unactive.
     */
    private Http.Route auth(Http.Route route) {
        return request -> {
            if (!store.validToken(request.header("Authorization"))) {
                JsonObject body = new JsonObject();
                body.addProperty("status", "error");
                JsonArray errors = new JsonArray();
                errors.add("member.error.session.unactive");
                body.add("actionErrors", errors);
                return Http.Reply.json(401, body);
            }
            return route.handle(request);
        };
    }

    private static JsonObject status(String status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        return body;
    }

    /** UserName, Password, grant_type, Requestor: a bearer token for the other calls. */
    private Http.Reply mobAppToken(Http.Request request) {
        if (request.field("UserName").isEmpty() || request.field("Password").isEmpty() || request.field("grant_type").isEmpty()) {
            JsonObject body = new JsonObject();
            body.addProperty("error", "invalid_grant");
            body.addProperty("error_description", "UserName, Password and grant_type are required");
            return Http.Reply.json(400, body);
        }
        JsonObject body = new JsonObject();
        body.addProperty("access_token", store.issueToken());
        body.addProperty("token_type", "bearer");
        body.addProperty("expires_in", store.settings.tokenMinutes * 60);
        return Http.Reply.json(body);
    }

    /** sInputVal names the key, such as STRIPE_KEY or MASTERCARD_KEY. */
    private Http.Reply keyValue(Http.Request request) {
        String value = store.seed.keyValues.get(request.field("sInputVal"));
        JsonObject body = new JsonObject();
        body.addProperty("status", value == null ? "error" : "ok");
        body.addProperty("value", value == null ? "" : value);
        return Http.Reply.json(body);
    }

    /** RegisteredTo, MAI_P3 (company id), MAI_P4: the company's theme. */
    private Http.Reply theme(Http.Request request) {
        Seed.Account account = store.accountByRegTo(request.field("RegisteredTo"), request.field("MAI_P3"));
        if (account == null) {
            return Http.Reply.json(400, status("error", "Invalid member"));
        }
        Seed.Company company = store.company(account.companyId);
        String theme = company.theme == null ? "{}" : Http.GSON.toJson(company.theme).replace("{base}", request.baseUrl);
        return Http.Reply.json(com.google.gson.JsonParser.parseString(theme));
    }

    /** CoyID, Entity, RegTo: one e-card per member of the family. */
    private Http.Reply eCards(Http.Request request) {
        Seed.Account account = store.accountByRegTo(request.field("RegTo"), request.field("CoyID"));
        if (account == null) {
            return Http.Reply.json(400, status("error", "Invalid member"));
        }
        Seed.Company company = store.company(account.companyId);
        if (!"Yes".equalsIgnoreCase(company.ecard)) {
            return Http.Reply.json(404, status("error", "No e-card is available for this account"));
        }
        JsonArray members = new JsonArray();
        for (Seed.Member member : account.members) {
            JsonObject card = new JsonObject();
            card.addProperty("name", member.name);
            card.addProperty("relation", member.relation);
            card.addProperty("eCardFrontURL", store.fileUrl(request.baseUrl, company.card.frontFile));
            card.addProperty("eCardBackURL", store.fileUrl(request.baseUrl, company.card.backFile));
            card.addProperty("html_template", fillTemplate(company, account, member));
            card.addProperty("font", company.card.font);
            card.addProperty("fontcolor", company.card.fontcolor);
            card.addProperty("fontsize", company.card.fontsize);
            members.add(card);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "OK");
        body.add("members", members);
        return Http.Reply.json(body);
    }

    private String fillTemplate(Seed.Company company, Seed.Account account, Seed.Member member) {
        String template = company.card.htmlTemplate == null ? "" : company.card.htmlTemplate;
        return template.replace("{name}", member.name)
                .replace("{nric}", member.nric)
                .replace("{memberId}", member.memberId)
                .replace("{relation}", member.relation)
                .replace("{company}", company.name)
                .replace("{plan}", company.card.plan)
                .replace("{validTo}", account.expiryDate);
    }

    /** v, RegTo, CoyID, Entity: the family's telemedicine eligibility. */
    private Http.Reply familyMembers(Http.Request request) {
        Seed.Account account = store.accountByRegTo(request.field("RegTo"), request.field("CoyID"));
        if (account == null) {
            return Http.Reply.json(status("error", "Invalid member"));
        }
        boolean offered = store.clinicTypes(account).contains("TelemedLF") && !store.expired(account);
        JsonArray list = new JsonArray();
        for (Seed.Member member : account.members) {
            JsonObject m = new JsonObject();
            m.addProperty("memberID", member.memberId);
            m.addProperty("fullName", member.name);
            m.addProperty("NRIC", member.nric);
            java.time.LocalDate dob = Store.parseDate(member.dob);
            m.addProperty("DOB", dob == null ? "" : dob.format(Store.D_MMM_Y));
            m.addProperty("gender", member.gender.equals("M") ? "Male" : member.gender.equals("F") ? "Female" : member.gender);
            m.addProperty("eligiblity", offered ? member.telemed : "Not Eligible");
            m.addProperty("expiryDate", member.telemedExpiry);
            list.add(m);
        }
        JsonObject body = new JsonObject();
        body.addProperty("status", "ok");
        body.add("LFFamilyMemberList", list);
        return Http.Reply.json(body);
    }

    private Seed.Bank bank(String bankId) {
        for (Seed.Bank bank : store.seed.banks) {
            if (bank.bankId.equalsIgnoreCase(Store.trim(bankId))) {
                return bank;
            }
        }
        return null;
    }

    /** JSON RegTo, CoyID, Entity: the bank account on file and the banks to choose from. */
    private Http.Reply bankList(Http.Request request) {
        JsonObject in = request.json();
        Seed.Account account = store.accountByRegTo(string(in, "RegTo"), string(in, "CoyID"));
        if (account == null) {
            return Http.Reply.json(status("error", "Invalid member"));
        }
        JsonObject body = status("ok", "");
        Seed.Member self = store.self(account);
        body.addProperty("name", self == null ? "" : self.name);
        Seed.BankAccount acct = account.bank;
        String code = "";
        if (acct != null && acct.bankId != null) {
            Seed.Bank bank = bank(acct.bankId);
            code = acct.bankId + (acct.branchCode == null || acct.branchCode.isEmpty() ? "" : "-" + acct.branchCode)
                    + (bank == null ? "" : " " + bank.bankName);
        }
        body.addProperty("bankBranchCD", code);
        body.addProperty("bankAcctNo", acct == null || acct.acctNo == null ? "" : acct.acctNo);
        JsonArray banks = new JsonArray();
        for (Seed.Bank bank : store.seed.banks) {
            JsonObject b = new JsonObject();
            b.addProperty("bankID", bank.bankId);
            b.addProperty("bankName", bank.bankName);
            banks.add(b);
        }
        body.add("bankList", banks);
        return Http.Reply.json(body);
    }

    /** JSON RegTo, CoyID, Entity, BankID, AcctNo: stores the member's bank account. */
    private Http.Reply bankUpdate(Http.Request request) {
        JsonObject in = request.json();
        Seed.Account account = store.accountByRegTo(string(in, "RegTo"), string(in, "CoyID"));
        if (account == null) {
            return Http.Reply.json(status("error", "Invalid member"));
        }
        Seed.Bank bank = bank(string(in, "BankID"));
        if (bank == null) {
            return Http.Reply.json(status("error", "Please choose a bank from the list"));
        }
        String acctNo = string(in, "AcctNo").replace(" ", "");
        String digits = acctNo.replace("-", "");
        if (!digits.matches("[0-9]{6,20}")) {
            return Http.Reply.json(status("error", "Invalid account number"));
        }
        Seed.BankAccount acct = new Seed.BankAccount();
        acct.bankId = bank.bankId;
        acct.acctNo = acctNo;
        acct.branchCode = "";
        account.bank = acct;
        System.out.println("[stub-server] Bank details updated for " + account.companyId + "/" + account.userId + ": " + bank.bankName);
        return Http.Reply.json(status("ok", "Your bank details have been updated"));
    }

    /** RegTo, CoyID, Entity, E_ROCNO: the files attached to that claim, in base64. */
    private Http.Reply claimDocuments(Http.Request request) {
        Seed.Account account = store.accountByRegTo(request.field("RegTo"), request.field("CoyID"));
        JsonObject body = new JsonObject();
        JsonArray docs = new JsonArray();
        body.add("ClaimDocuments", docs);
        String ref = request.field("E_ROCNO");
        body.addProperty("refNo", ref);
        Seed.Claim claim = account == null ? null : store.claimByNo(account, ref);
        if (claim == null) {
            body.addProperty("Status", "error");
            body.addProperty("Message", "Claim not found");
            return Http.Reply.json(body);
        }
        for (Seed.ClaimFile file : claim.files) {
            String base64 = store.claimFileBase64(file);
            JsonObject doc = new JsonObject();
            doc.addProperty("Base64File", base64);
            String name = file.fileName;
            int dot = name.lastIndexOf('.');
            doc.addProperty("FileExtension", dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "");
            doc.addProperty("FileName", name);
            doc.addProperty("FileSize", String.valueOf(Store.decodeBase64(base64).length));
            doc.addProperty("ModifiedDate", (file.modified == null ? LocalDateTime.now() : file.modified).format(MODIFIED));
            doc.addProperty("canDownload", true);
            docs.add(doc);
        }
        body.addProperty("Status", "ok");
        body.addProperty("Message", "");
        return Http.Reply.json(body);
    }

    /** RegTo, CoyID, MemberID, Entity, ClaimRefNo, txtFile<n>/txtFileName<n>: adds the files. */
    private Http.Reply uploadClaimDocuments(Http.Request request) {
        Seed.Account account = store.accountByRegTo(request.field("RegTo"), request.field("CoyID"));
        Seed.Claim claim = account == null ? null : store.claimByNo(account, request.field("ClaimRefNo"));
        if (claim == null) {
            return Http.Reply.json(status("error", "Claim not found"));
        }
        if (!"Processing".equalsIgnoreCase(claim.status)) {
            return Http.Reply.json(status("error", "This claim can no longer be changed"));
        }
        int added = 0;
        for (int i = 1; request.form.containsKey("txtFile" + i); i++) {
            String data = request.form.get("txtFile" + i);
            if (data == null || data.isEmpty()) {
                continue;
            }
            if (claim.files.size() >= 10) {
                return Http.Reply.json(status("error", "A maximum 10 documents are allowed for one claim"));
            }
            Seed.ClaimFile file = new Seed.ClaimFile();
            file.base64 = data.replaceAll("\\s", "");
            String name = request.form.get("txtFileName" + i);
            file.fileName = name == null || name.isEmpty() ? "document" + i : name;
            file.modified = LocalDateTime.now();
            claim.files.add(file);
            added++;
        }
        if (added == 0) {
            return Http.Reply.json(status("error", "No document was received"));
        }
        return Http.Reply.json(status("ok", added + " document(s) added to claim " + claim.refNo));
    }

    static String string(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return "";
        }
        try {
            return object.get(key).getAsString();
        } catch (RuntimeException e) {
            return object.get(key).toString();
        }
    }

    // ---- teleconsultation costs paid from benefits --------------------------------------------

    /** The svc error form the app reads from an unsuccessful reply: actionErrors (+ expiryDate). */
    private static Http.Reply actionError(String code, String expiryDate) {
        JsonObject body = new JsonObject();
        body.addProperty("status", "error");
        JsonArray errors = new JsonArray();
        errors.add(code);
        body.add("actionErrors", errors);
        if (expiryDate != null) {
            body.addProperty("expiryDate", expiryDate);
        }
        return Http.Reply.json(400, body);
    }

    /** The claimant and their account, from ClaimantID/ClaimantUUID (a member id) and RegTo. */
    private Object[] claimant(Http.Request request, String claimantField) {
        Seed.Account account = store.accountByRegTo(request.field("RegTo"), request.field("CoyID"));
        if (account == null || store.member(account, request.field(claimantField)) == null) {
            account = store.accountByMember(request.field(claimantField));
        }
        Seed.Member member = account == null ? null : store.member(account, request.field(claimantField));
        if (member == null && account != null && request.field(claimantField).isEmpty()) {
            member = store.self(account);
        }
        return account == null || member == null ? null : new Object[]{account, member};
    }

    private double consultPrice(String serviceCode) {
        for (JsonObject code : store.seed.serviceCodes) {
            if (string(code, "serviceCode").equalsIgnoreCase(serviceCode)) {
                return code.get("serviceAmount").getAsDouble();
            }
        }
        return 20.0;
    }

    /** [benefit balance, visits used, visit limit] of the telemedicine benefit for the claimant. */
    private double[] telemedBalance(Seed.Account account, Seed.Member member, java.time.LocalDate day) {
        Seed.Company company = store.company(account.companyId);
        Seed.Benefit benefit = store.telemedBenefit(company);
        if (benefit == null) {
            return new double[]{0, 0, 0};
        }
        java.time.LocalDate[] period = store.policyYear(company, day);
        double[] used = store.usage(account, benefit, member, period[0], period[1]);
        return new double[]{Math.max(0, benefit.limit - used[0] - used[1]), used[2], benefit.visitLimit};
    }

    private static JsonObject costItem(double price, double tax, double claim, double capping) {
        double total = TelemedHandlers.round(price + tax);
        JsonObject item = new JsonObject();
        item.addProperty("tax", tax);
        item.addProperty("unclaim", TelemedHandlers.round(total - claim));
        item.addProperty("claim", claim);
        item.addProperty("coins", 0.0);
        item.addProperty("capping", capping);
        item.addProperty("consultPrice", price);
        item.addProperty("copay", 0.0);
        item.addProperty("grandTotal", total);
        return item;
    }

    /**
     * v, RegTo, ClaimantID, CoyID, Entity, visitDate, clinicCode: what a teleconsultation costs
     * with corporate benefits (claim up to the benefit balance) and privately. The request names
     * no service: the price is that of the service of the member's pending booking (GP if none).
     */
    private Http.Reply consultationCost(Http.Request request) {
        Object[] who = claimant(request, "ClaimantID");
        if (who == null) {
            return actionError("member.error.retrieve", null);
        }
        Seed.Account account = (Seed.Account) who[0];
        Seed.Member member = (Seed.Member) who[1];
        if (store.expired(account)) {
            return actionError("member.error.policyExpired", account.expiryDate);
        }
        if (!store.clinicTypes(account).contains("TelemedLF") || !"Eligible".equalsIgnoreCase(member.telemed)) {
            return actionError("mobile.error.benefit", null);
        }
        java.time.LocalDate day = Store.parseAnyDate(request.field("visitDate"));
        double[] balance = telemedBalance(account, member, day == null ? java.time.LocalDate.now() : day);
        if (balance[2] > 0 && balance[1] >= balance[2]) {
            return actionError("patient.error.exceed.visitPerPeriod", account.expiryDate);
        }
        double price = consultPrice(store.bookingService.getOrDefault(member.memberId.toUpperCase(Locale.ROOT), "GP"));
        double tax = TelemedHandlers.round(price * 9.0 / 100);
        double total = TelemedHandlers.round(price + tax);
        double claim = TelemedHandlers.round(Math.min(total, balance[0]));
        JsonObject body = new JsonObject();
        body.addProperty("status", "ok");
        body.addProperty("actionMessages", claim < total
                ? "Your corporate benefits balance is exceeded. SGD " + Store.money(total - claim) + " of this consultation is payable by you." : "");
        body.add("consultationCostCorporate", costItem(price, tax, claim, balance[0]));
        body.add("consultationCostPrivate", costItem(price, tax, 0, 0));
        body.addProperty("expiryDate", account.expiryDate);
        return Http.Reply.json(body);
    }

    /**
     * The teleconsultation's visit, paid (in part) from benefits: it is recorded as an approved
     * claim of the claimant, once per appointment.
     */
    private Http.Reply submitTransaction(Http.Request request) {
        Object[] who = claimant(request, "ClaimantUUID");
        if (who == null) {
            return actionError("member.error.retrieve", null);
        }
        Seed.Account account = (Seed.Account) who[0];
        Seed.Member member = (Seed.Member) who[1];
        if (store.expired(account)) {
            return actionError("member.error.policyExpired", account.expiryDate);
        }
        String appointmentId = request.field("appointmentId");
        JsonObject body = new JsonObject();
        for (Seed.Claim existing : account.claims) {
            if (!appointmentId.isEmpty() && appointmentId.equals(existing.receiptNo)) {
                body.addProperty("status", "ok");
                body.addProperty("visitId", "V" + existing.claimNo);
                body.addProperty("actionMessages", "");
                return Http.Reply.json(body);
            }
        }
        java.time.LocalDate day = Store.parseAnyDate(request.field("visitDate"));
        if (day == null) {
            day = java.time.LocalDate.now();
        }
        double claim = Store.parseAmount(request.field("claim"));
        double total = Store.parseAmount(request.field("grandTotal"));
        double[] balance = telemedBalance(account, member, day);
        if (balance[2] > 0 && balance[1] >= balance[2]) {
            return actionError("visit.error.exceed.visitPerPeriod", account.expiryDate);
        }
        if (claim > balance[0] + 0.005) {
            return actionError("mobile.error.benefit", null);
        }
        Seed.Company company = store.company(account.companyId);
        Seed.Benefit benefit = store.telemedBenefit(company);
        Seed.Claim visit = new Seed.Claim();
        visit.claimNo = store.newClaimNo();
        visit.refNo = store.newRefNo(visit.claimNo);
        visit.memberId = member.memberId;
        visit.benefitId = benefit == null ? "" : benefit.benefitId;
        visit.provider = "MEDIHUB TELECONSULT - " + request.field("doctorName");
        visit.receiptNo = appointmentId.isEmpty() ? visit.refNo : appointmentId;
        visit.amount = Store.money(total);
        visit.approvedAmount = Store.money(claim);
        visit.status = "Approved";
        visit.reason = "Teleconsultation";
        visit.remarks = "Paid by " + (request.field("paymentType").isEmpty() ? "benefits" : request.field("paymentType"));
        visit.visitDate = day;
        visit.submitDate = java.time.LocalDate.now();
        account.claims.add(visit);
        System.out.println("[stub-server] Teleconsult visit " + visit.refNo + " for " + member.name + ": claim " + visit.approvedAmount + " of " + visit.amount);
        body.addProperty("status", "ok");
        body.addProperty("visitId", "V" + visit.claimNo);
        body.addProperty("actionMessages", "");
        return Http.Reply.json(body);
    }

    /** DrugList "code:qty,..." priced with GST; benefits cover drugs up to the balance. */
    private Http.Reply drugCost(Http.Request request) {
        Object[] who = claimant(request, "ClaimantID");
        if (who == null) {
            return actionError("member.error.retrieve", null);
        }
        double drugTotal = 0;
        for (String item : request.field("DrugList").split(",")) {
            // "code:qty", priced from the drug list (an explicit third field, the price, wins).
            String[] parts = item.split(":");
            Double price = parts.length >= 3 ? Double.valueOf(Store.parseAmount(parts[2])) : store.seed.drugPrices.get(parts[0].trim());
            if (parts.length >= 2 && price != null) {
                drugTotal += Store.parseAmount(parts[1]) * price;
            }
        }
        drugTotal = TelemedHandlers.round(drugTotal);
        double tax = TelemedHandlers.round(drugTotal * 9.0 / 100);
        // Delivery is included: the medicine screens show grandTotal (drugs and GST) as the total,
        // while the app records overallGrandTotal, which would add a fee no total shows.
        double delivery = 0.0;
        double[] balance = telemedBalance((Seed.Account) who[0], (Seed.Member) who[1], java.time.LocalDate.now());
        JsonObject body = new JsonObject();
        body.add("drugCostCorporate", drugItem(drugTotal, tax, delivery, Math.min(drugTotal + tax + delivery, balance[0])));
        body.add("drugCostPrivate", drugItem(drugTotal, tax, delivery, 0));
        JsonObject deliveryInfo = new JsonObject();
        deliveryInfo.addProperty("deliveryFee", delivery);
        body.add("deliveryInfo", deliveryInfo);
        return Http.Reply.json(body);
    }

    private static JsonObject drugItem(double drugTotal, double tax, double delivery, double claim) {
        double grand = TelemedHandlers.round(drugTotal + tax);
        double overall = TelemedHandlers.round(grand + delivery);
        double drugClaim = TelemedHandlers.round(Math.min(grand, claim));
        JsonObject item = new JsonObject();
        item.addProperty("drugTotal", drugTotal);
        item.addProperty("tax", tax);
        item.addProperty("claim", drugClaim);
        item.addProperty("unclaim", TelemedHandlers.round(grand - drugClaim));
        item.addProperty("grandTotal", grand);
        item.addProperty("overallTax", tax);
        item.addProperty("overallClaim", TelemedHandlers.round(claim));
        item.addProperty("overallUnclaim", TelemedHandlers.round(overall - claim));
        item.addProperty("overallGrandTotal", overall);
        return item;
    }
}
