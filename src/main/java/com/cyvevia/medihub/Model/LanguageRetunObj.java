package com.cyvevia.medihub.Model;

import h.c.e.x.c;

/**
 * Holds one value per annotated key, mixing plain strings with nested page objects. There is no
 * declared constructor, so every field starts null and each getter returns null until something
 * assigns it. Getters hand back the stored reference itself, so changes made through a returned
 * page object are seen by later callers of the same getter.
 */
public class LanguageRetunObj {

    /**
     * Nested types such as AboutPage and Alerts are named without imports, so they must be found
     * in com.cyvevia.medihub.Model.
     */
    @c("aboutPage")
    private AboutPage aboutPage;
    @c("alerts")
    private Alerts alerts;
    /**
     * The field is bankDetails, but its accessors are getBankdetails and setBankdetails with a
     * lower-case d. A call to getBankDetails will not compile against this class.
     */
    @c("bank_details")
    private BankDetails bankDetails;
    @c("call")
    private String call;
    @c("cancel")
    private String cancel;
    @c("changepassword")
    private Changepassword changepassword;
    @c("checkOTP")
    private String checkOTP;
    @c("chooseMCType")
    private String chooseMCType;
    /**
     * claim_history, claim_modification and claim_submission keep the underscore in the field
     * name. Their accessors follow it, e.g. getClaim_history.
     */
    @c("claim_history")
    private ClaimHistoryPage claim_history;
    @c("claim_modification")
    private ClaimModificationPage claim_modification;
    @c("claim_submission")
    private ClaimSubmissionPage claim_submission;
    @c("clinics")
    private Clinics clinics;
    @c("contactus")
    private String contactus;
    @c("customTranslation")
    private CustomTranslation customTranslation;
    @c("delete")
    private String delete;
    @c("documentsPage")
    private DocumentsPage documentsPage;
    @c("done")
    private String done;
    @c("ecard")
    private ECard ecard;
    @c("email")
    private String email;
    @c("emailus")
    private String emailus;
    @c("enterEmail")
    private String enterEmail;
    @c("enterMobile")
    private String enterMobile;
    @c("entitlement")
    private EntitlementPage entitlement;
    /**
     * A type in the same package takes precedence over java.lang. So Error here means
     * com.cyvevia.medihub.Model.Error if that class exists, and java.lang.Error only if it does
     * not.
     */
    @c("error")
    private Error error;
    @c("footer")
    private Footer footer;
    @c("forgotpassword")
    private ForgotPassword forgotpassword;
    /**
     * The field name getDirection produces the doubled accessor names getGetDirection and
     * setGetDirection.
     */
    @c("getDirection")
    private String getDirection;
    @c("greeting")
    private String greeting;
    @c("home")
    private Home home;
    @c("homeTitle")
    private String homeTitle;
    /**
     * This holds a whole Language object, one string per language option, not a single language
     * string.
     */
    @c("language")
    private Language language;
    /**
     * login is typed as the Login class, which is only stored and returned here, never constructed
     * in this class.
     */
    @c("login")
    private Login login;
    @c("mobilePhone")
    private String mobilePhone;
    @c("next")
    private String next;
    @c("nocard")
    private String nocard;
    @c("or")
    private String or;
    @c("otp")
    private Otp otp;
    @c("otpFillUp")
    private String otpFillUp;
    @c("otpFillUpFromEmail")
    private String otpFillUpFromEmail;
    @c("pdpa")
    private Pdpa pdpa;
    @c("previous")
    private String previous;
    /**
     * The OTP-related keys are separate fields. Each holds its own text, and none falls back to
     * another when null.
     */
    @c("requestForOTP")
    private String requestForOTP;
    @c("requestOTP")
    private String requestOTP;
    @c("resendOTP")
    private String resendOTP;
    @c("resendOTPEmail")
    private String resendOTPEmail;
    @c("resendOTPSMS")
    private String resendOTPSMS;
    @c("retrieveEmail")
    private String retrieveEmail;
    @c("retrieveMobile")
    private String retrieveMobile;
    @c("selectOTPType")
    private String selectOTPType;
    @c("sendOTP")
    private String sendOTP;
    @c("sendOTPEmail")
    private String sendOTPEmail;
    @c("sidemenu")
    private Sidemenu sidemenu;
    @c("skip")
    private String skip;
    /**
     * success_login keeps its underscore like the claim fields, giving getSuccess_login and
     * setSuccess_login.
     */
    @c("success_login")
    private SuccessLogin success_login;
    @c("telemed")
    private TeleMedPage telemed;
    @c("termsPage")
    private TermsPage termsPage;
    @c("title")
    private String title;
    @c("tutorialPage")
    private TutorialPage tutorialPage;
    @c("verifyOtp")
    private String verifyOtp;
    @c("verifycontact")
    private Verifycontact verifycontact;
    @c("viaSMS")
    private String viaSMS;
    @c("viaemail")
    private String viaemail;
    @c("visitDetails")
    private VisitDetails visitDetails;
    @c("visitrating")
    private Visitrating visitrating;
    @c("visitsPage")
    private VisitsPage visitsPage;

    /**
     * Every getter returns the field directly, with no null check, default or copy.
     */
    public AboutPage getAboutPage() {
        return this.aboutPage;
    }

    public Alerts getAlerts() {
        return this.alerts;
    }

    public BankDetails getBankdetails() {
        return this.bankDetails;
    }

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
     * Setters assign without any check. Passing null clears the value, and the matching getter
     * then returns null.
     */
    public void setAboutPage(AboutPage aboutPage) {
        this.aboutPage = aboutPage;
    }

    public void setAlerts(Alerts alerts) {
        this.alerts = alerts;
    }

    /**
     * The setter name matches getBankdetails rather than the field's camel case.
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

    public void setVisitsPage(VisitsPage visitsPage) {
        this.visitsPage = visitsPage;
    }
}
