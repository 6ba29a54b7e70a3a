/*
 * Declares the HTTP calls the app makes as one Retrofit interface, where each method describes a
 * single request and Retrofit turns it into a Call object that the caller then runs. The calls
 * fall into a few families by how they send data. Form-encoded posts to .asp pages carry
 * RegisteredTo, CompanyID, MAI_P4 and BuildInfo fields with an Authorization header. JSON calls
 * carry Client-Type, Authorization and Account-Token headers. Posts to api2.php are told apart
 * only by their body type. Form or JSON calls send x-api-key and x-sec-key headers. The interface
 * holds no state, and paths are relative, so each method resolves against the base URL of
 * whichever Retrofit instance creates it.
 */
package com.cyvevia.medihub.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.cyvevia.medihub.Model.ARTInfoReturnObj;
import com.cyvevia.medihub.Model.AppThemeReturnObj;
import com.cyvevia.medihub.Model.AppointmentInfoReturnObj;
import com.cyvevia.medihub.Model.AppointmentObj;
import com.cyvevia.medihub.Model.AppointmentPaymentObj;
import com.cyvevia.medihub.Model.AppointmentReturnObj;
import com.cyvevia.medihub.Model.CalculateDrugCostReturnObj;
import com.cyvevia.medihub.Model.ClaimDocumentsReturnObj;
import com.cyvevia.medihub.Model.ConsultationCostReturnObj;
import com.cyvevia.medihub.Model.ConsultationHistoryResponse;
import com.cyvevia.medihub.Model.CreateOTPReturnObj;
import com.cyvevia.medihub.Model.CreateTokenReturnObj;
import com.cyvevia.medihub.Model.DA.DABookAppointmentObj;
import com.cyvevia.medihub.Model.DA.DACheckStatusObj;
import com.cyvevia.medihub.Model.DA.DAClaimPaymentReturnObj;
import com.cyvevia.medihub.Model.DA.DAClaimantCapReturnObj;
import com.cyvevia.medihub.Model.DA.DAConsRequestReturnObj;
import com.cyvevia.medihub.Model.DA.DAConsultUpdateObj;
import com.cyvevia.medihub.Model.DA.DACountryListObj;
import com.cyvevia.medihub.Model.DA.DACreatePatientObj;
import com.cyvevia.medihub.Model.DA.DADisclaimerObj;
import com.cyvevia.medihub.Model.DA.DADoctorSlotObj;
import com.cyvevia.medihub.Model.DA.DAEmailDocumentObj;
import com.cyvevia.medihub.Model.DA.DAFaqListObj;
import com.cyvevia.medihub.Model.DA.DAForGPObj;
import com.cyvevia.medihub.Model.DA.DAGetClaimPaymentReturnObj;
import com.cyvevia.medihub.Model.DA.DAGetConsultDetailObj;
import com.cyvevia.medihub.Model.DA.DAGetConsultHistoryListObj;
import com.cyvevia.medihub.Model.DA.DAGetDoctorsListObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientObj;
import com.cyvevia.medihub.Model.DA.DAPurchasePrescriptionObj;
import com.cyvevia.medihub.Model.DA.DAPurchaseReturn;
import com.cyvevia.medihub.Model.DA.DARateConsultObj;
import com.cyvevia.medihub.Model.DA.DARescheduleAppointmentObj;
import com.cyvevia.medihub.Model.DA.DASearchForGPObj;
import com.cyvevia.medihub.Model.DA.DASearchPatientObj;
import com.cyvevia.medihub.Model.DA.DASendOTPListObj;
import com.cyvevia.medihub.Model.DA.DASymptomsObj;
import com.cyvevia.medihub.Model.DA.DAUpdatePatientObj;
import com.cyvevia.medihub.Model.DA.DAValidateIDObj;
import com.cyvevia.medihub.Model.DA.DAValidateSymptomsObj;
import com.cyvevia.medihub.Model.DA.DAVerifyOTPObj;
import com.cyvevia.medihub.Model.DoctorInfoReturnObj;
import com.cyvevia.medihub.Model.FulerUserReturnObj;
import com.cyvevia.medihub.Model.FullerUser;
import com.cyvevia.medihub.Model.GetAppVersionRequestBody;
import com.cyvevia.medihub.Model.GetAppVersionResponse;
import com.cyvevia.medihub.Model.GetPersonalRecordsResponse;
import com.cyvevia.medihub.Model.GetReasonListingResponse;
import com.cyvevia.medihub.Model.KeyValueResponse;
import com.cyvevia.medihub.Model.LFMemberListReturnObj;
import com.cyvevia.medihub.Model.LFUserInfoReturnObj;
import com.cyvevia.medihub.Model.MedicalDeliveryReturnObj;
import com.cyvevia.medihub.Model.MemberBankListRequest;
import com.cyvevia.medihub.Model.MemberBankListResponse;
import com.cyvevia.medihub.Model.MemberBankUpdateRequest;
import com.cyvevia.medihub.Model.MemberBankUpdateResponse;
import com.cyvevia.medihub.Model.MobTokenResponse;
import com.cyvevia.medihub.Model.MultiCardReturnObj;
import com.cyvevia.medihub.Model.OnDemandDoctorReturnObj;
import com.cyvevia.medihub.Model.OnDemandQueueReturnObj;
import com.cyvevia.medihub.Model.OnDemandWaitingReturnObj;
import com.cyvevia.medihub.Model.PaymentDetailsReturnObj;
import com.cyvevia.medihub.Model.PaymentSessionObj;
import com.cyvevia.medihub.Model.PaymentSessionReturnObj;
import com.cyvevia.medihub.Model.RescheduleObj;
import com.cyvevia.medihub.Model.RescheduleReturnObj;
import com.cyvevia.medihub.Model.ReviewObj;
import com.cyvevia.medihub.Model.ServiceCodeReturnObj;
import com.cyvevia.medihub.Model.SgPostalCodeReturnObj;
import com.cyvevia.medihub.Model.SubmitConsultReturnObj;
import com.cyvevia.medihub.Model.SubmitPrescriptionObj;
import com.cyvevia.medihub.Model.SubmitPrescriptionReturnObj;
import com.cyvevia.medihub.Model.SymptomsObj;
import com.cyvevia.medihub.Model.SymptomsReturnObj;
import com.cyvevia.medihub.Model.TeleAPIData;
import com.cyvevia.medihub.Model.TeleDoctorsResponse;
import com.cyvevia.medihub.Model.TeleLoginReturnObj;
import com.cyvevia.medihub.Model.TeleMedOTP;
import com.cyvevia.medihub.Model.TeleVerifyOTPReturnObj;
import com.cyvevia.medihub.Model.claimdocument.ClaimDocument;
import com.cyvevia.medihub.Model.settelmentdocument.SettelmentDocument;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

