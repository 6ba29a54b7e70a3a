/*
 * Holds one decoded set of interface text, which Gson reads from a JSON object whose keys match
 * the @SerializedName values below. Plain keys such as cancel, next or skip map to single strings,
 * while keys such as login, home or sidemenu map to nested objects that Gson decodes into their
 * own classes in turn. The class does no work of its own: Gson writes the fields by reflection or
 * callers use the setters, and the getters read them back, so a key missing from the JSON leaves
 * its field null.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit no-argument one is used by Gson and by callers
 * alike, and every field starts null until it is set.
 */
public class LanguageRetunObj {

    /**
     * Nested types such as AboutPage and Alerts are named without imports, so they must be found
     * in com.cyvevia.medihub.Model.
     */
    @SerializedName("aboutPage")
    private AboutPage aboutPage;
    /**
     * Gson decodes Alerts and the other nested types recursively. The value under this key must
     * itself be a JSON object, and its inner keys are matched against the annotations in that
     * class.
     */
    @SerializedName("alerts")
    private Alerts alerts;
    /**
     * The JSON key is bank_details while the accessors are getBankdetails and setBankdetails. Only
     * the annotation matters to Gson, so renaming the field or its accessors does not change which
     * key is read or written.
     */
    @SerializedName("bank_details")
    private BankDetails bankDetails;
    /**
     * String entries such as this one hold a single piece of text. If the JSON carries an object
     * under this key instead, Gson fails with a JsonSyntaxException rather than leaving the field
     * null.
     */
    @SerializedName("call")
    private String call;
    @SerializedName("cancel")
    private String cancel;
    @SerializedName("changepassword")
    private Changepassword changepassword;
    /**
     * OTP text appears both as top-level strings, such as this one, requestOTP and resendOTP, and
     * as the nested Otp object under the key otp. These are separate keys and do not fill each
     * other.
     */
    @SerializedName("checkOTP")
    private String checkOTP;
    @SerializedName("chooseMCType")
    private String chooseMCType;
    /**
     * Field names with underscores keep the JSON spelling, so the accessors getClaim_history and
     * setClaim_history carry the underscore too.
     */
    @SerializedName("claim_history")
    private ClaimHistoryPage claim_history;
    @SerializedName("claim_modification")
    private ClaimModificationPage claim_modification;
    @SerializedName("claim_submission")
    private ClaimSubmissionPage claim_submission;
    @SerializedName("clinics")
    private Clinics clinics;
    @SerializedName("contactus")
    private String contactus;
    /**
     * Decoded into CustomTranslation like any other nested object. A JSON null under this key
     * leaves the field null, the same as an absent key.
     */
    @SerializedName("customTranslation")
    private CustomTranslation customTranslation;
    @SerializedName("delete")
    private String delete;
    @SerializedName("documentsPage")
    private DocumentsPage documentsPage;
    @SerializedName("done")
    private String done;
    @SerializedName("ecard")
    private ECard ecard;
    @SerializedName("email")
    private String email;
    @SerializedName("emailus")
    private String emailus;
    @SerializedName("enterEmail")
    private String enterEmail;
    @SerializedName("enterMobile")
    private String enterMobile;
    /**
     * Here the field name already equals the key. The annotation keeps that mapping fixed if the
     * Java name is ever changed.
     */
    @SerializedName("entitlement")
    private EntitlementPage entitlement;
    /**
     * A type in the same package takes precedence over java.lang. So Error here means
     * com.cyvevia.medihub.Model.Error if that class exists, and java.lang.Error only if it does
     * not.
     */
    @SerializedName("error")
    private Error error;
    @SerializedName("footer")
    private Footer footer;
    @SerializedName("forgotpassword")
    private ForgotPassword forgotpassword;
    /**
     * Because this field is itself named getDirection, its accessors come out as getGetDirection
     * and setGetDirection.
     */
    @SerializedName("getDirection")
    private String getDirection;
    @SerializedName("greeting")
    private String greeting;
    @SerializedName("home")
    private Home home;
    @SerializedName("homeTitle")
    private String homeTitle;
    /**
     * Holds a Language object, the label set defined in the same package, so the per-language
     * strings sit one level below this object under the key language.
     */
    @SerializedName("language")
    private Language language;
    @SerializedName("login")
    private Login login;
    @SerializedName("mobilePhone")
    private String mobilePhone;
    @SerializedName("next")
    private String next;
    @SerializedName("nocard")
    private String nocard;
    /**
     * Java allows or as a field name because it is not a keyword, so this key can map to a field
     * of the same name.
     */
    @SerializedName("or")
    private String or;
    @SerializedName("otp")
    private Otp otp;
    @SerializedName("otpFillUp")
    private String otpFillUp;
    @SerializedName("otpFillUpFromEmail")
    private String otpFillUpFromEmail;
    @SerializedName("pdpa")
    private Pdpa pdpa;
    @SerializedName("previous")
    private String previous;
    @SerializedName("requestForOTP")
    private String requestForOTP;
    @SerializedName("requestOTP")
    private String requestOTP;
    @SerializedName("resendOTP")
    private String resendOTP;
    @SerializedName("resendOTPEmail")
    private String resendOTPEmail;
    @SerializedName("resendOTPSMS")
    private String resendOTPSMS;
    @SerializedName("retrieveEmail")
    private String retrieveEmail;
    @SerializedName("retrieveMobile")
    private String retrieveMobile;
    @SerializedName("selectOTPType")
    private String selectOTPType;
    @SerializedName("sendOTP")
    private String sendOTP;
    @SerializedName("sendOTPEmail")
    private String sendOTPEmail;
    @SerializedName("sidemenu")
    private Sidemenu sidemenu;
    @SerializedName("skip")
    private String skip;
    /**
     * Like claim_history, this field keeps the underscore key as its name, which gives
     * getSuccess_login and setSuccess_login.
     */
    @SerializedName("success_login")
    private SuccessLogin success_login;
    /**
     * The field and key are telemed while the type is TeleMedPage. Gson picks the class to build
     * from the declared field type, not from the key.
     */
    @SerializedName("telemed")
    private TeleMedPage telemed;
    @SerializedName("termsPage")
    private TermsPage termsPage;
    @SerializedName("title")
    private String title;
    @SerializedName("tutorialPage")
    private TutorialPage tutorialPage;
    @SerializedName("verifyOtp")
    private String verifyOtp;
    @SerializedName("verifycontact")
    private Verifycontact verifycontact;
    @SerializedName("viaSMS")
    private String viaSMS;
    @SerializedName("viaemail")
    private String viaemail;
    @SerializedName("visitDetails")
    private VisitDetails visitDetails;
    @SerializedName("visitrating")
    private Visitrating visitrating;
    /**
     * This is the last mapped key. By default Gson ignores a JSON key that matches no annotation
     * or field name in the class rather than raising an error.
     */
    @SerializedName("visitsPage")
    private VisitsPage visitsPage;

