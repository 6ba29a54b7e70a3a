/*
 * Turns an error code string into the message shown to the user. Most codes read a localized text
 * from one of three groups on the language object (alerts, error, custom translation), some return
 * fixed English text, and any code not listed gets a generic connection message. Several codes
 * share one message by falling through to the same return.
 */
package com.cyvevia.medihub.Utils;

import com.cyvevia.medihub.Model.LanguageRetunObj;

public class ErrorMessages {

    /**
     * A null errorCode throws NullPointerException, because a switch on a String reads it first.
     * The element is only read in branches that call its getters, so the fixed-text branches and
     * the default never touch it.
     */
    public static String getErrorMessage(String errorCode, LanguageRetunObj element) {
        // Reached only through the default branch, so an unlisted code such as
        // "visit.error.unknown" returns this text.
        String msg = "Server connection error. Please try again.";
        switch (errorCode) {
            // The scheme detail and scheme list codes from the claim flow show the same text as a
            // failed benefit listing.
            case "benefit.error.list":
            case "claim.error.scheme.detail":
            case "claim.error.schemelist":
                return element.getAlerts().getErrorListingBenefit();

            case "benefit.error.detail":
                return element.getAlerts().getErrorRetreveBenefit();

            case "claim.error.ack":
                return element.getError().getClaimErrorAck();

            case "claim.error.familylist":
                return element.getError().getClaimErrorFamilylist();

            case "claim.error.icd":
                return element.getError().getClaimErrorIcd();

            case "claim.error.submit":
                return element.getAlerts().getErrorSubmitClaim();

            // The claim flow's provider list code and the provider module's list code share one
            // message.
            case "claim.error.providerlist":
            case "provider.error.list":
                return element.getError().getProviderErrorList();

            case "document.error.list":
                return element.getError().getDocumentErrorList();

            case "document.error.download":
                return element.getError().getDocumentErrorDownload();

            case "member.error.card.retrieve":
                return element.getAlerts().getErrorRetrieveCard();

            case "member.error.contactus":
                return element.getError().getMemberErrorContactus();

            // Fixed English text, not taken from the language object, so it stays the same in
            // every language.
            case "member.error.list":
                return "There is a problem listing the members";

            case "member.error.mfa.require":
                return element.getAlerts().getRequiredMFA();

            case "member.error.policyExpired":
                return element.getAlerts().getPolicy_expired();

            case "member.error.retrieve":
                return element.getError().getMemberErrorRetrieve();

            case "member.error.session.unactive":
                return element.getError().getMemberErrorSessionUnactive();

            case "member.error.register":
                return "There is a problem registering the member";

            case "mobile.error.booking":
                return element.getAlerts().getErrorBooking();

            case "mobile.error.contact.verify":
                return element.getAlerts().getErrorVerifyContact();

            case "mobile.error.key.validate":
                return element.getAlerts().getInvalidKey();

            // All four login codes give the same invalid-credentials text, so the message does not
            // say which part of the login failed.
            case "mobile.error.login.member":
            case "mobile.error.login":
            case "mobile.error.login.user":
            case "mobile.error.login.password":
                return element.getAlerts().getInvalid_credentials();

            case "mobile.error.otp.retrieve":
                return element.getAlerts().getErrorRetrieveOTP();

            case "mobile.error.otp.verify":
                // This is the only branch that reads from the custom translation group rather than
                // the alerts or error groups.
                return element.getCustomTranslation().getErrorVerifyOTP();

            case "mobile.error.param":
                return element.getAlerts().getInvalidParameters();

            case "mobile.error.payment":
                return "Error when updating payment status";

            case "mobile.error.pwd.policy":
                return element.getAlerts().getErrorPasswordPolicy();

            case "mobile.error.pwd.reset":
                return element.getAlerts().getErrorResetPassword();

            case "mobile.error.pwd.update":
                return element.getAlerts().getErrorUpdatePassword();

            case "mobile.error.submit":
                return "Error when submitting visit";

            case "mobile.error.token":
                return "Invalid Access Token";

            case "mobile.error.unauthorise":
                return element.getAlerts().getFailAuthorisation();

            case "mobile.error.benefit":
                // The text ends with "than " and a trailing space, and this method adds nothing
                // after it.
                return "You are not allowed to book appointment later than ";

            // This patient code has its own fixed text. It is separate from
            // "visit.error.exceed.visitPerPeriod" below, which is localized.
            case "patient.error.exceed.visitPerPeriod":
                return "You have exceeded the maximum number of telemedicine visits allowed under your Corporate Benefit in the current policy period";

            case "user.error.birthDateStr":
                return element.getError().getErrorBirthDateStr();

            case "user.error.login.locked":
                return element.getError().getErrorUserLocked();

            case "user.error.pwd.clock":
                return element.getError().getErrorPWDClock();

            case "user.error.pwd.invalid":
                return "Invalid password format";

            case "user.error.pwd":
                return element.getError().getErrorPWD();

            case "user.error.pwd.match":
                return element.getError().getErrorPWDMatch();

            case "user.error.pwd.repeat":
                return element.getError().getErrorPWDRepeat();

            case "user.error.pwd.save":
                return element.getError().getErrorPWDSave();

            case "user.error.reset.email":
                return element.getError().getErrorResetEmail();

            case "user.error.reset.locate":
                return element.getError().getErrorResetLocate();

            case "user.error.reset":
                return element.getError().getErrorReset();

            case "visit.error.attach.download":
                return "There is a problem downloading the file attachment";

            case "visit.error.exceed.visitPerDay":
                // The per-day, per-month and per-period visit limits each map to their own text.
                // The per-period code reads the getter named for a year.
                return element.getError().getVisitErrorExeedDay();

            case "visit.error.exceed.visitPerMth":
                return element.getError().getVisitErrorExeedMonth();

            case "visit.error.exceed.visitPerPeriod":
                return element.getError().getVisitErrorExeedYear();

            case "visit.error.list":
                return element.getError().getVisitErrorList();

            case "visit.error.medcert.download":
                return element.getAlerts().getErrorFileDownload();

            case "visit.error.rate.save":
            // Both rating codes return the same text.
            case "visit.error.rate":
                return element.getAlerts().getErrorRatingVist();

            case "visit.error.retrieve":
                return element.getError().getVisitErrorRetrieve();

            default:
                return msg;
        }
    }
}