public interface MediHubApiService {
    // Verify member
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("MobApp_Verification_N.asp?v=004")
    Call<String> verifyMember(@Header("Authorization") String authorization,
                              @Field("MAI_P1") String name,
                              @Field("MAI_P2") String number,
                              @Field("MAI_P3") String pin,
                              @Field("MAI_P4") String buildId,
                              @Field("BuildInfo") String buildInfo);


    // Get app landing params
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("MobApp_LandPgParam.asp?v=004")
    Call<String> getCardHtml(@Header("Authorization") String authorization,
                                     @Field("RegisteredTo") String registeredTo,
                                     @Field("CompanyID") String companyId,
                                     @Field("MAI_P4") String mai_p4,
                                     @Field("PlayerID") String playerId,
                                     @Field("BuildInfo") String buildInfo);

    /**
     * This sends the same four member fields as getECardList and getMemberDetails, so only the
     * page path differs. The reply comes back as a raw String that the caller must parse.
     */
    @FormUrlEncoded
    @POST("MobApp_PDPADecl.asp?v=004")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<String> getPdpaDeclaration(@Header("Authorization") String authorization,
                                   @Field("RegisteredTo") String registeredTo,
                                   @Field("CompanyID") String companyId,
                                   @Field("MAI_P4") String mai_p4,
                                   @Field("BuildInfo") String buildInfo);


    /**
     * This GET has no body, so Retrofit sends the fixed Content-Type as an ordinary header. A null
     * paramType drops the query parameter entirely, giving a bare getParams URL rather than
     * paramType= with an empty value.
     */
    @GET("getParams")
    @Headers("Content-Type:application/json")
    Call<GetReasonListingResponse> getReasonListing(@Query("paramType") String paramType, @Header("Client-Type") String clientType, @Header("Authorization") String authorization, @Header("Account-Token") String accountToken);

    /**
     * This sends the OTP value as the OTPToken field alongside the usual member fields. If
     * otpToken is null, the field is left out of the form body instead of being sent blank, so the
     * server sees no token at all.
     */
    @FormUrlEncoded
    @POST("MobAPP_VerifyOTP.asp?v=004")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<String> verifyMobileOtp(@Header("Authorization") String authorization,
                                 @Field("RegisteredTo") String registeredTo,
                                 @Field("CompanyID") String companyId,
                                 @Field("MAI_P4") String mai_p4,
                                 @Field("OTPToken") String otpToken,
                                 @Field("BuildInfo") String buildInfo);

    /**
     * Form encoding percent-escapes reserved characters in MobileNum. For example, a value of
     * "+123" goes on the wire as MobileNum=%2B123, so the caller passes the number unescaped.
     */
    @FormUrlEncoded
    @POST("MobAPP_MbrMobNoUpd.asp?v=004")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<String> updateMobileNumber(@Header("Authorization") String authorization,
                                    @Field("RegisteredTo") String registeredTo,
                                    @Field("CompanyID") String companyId,
                                    @Field("MAI_P4") String mai_p4,
                                    @Field("MobileNum") String mobileNum,
                                    @Field("BuildInfo") String buildInfo);

    @FormUrlEncoded
    @POST("MobAPP_QRCodeVerify.asp?v=004")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<String> verifyQrCode(@Header("Authorization") String authorization, @Field("RegisteredTo") String registeredTo, @Field("CompanyID") String companyId, @Field("MAI_P4") String mai_p4, @Field("QRCodeVal") String QRCodeVal, @Field("MemberID") String memberId, @Field("BuildInfo") String buildInfo);

    /**
     * Besides the member fields, this sends device, OS, app version, location and OneSignalPlyrID.
     * Each one that is null is omitted, so the server may receive a partial set.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("MobAPP_SendOTP.asp?v=004")
    Call<String> sendMobileOtp(@Header("Authorization") String authorization, @Field("RegisteredTo") String registeredTo, @Field("CompanyID") String companyId,
                               @Field("MAI_P4") String mai_p4, @Field("DeviceModel") String DeviceModel, @Field("DeviceOSVer") String DeviceOSVer,
                               @Field("AppUsed") String AppUsed, @Field("AppVersion") String AppVersion, @Field("UserLocation") String UserLocation,
                               @Field("OneSignalPlyrID") String OneSignalPlyrID, @Field("BuildInfo") String BuildInfo);

    /**
     * This is the form-based card page. getMultiCard posts to a separate eCard path and returns a
     * parsed model instead of a String.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("MobApp_eCard.asp?v=004")
    Call<String> getECardList(@Header("Authorization") String authorization,
                          @Field("RegisteredTo") String registeredTo,
                          @Field("CompanyID") String companyId,
                          @Field("MAI_P4") String mai_p4,
                          @Field("BuildInfo") String buildInfo);

    /**
     * This request is identical to getMemberList: same page, fields and headers. Changing one
     * method's fields does not change the other.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("MobApp_Members.asp?v=004")
    Call<String> getMemberDetails(@Header("Authorization") String authorization,
                                  @Field("RegisteredTo") String registeredTo,
                                  @Field("CompanyID") String companyId,
                                  @Field("MAI_P4") String mai_p4,
                                  @Field("BuildInfo") String buildInfo);

    /**
     * This has the same path and fields as getMemberDetails; the two calls differ only in their
     * Java name.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("MobApp_Members.asp?v=004")
    Call<String> getMemberList(@Header("Authorization") String authorization,
                               @Field("RegisteredTo") String registeredTo,
                               @Field("CompanyID") String companyId,
                               @Field("MAI_P4") String mai_p4,
                               @Field("BuildInfo") String buildInfo);

    /**
     * The Java names do not line up with the wire names. searchType fills query_type1 and
     * queryType fills query_type, so the two arguments are easy to swap by mistake.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("MobApp_ClinicSearch.asp?v=004")
    Call<String> searchClinics(@Header("Authorization") String authorization,
                               @Field("query_type1") String searchType,
                               @Field("query_type") String queryType,
                               @Field("RegisteredTo") String registeredTo,
                               @Field("CompanyID") String companyId,
                               @Field("MAI_P4") String mai_p4,
                               @Field("BuildInfo") String buildInfo);

    /**
     * Coordinates are passed as Strings, so their formatting is up to the caller. For example,
     * Double.toString(1.3) is sent as curlat=1.3.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("MobApp_ClinicNearBy.asp?v=004")
    Call<String> findClinicsNearBy(@Header("Authorization") String authorization,
                                   @Field("curlat") String latitude,
                                   @Field("curlong") String longitude,
                                   @Field("RegisteredTo") String registeredTo,
                                   @Field("CompanyID") String companyId,
                                   @Field("MAI_P4") String mai_p4,
                                   @Field("BuildInfo") String buildInfo);

    /**
     * Unlike the other .asp calls, this sends no RegisteredTo, CompanyID or MAI_P4. It sends only
     * MAI_P1 to MAI_P3 and BuildInfo, which are the first three field names verifyMember uses.
     */
    @FormUrlEncoded
    @POST("MobAPP_ResetPassword.asp?v=004")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<String> resetPassword(@Header("Authorization") String authorization,
                               @Field("MAI_P1") String mai_p1,
                               @Field("MAI_P2") String mai_p2,
                               @Field("MAI_P3") String mai_p3,
                               @Field("BuildInfo") String buildInfo);

