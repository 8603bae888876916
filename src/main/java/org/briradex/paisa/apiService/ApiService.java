/*
 * Declares the app's backend HTTP endpoints as a Retrofit interface, covering login, balances and
 * transaction lists, AEPS, BBPS bills, DMT, UPI, recharge, insurance, micro ATM, POS, KYC,
 * location and ad logging. Each method binds one relative path and HTTP verb to a request body
 * class and a response model. Retrofit generates the implementation, and each returned Call is
 * sent once, either with execute() on a background thread or with enqueue() and a callback. The
 * converter then turns the reply into the declared type. The interface holds no state, so nothing
 * here enforces an order between calls. Several paths are declared under more than one method with
 * different body or response types, so the method a caller picks decides how the same endpoint is
 * parsed.
 */
package org.briradex.paisa.apiService;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.briradex.paisa.apiService.Body.AdsDataReportBody;
import org.briradex.paisa.apiService.Body.AepsBalInquiryScanBody;
import org.briradex.paisa.apiService.Body.AepsBcOtpBody;
import org.briradex.paisa.apiService.Body.AepsBcRegistrationBody;
import org.briradex.paisa.apiService.Body.AepsBcVerifyOtp;
import org.briradex.paisa.apiService.Body.AepsCashWithdrawScanBody;
import org.briradex.paisa.apiService.Body.AepsChangeDeviceRegisterBody;
import org.briradex.paisa.apiService.Body.AepsCustRegistrationBody;
import org.briradex.paisa.apiService.Body.AepsCustResendOtpBody;
import org.briradex.paisa.apiService.Body.AepsCustomersDetailsbyMobileBody;
import org.briradex.paisa.apiService.Body.AepsDeviceRegisterBody;
import org.briradex.paisa.apiService.Body.AepsIciciBalanceBody;
import org.briradex.paisa.apiService.Body.AepsIciciReCheckTxnBody;
import org.briradex.paisa.apiService.Body.AepsKycDocBody;
import org.briradex.paisa.apiService.Body.AepsLatLongBody;
import org.briradex.paisa.apiService.Body.AepsMiniStatementScanBody;
import org.briradex.paisa.apiService.Body.AepsOtpDeviceRegisterBody;
import org.briradex.paisa.apiService.Body.AepsRedeemReportBody;
import org.briradex.paisa.apiService.Body.AepsUpdateBCBody;
import org.briradex.paisa.apiService.Body.AepsWalletBankBody;
import org.briradex.paisa.apiService.Body.AepsWalletRedeemBody;
import org.briradex.paisa.apiService.Body.AepsWalletSettlementBody;
import org.briradex.paisa.apiService.Body.AirtelBeneAddBody;
import org.briradex.paisa.apiService.Body.AirtelCustRegistrationBody;
import org.briradex.paisa.apiService.Body.AirtelOTPBody;
import org.briradex.paisa.apiService.Body.AirtelSendMoneyBody;
import org.briradex.paisa.apiService.Body.AirtelVerifyAccountBody;
import org.briradex.paisa.apiService.Body.AirtelVerifyBeneOtpBody;
import org.briradex.paisa.apiService.Body.AirtelVerifyCustomerBody;
import org.briradex.paisa.apiService.Body.AmountRequestBody;
import org.briradex.paisa.apiService.Body.BbpsComplaintStatusById;
import org.briradex.paisa.apiService.Body.BbpsGetAmountBody;
import org.briradex.paisa.apiService.Body.BbpsGetComplaintHistoryBody;
import org.briradex.paisa.apiService.Body.BbpsLatLongBody;
import org.briradex.paisa.apiService.Body.BbpsOnBoardBody;
import org.briradex.paisa.apiService.Body.BbpsOperatorBody;
import org.briradex.paisa.apiService.Body.BbpsRegisterServiceComplaintBody;
import org.briradex.paisa.apiService.Body.BbpsRegisterTxnComplaintBody;
import org.briradex.paisa.apiService.Body.BbpsSendBillPaymentRequestBody;
import org.briradex.paisa.apiService.Body.IciciAepsCashWithdrawScanBody;
import org.briradex.paisa.apiService.Body.InsertKyc1Body;
import org.briradex.paisa.apiService.Body.InsertKyc2Body;
import org.briradex.paisa.apiService.Body.InsertKyc3Body;
import org.briradex.paisa.apiService.Body.InsertKyc4Body;
import org.briradex.paisa.apiService.Body.InsertadslogBody;
import org.briradex.paisa.apiService.Body.InsuranceRegistrationBody;
import org.briradex.paisa.apiService.Body.InsuranceSavePABody;
import org.briradex.paisa.apiService.Body.KotakAepsBalInquiryScanBody;
import org.briradex.paisa.apiService.Body.KotakAepsCashWithdrawScanBody;
import org.briradex.paisa.apiService.Body.LoginLatLongBody;
import org.briradex.paisa.apiService.Body.MPosInsertBody;
import org.briradex.paisa.apiService.Body.MPosUpdateBody;
import org.briradex.paisa.apiService.Body.MicroAtmInsertBody;
import org.briradex.paisa.apiService.Body.MicroAtmRedeemBody;
import org.briradex.paisa.apiService.Body.MicroAtmUpdateBody;
import org.briradex.paisa.apiService.Body.MicroAtmValidateBcBody;
import org.briradex.paisa.apiService.Body.PauUStatusBody;
import org.briradex.paisa.apiService.Body.PayUMoneyInsertBody;
import org.briradex.paisa.apiService.Body.PlansBody;
import org.briradex.paisa.apiService.Body.PrepaidOperatorBody;
import org.briradex.paisa.apiService.Body.PrepaidRechargeWalnutBody;
import org.briradex.paisa.apiService.Body.StateWiseDistrictBody;
import org.briradex.paisa.apiService.Body.TextToDecrypt;
import org.briradex.paisa.apiService.Body.UpiTransactionStatusBody;
import org.briradex.paisa.apiService.Body.UpiTxnListBody;
import org.briradex.paisa.apiService.Body.ValidateUpiAddressBody;
import org.briradex.paisa.apiService.Body.WalletSettlementDataBody;
import org.briradex.paisa.apiService.DataModel.AepsWalletSettlementModel;
import org.briradex.paisa.apiService.DataModel.AirtelBeneAddModel;
import org.briradex.paisa.apiService.DataModel.AmountRequestModel;
import org.briradex.paisa.apiService.DataModel.GetAdsGetDataReportModel;
import org.briradex.paisa.apiService.DataModel.GetAepsBcRegistration;
import org.briradex.paisa.apiService.DataModel.GetAepsChangeDeviceModel;
import org.briradex.paisa.apiService.DataModel.GetAepsCustRegistrationModel;
import org.briradex.paisa.apiService.DataModel.GetAepsCustResendOtpModel;
import org.briradex.paisa.apiService.DataModel.GetAepsKycDocModel;
import org.briradex.paisa.apiService.DataModel.GetAepsRegisterDevice;
import org.briradex.paisa.apiService.DataModel.GetAepsWalletBankModel;
import org.briradex.paisa.apiService.DataModel.GetAepsWalletRedeemModel;
import org.briradex.paisa.apiService.DataModel.GetAirtelBeneDetailsModel;
import org.briradex.paisa.apiService.DataModel.GetAirtelCustRegistrationModel;
import org.briradex.paisa.apiService.DataModel.GetAirtelOTPModel;
import org.briradex.paisa.apiService.DataModel.GetAirtelSendMoneyModel;
import org.briradex.paisa.apiService.DataModel.GetAirtelVerifyAccountModel;
import org.briradex.paisa.apiService.DataModel.GetBalInquiryScanModel;
import org.briradex.paisa.apiService.DataModel.GetBalanceModel;
import org.briradex.paisa.apiService.DataModel.GetBalanceModel1;
import org.briradex.paisa.apiService.DataModel.GetBbpsAgentOnBoard;
import org.briradex.paisa.apiService.DataModel.GetBbpsComplaintStatusByIdModel;
import org.briradex.paisa.apiService.DataModel.GetBbpsGetAmountModel;
import org.briradex.paisa.apiService.DataModel.GetBbpsGetBillersByCategories;
import org.briradex.paisa.apiService.DataModel.GetBbpsGetComplaintHistoryModel;
import org.briradex.paisa.apiService.DataModel.GetBbpsGetTransactionHistoryModel;
import org.briradex.paisa.apiService.DataModel.GetBbpsLatLongModel;
import org.briradex.paisa.apiService.DataModel.GetBbpsOperatorModel;
import org.briradex.paisa.apiService.DataModel.GetBbpsRegisterServiceComplaintModel;
import org.briradex.paisa.apiService.DataModel.GetBbpsRegisterTxnComplaintModel;
import org.briradex.paisa.apiService.DataModel.GetBbpsSendBillPaymentRequestModel;
import org.briradex.paisa.apiService.DataModel.GetBcOtpModel;
import org.briradex.paisa.apiService.DataModel.GetBcUpdateModel;
import org.briradex.paisa.apiService.DataModel.GetBeneBankListModel;
import org.briradex.paisa.apiService.DataModel.GetChangePasswordModel;
import org.briradex.paisa.apiService.DataModel.GetCircleListModel;
import org.briradex.paisa.apiService.DataModel.GetCommonBankListModel;
import org.briradex.paisa.apiService.DataModel.GetCustomersDetailsbyMobileModel;
import org.briradex.paisa.apiService.DataModel.GetDistrictModel;
import org.briradex.paisa.apiService.DataModel.GetDmtAddBeneficiary;
import org.briradex.paisa.apiService.DataModel.GetDmtFundTransfer;
import org.briradex.paisa.apiService.DataModel.GetDmtRemitterDetails;
import org.briradex.paisa.apiService.DataModel.GetDmtRemitterDetailsSingle;
import org.briradex.paisa.apiService.DataModel.GetDmtRemitterRegistrationModel;
import org.briradex.paisa.apiService.DataModel.GetDmtResendOTPValidateBeneficiary;
import org.briradex.paisa.apiService.DataModel.GetDmtValidateBeneficiary;
import org.briradex.paisa.apiService.DataModel.GetIciciBalInquiryDataModel;
import org.briradex.paisa.apiService.DataModel.GetIciciBalanceDataModel;
import org.briradex.paisa.apiService.DataModel.GetIciciCashWithdrawScanModel;
import org.briradex.paisa.apiService.DataModel.GetIciciReCheckTxnModel;
import org.briradex.paisa.apiService.DataModel.GetIciciTotalTxnModel;
import org.briradex.paisa.apiService.DataModel.GetInsertKyc1Model;
import org.briradex.paisa.apiService.DataModel.GetInsuranceExitingModel;
import org.briradex.paisa.apiService.DataModel.GetInsuranceRegisterModel;
import org.briradex.paisa.apiService.DataModel.GetInsuranceSavePAModel;
import org.briradex.paisa.apiService.DataModel.GetKotakBalInquiryDataModel;
import org.briradex.paisa.apiService.DataModel.GetKotakCashWithdrawScanModel;
import org.briradex.paisa.apiService.DataModel.GetLatLongModel;
import org.briradex.paisa.apiService.DataModel.GetListServiceProviderModel;
import org.briradex.paisa.apiService.DataModel.GetListallTransaction;
import org.briradex.paisa.apiService.DataModel.GetLoginLatLongModel;
import org.briradex.paisa.apiService.DataModel.GetLoginModel;
import org.briradex.paisa.apiService.DataModel.GetMicroAtmInsertModel;
import org.briradex.paisa.apiService.DataModel.GetMicroAtmRedeemModel;
import org.briradex.paisa.apiService.DataModel.GetMicroAtmTotalTxnModel;
import org.briradex.paisa.apiService.DataModel.GetMicroAtmUpdateModel;
import org.briradex.paisa.apiService.DataModel.GetMicroAtmValidateBcModel;
import org.briradex.paisa.apiService.DataModel.GetMiniStatementScanModel;
import org.briradex.paisa.apiService.DataModel.GetMposInsertLogModel;
import org.briradex.paisa.apiService.DataModel.GetMposTransactionHistoryModel;
import org.briradex.paisa.apiService.DataModel.GetPaymentModel;
import org.briradex.paisa.apiService.DataModel.GetPaytmTopupModel;
import org.briradex.paisa.apiService.DataModel.GetPlansModel;
import org.briradex.paisa.apiService.DataModel.GetPrepaidAllOperators;
import org.briradex.paisa.apiService.DataModel.GetRedeemReportViewModel;
import org.briradex.paisa.apiService.DataModel.GetStateListModel;
import org.briradex.paisa.apiService.DataModel.GetUpiTxnListModel;
import org.briradex.paisa.apiService.DataModel.GetVerifyBeneOtpModel;
import org.briradex.paisa.apiService.DataModel.GetVerifyPaytmTopupModel;
import org.briradex.paisa.apiService.DataModel.GetWalletSettlementDataModel;
import org.briradex.paisa.apiService.DataModel.GetWalnutPrepaidModel;
import org.briradex.paisa.apiService.DataModel.GetWithdrawScanModel;
import org.briradex.paisa.apiService.DataModel.InsertadslogModel;
import org.briradex.paisa.apiService.DataModel.ListFiveTransaction;
import org.briradex.paisa.apiService.DataModel.PayUmoneyInsertModel;
import org.briradex.paisa.apiService.DataModel.PayUmoneyStatusModel;
import org.briradex.paisa.apiService.DataModel.TransactionStatusModel;
import org.briradex.paisa.apiService.DataModel.ValidateUpiAddressModel;
import org.briradex.paisa.apiService.DataModel.VerifyBeneficiary;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {

    //1. Login Api
    @POST("Login")
    Call<GetLoginModel> getLoginApi(@Body TextToDecrypt textToDecrypt);

    /**
     * A GET with no parameters. The whole reply must decode as a list, so an object-shaped reply
     * fails conversion and reaches the callback's onFailure instead of onResponse.
     */
    @GET("CircleList")
    Call<ArrayList<GetCircleListModel>> getCircleList();

    /**
     * Like the circle list, this is a parameterless GET whose reply is read as a list.
     */
    @GET("ListServiceProvider")
    Call<ArrayList<GetListServiceProviderModel>> getServiceProviderList();



    /**
     * The reply is decoded as a list even when it carries a single balance result. An empty JSON
     * array yields an empty list rather than null, so callers should check the size before reading
     * the first element.
     */
    @POST("BalanceEnquiry")
    Call<ArrayList<GetBalInquiryScanModel>> getBalInquiryScan(@Body AepsBalInquiryScanBody masterData);

    /**
     * A Call executes only once, so a retry has to go through clone(), and that sends the
     * withdrawal request to the server again.
     */
    @POST("CashWithdrawal")
    Call<ArrayList<GetWithdrawScanModel>> getCashWithdrawScan(@Body AepsCashWithdrawScanBody masterData);

    /**
     * The mini statement has its own body class but follows the same list-shaped reply pattern as
     * balance enquiry and withdrawal.
     */
    @POST("MiniStatement")
    Call<ArrayList<GetMiniStatementScanModel>> getMiniStatementScan(@Body AepsMiniStatementScanBody masterData);

    //GET ALL SEVER DATA
    @POST("GetBalance")
    Call<ArrayList<GetBalanceModel>> getBalance(@Body TextToDecrypt textToDecrypt);

    /**
     * Uses the same GetBalance path and body type as getBalance, but expects a single object
     * instead of a list. The method a caller invokes decides the parse, and a reply of the other
     * shape fails conversion.
     */
    @POST("GetBalance")
    Call<GetBalanceModel1> getBalance1(@Body TextToDecrypt textToDecrypt);


    /**
     * The reply is one GetListallTransaction object, unlike ListfiveTransaction further down,
     * whose reply is read as a list.
     */
    @POST("ListallTransaction")
    Call<GetListallTransaction> AllTransactionApi(@Body TextToDecrypt textToDecrypt);



    //MOBILE
    @POST("InstMobilePrepaid")
    Call<GetPaymentModel> getInstMobilePrepaid(@Body TextToDecrypt textToDecrypt);
    /**
     * Postpaid, prepaid and DTH payments all send the TextToDecrypt type and share
     * GetPaymentModel, so one response handler can serve all three.
     */
    @POST("InstMobilePostpaid")
    Call<GetPaymentModel> getInstMobilePostpaid(@Body TextToDecrypt textToDecrypt);
    //DTH
    @POST("InstDTH")
    Call<GetPaymentModel> getInstDTH(@Body TextToDecrypt textToDecrypt);
    //UPI Service
    @POST("ValidateUpiAddress")
    Call<ValidateUpiAddressModel> getValidateUpiAddressModel(@Body ValidateUpiAddressBody masterData);

    /**
     * The status check returns a single object, so a reply that arrives as an array fails
     * conversion.
     */
    @POST("TransactionStatus")
    Call<TransactionStatusModel> getTransactionStatusModel(@Body UpiTransactionStatusBody masterData);

    //AEPS
    @Multipart
    @POST("BCRegistration")
    Call<ResponseBody> getData(@Part MultipartBody.Part file);

    /**
     * CustRegistration is also declared for the Airtel flow, with a different body and model. The
     * server gets whatever the passed body serializes to, and the declared model decides how the
     * reply is read.
     */
    @POST("CustRegistration")
    Call<ArrayList<GetAepsCustRegistrationModel>> getAepsCustRegistration(@Body AepsCustRegistrationBody masterData);

    @POST("CustomersDetailsbyMobile")
    Call<ArrayList<GetCustomersDetailsbyMobileModel>> getCustomersDetailsbyMobile(@Body AepsCustomersDetailsbyMobileBody masterData);

    /**
     * The resend has its own body class, separate from the registration body, and its reply is
     * read as a list.
     */
    @POST("CustResendOTP")
    Call<ArrayList<GetAepsCustResendOtpModel>> getAepsCustResendOtp(@Body AepsCustResendOtpBody masterData);

    /**
     * BCOTP and BCResendOTP take the same AepsBcOtpBody and return the same model, so the body
     * built for the first OTP can be sent again to request a resend.
     */
    @POST("BCOTP")
    Call<ArrayList<GetBcOtpModel>> getBcOtp(@Body AepsBcOtpBody masterData);

    /**
     * This call shares its body and model with getBcOtp; only the path differs.
     */
    @POST("BCResendOTP")
    Call<ArrayList<GetBcOtpModel>> BcResendOtp(@Body AepsBcOtpBody masterData);

    /**
     * Verification reuses GetBcOtpModel, so the send, resend and verify replies all parse through
     * the same model. DeviceOTP does the same.
     */
    @POST("BCVerifyOTP")
    Call<ArrayList<GetBcOtpModel>> BcVerifyOtp(@Body AepsBcVerifyOtp masterData);

    /**
     * The update takes its own AepsUpdateBCBody, and its reply is read as a list of
     * GetBcUpdateModel.
     */
    @POST("BcUpdate")
    Call<ArrayList<GetBcUpdateModel>> getBcUpdate(@Body AepsUpdateBCBody masterData);


    /**
     * This is the second mapping of BCRegistration. It sends the body through the converter and
     * parses a list, whereas getData posts a single multipart file part and returns the raw
     * ResponseBody, which the caller must read and close itself.
     */
    @POST("BCRegistration")
    Call<ArrayList<GetAepsBcRegistration>> getAepsBcRegistration(@Body AepsBcRegistrationBody masterData);


    /**
     * Registering a new device has its own body and model, distinct from the RegisterDevice call
     * below.
     */
    @POST("NewDeviceReg")
    Call<ArrayList<GetAepsChangeDeviceModel>> getChangeDeviceRegisterApi(@Body AepsChangeDeviceRegisterBody masterData);

    /**
     * The device OTP returns the same GetBcOtpModel as the BC OTP endpoints, so one OTP reply
     * handler can read both.
     */
    @POST("DeviceOTP")
    Call<ArrayList<GetBcOtpModel>> getAepsOtpApi(@Body AepsOtpDeviceRegisterBody masterData);

    /**
     * RegisterDevice takes AepsDeviceRegisterBody, which is a different body class from the one
     * used by the OTP step above.
     */
    @POST("RegisterDevice")
    Call<ArrayList<GetAepsRegisterDevice>> getAepsRegisterDevice(@Body AepsDeviceRegisterBody masterData);

    /**
     * The login location goes to TlLatLong with LoginLatLongBody. AEPS and BBPS post their
     * locations to separate paths with their own body classes.
     */
    @POST("TlLatLong")
    Call<ArrayList<GetLoginLatLongModel>> getLoginLatLongApi(@Body LoginLatLongBody masterData);

    /**
     * The AEPS location endpoint returns a list of GetLatLongModel, which is distinct from the
     * login location model.
     */
    @POST("LatLong")
    Call<ArrayList<GetLatLongModel>> getAepsLatLong(@Body AepsLatLongBody masterData);


    //BBPS
    @POST("bbpagentonboard")
    Call<ArrayList<GetBbpsAgentOnBoard>> getBbpsAgentOnBoard(@Body BbpsOnBoardBody masterData);

    /**
     * The BBPS location reply is read as a list, while most BBPS replies below are single objects.
     */
    @POST("bbpslatlong")
    Call<ArrayList<GetBbpsLatLongModel>> getBbpsLatLong(@Body BbpsLatLongBody masterData);

    /**
     * This is the first of two mappings of GetBillersByCategories. Both take BbpsOperatorBody, and
     * this one parses the reply into GetBbpsOperatorModel.
     */
    @POST("GetBillersByCategories")
    Call<GetBbpsOperatorModel> getBbpsOperatorList(@Body BbpsOperatorBody masterData);

    /**
     * Sends the same request as getBbpsOperatorList but parses the reply into a different model,
     * so choosing the method chooses the parse.
     */
    @POST("GetBillersByCategories")
    Call<GetBbpsGetBillersByCategories> getBbpsGetBillersByCategories(@Body BbpsOperatorBody masterData);

    /**
     * The bill payment reply is one GetBbpsSendBillPaymentRequestModel. A retry needs a cloned
     * Call, which resubmits the payment request.
     */
    @POST("SendBillPaymentRequest")
    Call<GetBbpsSendBillPaymentRequestModel> getBbpsSendBillPaymentRequest(@Body BbpsSendBillPaymentRequestBody masterData);

    /**
     * The transaction history reuses BbpsGetComplaintHistoryBody, so one body instance can query
     * both the transaction history and the complaint history.
     */
    @POST("GetTransactionHistory")
    Call<GetBbpsGetTransactionHistoryModel> getBbpsGetTransactionHitoryModel(@Body BbpsGetComplaintHistoryBody masterData);

    /**
     * Sends the same body type as the transaction history but parses into the complaint history
     * model.
     */
    @POST("GetComplaintHistory")
    Call<GetBbpsGetComplaintHistoryModel> getBbpsGetComplaintHistory(@Body BbpsGetComplaintHistoryBody masterData);

    /**
     * The amount lookup has its own BbpsGetAmountBody and single-object reply.
     */
    @POST("GetAmount")
    Call<GetBbpsGetAmountModel> getBbpsGetAmount(@Body BbpsGetAmountBody masterData);

    /**
     * Service complaints and transaction complaints go to separate paths with separate body
     * classes and models.
     */
    @POST("RegisterServiceComplaintRequest")
    Call<GetBbpsRegisterServiceComplaintModel> getBbpsRegisterStatusComplaint(@Body BbpsRegisterServiceComplaintBody masterData);

    /**
     * The transaction complaint pairs with SendComplaintStatusRequest, which checks the status by
     * way of its own BbpsComplaintStatusById body.
     */
    @POST("RegisterTxnComplaintRequest")
    Call<GetBbpsRegisterTxnComplaintModel> getBbpsRegisterTxnComplaint(@Body BbpsRegisterTxnComplaintBody masterData);

    /**
     * The status reply is one object; BBPS calls return objects except for onboarding and
     * location, which return lists.
     */
    @POST("SendComplaintStatusRequest")
    Call<GetBbpsComplaintStatusByIdModel> getBbpsComplaintStatusById(@Body BbpsComplaintStatusById masterData);


    //DMT
    @POST("RemitterDetails")
    Call<GetDmtRemitterDetailsSingle> getDmtRemitterDetailSingle(@Body TextToDecrypt textToDecrypt);

    /**
     * This is the second mapping of RemitterDetails, with the same TextToDecrypt body as
     * getDmtRemitterDetailSingle. Only the response model differs.
     */
    @POST("RemitterDetails")
    Call<GetDmtRemitterDetails> getDmtRemitterDetailsModelData(@Body TextToDecrypt textToDecrypt);

    /**
     * Every DMT call from here to verifyBeneficiary sends the same TextToDecrypt type, so the
     * request contents depend entirely on how the caller fills that object, and each call has its
     * own response model.
     */
    @POST("RemitterRegistration")
    Call<GetDmtRemitterRegistrationModel> getDmtRemitterRegistrationModelData(@Body TextToDecrypt textToDecrypt);

    /**
     * Validation has a separate resend endpoint below, and both send TextToDecrypt.
     */
    @POST("ValidateBeneficiary")
    Call<GetDmtValidateBeneficiary> getDmtValidateBeneficiary(@Body TextToDecrypt textToDecrypt);

    /**
     * A Call runs once, so retrying through clone() submits the fund transfer to the server again.
     */
    @POST("FundTransfer")
    Call<GetDmtFundTransfer> getDmtFundTransfer(@Body TextToDecrypt textToDecrypt);

    /**
     * Adding a beneficiary returns GetDmtAddBeneficiary, which is separate from the validation and
     * verification models.
     */
    @POST("AddBeneficiary")
    Call<GetDmtAddBeneficiary> getDmtAddBeneficiary(@Body TextToDecrypt textToDecrypt);


    /**
     * The resend reply has its own model rather than reusing GetDmtValidateBeneficiary.
     */
    @POST("ResendOTPValidateBeneficiary")
    Call<GetDmtResendOTPValidateBeneficiary> getDmtResendOTPValidateBeneficiary(@Body TextToDecrypt textToDecrypt);

    /**
     * The verification reply model is VerifyBeneficiary, which sits in the same DataModel package
     * as the other DMT models.
     */
    @POST("VerifyBeneficiary")
    Call<VerifyBeneficiary> verifyBeneficiary(@Body TextToDecrypt textToDecrypt);

    //PayUMoney
    @POST("MicroAtmDetailsInsert")
    Call<PayUmoneyInsertModel> getPayUMoneuInsertApi(@Body PayUMoneyInsertBody masterData);


    /**
     * InsurancePostfirst and validateExistingPa take the same InsuranceRegistrationBody, so one
     * filled body can be sent to both.
     */
    @POST("InsurancePostfirst")
    Call<GetInsuranceRegisterModel> getInsurancePostModel(@Body InsuranceRegistrationBody masterData);

    /**
     * Shares its body type with getInsurancePostModel but parses into GetInsuranceExitingModel.
     */
    @POST("validateExistingPa")
    Call<GetInsuranceExitingModel> getInsuranceValidateExitingApi(@Body InsuranceRegistrationBody masterData);

    /**
     * The final save uses InsuranceSavePABody instead of the registration body.
     */
    @POST("SavePADateFinal")
    Call<GetInsuranceSavePAModel> getInsuranceSavePAApi(@Body InsuranceSavePABody masterData);


    /**
     * The amount request returns a single AmountRequestModel.
     */
    @POST("AmountRequest")
    Call<AmountRequestModel> getAmountRequestModel(@Body AmountRequestBody masterData);


    /**
     * A parameterless GET of the AEPS bank list, which is separate from the BankList GET further
     * down with its own model.
     */
    @GET("AEPSBankList")
    Call<ArrayList<GetCommonBankListModel>> getBankListCommonApi();

    /**
     * Bank details for the wallet are posted with AepsWalletBankBody and return one object.
     */
    @POST("insertbcaccdetails")
    Call<GetAepsWalletBankModel> getAepsWalletBankUpdateApi(@Body AepsWalletBankBody masterData);

    /**
     * The redeem reply is one GetAepsWalletRedeemModel, and a cloned retry resends the redeem.
     */
    @POST("RedeemAmount")
    Call<GetAepsWalletRedeemModel> getAepsWalletRedeemApi(@Body AepsWalletRedeemBody masterData);

    /**
     * Takes the same body and returns the same model as getMicroAtmRedeemReportApi, so one report
     * view can parse either.
     */
    @POST("GetRedeeReport")
    Call<GetRedeemReportViewModel> getRedeemReportViewModelApi(@Body AepsRedeemReportBody masterData);

    /**
     * Settlement is read as a list here, whereas AepsgetWalletsettlementdata returns a single
     * GetWalletSettlementDataModel.
     */
    @POST("AepsWalletsettlement")
    Call<ArrayList<AepsWalletSettlementModel>> getAepsWalletSettlementModel(@Body AepsWalletSettlementBody masterData);

    //POS

    @POST("InsertMposLog")
    Call<ArrayList<GetMposInsertLogModel>> getMPosInsertLog(@Body MPosInsertBody posInsertBody);

    /**
     * The update returns the same GetMposInsertLogModel list as the insert log call, so both
     * replies can be handled alike.
     */
    @POST("UpdateMposDetails")
    Call<ArrayList<GetMposInsertLogModel>> getMPosUpdateLog(@Body MPosUpdateBody posInsertBody);

    /**
     * Takes TextToDecrypt, although the parameter is named posInsertBody as in the two MPOS calls
     * above.
     */
    @POST("GetMposTransaction")
    Call<ArrayList<GetMposTransactionHistoryModel>> getMposTransactionHistory(@Body TextToDecrypt posInsertBody);


    //Airtel Payment


    @POST("CustRegistration")
    Call<ArrayList<GetAirtelCustRegistrationModel>> getAirtelCustRegistrationModel(@Body AirtelCustRegistrationBody masterData);

    /**
     * The Airtel OTP and its resend share AirtelOTPBody and GetAirtelOTPModel.
     */
    @POST("airtelOTP")
    Call<ArrayList<GetAirtelOTPModel>> getAirtelOTPModel(@Body AirtelOTPBody masterData);

    /**
     * This resend differs from airtelOTP only in its path.
     */
    @POST("airtelResendOTP")
    Call<ArrayList<GetAirtelOTPModel>> getAirtelResendOTPModel(@Body AirtelOTPBody masterData);

    /**
     * OTP verification for the beneficiary reads its reply as a list, while the Airtel calls after
     * it return single objects.
     */
    @POST("verifybeneotp")
    Call<ArrayList<GetVerifyBeneOtpModel>> getVerifyBeneOtpModel(@Body AirtelVerifyBeneOtpBody masterData);

    /**
     * The beneficiary details are requested with AirtelVerifyCustomerBody, not with a
     * beneficiary-specific body.
     */
    @POST("getairtelbenedetails")
    Call<GetAirtelBeneDetailsModel> getAirtelBeneDetailsModel(@Body AirtelVerifyCustomerBody masterData);

    /**
     * Adding a beneficiary returns one AirtelBeneAddModel.
     */
    @POST("airtelbeneadd")
    Call<AirtelBeneAddModel> getAirtelBeneAddApi(@Body AirtelBeneAddBody masterData);

    /**
     * Account verification has its own body and model, separate from the beneficiary OTP check.
     */
    @POST("Verifybene")
    Call<GetAirtelVerifyAccountModel> getAirtelVerifyAccountApi(@Body AirtelVerifyAccountBody masterData);

    /**
     * The send-money reply is one object, and a cloned retry resubmits the payment.
     */
    @POST("airtelpaymode")
    Call<GetAirtelSendMoneyModel> getAirtelSendMoneyApi(@Body AirtelSendMoneyBody masterData);


    //DTH
    @POST("DthRecharge")
    Call<GetWalnutPrepaidModel> getDthRechargeApi(@Body PrepaidRechargeWalnutBody masterData);

    /**
     * The operator list is fetched with a POST body rather than a parameterless GET.
     */
    @POST("Pipe2BindOperatorMob")
    Call<GetPrepaidAllOperators> getAllPrepaidOperatorList(@Body PrepaidOperatorBody masterData);


    /**
     * MobileRecharge and DthRecharge share PrepaidRechargeWalnutBody and GetWalnutPrepaidModel, so
     * the same body class and reply handler serve both.
     */
    @POST("MobileRecharge")
    Call<GetWalnutPrepaidModel> getPrepaidRechargeApi(@Body PrepaidRechargeWalnutBody masterData);



    //PAYTM TOPUP

    @POST("PaytmTopup")
    Call<GetPaytmTopupModel> getPaytmTopup(@Body TextToDecrypt masterData);

    /**
     * The verify call sends TextToDecrypt like PaytmTopup, but parses into its own model.
     */
    @POST("VerifyPaytmTopup")
    Call<GetVerifyPaytmTopupModel> getVerifyPaytmTopup(@Body TextToDecrypt masterData);

    //ICICI
    @POST("gateway2balanceenquiry")
    Call<GetIciciBalInquiryDataModel> getIciciBalInquiryScan(@Body AepsBalInquiryScanBody masterData);

    /**
     * The ICICI withdrawal uses its own body class, while the ICICI balance enquiry reuses the
     * generic AepsBalInquiryScanBody.
     */
    @POST("gateway2cashwithdrawal")
    Call<GetIciciCashWithdrawScanModel> getIciciCashWithdrawScan(@Body IciciAepsCashWithdrawScanBody masterData);

    /**
     * gatewaylimit and gateway2toptentxn both take AepsIciciBalanceBody, and so does
     * MicroAtmTxnReport.
     */
    @POST("gatewaylimit")
    Call<GetIciciBalanceDataModel> getIciciTotalBusiness(@Body AepsIciciBalanceBody masterData);

    /**
     * Returns GetIciciTotalTxnModel from the same body type used by getIciciTotalBusiness.
     */
    @POST("gateway2toptentxn")
    Call<GetIciciTotalTxnModel> getIciciTotalTxnList(@Body AepsIciciBalanceBody masterData);

    /**
     * The recheck posts AepsIciciReCheckTxnBody to the timeout update path and returns one object.
     */
    @POST("gateway2TimeOutUpdate")
    Call<GetIciciReCheckTxnModel> getIciciReCheckTxnApi(@Body AepsIciciReCheckTxnBody masterData);


    //Kotak
    @POST("gateway3balanceenquiry")
    Call<GetKotakBalInquiryDataModel> getKotakBalInquiryScan(@Body KotakAepsBalInquiryScanBody masterData);

    /**
     * The Kotak gateway uses body classes specific to Kotak for both balance and withdrawal, with
     * single-object replies.
     */
    @POST("gateway3cashwithdrawal")
    Call<GetKotakCashWithdrawScanModel> getKotakCashWithdrawScan(@Body KotakAepsCashWithdrawScanBody masterData);

    //MicroAtm
    @POST("microatmInsertionAPI")
    Call<GetMicroAtmInsertModel> getMicroAtmInsertApi(@Body MicroAtmInsertBody masterData);

    /**
     * The insert and update calls for micro ATM each have their own body and model.
     */
    @POST("microatmUpdateAPI")
    Call<GetMicroAtmUpdateModel> getMicroAtmUpdateApi(@Body MicroAtmUpdateBody masterData);

    /**
     * Validation by BC returns one GetMicroAtmValidateBcModel.
     */
    @POST("GetMicroATMDetail")
    Call<GetMicroAtmValidateBcModel> getMicroAtmValidationByBcApi(@Body MicroAtmValidateBcBody masterData);

    /**
     * A retry through clone() resubmits the micro ATM redeem.
     */
    @POST("MicroRedeemAmount")
    Call<GetMicroAtmRedeemModel> getMicroAtmRedeemApi(@Body MicroAtmRedeemBody masterData);

    /**
     * Shares AepsRedeemReportBody and GetRedeemReportViewModel with the AEPS redeem report.
     */
    @POST("GetMicroAtmRedeeReport")
    Call<GetRedeemReportViewModel> getMicroAtmRedeemReportApi(@Body AepsRedeemReportBody masterData);

    /**
     * Reuses AepsIciciBalanceBody, the same body type as the ICICI limit and top-ten calls.
     */
    @POST("MicroAtmTxnReport")
    Call<GetMicroAtmTotalTxnModel> getMicroAtmTotalTxnList(@Body AepsIciciBalanceBody masterData);

    /**
     * Posts PauUStatusBody and parses the reply into PayUmoneyStatusModel.
     */
    @POST("GetMicroAtmStatus")
    Call<PayUmoneyStatusModel> getPayUStatus(@Body PauUStatusBody masterData);



    //Change And forget Password
    @POST("ChangePassword")
    Call<ArrayList<GetChangePasswordModel>> getChangePassword(@Body TextToDecrypt masterData);

    /**
     * The forget password call sends TextToDecrypt like ChangePassword and returns the same list
     * model.
     */
    @POST("ForgetPassword")
    Call<ArrayList<GetChangePasswordModel>> getForgetPassword(@Body TextToDecrypt masterData);



    //Video Ads
    @POST("AdsGetDataReport")
    Call<GetAdsGetDataReportModel> getAdsGetDataReport(@Body AdsDataReportBody masterData);

    /**
     * The ad log insert returns one InsertadslogModel.
     */
    @POST("Insertadslog")
    Call<InsertadslogModel> getInsertadslogModel(@Body InsertadslogBody masterData);



    //Location,Plans and bank list
    @GET("BankList")
    Call<ArrayList<GetBeneBankListModel>> getBeneBankList();


    /**
     * A parameterless state list; districts are fetched for each state through GetDistrictByState.
     */
    @GET("GetState")
    Call<ArrayList<GetStateListModel>> getStateList();

    /**
     * The district list is read as a list and driven by StateWiseDistrictBody.
     */
    @POST("GetDistrictByState")
    Call<ArrayList<GetDistrictModel>> getStateWiseDistrictList(@Body StateWiseDistrictBody masterData);


    /**
     * The plans reply is read as a list from PlansBody.
     */
    @POST("GetPlans")
    Call<ArrayList<GetPlansModel>> getPlansModelData(@Body PlansBody masterData);


    /**
     * The four KYC steps post distinct body classes but all return lists of GetInsertKyc1Model, so
     * one handler can read the reply from every step.
     */
    @POST("insertkyc1")
    Call<ArrayList<GetInsertKyc1Model>> getInsertKyc1(@Body InsertKyc1Body masterData);

    /**
     * Same response model as step one, with InsertKyc2Body.
     */
    @POST("insertkyc2")
    Call<ArrayList<GetInsertKyc1Model>> getInsertKyc2(@Body InsertKyc2Body masterData);

    /**
     * Same response model as step one, with InsertKyc3Body.
     */
    @POST("insertkyc3")
    Call<ArrayList<GetInsertKyc1Model>> getInsertKyc3(@Body InsertKyc3Body masterData);

    /**
     * Same response model as step one, with InsertKyc4Body.
     */
    @POST("insertkyc4")
    Call<ArrayList<GetInsertKyc1Model>> getInsertKyc4(@Body InsertKyc4Body masterData);

    /**
     * The UPI transaction list arrives as one wrapping GetUpiTxnListModel object, not as an array.
     */
    @POST("getupitxnlist")
    Call<GetUpiTxnListModel> getUpiTxnListModel(@Body UpiTxnListBody masterData);

    /**
     * Unlike ListallTransaction, this reply is decoded as a list.
     */
    @POST("ListfiveTransaction")
    Call<ArrayList<ListFiveTransaction>> ListFiveTransactionApi(@Body TextToDecrypt textToDecrypt);

    /**
     * Returns a single object, unlike the list returned by AepsWalletsettlement.
     */
    @POST("AepsgetWalletsettlementdata")
    Call<GetWalletSettlementDataModel> getWalletSettlementDataModel(@Body WalletSettlementDataBody walletSettlementDataBody);


    /**
     * The KYC document reply is read as a list of GetAepsKycDocModel.
     */
    @POST("onlyKycDoc")
    Call<ArrayList<GetAepsKycDocModel>> getAepsKycDoc(@Body AepsKycDocBody masterData);

}
