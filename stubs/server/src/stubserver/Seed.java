// Stand-in for the app's servers: the shape of stubs/server/seed.json, read once with Gson into
// these classes. The lists are then changed in place as requests come in (state in memory).
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Seed {
    Settings settings = new Settings();
    List<Company> companies = new ArrayList<>();
    List<Account> accounts = new ArrayList<>();
    List<Clinic> clinics = new ArrayList<>();
    List<PostalCode> postalCodes = new ArrayList<>();
    List<Diagnosis> diagnoses = new ArrayList<>();
    List<Question> questions = new ArrayList<>();
    List<Bank> banks = new ArrayList<>();
    Map<String, String> keyValues = new LinkedHashMap<>();
    Map<String, FileBlob> files = new LinkedHashMap<>();
    /** Telemedicine (LF) doctors with their weekly time slots, and the service codes. */
    List<Doctor> doctors = new ArrayList<>();
    List<JsonObject> serviceCodes = new ArrayList<>();
    /** Telemedicine parameter lists by type (artReason, artBrand). */
    Map<String, List<String>> params = new LinkedHashMap<>();
    /** Telemedicine clinic code the consultations are billed under. */
    String telemedClinicCode = "TELE01";
    /** Earlier telemedicine consultations (with their prescriptions), and the price of each drug by code. */
    List<JsonObject> teleConsults = new ArrayList<>();
    Map<String, Double> drugPrices = new LinkedHashMap<>();
    /** Telemedicine user profiles, keyed by the LF member id (Account-Token). */
    List<JsonObject> lfUsers = new ArrayList<>();
    /** Virtual-clinic (DA) patients, doctors, past consultations, texts and countries. */
    List<JsonObject> daPatients = new ArrayList<>();
    List<JsonObject> daDoctors = new ArrayList<>();
    List<JsonObject> daConsults = new ArrayList<>();
    JsonObject daContent = new JsonObject();
    List<JsonObject> countries = new ArrayList<>();

    static final class Settings {
        int tokenMinutes = 60;
        int otpMinutes = 5;
        int otpLength = 6;
        int nearbyKm = 15;
        int nearbyMax = 50;
        String telemedClientType = "CLIENT_MEDI_HUB";
    }

    static final class Company {
        String companyId;
        String name;
        /** Member type / entity code sent back as Membertype and expected as MAI_P4 / Entity. */
        String entity;
        /** Landing-page features, e.g. "GP,Specialist,Dental,TelemedLF,QR,EditBankInfo". */
        String clinicTypes = "";
        String ecard = "Yes";
        String claimSubmit = "Yes";
        String hotline = "";
        List<String> panelTags = new ArrayList<>();
        /** First month (1-12) of the policy year. */
        int policyStartMonth = 1;
        String benefitSummaryFile;
        String pdpaHtml;
        Card card = new Card();
        JsonObject theme;
        List<Benefit> benefits = new ArrayList<>();
        /** The benefit teleconsultations and virtual-clinic consults are paid from. */
        String telemedBenefit;
    }

    static final class Card {
        String cardType = "ecard";
        String cardRemarks = "";
        String frontFile;
        String backFile;
        /** When set, the e-card is drawn from this HTML (placeholders {name}, {nric}, {memberId}, {relation}, {company}, {plan}, {validTo}). */
        String htmlTemplate = "";
        String font = "Montserrat";
        String fontcolor = "#ffffff";
        String fontsize = "0.8rem";
        String plan = "";
    }

    static final class Benefit {
        String benefitId;
        String category;
        String description;
        double limit;
        String limitType = "Per Policy Year";
        int visitLimit;
        /** "MemberLevel" (each member has the limit) or "EmployeeLevel" (one limit for the family). */
        String level = "MemberLevel";
        boolean claimable = true;
        String questionSet = "";
        String remarks = "";
    }

    static final class Account {
        String userId;
        String password;
        String companyId;
        String regTo;
        /** Overrides the company's entity code when set. */
        String memberType;
        /** Overrides the company's landing features when set. */
        String clinicTypes;
        String otpEnabled = "no";
        String defaultPin = "no";
        String mobNoCaptured = "yes";
        String mobile = "";
        String email = "";
        /** Last day the MediHub account is valid, dd/MM/yyyy. */
        String expiryDate = "31/12/2099";
        /** Previous login, dd/MM/yyyy hh:mm a; "" before the first. */
        String lastLogin = "";
        BankAccount bank;
        List<Member> members = new ArrayList<>();
        List<Claim> claims = new ArrayList<>();
        /** File keys of the member's personal documents. */
        List<String> documents = new ArrayList<>();
        List<Visit> visits = new ArrayList<>();
    }

    static final class Member {
        String memberId;
        String nric;
        String name;
        String relation = "Self";
        /** dd/MM/yyyy */
        String dob;
        /** M or F */
        String gender;
        String email = "";
        /** Telemedicine eligibility, "Eligible" or "Not Eligible". */
        String telemed = "Eligible";
        /** dd-MMM-yyyy */
        String telemedExpiry = "";
    }

    static final class BankAccount {
        String bankId;
        String acctNo;
        String branchCode;
    }

    static final class Claim {
        String claimNo;
        String refNo;
        String memberId;
        String benefitId;
        String provider;
        String receiptNo;
        String amount;
        String approvedAmount = "0.00";
        /** Processing, Approved, Paid or Rejected. */
        String status = "Processing";
        String reason;
        String remarks = "";
        int visitDaysAgo;
        int submitDaysAgo;
        int paidDaysAgo = -1;
        List<ClaimFile> files = new ArrayList<>();
        Map<String, String> answers = new LinkedHashMap<>();
        transient LocalDate visitDate;
        transient LocalDate submitDate;
        transient LocalDate paidDate;
    }

    static final class ClaimFile {
        String fileName;
        /** Key into files; or the content itself in base64. */
        String file;
        String base64;
        transient LocalDateTime modified;
    }

    static final class Visit {
        String memberId;
        String clinicCode;
        String time;
        int queueNo;
    }

    static final class Clinic {
        String code;
        String name;
        List<String> doctors = new ArrayList<>();
        String phone;
        String address;
        String postalCode;
        double lat;
        double lng;
        /** GP, TCM, DENTAL, SPECIALIST, PHYSIO, OPTICAL, FITNESS, 24HR or HOSPITAL. */
        String type;
        String panelTag;
        boolean wica;
        Hours hours = new Hours();
        String remarks = "";
    }

    static final class Hours {
        List<String> weekdays = List.of("08:30 - 12:30", "14:00 - 17:30", "18:30 - 21:30");
        List<String> saturday = List.of("08:30 - 12:30", "Closed", "Closed");
        List<String> sunday = List.of("Closed", "Closed", "Closed");
        List<String> publicHoliday = List.of("Closed", "Closed", "Closed");
    }

    static final class PostalCode {
        String postal;
        String building = "";
        String address;
        double lat;
        double lng;
    }

    static final class Diagnosis {
        String code;
        String name;
    }

    /** One questionnaire item: section::serial::qnId::type::text::relatedTo::condition::mandatory::options. */
    static final class Question {
        String set;
        String section;
        String serial;
        String qnId;
        String type;
        String text;
        String relatedTo = "-1";
        String condition = "";
        String mandatory = "no";
        String options = "";
    }

    static final class Bank {
        String bankId;
        String bankName;
    }

    static final class FileBlob {
        String name;
        String mime;
        String base64;
    }

    static final class Doctor {
        String doctorId;
        String name;
        String title = "";
        String speciality = "General Practitioner";
        String photoFile;
        String introduction = "";
        String languages = "English";
        List<String> serviceCodes = new ArrayList<>();
        /** Weekday (MONDAY..SUNDAY) to slot start times, HH:mm; each slot lasts slotMinutes. */
        Map<String, List<String>> slots = new LinkedHashMap<>();
        int slotMinutes = 15;
        double fee = 20.00;
        boolean onDemand;
    }
}