    /**
     * This posts to the same page with the same fields as getCardDetails, so the server cannot
     * tell the two calls apart.
     */
    @FormUrlEncoded
    @POST("MobApp_Ent.asp?v=004")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<String> getEnterpriseList(@Header("Authorization") String authorization,
                                   @Field("RegisteredTo") String registeredTo,
                                   @Field("CompanyID") String companyId,
                                   @Field("MAI_P4") String mai_p4,
                                   @Field("MAI_P5") String mai_p5,
                                   @Field("ClmName") String clmName,
                                   @Field("BuildInfo") String buildInfo);

    /**
     * This request is identical to getEnterpriseList (MobApp_Ent.asp with MAI_P5 and ClmName).
     * Only the method name differs.
     */
    @FormUrlEncoded
    @POST("MobApp_Ent.asp?v=004")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<String> getCardDetails(@Header("Authorization") String authorization,
                                   @Field("RegisteredTo") String registeredTo,
                                   @Field("CompanyID") String companyId,
                                   @Field("MAI_P4") String mai_p4,
                                   @Field("MAI_P5") String mai_p5,
                                   @Field("ClmName") String clmName,
                                   @Field("BuildInfo") String buildInfo);

    /**
     * The PIN and both passwords go RSA-encrypted (Base64, from rsa.html) as form fields in the body.
     * A null one is omitted rather than sent empty.
     */
    @FormUrlEncoded
    @POST("MobApp_RegPINUpd.asp?v=004")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<String> updateRegPin(@Header("Authorization") String authorization,
                              @Field("RegisteredTo") String registeredTo,
                              @Field("CompanyID") String companyId,
                              @Field("MAI_P4") String mai_p4,
                              @Field("RegPIN") String pin,
                              @Field("ConfrmPwd") String confirmPassword,
                              @Field("OldPwd") String oldPassword,
                              @Field("BuildInfo") String buildInfo);

    /**
     * This sends only the base member fields and gets the doctor data back as a raw String.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("MobApp_OnlineDoc.asp?v=004")
    Call<String> getOnlineDoctors(@Header("Authorization") String authorization,
                                  @Field("RegisteredTo") String registeredTo,
                                  @Field("CompanyID") String companyId,
                                  @Field("MAI_P4") String mai_p4,
                                  @Field("BuildInfo") String buildInfo);

    /**
     * The member is sent under the rdoMemberID field name, which getClaimModificationList and
     * getClaimReasons also use. SubClaimCategory is shared with searchClaimHistory.
     */
    @FormUrlEncoded
    @POST("MobApp_CS_BenSel.asp?v=004")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<String> selectBenefit(@Header("Authorization") String authorization,
                               @Field("RegisteredTo") String registeredTo,
                               @Field("CompanyID") String companyId,
                               @Field("MAI_P4") String mai_p4,
                               @Field("rdoMemberID") String memberID,
                               @Field("ClmDate") String claimDate,
                               @Field("SubClaimCategory") String category,
                               @Field("BuildInfo") String buildInfo);

    /**
     * This uses the same page as searchClaimHistory but with v=005 in the fixed query string. It
     * sends chkMemberID plus ROCNo instead of the date and status filters.
     */
    @FormUrlEncoded
    @POST("MobApp_ClmHist.asp?v=005")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<String> getClaimHistoryByRocNo(@Header("Authorization") String authorization,
                               @Field("RegisteredTo") String registeredTo,
                               @Field("CompanyID") String companyId,
                               @Field("MAI_P4") String mai_p4,
                               @Field("chkMemberID") String chkMemberID,
                               @Field("ROCNo") String ROCNo,
                               @Field("BuildInfo") String buildInfo);

    /**
     * This is the v=004 variant of MobApp_ClmHist.asp. The txtTokDay argument fills the txtToDt
     * field. Any null filter is left out of the form body rather than sent blank.
     */
    @FormUrlEncoded
    @POST("MobApp_ClmHist.asp?v=004")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<String> searchClaimHistory(@Header("Authorization") String authorization,
                               @Field("RegisteredTo") String registeredTo,
                               @Field("CompanyID") String companyId,
                               @Field("MAI_P4") String mai_p4,
                               @Field("chkMemberID") String chkMembeID,
                               @Field("selType") String selType,
                               @Field("txtFromDt") String txtFromDt,
                               @Field("txtToDt") String txtTokDay,
                               @Field("selStatus") String selStatus,
                               @Field("SubClaimCategory") String category,
                               @Field("BuildInfo") String buildInfo);

    /**
     * This is pinned to v=005, like getClaimHistoryByRocNo. The BenefitID field name is the same
     * one submitClaim sends.
     */
    @FormUrlEncoded
    @POST("MobApp_CS_Qns.asp?v=005")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<String> getClaimQuestions(@Header("Authorization") String authorization,
                                   @Field("RegisteredTo") String registeredTo,
                                   @Field("CompanyID") String companyId,
                                   @Field("MAI_P4") String mai_p4,
                                   @Field("BenefitID") String benefitId,
                                   @Field("BuildInfo") String buildInfo);

    /**
     * The path ends in .aspx, unlike the .asp pages. The entries of both maps are appended after
     * Remarks, in each map's iteration order. A key present in both maps is sent twice. A null
     * map, key or value stops the request from being built.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("MobApp_CS_SubmitClaim.aspx?v=004")
    Call<String> submitClaim(@Header("Authorization") String authorization,
                                  @Field("RegisteredTo") String registeredTo,
                                  @Field("CompanyID") String companyId,
                                  @Field("MAI_P4") String mai_p4,
                                  @Field("MemberID") String memberId,
                                  @Field("ClmDate") String ClmDate,
                                  @Field("BenefitID") String BenefitID,
                                  @Field("Provider") String Provider,
                                  @Field("ReceiptNo") String ReceiptNo,
                                  @Field("ClaimAmt") String ClaimAmt,
                                  @Field("ClaimReason") String ClaimReason,
                                  @Field("Remarks") String Remarks,
                                  @FieldMap Map<String, String> Qns,
                                  @FieldMap Map<String, String>files,
                                  @Field("BuildInfo") String BuildInfo);

    /**
     * This sends the base member fields plus rdoMemberID. getClaimReasons sends the same fields to
     * a different page.
     */
    @FormUrlEncoded
    @POST("MobApp_CS_ClmSel.asp?v=004")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<String> getClaimModificationList(@Header("Authorization") String authorization,
                               @Field("RegisteredTo") String registeredTo,
                               @Field("CompanyID") String companyId,
                               @Field("MAI_P4") String mai_p4,
                               @Field("rdoMemberID") String memberID,
                               @Field("BuildInfo") String buildInfo);

