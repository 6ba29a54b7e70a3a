/*
 * Holds login-related strings that Gson maps to and from JSON keys such as user_id, password,
 * company_id and dob. The same object also has keys such as back, next, forgot_password and
 * tutorial_title. It is the declared type of the login entry in LanguageRetunObj, and it can also
 * be built directly through its constructor and then changed with setters. Every field is a String
 * and nothing is validated or derived, so getters return exactly what was stored.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Login {

    @Expose
    @SerializedName("login_as")
    private String login_as;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("company_id")
    private String companyId;
    /**
     * The date of birth is held as a plain String. No format is parsed or checked here, so
     * whatever text the JSON or the caller supplies is kept.
     */
    @Expose
    @SerializedName("dob")
    private String dob;
    @Expose
    @SerializedName("dob_field")
    private String dobField;
    @Expose
    @SerializedName("old_password")
    private String oldPassword;
    /**
     * old_password, new_password, password and verify_password are separate keys, and nothing in
     * this class compares them.
     */
    @Expose
    @SerializedName("new_password")
    private String newPassword;
    @Expose
    @SerializedName("login")
    private String login;
    @Expose
    @SerializedName("back")
    private String back;
    @Expose
    @SerializedName("next")
    private String next;
    @Expose
    @SerializedName("dependant_login")
    private String dependantLogin;
    @Expose
    @SerializedName("employee_login")
    private String employeeLogin;
    @Expose
    @SerializedName("forgot_password")
    private String forgotPassword;
    @Expose
    @SerializedName("forgot_company_id")
    private String forgotCompanyId;
    @Expose
    @SerializedName("view_tutorial")
    private String viewTutorial;
    @Expose
    @SerializedName("forgot_password_label")
    private String forgotPasswordLabel;
    @Expose
    @SerializedName("tutorial_title")
    private String tutorialTitle;
    @Expose
    @SerializedName("tutorial_message")
    private String tutorialMessage;
    @Expose
    @SerializedName("verify_password")
    private String verifyPassword;
    /**
     * Gson matches keys by exact spelling, so dependant_login and dependent_login_notice are two
     * distinct keys, and each annotation must keep its own spelling.
     */
    @Expose
    @SerializedName("dependent_login_notice")
    private String dependentLoginNotice;

    /**
     * Takes twenty values in field order but leaves out login_as, which it never sets, so an
     * object made here has login_as null until setLogin_as is called. All parameters are Strings,
     * so swapping two arguments still compiles. Gson does not use this constructor when decoding.
     */
    public Login(String userId, String password, String companyId, String dob, String dobField, String oldPassword, String newPassword, String login, String back, String next, String dependantLogin, String employeeLogin, String forgotPassword, String forgotCompanyId, String viewTutorial, String forgotPasswordLabel, String tutorialTitle, String tutorialMessage, String verifyPassword, String dependentLoginNotice){
        this.userId = userId;
        this.password = password;
        this.companyId = companyId;
        this.dob = dob;
        this.dobField = dobField;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.login = login;
        this.back = back;
        this.next = next;
        this.dependantLogin = dependantLogin;
        this.employeeLogin = employeeLogin;
        this.forgotPassword = forgotPassword;
        this.forgotCompanyId = forgotCompanyId;
        this.viewTutorial = viewTutorial;
        this.forgotPasswordLabel = forgotPasswordLabel;
        this.tutorialTitle = tutorialTitle;
        this.tutorialMessage = tutorialMessage;
        this.verifyPassword = verifyPassword;
        this.dependentLoginNotice = dependentLoginNotice;
    }

    public String getBack() {
        return back;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getDependantLogin() {
        return dependantLogin;
    }

    public String getDependentLoginNotice() {
        return dependentLoginNotice;
    }

    public String getDob() {
        return dob;
    }

    public String getDobField() {
        return dobField;
    }

    public String getEmployeeLogin() {
        return employeeLogin;
    }

    public String getForgotCompanyId() {
        return forgotCompanyId;
    }

    public String getForgotPassword() {
        return forgotPassword;
    }

    public String getForgotPasswordLabel() {
        return forgotPasswordLabel;
    }

    /**
     * Returns the login field, the string under the key login, not a Login object.
     */
    public String getLogin() {
        return login;
    }

    /**
     * Returns null for an object built by the constructor unless setLogin_as has run or Gson found
     * a login_as key.
     */
    public String getLogin_as() {
        return login_as;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getNext() {
        return next;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getPassword() {
        return password;
    }

    public String getTutorialMessage() {
        return tutorialMessage;
    }

    public String getTutorialTitle() {
        return tutorialTitle;
    }

    public String getUserId() {
        return userId;
    }

    public String getVerifyPassword() {
        return verifyPassword;
    }

    public String getViewTutorial() {
        return viewTutorial;
    }

    /**
     * Each setter stores the value as given, with no trimming or null check.
     */
    public void setBack(String back) {
        this.back = back;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDependantLogin(String dependantLogin) {
        this.dependantLogin = dependantLogin;
    }

    public void setDependentLoginNotice(String dependentLoginNotice) {
        this.dependentLoginNotice = dependentLoginNotice;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setDobField(String dobField) {
        this.dobField = dobField;
    }

    public void setEmployeeLogin(String employeeLogin) {
        this.employeeLogin = employeeLogin;
    }

    public void setForgotCompanyId(String forgotCompanyId) {
        this.forgotCompanyId = forgotCompanyId;
    }

    public void setForgotPassword(String forgotPassword) {
        this.forgotPassword = forgotPassword;
    }

    public void setForgotPasswordLabel(String forgotPasswordLabel) {
        this.forgotPasswordLabel = forgotPasswordLabel;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * Apart from Gson, this is the only way to fill login_as, because the constructor leaves it
     * out.
     */
    public void setLogin_as(String login_as) {
        this.login_as = login_as;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTutorialMessage(String tutorialMessage) {
        this.tutorialMessage = tutorialMessage;
    }

    public void setTutorialTitle(String tutorialTitle) {
        this.tutorialTitle = tutorialTitle;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVerifyPassword(String verifyPassword) {
        this.verifyPassword = verifyPassword;
    }

    public void setViewTutorial(String viewTutorial) {
        this.viewTutorial = viewTutorial;
    }

    @Override
    public String toString() {
        // Lists the twenty constructor fields in parameter order and then login_as last. A null
        // field prints as 'null', so right after construction the text ends with login_as='null'.
        return "Login{" +
                "userId='" + userId + '\'' +
                ", password='" + password + '\'' +
                ", companyId='" + companyId + '\'' +
                ", dob='" + dob + '\'' +
                ", dobField='" + dobField + '\'' +
                ", oldPassword='" + oldPassword + '\'' +
                ", newPassword='" + newPassword + '\'' +
                ", login='" + login + '\'' +
                ", back='" + back + '\'' +
                ", next='" + next + '\'' +
                ", dependantLogin='" + dependantLogin + '\'' +
                ", employeeLogin='" + employeeLogin + '\'' +
                ", forgotPassword='" + forgotPassword + '\'' +
                ", forgotCompanyId='" + forgotCompanyId + '\'' +
                ", viewTutorial='" + viewTutorial + '\'' +
                ", forgotPasswordLabel='" + forgotPasswordLabel + '\'' +
                ", tutorialTitle='" + tutorialTitle + '\'' +
                ", tutorialMessage='" + tutorialMessage + '\'' +
                ", verifyPassword='" + verifyPassword + '\'' +
                ", dependentLoginNotice='" + dependentLoginNotice + '\'' +
                ", login_as='" + login_as + '\'' +
                '}';
    }
}