    public AboutPage getAboutPage() {
        return this.aboutPage;
    }

    public Alerts getAlerts() {
        return this.alerts;
    }

    /**
     * Named with a lower-case d, unlike the field, so a property name derived from this getter is
     * bankdetails, not bankDetails.
     */
    public BankDetails getBankdetails() {
        return this.bankDetails;
    }

    /**
     * Like every String getter here, it returns the stored text or null; none falls back to a
     * default.
     */
    public String getCall() {
        return this.call;
    }

    public String getCancel() {
        return this.cancel;
    }

    public Changepassword getChangepassword() {
        return this.changepassword;
    }

    public String getCheckOTP() {
        return this.checkOTP;
    }

    public String getChooseMCType() {
        return this.chooseMCType;
    }

    public ClaimHistoryPage getClaim_history() {
        return this.claim_history;
    }

    public ClaimModificationPage getClaim_modification() {
        return this.claim_modification;
    }

    public ClaimSubmissionPage getClaim_submission() {
        return this.claim_submission;
    }

    public Clinics getClinics() {
        return this.clinics;
    }

    public String getContactus() {
        return this.contactus;
    }

    public CustomTranslation getCustomTranslation() {
        return this.customTranslation;
    }

    public String getDelete() {
        return this.delete;
    }

    public DocumentsPage getDocumentsPage() {
        return this.documentsPage;
    }

    public String getDone() {
        return this.done;
    }

    public ECard getEcard() {
        return this.ecard;
    }

    public String getEmail() {
        return this.email;
    }

    public String getEmailus() {
        return this.emailus;
    }

    public String getEnterEmail() {
        return this.enterEmail;
    }

    public String getEnterMobile() {
        return this.enterMobile;
    }

    public EntitlementPage getEntitlement() {
        return this.entitlement;
    }

    public Error getError() {
        return this.error;
    }

    public Footer getFooter() {
        return this.footer;
    }

    public ForgotPassword getForgotpassword() {
        return this.forgotpassword;
    }