    /**
     * The fields are identical to getClaimModificationList; only the page differs.
     */
    @FormUrlEncoded
    @POST("MobApp_CS_ClmReason.asp?v=004")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<String> getClaimReasons(@Header("Authorization") String authorization,
                                 @Field("RegisteredTo") String registeredTo,
                                 @Field("CompanyID") String companyId,
                                 @Field("MAI_P4") String mai_p4,
                                 @Field("rdoMemberID") String memberID,
                                 @Field("BuildInfo") String buildInfo);

    /**
     * This is a JSON call authenticated by the Authorization, x-api-key and x-sec-key headers. The
     * request body must not be null, or the request cannot be built.
     */
    @POST("Member_BankList")
    @Headers("Content-Type:application/json")
    Call<MemberBankListResponse> listMemberBanks(@Header("Authorization") String authorization,
                                                 @Header("x-api-key") String xapikey,
                                                 @Header("x-sec-key") String xseckey,
                                                 @Body MemberBankListRequest memberBankListRequest);

    /**
     * This uses the same header trio and JSON style as listMemberBanks, with its own request and
     * response models.
     */
    @POST("Member_BankUpdate")
    @Headers("Content-Type:application/json")
    Call<MemberBankUpdateResponse> updateMemberBank(@Header("Authorization") String authorization,
                                                 @Header("x-api-key") String xapikey,
                                                 @Header("x-sec-key") String xseckey,
                                                 @Body MemberBankUpdateRequest memberBankUpdateRequest);

    /**
     * Form fields go out in parameter order, so MemberID comes before CompanyID here, unlike the
     * other member calls. The Mode field is passed through as given.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("MobApp_CS_ModClaim.asp?v=004")
    Call<String> updateClaim(@Header("Authorization") String authorization,
                                @Field("RegisteredTo") String registeredTo,
                                @Field("MemberID") String memberId,
                                @Field("CompanyID") String companyId,
                                @Field("MAI_P4") String mai_p4,
                                @Field("ClmNo") String clmno,
                                @Field("Provider") String provider,
                                @Field("ReceiptNo") String receiptNo,
                                @Field("ClaimAmt") String claimamt,
                                @Field("ClaimReason") String claimReason,
                                @Field("Remarks") String remarks,
                                @Field("Mode") String mode,
                                @Field("BuildInfo") String buildInfo);

    /**
     * In the JSON calls that take Client-Type, the headers come in the order clientType,
     * authorization, accountToken. submitARTInfo, getLfUserInfo and uploadImage use a different
     * order.
     */
    @GET("ondemand/doctor")
    @Headers("Content-Type:application/json")
    Call<OnDemandDoctorReturnObj> getOnDemandDoctor(@Header("Client-Type") String clientType, @Header("Authorization") String authorization, @Header("Account-Token") String accountToken);

    /**
     * A null appointmentId drops the query parameter, so the request goes to plain ondemand/queue.
     */
    @GET("ondemand/queue")
    @Headers("Content-Type:application/json")
    Call<OnDemandQueueReturnObj> getOnDemandQueue(@Query("appointmentId") String appointmentId, @Header("Client-Type") String clientType, @Header("Authorization") String authorization, @Header("Account-Token") String accountToken);

    /**
     * This takes no request data other than the three identity headers. The GET carries the fixed
     * Content-Type as a plain header.
     */
    @GET("ondemand/waiting")
    @Headers("Content-Type:application/json")
    Call<OnDemandWaitingReturnObj> getOnDemandWaiting(@Header("Client-Type") String clientType, @Header("Authorization") String authorization, @Header("Account-Token") String accountToken);

    /**
     * This is the only call with neither auth headers nor a fixed Content-Type. The resultGeom
     * argument fills returnGeom and addrDetails fills getAddrDetails. Any null argument drops its
     * query parameter.
     */
    @GET("commonapi/search")
    Call<SgPostalCodeReturnObj> searchPostalCode(@Query("searchVal") String searchVal, @Query("returnGeom") String resultGeom, @Query("getAddrDetails") String addrDetails);

    /**
     * TeleAPIData is serialized as the JSON body. getConsultationHistory posts the same body type
     * to a different path.
     */
    @POST("page/doctor")
    @Headers("Content-Type:application/json")
    Call<TeleDoctorsResponse> getTeleDoctors(@Body TeleAPIData teleapiData, @Header("Client-Type") String clientType, @Header("Authorization") String authorization, @Header("Account-Token") String accountToken);

    /**
     * This is a GET keyed by the appointmentId query parameter, with the usual Client-Type,
     * Authorization and Account-Token header order.
     */
    @GET("getPersonalRecords")
    @Headers("Content-Type:application/json")
    Call<GetPersonalRecordsResponse> getPersonalRecords(@Query("appointmentId") String appointmentId, @Header("Client-Type") String clientType, @Header("Authorization") String authorization, @Header("Account-Token") String accountToken);

    /**
     * This takes the same TeleAPIData body type as getTeleDoctors but a different path and
     * response model.
     */
    @POST("page/appointment")
    @Headers("Content-Type:application/json")
    Call<ConsultationHistoryResponse> getConsultationHistory(@Body TeleAPIData teleapiData, @Header("Client-Type") String clientType, @Header("Authorization") String authorization, @Header("Account-Token") String accountToken);

    /**
     * This form call sends both an Authorization header and the x-api-key/x-sec-key pair. Its
     * three form fields are BuildInfo, OSInfo and sInputVal.
     */
    @FormUrlEncoded
    @POST("GetKeyValue")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<KeyValueResponse> getKeyValue(@Header("Authorization") String authorization,
                                       @Header("x-api-key") String xapikey,
                                       @Header("x-sec-key") String xseckey,
                                       @Field("BuildInfo") String buildInfo,
                                       @Field("OSInfo") String OSInfo,
                                       @Field("sInputVal") String sInputVal);

