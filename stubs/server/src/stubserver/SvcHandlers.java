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
        return Http.Reply.json(company.theme == null ? new JsonObject() : company.theme);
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
            m.addProperty("gender", member.gender);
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
}