    /**
     * It computes no direction; it only returns the stored getDirection text.
     */
    public String getGetDirection() {
        return this.getDirection;
    }

    public String getGreeting() {
        return this.greeting;
    }

    public Home getHome() {
        return this.home;
    }

    public String getHomeTitle() {
        return this.homeTitle;
    }

    /**
     * Returns null when the JSON had no language key, so callers reading the nested strings need
     * to check for that first.
     */
    public Language getLanguage() {
        return this.language;
    }

    public Login getLogin() {
        return this.login;
    }

    public String getMobilePhone() {
        return this.mobilePhone;
    }

    public String getNext() {
        return this.next;
    }

    public String getNocard() {
        return this.nocard;
    }

    public String getOr() {
        return this.or;
    }

    /**
     * Returns the nested Otp object, not one of the top-level OTP strings such as the one from
     * getRequestOTP.
     */
    public Otp getOtp() {
        return this.otp;
    }

    public String getOtpFillUp() {
        return this.otpFillUp;
    }

    public String getOtpFillUpFromEmail() {
        return this.otpFillUpFromEmail;
    }

    public Pdpa getPdpa() {
        return this.pdpa;
    }

    public String getPrevious() {
        return this.previous;
    }

    public String getRequestForOTP() {
        return this.requestForOTP;
    }

    public String getRequestOTP() {
        return this.requestOTP;
    }

    public String getResendOTP() {
        return this.resendOTP;
    }

    public String getResendOTPEmail() {
        return this.resendOTPEmail;
    }

    public String getResendOTPSMS() {
        return this.resendOTPSMS;
    }

    public String getRetrieveEmail() {
        return this.retrieveEmail;
    }

    public String getRetrieveMobile() {
        return this.retrieveMobile;
    }

    public String getSelectOTPType() {
        return this.selectOTPType;
    }

    public String getSendOTP() {
        return this.sendOTP;
    }

    public String getSendOTPEmail() {
        return this.sendOTPEmail;
    }

    public Sidemenu getSidemenu() {
        return this.sidemenu;
    }

    public String getSkip() {
        return this.skip;
    }

    public SuccessLogin getSuccess_login() {
        return this.success_login;
    }

    public TeleMedPage getTelemed() {
        return this.telemed;
    }

    public TermsPage getTermsPage() {
        return this.termsPage;
    }

    public String getTitle() {
        return this.title;
    }

    public TutorialPage getTutorialPage() {
        return this.tutorialPage;
    }

    public String getVerifyOtp() {
        return this.verifyOtp;
    }

    public Verifycontact getVerifycontact() {
        return this.verifycontact;
    }

    public String getViaSMS() {
        return this.viaSMS;
    }

    public String getViaemail() {
        return this.viaemail;
    }

    public VisitDetails getVisitDetails() {
        return this.visitDetails;
    }

    public Visitrating getVisitrating() {
        return this.visitrating;
    }

    public VisitsPage getVisitsPage() {
        return this.visitsPage;
    }

    /**
     * Setters only store the reference they are given, with no copy or check. After the call, the
     * caller and this object share the same nested instance.
     */
    public void setAboutPage(AboutPage aboutPage) {
        this.aboutPage = aboutPage;
    }

    public void setAlerts(Alerts alerts) {
        this.alerts = alerts;
    }

    /**
     * Pairs with getBankdetails; both touch the bankDetails field that Gson fills from
     * bank_details.
     */
    public void setBankdetails(BankDetails bankDetails) {
        this.bankDetails = bankDetails;
    }