    /**
     * There is no Authorization header here; the credentials go as UserName and Password form
     * fields, together with grant_type and Requestor.
     */
    @FormUrlEncoded
    @POST("GetMobAppToken")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Call<MobTokenResponse> getMobAppToken(@Header("x-api-key") String xapikey,
                                          @Header("x-sec-key") String xseckey,
                                          @Field("UserName") String userName,
                                          @Field("Password") String password,
                                          @Field("grant_type") String grantType,
                                          @Field("Requestor") String requestor);

    /**
     * This posts the appointment as JSON. cancelAppointment uses the same AppointmentReturnObj
     * response model.
     */
    @POST("submit/appointment")
    @Headers("Content-Type:application/json")
    Call<AppointmentReturnObj> submitAppointment(@Body AppointmentObj appointmentObj, @Header("Client-Type") String clientType, @Header("Authorization") String authorization, @Header("Account-Token") String accountToken);

    @POST("cancel/appointment")
    @Headers("Content-Type:application/json")
    Call<AppointmentReturnObj> cancelAppointment(@Query("appointmentId") String appointmentId, @Header("Client-Type") String clientType, @Header("Authorization") String authorization, @Header("Account-Token") String accountToken);

    /**
     * This reads an appointment by id. A null id sends the GET without an appointmentId parameter.
     */
    @GET("query/appointment")
    @Headers("Content-Type:application/json")
    Call<AppointmentInfoReturnObj> queryAppointment(@Query("appointmentId") String appointmentId, @Header("Client-Type") String clientType, @Header("Authorization") String authorization, @Header("Account-Token") String accountToken);

    /**
     * This returns the same SymptomsReturnObj model as submitReview, so both replies parse into
     * one shape.
     */
    @POST("submit/clinical/info")
    @Headers("Content-Type:application/json")
    Call<SymptomsReturnObj> submitClinicalInfo(@Body SymptomsObj symptomsObj, @Header("Client-Type") String clientType, @Header("Authorization") String authorization, @Header("Account-Token") String accountToken);

    @POST("query/serviceCodes")
    @Headers("Content-Type:application/json")
    Call<ServiceCodeReturnObj> getServiceCodes(@Header("Client-Type") String clientType, @Header("Authorization") String authorization, @Header("Account-Token") String accountToken);

    /**
     * This has no auth headers at all; the TeleMedOTP body alone carries the request data.
     */
    @POST("V1/CreateOTP")
    @Headers("Content-Type:application/json")
    Call<CreateOTPReturnObj> createOtp(@Body TeleMedOTP teleMedOTP);

    @POST("V3/CreateToken")
    Call<CreateTokenReturnObj> createToken(@Query("product") String product, @Query("username") String username, @Query("key") String key);

    /**
     * This uses the same Authorization and x-api-key/x-sec-key header trio as the bank calls, with
     * a JSON body.
     */
    @POST("GetAppVersion")
    @Headers("Content-Type:application/json")
    Call<GetAppVersionResponse> getAppVersion(@Header("Authorization") String authorization,
                                              @Header("x-api-key") String xapikey,
                                              @Header("x-sec-key") String xseckey, @Body GetAppVersionRequestBody getAppVersionRequestBody);

    /**
     * Path values are URL-encoded by default, so a "/" inside tokenid becomes %2F and "12 34"
     * becomes 12%2034. A null tokenid or otp stops the request from being built.
     */
    @GET("V1/Get/TokenId/{tokenid}/OTP/{otp}")
    Call<TeleVerifyOTPReturnObj> verifyTeleOtp(@Path("tokenid") String tokenid, @Path("otp") String otp);

    /**
     * The payment record is posted as JSON, but the reply is parsed into TeleLoginReturnObj.
     */
    @POST("submit/appointment/payment")
    @Headers("Content-Type:application/json")
    Call<TeleLoginReturnObj> savePaymentRecord(@Body AppointmentPaymentObj appointmentPayment, @Header("Client-Type") String clientType, @Header("Authorization") String authorization, @Header("Account-Token") String accountToken);

    /**
     * The prescription is posted as a JSON body with the standard three identity headers.
     */
    @POST("submit/prescription")
    @Headers("Content-Type:application/json")
    Call<SubmitPrescriptionReturnObj> submitPrescription(@Body SubmitPrescriptionObj submitPrescriptionObj, @Header("Client-Type") String clientType, @Header("Authorization") String authorization, @Header("Account-Token") String accountToken);

    /**
     * This is a GET keyed by appointmentId, whose response is parsed into
     * MedicalDeliveryReturnObj.
     */
    @GET("query/delivery/time")
    @Headers("Content-Type:application/json")
    Call<MedicalDeliveryReturnObj> queryDeliveryTime(@Query("appointmentId") String appointmentId, @Header("Client-Type") String clientType, @Header("Authorization") String authorization, @Header("Account-Token") String accountToken);

    /**
     * This is a GET keyed by doctorId. A null doctorId drops the query parameter.
     */
    @GET("query/doctor")
    @Headers("Content-Type:application/json")
    Call<DoctorInfoReturnObj> getDoctorInfo(@Query("doctorId") String doctorId, @Header("Client-Type") String clientType, @Header("Authorization") String authorization, @Header("Account-Token") String accountToken);

    /**
     * The API version 61 is fixed in the path. With encoded = true, merchantId and orderId are
     * inserted verbatim, so a "/" in orderId adds an extra path segment. The caller must escape
     * any reserved characters itself.
     */
    @GET("api/rest/version/61/merchant/{merchant_id}/order/{order_id}")
    @Headers("Content-Type:application/json")
    Call<PaymentDetailsReturnObj> getPaymentDetails(@Path(value = "merchant_id", encoded = true) String merchantId, @Path(value = "order_id", encoded = true) String orderId, @Header("Authorization") String authorization);

    /**
     * This uses the same verbatim merchant_id path insertion as getPaymentDetails. Only
     * Authorization is sent, with no Client-Type or Account-Token.
     */
    @POST("api/rest/version/61/merchant/{merchant_id}/session")
    @Headers("Content-Type:application/json")
    Call<PaymentSessionReturnObj> createPaymentSession(@Path(value = "merchant_id", encoded = true) String merchantId, @Body PaymentSessionObj paymentSession, @Header("Authorization") String authorization);

    /**
     * This sends a RescheduleObj as JSON. rescheduleAppointment instead posts a different body
     * type to api2.php.
     */
    @POST("reschedule/appointment")
    @Headers("Content-Type:application/json")
    Call<RescheduleReturnObj> rescheduleTeleAppointment(@Body RescheduleObj reschedule, @Header("Client-Type") String clientType, @Header("Authorization") String authorization, @Header("Account-Token") String accountToken);

