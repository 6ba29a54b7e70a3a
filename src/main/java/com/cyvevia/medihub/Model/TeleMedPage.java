/*
 * Collects the display text for the telemedicine screens as Gson reads it from JSON: labels for
 * member choice, consultation, medication, contact entry, registration and the one-time-password
 * flow, plus three lists of country codes, nationalities and countries. Each key maps to one
 * field, and its getter and setter only read or write that field. No field carries Expose, so a
 * Gson instance set to exclude unexposed fields would leave every one of them null. Any key absent
 * from the JSON also leaves its field null.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeleMedPage {
    /**
     * Plain label fields; each holds whatever text the JSON supplies, and this class sets no
     * defaults.
     */
    @SerializedName("choosemember")
    private String choosemember;
    @SerializedName("select")
    private String select;
    @SerializedName("personalinfo")
    private String personalinfo;
    @SerializedName("next")
    private String next;

    @SerializedName("teleConsultation")
    private String teleConsultation;
    @SerializedName("consuldoctor")
    private String consuldoctor;
    @SerializedName("teleProfile")
    private String teleProfile;
    @SerializedName("teleHistory")
    private String teleHistory;

    /**
     * medicationFee is a String like the rest; no number is parsed from it here.
     */
    @SerializedName("medication")
    private String medication;
    @SerializedName("medicationFee")
    private String medicationFee;

    /**
     * The JSON key is all lower case while the field is camel case; only the annotation links
     * them, so renaming the key breaks the mapping without any error.
     */
    @SerializedName("telemedicine")
    private String teleMedicine;
    /**
     * mobileNumber and mobileNo read two separate keys and are kept apart; filling one never fills
     * the other.
     */
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @SerializedName("mobileNo")
    private String mobileNo;
    @SerializedName("emailAddress")
    private String emailAddress;
    @SerializedName("confirmButton")
    private String confirmButton;
    @SerializedName("cancelButton")
    private String cancelButton;

    /**
     * The registration and one-time-password labels from here down to tryAgain are all free text;
     * the class holds no timer or try count, only the words shown for them.
     */
    @SerializedName("teleRegistration")
    private String teleRegistration;
    @SerializedName("teleOTPMessage")
    private String teleOTPMessage;
    @SerializedName("enterOTP")
    private String enterOTP;
    /**
     * The field names start with capitals to match the keys OTPExpiresIn and OTPExpired, so the
     * accessors are getOTPExpiresIn, setOTPExpired and so on.
     */
    @SerializedName("OTPExpiresIn")
    private String OTPExpiresIn;
    @SerializedName("OTPExpired")
    private String OTPExpired;

    @SerializedName("resendOTP")
    private String resendOTP;
    @SerializedName("submit")
    private String submit;
    @SerializedName("incorrectOTP")
    private String incorrectOTP;
    @SerializedName("teleOTPInvalid")
    private String teleOTPInvalid;
    /**
     * Held as text like every other label; nothing in this class parses or counts it.
     */
    @SerializedName("remainingTries")
    private String remainingTries;

    @SerializedName("tryAgain")
    private String tryAgain;
    /**
     * Unlike the plain string countryCode in TeleMedOTP, this key holds a JSON array, which Gson
     * turns into TeleCountryCodeItem objects.
     */
    @SerializedName("countryCode")
    private List<TeleCountryCodeItem> countryCode;

    @SerializedName("nationality")
    private List<TeleNationalityItem> nationality;

    /**
     * Read from the key "country" but named countryList, so the accessors are getCountryList and
     * setCountryList.
     */
    @SerializedName("country")
    private List<CountryItem> countryList;

    /**
     * The getters and setters below are listed alphabetically rather than in field order, and each
     * only returns or assigns its field.
     */
    public String getCancelButton() {
        return cancelButton;
    }

    public String getChoosemember() {
        return choosemember;
    }

    public String getConfirmButton() {
        return confirmButton;
    }

    public String getConsuldoctor() {
        return consuldoctor;
    }

    /**
     * Returns the stored list itself; this class makes no copy, so changes a caller makes to it
     * show up here too.
     */
    public List<TeleCountryCodeItem> getCountryCode() {
        return countryCode;
    }

    public List<CountryItem> getCountryList() {
        return countryList;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getEnterOTP() {
        return enterOTP;
    }

    public String getIncorrectOTP() {
        return incorrectOTP;
    }

    public String getMedication() {
        return medication;
    }

    public String getMedicationFee() {
        return medicationFee;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Likewise returns the stored nationality list, or null if the key was absent.
     */
    public List<TeleNationalityItem> getNationality() {
        return nationality;
    }

    public String getNext() {
        return next;
    }

    public String getOTPExpired() {
        return OTPExpired;
    }

    public String getOTPExpiresIn() {
        return OTPExpiresIn;
    }

    public String getPersonalinfo() {
        return personalinfo;
    }

    public String getRemainingTries() {
        return remainingTries;
    }

    public String getResendOTP() {
        return resendOTP;
    }

    public String getSelect() {
        return select;
    }

    public String getSubmit() {
        return submit;
    }

    public String getTeleConsultation() {
        return teleConsultation;
    }

    public String getTeleHistory() {
        return teleHistory;
    }

    public String getTeleMedicine() {
        return teleMedicine;
    }

    public String getTeleOTPInvalid() {
        return teleOTPInvalid;
    }

    public String getTeleOTPMessage() {
        return teleOTPMessage;
    }

    public String getTeleProfile() {
        return teleProfile;
    }

    public String getTeleRegistration() {
        return teleRegistration;
    }

    public String getTryAgain() {
        return tryAgain;
    }

    public void setCancelButton(String cancelButton) {
        this.cancelButton = cancelButton;
    }

    public void setChoosemember(String choosemember) {
        this.choosemember = choosemember;
    }

    public void setConfirmButton(String confirmButton) {
        this.confirmButton = confirmButton;
    }

    public void setConsuldoctor(String consuldoctor) {
        this.consuldoctor = consuldoctor;
    }

    /**
     * Stores the given list reference as is; later changes to the caller's list show through this
     * object.
     */
    public void setCountryCode(List<TeleCountryCodeItem> countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryList(List<CountryItem> countryList) {
        this.countryList = countryList;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setEnterOTP(String enterOTP) {
        this.enterOTP = enterOTP;
    }

    public void setIncorrectOTP(String incorrectOTP) {
        this.incorrectOTP = incorrectOTP;
    }

    public void setMedication(String medication) {
        this.medication = medication;
    }

    public void setMedicationFee(String medicationFee) {
        this.medicationFee = medicationFee;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setNationality(List<TeleNationalityItem> nationality) {
        this.nationality = nationality;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setOTPExpired(String OTPExpired) {
        this.OTPExpired = OTPExpired;
    }

    public void setOTPExpiresIn(String OTPExpiresIn) {
        this.OTPExpiresIn = OTPExpiresIn;
    }

    public void setPersonalinfo(String personalinfo) {
        this.personalinfo = personalinfo;
    }

    public void setRemainingTries(String remainingTries) {
        this.remainingTries = remainingTries;
    }

    public void setResendOTP(String resendOTP) {
        this.resendOTP = resendOTP;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }

    public void setTeleConsultation(String teleConsultation) {
        this.teleConsultation = teleConsultation;
    }

    public void setTeleHistory(String teleHistory) {
        this.teleHistory = teleHistory;
    }

    public void setTeleMedicine(String teleMedicine) {
        this.teleMedicine = teleMedicine;
    }

    public void setTeleOTPInvalid(String teleOTPInvalid) {
        this.teleOTPInvalid = teleOTPInvalid;
    }

    public void setTeleOTPMessage(String teleOTPMessage) {
        this.teleOTPMessage = teleOTPMessage;
    }

    public void setTeleProfile(String teleProfile) {
        this.teleProfile = teleProfile;
    }

    public void setTeleRegistration(String teleRegistration) {
        this.teleRegistration = teleRegistration;
    }

    public void setTryAgain(String tryAgain) {
        this.tryAgain = tryAgain;
    }

    /**
     * Prints all thirty fields, starting with the contact and one-time-password labels and ending
     * with the member and consultation ones, not in declaration order. Strings are quoted while
     * the three lists are not, and each list element appears through its own toString, so
     * nationality entries show as NationalityItem{...}.
     */
    @Override
    public String toString() {
        return "TeleMedPage{" +
                "teleMedicine='" + teleMedicine + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", emailAddress='" + emailAddress + '\'' +
                ", confirmButton='" + confirmButton + '\'' +
                ", cancelButton='" + cancelButton + '\'' +
                ", teleRegistration='" + teleRegistration + '\'' +
                ", teleOTPMessage='" + teleOTPMessage + '\'' +
                ", enterOTP='" + enterOTP + '\'' +
                ", OTPExpiresIn='" + OTPExpiresIn + '\'' +
                ", OTPExpired='" + OTPExpired + '\'' +
                ", resendOTP='" + resendOTP + '\'' +
                ", submit='" + submit + '\'' +
                ", incorrectOTP='" + incorrectOTP + '\'' +
                ", teleOTPInvalid='" + teleOTPInvalid + '\'' +
                ", remainingTries='" + remainingTries + '\'' +
                ", tryAgain='" + tryAgain + '\'' +
                ", countryCode=" + countryCode +
                ", nationality=" + nationality +
                ", countryList=" + countryList +
                ", choosemember='" + choosemember + '\'' +
                ", select='" + select + '\'' +
                ", personalinfo='" + personalinfo + '\'' +
                ", next='" + next + '\'' +
                ", teleConsultation='" + teleConsultation + '\'' +
                ", consuldoctor='" + consuldoctor + '\'' +
                ", teleProfile='" + teleProfile + '\'' +
                ", teleHistory='" + teleHistory + '\'' +
                ", medication='" + medication + '\'' +
                ", medicationFee='" + medicationFee + '\'' +
                '}';
    }
}