    public void setCall(String call) {
        this.call = call;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setChangepassword(Changepassword changepassword) {
        this.changepassword = changepassword;
    }

    public void setCheckOTP(String checkOTP) {
        this.checkOTP = checkOTP;
    }

    public void setChooseMCType(String chooseMCType) {
        this.chooseMCType = chooseMCType;
    }

    public void setClaim_history(ClaimHistoryPage claim_history) {
        this.claim_history = claim_history;
    }

    public void setClaim_modification(ClaimModificationPage claim_modification) {
        this.claim_modification = claim_modification;
    }

    public void setClaim_submission(ClaimSubmissionPage claim_submission) {
        this.claim_submission = claim_submission;
    }

    public void setClinics(Clinics clinics) {
        this.clinics = clinics;
    }

    public void setContactus(String contactus) {
        this.contactus = contactus;
    }

    public void setCustomTranslation(CustomTranslation customTranslation) {
        this.customTranslation = customTranslation;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public void setDocumentsPage(DocumentsPage documentsPage) {
        this.documentsPage = documentsPage;
    }

    public void setDone(String done) {
        this.done = done;
    }

    /**
     * The type is ECard with a capital C, while the key and the accessors use ecard.
     */
    public void setEcard(ECard ecard) {
        this.ecard = ecard;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailus(String emailus) {
        this.emailus = emailus;
    }

    public void setEnterEmail(String enterEmail) {
        this.enterEmail = enterEmail;
    }

    public void setEnterMobile(String enterMobile) {
        this.enterMobile = enterMobile;
    }

    public void setEntitlement(EntitlementPage entitlement) {
        this.entitlement = entitlement;
    }

    /**
     * Accepts only the Error type that the field resolves to; passing the other Error class does
     * not compile.
     */
    public void setError(Error error) {
        this.error = error;
    }

    public void setFooter(Footer footer) {
        this.footer = footer;
    }

    public void setForgotpassword(ForgotPassword forgotpassword) {
        this.forgotpassword = forgotpassword;
    }

    public void setGetDirection(String getDirection) {
        this.getDirection = getDirection;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public void setHome(Home home) {
        this.home = home;
    }

    public void setHomeTitle(String homeTitle) {
        this.homeTitle = homeTitle;
    }

    /**
     * Replacing the Language object swaps the whole nested set of language labels at once, and the
     * old object is no longer referenced here.
     */
    public void setLanguage(Language language) {
        this.language = language;
    }

    public void setLogin(Login login) {
        this.login = login;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setNocard(String nocard) {
        this.nocard = nocard;
    }

    public void setOr(String or) {
        this.or = or;
    }

    public void setOtp(Otp otp) {
        this.otp = otp;
    }

    public void setOtpFillUp(String otpFillUp) {
        this.otpFillUp = otpFillUp;
    }

    public void setOtpFillUpFromEmail(String otpFillUpFromEmail) {
        this.otpFillUpFromEmail = otpFillUpFromEmail;
    }

    public void setPdpa(Pdpa pdpa) {
        this.pdpa = pdpa;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public void setRequestForOTP(String requestForOTP) {
        this.requestForOTP = requestForOTP;
    }

    public void setRequestOTP(String requestOTP) {
        this.requestOTP = requestOTP;
    }

    public void setResendOTP(String resendOTP) {
        this.resendOTP = resendOTP;
    }

    public void setResendOTPEmail(String resendOTPEmail) {
        this.resendOTPEmail = resendOTPEmail;
    }

    public void setResendOTPSMS(String resendOTPSMS) {
        this.resendOTPSMS = resendOTPSMS;
    }

    public void setRetrieveEmail(String retrieveEmail) {
        this.retrieveEmail = retrieveEmail;
    }

    public void setRetrieveMobile(String retrieveMobile) {
        this.retrieveMobile = retrieveMobile;
    }

    public void setSelectOTPType(String selectOTPType) {
        this.selectOTPType = selectOTPType;
    }

    public void setSendOTP(String sendOTP) {
        this.sendOTP = sendOTP;
    }

    public void setSendOTPEmail(String sendOTPEmail) {
        this.sendOTPEmail = sendOTPEmail;
    }

    public void setSidemenu(Sidemenu sidemenu) {
        this.sidemenu = sidemenu;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }

    public void setSuccess_login(SuccessLogin success_login) {
        this.success_login = success_login;
    }

    public void setTelemed(TeleMedPage telemed) {
        this.telemed = telemed;
    }

    public void setTermsPage(TermsPage termsPage) {
        this.termsPage = termsPage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTutorialPage(TutorialPage tutorialPage) {
        this.tutorialPage = tutorialPage;
    }

    public void setVerifyOtp(String verifyOtp) {
        this.verifyOtp = verifyOtp;
    }

    public void setVerifycontact(Verifycontact verifycontact) {
        this.verifycontact = verifycontact;
    }

    public void setViaSMS(String viaSMS) {
        this.viaSMS = viaSMS;
    }

    public void setViaemail(String viaemail) {
        this.viaemail = viaemail;
    }

    public void setVisitDetails(VisitDetails visitDetails) {
        this.visitDetails = visitDetails;
    }

    public void setVisitrating(Visitrating visitrating) {
        this.visitrating = visitrating;
    }

    /**
     * No setter notifies anything or checks for null, so setting a field to null makes its getter
     * return null from then on.
     */
    public void setVisitsPage(VisitsPage visitsPage) {
        this.visitsPage = visitsPage;
    }
}