    /**
     * This returns the same SymptomsReturnObj model as submitClinicalInfo.
     */
    @POST("submit/appointment/review")
    @Headers("Content-Type:application/json")
    Call<SymptomsReturnObj> submitReview(@Body ReviewObj reviewObj, @Header("Client-Type") String clientType, @Header("Authorization") String authorization, @Header("Account-Token") String accountToken);

    /**
     * Each named RequestBody becomes a form-data part under that name, typed by the RequestBody's
     * own media type. The list elements are added as prebuilt parts, and a null list adds no
     * parts.
     */
    @Multipart
    @POST("save/artInfo")
    Call<ARTInfoReturnObj> submitARTInfo(@Header("Authorization") String authorization, @Header("Client-Type") String clientType, @Header("Account-Token") String accountToken,
                                       @Part("clinicalInfoId") RequestBody clinicalInfoId,
                                       @Part("destination") RequestBody destination,
                                       @Part("date") RequestBody date,
                                       @Part("time") RequestBody time,
                                       @Part List<MultipartBody.Part> images,
                                       @Part List<MultipartBody.Part> documents);

    /**
     * The request body is a FullerUser and the response parses into FulerUserReturnObj; the two
     * names differ by one letter.
     */
    @POST("save/user/info")
    @Headers("Content-Type:application/json")
    Call<FulerUserReturnObj> saveUserInfo(@Body FullerUser fullerUser, @Header("Client-Type") String clientType, @Header("Authorization") String authorization, @Header("Account-Token") String accountToken);

    /**
     * This GET sends no query parameters, so the user is identified only by the three headers.
     */
    @GET("query/user/info")
    @Headers("Content-Type:application/json")
    Call<LFUserInfoReturnObj> getLfUserInfo(@Header("Authorization") String authorization, @Header("Client-Type") String clientType, @Header("Account-Token") String accountToken);

    /**
     * This posts a JSON body to api2.php with no auth headers at the HTTP level. It shares the
     * path with every other api2.php call, so only the body tells them apart. The reply is a raw
     * String.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> validateId(@Body DAValidateIDObj validateIDObj);

    /**
     * This posts to the same api2.php endpoint with a DACheckStatusObj body and returns the reply
     * unparsed.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> checkStatus(@Body DACheckStatusObj checkStatusObj);

    /**
     * This uses the api2.php path with a DASendOTPListObj body. A null body stops the request from
     * being built.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> sendOtpList(@Body DASendOTPListObj sendOTPListObj);

    /**
     * This posts a patient search body to the shared api2.php path and returns a raw String.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> searchPatient(@Body DASearchPatientObj searchPatientObj);

    /**
     * This is the api2.php OTP check, separate from verifyMobileOtp and verifyTeleOtp, which use
     * other paths and formats.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> verifyOtp(@Body DAVerifyOTPObj verifyOTPObj);

    /**
     * This posts a DAGetPatientObj to api2.php and returns the reply unparsed.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> getPatient(@Body DAGetPatientObj getPatientObj);

    /**
     * This posts a DACreatePatientObj to api2.php. updatePatient uses the same path with a
     * different body type.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> createPatient(@Body DACreatePatientObj createPatientObj);

    /**
     * This uses the RegTo and CoyID field names instead of RegisteredTo and CompanyID. Headers are
     * declared after the fields, but Retrofit places each by its annotation, not by parameter
     * order.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("DAClaimantCap")
    Call<DAClaimantCapReturnObj> getClaimantCap(@Field("RegTo") String RegTo,
                                                @Field("CoyID") String CoyID,
                                                @Field("Entity") String Entity,
                                                @Field("ClaimantID") String ClaimantID,
                                                @Field("ClaimDate") String ClaimDate,
                                                @Header("x-api-key") String xapikey,
                                                @Header("x-sec-key") String xseckey);

    /**
     * This posts to api2.php and is separate from rescheduleTeleAppointment, which sends a
     * RescheduleObj to reschedule/appointment.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> rescheduleAppointment(@Body DARescheduleAppointmentObj reschduleAppointmentObj);

    /**
     * The response is parsed into DAConsRequestReturnObj, the same model as requestConsultation.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("updatememberidtype")
    Call<DAConsRequestReturnObj> requestConsent(@Field("RegisteredTo") String registeredTo,
                                                    @Field("MAI_P3") String mai_p3,
                                                    @Field("MAI_P4") String mai_p4,
                                                    @Field("MemberID") String memberId,
                                                    @Field("idType") String idType,
                                                    @Header("x-api-key") String xapikey,
                                                    @Header("x-sec-key") String xseckey);

    /**
     * This posts a GP search body to the shared api2.php path and returns a raw String.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> searchGp(@Body DASearchForGPObj searchForGPObj);

    /**
     * The DAGetDoctorsListObj body selects this request on api2.php.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> getDoctorsList(@Body DAGetDoctorsListObj getDoctorsListObj);

    /**
     * This sends a DADoctorSlotObj body to api2.php and returns the reply as a String.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> getDoctorSlots(@Body DADoctorSlotObj doctorSlotObj);

    /**
     * The booking goes to api2.php as JSON and the reply comes back unparsed.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> bookAppointment(@Body DABookAppointmentObj bookAppointmentObj);

    /**
     * This sends a DAForGPObj body to the shared api2.php path.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> requestGpInfo(@Body DAForGPObj forGPObj);

    /**
     * This is the api2.php counterpart of createPatient, using a DAUpdatePatientObj body.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> updatePatient(@Body DAUpdatePatientObj updatePatientObj);

    /**
     * This uses the PatientID, ConsultID and uppercase ROCNO field names. Its response model is
     * shared with requestConsent and submitConsultRequestWithPayment.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("DAConsRequest")
    Call<DAConsRequestReturnObj> requestConsultation(@Field("RegTo") String RegTo,
                                                      @Field("CoyID") String CoyID,
                                                      @Field("Entity") String Entity,
                                                      @Field("idNumber") String idNumber,
                                                      @Field("PatientID") String PatientID,
                                                      @Field("ConsultID") String ConsultID,
                                                      @Field("PlayerID") String PlayerID,
                                                      @Field("ROCNO") String ROCNO,
                                                      @Header("x-api-key") String xapikey,
                                                      @Header("x-sec-key") String xseckey);

    /**
     * This posts to the same DAConsRequest path as requestConsultation, plus Paymentby and CoPay.
     * Null fields are omitted, so passing null for both sends exactly what requestConsultation
     * sends.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("DAConsRequest")
    Call<DAConsRequestReturnObj> submitConsultRequestWithPayment(@Field("RegTo") String RegTo,
                                                                 @Field("CoyID") String CoyID,
                                                                 @Field("Entity") String Entity,
                                                                 @Field("idNumber") String idNumber,
                                                                 @Field("PatientID") String PatientID,
                                                                 @Field("ConsultID") String ConsultID,
                                                                 @Field("PlayerID") String PlayerID,
                                                                 @Field("ROCNO") String ROCNO,
                                                                 @Field("Paymentby") String Paymentby,
                                                                 @Field("CoPay") String CoPay,
                                                                 @Header("x-api-key") String xapikey,
                                                                 @Header("x-sec-key") String xseckey);

    /**
     * The JSON body is declared first, followed by the x-api-key/x-sec-key pair. The reply parses
     * into DAPurchaseReturn.
     */
    @Headers("Content-Type:application/json")
    @POST("DAConsultationUpdate")
    Call<DAPurchaseReturn> updateConsultation(@Body DAConsultUpdateObj consultUpdateObj,
                                              @Header("x-api-key") String xapikey,
                                              @Header("x-sec-key") String xseckey);

    /**
     * The field names are camelCase patientId and consultId, unlike PatientID and ConsultID in
     * requestConsultation. The server matches the exact spelling.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("DAClaimPayment")
    Call<DAGetClaimPaymentReturnObj> getClaimPayment(@Field("patientId") String patientId,
                                                                 @Field("consultId") String consultId,
                                                                 @Header("x-api-key") String xapikey,
                                                                 @Header("x-sec-key") String xseckey);

    /**
     * This request is identical to getClaimPayment: same path, fields and headers.
     * Only the declared return type differs, so the same JSON is parsed into
     * DAClaimPaymentReturnObj instead of DAGetClaimPaymentReturnObj.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("DAClaimPayment")
    Call<DAClaimPaymentReturnObj> getClaimPaymentStatus(@Field("patientId") String patientId,
                                                        @Field("consultId") String consultId,
                                                        @Header("x-api-key") String xapikey,
                                                        @Header("x-sec-key") String xseckey);

    /**
     * This sends Chargeid and Remarks with the consult identity fields. The reply is parsed into
     * the same DAClaimPaymentReturnObj model as chargeStripePayment.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("DAStripeRefund")
    Call<DAClaimPaymentReturnObj> refundClaimPayment(@Field("RegTo") String RegTo,
                                                     @Field("CoyID") String CoyID,
                                                     @Field("Entity") String Entity,
                                                     @Field("idNumber") String idNumber,
                                                     @Field("PlayerID") String PlayerID,
                                                     @Field("ROCNO") String ROCNO,
                                                     @Field("Chargeid") String Chargeid,
                                                     @Field("Remarks") String Remarks,
                                                     @Header("x-api-key") String xapikey,
                                                     @Header("x-sec-key") String xseckey);

    /**
     * Amount and Currency are plain strings whose format is up to the caller. The Paymentby and
     * CoPay field names match submitConsultRequestWithPayment.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("DAStripeCharge")
    Call<DAClaimPaymentReturnObj> chargeStripePayment(@Field("RegTo") String RegTo,
                                                      @Field("CoyID") String CoyID,
                                                      @Field("Entity") String Entity,
                                                      @Field("idNumber") String idNumber,
                                                      @Field("PlayerID") String PlayerID,
                                                      @Field("ROCNO") String ROCNO,
                                                      @Field("Amount") String Amount,
                                                      @Field("Currency") String Currency,
                                                      @Field("Token") String Token,
                                                      @Field("Cardtype") String Cardtype,
                                                      @Field("Paymentinfo") String Paymentinfo,
                                                      @Field("Paymentby") String Paymentby,
                                                      @Field("CoPay") String CoPay,
                                                      @Header("x-api-key") String xapikey,
                                                      @Header("x-sec-key") String xseckey);

    /**
     * This posts a DAPurchasePrescriptionObj body to api2.php and returns the reply unparsed.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> purchasePrescription(@Body DAPurchasePrescriptionObj purchasePrescriptionObj);

    /**
     * This posts a DADisclaimerObj to api2.php and returns a raw String.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> getDisclaimer(@Body DADisclaimerObj disclaimerObj);

    /**
     * This request is identical to fetchCountryList: same path and the same DACountryListObj body
     * type.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> getCountryList(@Body DACountryListObj countryListObj);

    /**
     * Here v is sent as a form field, not as a query string as on the .asp pages. The fields match
     * getClaimDocument exactly; only the path and response model differ.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("GetSettlementLetterPDF")
    Call<SettelmentDocument> getSettlementLetter(@Header("Authorization") String authorization,
                                                 @Field("v") String version,
                                                 @Field("RegTo") String RegTo,
                                                 @Field("CoyID") String CoyID,
                                                 @Field("Entity") String Entity,
                                                 @Field("E_ROCNO") String E_ROCNO,
                                                 @Header("x-api-key") String xapikey,
                                                 @Header("x-sec-key") String xseckey,
                                                 @Field("BuildInfo") String BuildInfo);


    /**
     * This sends the same fields and headers as getSettlementLetter, but posts to GetClaimDocument
     * and parses into ClaimDocument.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("GetClaimDocument")
    Call<ClaimDocument> getClaimDocument(@Header("Authorization") String authorization,
                                         @Field("v") String version,
                                         @Field("RegTo") String RegTo,
                                         @Field("CoyID") String CoyID,
                                         @Field("Entity") String Entity,
                                         @Field("E_ROCNO") String E_ROCNO,
                                         @Header("x-api-key") String xapikey,
                                         @Header("x-sec-key") String xseckey,
                                         @Field("BuildInfo") String BuildInfo);

    /**
     * This posts a DAEmailDocumentObj to api2.php and returns the reply as a String.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> emailDocument(@Body DAEmailDocumentObj emailDocumentObj);

    /**
     * This sends a DAFaqListObj body to the shared api2.php path.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> getFaqList(@Body DAFaqListObj faqListObj);

    /**
     * This request is identical to getConsultSummary: same path and the same DAGetConsultDetailObj
     * body type.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> getConsultDetail(@Body DAGetConsultDetailObj consultDetailObj);

    /**
     * This is the api2.php history list, separate from getConsultationHistory, which posts
     * TeleAPIData to page/appointment.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> getConsultHistoryList(@Body DAGetConsultHistoryListObj consultHistoryListObj);

    /**
     * ClaimantID is sent before CoyID in the form body. visitDate and clinicCode are passed as
     * given.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("m_calculateConsultationCost")
    Call<ConsultationCostReturnObj> calculateConsultationCost(@Header("Authorization") String authorization,
                                                              @Field("v") String version,
                                                              @Field("RegTo") String RegTo,
                                                              @Field("ClaimantID") String ClaimantID,
                                                              @Field("CoyID") String CoyID,
                                                              @Field("Entity") String Entity,
                                                              @Field("visitDate") String visitDate,
                                                              @Field("clinicCode") String clinicCode,
                                                              @Header("x-api-key") String xapikey,
                                                              @Header("x-sec-key") String xseckey,
                                                              @Field("BuildInfo") String BuildInfo);

    /**
     * DrugList is a single form field, so a list of drugs must already be flattened into one
     * String. visitid is lowercase.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("m_calculateDrugCost")
    Call<CalculateDrugCostReturnObj> calculateDrugCost(@Header("Authorization") String authorization,
                                                       @Field("v") String version,
                                                       @Field("RegTo") String RegTo,
                                                       @Field("ClaimantID") String ClaimantID,
                                                       @Field("CoyID") String CoyID,
                                                       @Field("Entity") String Entity,
                                                       @Field("visitid") String visitid,
                                                       @Field("DrugList") String DrugList,
                                                       @Header("x-api-key") String xapikey,
                                                       @Header("x-sec-key") String xseckey,
                                                       @Field("BuildInfo") String BuildInfo);

    /**
     * This sends the same path and body type as getCountryList, so the two produce identical
     * requests.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> fetchCountryList(@Body DACountryListObj countryListObj);

    /**
     * This posts a DAValidateSymptomsObj to api2.php and returns a raw String.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> validateSymptoms(@Body DAValidateSymptomsObj validateSymptomsObj);

    /**
     * This has the same body type and path as getConsultDetail, so the server receives an
     * identical request.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> getConsultSummary(@Body DAGetConsultDetailObj getConsultDetailObj);

    /**
     * This takes DASymptomsObj, not the SymptomsObj that submitClinicalInfo posts as JSON to
     * another path.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> submitSymptoms(@Body DASymptomsObj symptomsObj);

    /**
     * This is the api2.php rating call, separate from submitReview, which posts a ReviewObj
     * elsewhere.
     */
    @Headers("Content-Type:application/json")
    @POST("api2.php")
    Call<String> rateConsultation(@Body DARateConsultObj rateConsultObj);

    /**
     * This sends twenty-one form fields, and most are adjacent Strings, so swapped arguments
     * compile unnoticed. The claimant is identified by ClaimantUUID, not ClaimantID as in the cost
     * calls. All amounts are passed as text.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("m_submitTransactionNew")
    Call<SubmitConsultReturnObj> submitAppointmentPayment(@Header("Authorization") String authorization,
                                                          @Field("v") String version,
                                                          @Field("RegTo") String RegTo,
                                                          @Field("ClaimantUUID") String ClaimantUUID,
                                                          @Field("CoyID") String CoyID,
                                                          @Field("Entity") String Entity,
                                                          @Field("visitDate") String visitDate,
                                                          @Field("visitStartTime") String visitStartTime,
                                                          @Field("visitEndTime") String visitEndTime,
                                                          @Field("doctorIdn") String doctorIdn,
                                                          @Field("doctorName") String doctorName,
                                                          @Field("tax") String tax,
                                                          @Field("grandTotal") String grandTotal,
                                                          @Field("claim") String claim,
                                                          @Field("unclaim") String unclaim,
                                                          @Field("appointmentId") String appointmentId,
                                                          @Field("paymentId") String paymentId,
                                                          @Field("paymentAmt") String paymentAmt,
                                                          @Field("paymentType") String paymentType,
                                                          @Field("playerId") String playerId,
                                                          @Field("clinicCode") String clinicCode,
                                                          @Header("x-api-key") String xapikey,
                                                          @Header("x-sec-key") String xseckey,
                                                          @Field("BuildInfo") String BuildInfo
    );

    /**
     * Despite its name, this sends only string form fields and no multipart parts. The rocno map's
     * entries are appended after ClaimRefNo, and any null key or value stops the request from
     * being built.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("ClaimDocuments")
    Call<ClaimDocumentsReturnObj> uploadClaimDocuments(@Header("Authorization") String authorization,
                                                    @Field("v") String version,
                                                    @Field("RegTo") String RegTo,
                                                    @Field("CoyID") String CoyID,
                                                    @Field("MemberID") String MemberID,
                                                    @Field("Entity") String Entity,
                                                    @Field("ClaimRefNo") String ClaimRefNo,
                                                    @FieldMap Map<String, String> rocno,
                                                    @Header("x-api-key") String xapikey,
                                                    @Header("x-sec-key") String xseckey,
                                                    @Field("BuildInfo") String BuildInfo);

    /**
     * This sends only the v, RegTo, CoyID, Entity and BuildInfo fields, with the Authorization and
     * x-api-key/x-sec-key headers.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("LF_FamilyMemberList")
    Call<LFMemberListReturnObj> getFamilyMembers(@Header("Authorization") String authorization,
                                      @Field("v") String version,
                                      @Field("RegTo") String RegTo,
                                      @Field("CoyID") String CoyID,
                                      @Field("Entity") String Entity,
                                      @Header("x-api-key") String xapikey,
                                      @Header("x-sec-key") String xseckey,
                                      @Field("BuildInfo") String BuildInfo);

    /**
     * This uses the RegisteredTo, MAI_P3 and MAI_P4 field names, like requestConsent, rather than
     * RegTo and CoyID.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("reSkin")
    Call<AppThemeReturnObj> getAppTheme(@Header("Authorization") String authorization,
                                        @Field("v") String version,
                                        @Field("RegisteredTo") String RegisteredTo,
                                        @Field("MAI_P3") String MAI_P3,
                                        @Field("MAI_P4") String MAI_P4,
                                        @Header("x-api-key") String xapikey,
                                        @Header("x-sec-key") String xseckey,
                                        @Field("BuildInfo") String BuildInfo);

    /**
     * The form fields go out in the order CoyID, Entity, RegTo. The reply is parsed into
     * MultiCardReturnObj, not returned as a String like getECardList.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("eCard")
    Call<MultiCardReturnObj> getMultiCard(@Header("Authorization") String authorization,
                                          @Field("v") String version,
                                          @Field("CoyID") String CoyID,
                                          @Field("Entity") String Entity,
                                          @Field("RegTo") String RegTo,
                                          @Header("x-api-key") String xapikey,
                                          @Header("x-sec-key") String xseckey,
                                          @Field("BuildInfo") String BuildInfo);


    /**
     * Multipart again, with no fixed Content-Type so the boundary survives. Each element of the
     * images array must be a fully built MultipartBody.Part, and a null array sends no image
     * parts. The header parameters are in the same order as submitARTInfo.
     */
    @Multipart
    @POST("uploadImg")
    Call<com.google.gson.JsonObject> uploadImage(@Header("Authorization") String authorization,
                                  @Header("Client-Type") String clientType,
                                  @Header("Account-Token") String accountToken,
                                  @Part("appointmentId") RequestBody id,
                                  @Part MultipartBody.Part[] images);
}
