/* API stand-in: AEPS pipe 1 (BC location check and OTPs, BC registration with its KYC documents and
   device, device change, customers, balance enquiry, cash withdrawal, mini statement), the AEPS bank
   list and the state/district lists. State in data/aeps.json. */
package apistub;

import static apistub.ApiServer.list;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

class AepsRoutes {
    final ApiServer s;
    final Random random = new Random();

    AepsRoutes(ApiServer s) {
        this.s = s;
        s.route("AEPS/LatLong", this::latLong);
        s.route("AEPS/BCOTP", this::sendBcOtp);
        s.route("AEPS/BCResendOTP", this::sendBcOtp);
        s.route("AEPS/DeviceOTP", this::sendBcOtp);
        s.route("AEPS/BCVerifyOTP", this::verifyBcOtp);
        s.route("AEPS/NewDeviceReg", this::newDevice);
        s.route("Common/AEPSBankList", b -> s.data("aeps").get("banks"));
        s.route("AEPS/CustomersDetailsbyMobile", this::customer);
        s.route("AEPS/CustResendOTP", this::customerOtp);
        s.route("AEPS/CustRegistration", this::registerCustomer);
        s.route("AEPS/BalanceEnquiry", b -> transaction(b, "BI"));
        s.route("AEPS/CashWithdrawal", b -> transaction(b, "CW"));
        s.route("AEPS/MiniStatement", b -> transaction(b, "MS"));
        s.route("Common/GetState", b -> s.data("aeps").get("states"));
        s.route("Common/GetDistrictByState", this::districts);
        s.route("AEPS/BcUpdate", this::bcUpdate);
        for (int i = 1; i <= 4; i++) {
            final String kyc = "kyc" + i;
            s.route("AEPS/insert" + kyc, b -> insertKyc(b, kyc));
        }
        s.route("AEPS/RegisterDevice", this::registerDevice);
        s.route("AEPS/onlyKycDoc", this::onlyKycDoc);
    }

    Object districts(JsonObject body) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data("aeps").getAsJsonArray("districts")) {
            if (str(e.getAsJsonObject(), "stateid").equals(str(body, "stateid"))) {
                out.add(obj("districtid", str(e.getAsJsonObject(), "districtid"), "districtname", str(e.getAsJsonObject(), "districtname")));
            }
        }
        return out;
    }

    // a new BC (status N) sends its shop and personal details after its OTP; they then wait for approval (P)
    Object bcUpdate(JsonObject body) {
        JsonObject bc = bc(body);
        JsonObject district = find("districts", "districtid", str(body, "district"));
        String fail = bc == null || !str(bc, "verified").equals("true") ? "Please verify OTP first"
                : district == null || !str(district, "stateid").equals(str(body, "state")) ? "Invalid state or district"
                : !str(body, "pincode").matches("[0-9]{6}") ? "Invalid pin code"
                : str(body, "shopname").isEmpty() || str(body, "dob").isEmpty() ? "Shop name and date of birth are required" : null;
        if (fail != null) {
            return list(obj("StatusCode", "002", "status", str(bc, "status"), "Message", fail));
        }
        for (String key : new String[]{"shopname", "block", "state", "district", "pincode", "qualification", "shopType",
                "population", "locationType", "dob", "bc_loc", "bc_mohhalla", "address", "phone2"}) {
            bc.addProperty(key, str(body, key));
        }
        if (str(bc, "status").equals("N")) {
            bc.addProperty("status", "P");
        }
        return list(obj("StatusCode", "001", "status", str(bc, "status"), "Message", "BC details updated"));
    }

    Object insertKyc(JsonObject body, String kyc) {
        JsonObject bc = bc(body);
        if (bc == null || !str(bc, "verified").equals("true") || str(body, kyc).isEmpty()) {
            return list(obj("StatusCode", "002"));
        }
        bc.addProperty(kyc, str(body, kyc));
        return list(obj("StatusCode", "001"));
    }

    String missingKyc(JsonObject bc) {
        for (int i = 1; i <= 4; i++) {
            if (str(bc, "kyc" + i).isEmpty()) {
                return "KYC document " + i + " missing";
            }
        }
        return null;
    }

    // the registration's last step: the BC's biometric device (or none), once all KYC documents are in
    Object registerDevice(JsonObject body) {
        JsonObject bc = bc(body);
        String fail = bc == null || !str(bc, "verified").equals("true") ? "Please verify OTP first" : missingKyc(bc);
        if (fail != null) {
            return list(obj("StatusCode", "002", "Message", fail));
        }
        bc.addProperty("deviceid", str(body, "devicemodal"));
        bc.addProperty("device_sn", str(body, "device_sn"));
        bc.remove("verified");
        return list(obj("StatusCode", "001", "Message", "Device registered"));
    }

    // a BC asked only for its KYC documents (status K) is active again once all four are in
    Object onlyKycDoc(JsonObject body) {
        JsonObject bc = bc(body);
        String fail = bc == null || !str(bc, "verified").equals("true") ? "Please verify OTP first" : missingKyc(bc);
        if (fail != null) {
            return list(obj("StatusCode", "002", "status", str(bc, "status"), "airtel_status", "", "Message", fail));
        }
        if (str(bc, "status").equals("K")) {
            bc.addProperty("status", "A");
        }
        bc.remove("verified");
        return list(obj("StatusCode", "001", "status", str(bc, "status"), "airtel_status", str(bc, "status"), "Message", "KYC documents received"));
    }

    JsonObject find(String list, String key, String value) {
        for (JsonElement e : s.data("aeps").getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject bc(JsonObject body) {
        JsonObject bc = find("bcs", "bc_id", str(body, "bc_id"));
        return bc != null && str(bc, "phone1").equals(str(body, "phone1")) ? bc : null;
    }

    String otp() {
        return String.format("%04d", random.nextInt(10000));
    }

    Object latLong(JsonObject body) {
        JsonObject bc = bc(body);
        if (bc == null) {
            return list(obj("status", "", "Message", "BC not found"));
        }
        bc.addProperty("latitude", str(body, "latitude"));
        bc.addProperty("longitude", str(body, "longitude"));
        // only an approved BC transacts; any other (new N, KYC K, pending P) goes through the BC OTP
        return list(obj("status", str(bc, "status").equals("A") ? "A" : "P", "Message", "Success"));
    }

    Object sendBcOtp(JsonObject body) {
        JsonObject bc = bc(body);
        if (bc == null) {
            return list(obj("StatusCode", "0", "status", "", "Message", "BC not found"));
        }
        bc.addProperty("otp", otp());
        return list(obj("StatusCode", "1", "status", str(bc, "status"), "Message", "OTP sent to " + str(bc, "phone1")));
    }

    Object verifyBcOtp(JsonObject body) {
        JsonObject bc = bc(body);
        if (bc == null || str(bc, "otp").isEmpty() || !str(bc, "otp").equals(str(body, "otp"))) {
            return list(obj("StatusCode", "0", "status", "", "Message", "Invalid OTP"));
        }
        bc.addProperty("otp", "");
        bc.addProperty("verified", "true");
        return list(obj("StatusCode", "1", "status", str(bc, "status"), "Message", "OTP verified"));
    }

    // only after the OTP check of DeviceOTP
    Object newDevice(JsonObject body) {
        JsonObject bc = bc(body);
        if (bc == null || !str(bc, "verified").equals("true")) {
            return list(obj("StatusCode", "002", "Message", "Please verify OTP first"));
        }
        if (str(body, "newsrno").isEmpty() || str(body, "modal").isEmpty()) {
            return list(obj("StatusCode", "002", "Message", "Device details missing"));
        }
        bc.addProperty("deviceid", str(body, "modal"));
        bc.addProperty("device_sn", str(body, "newsrno"));
        bc.remove("verified");
        return list(obj("StatusCode", "001", "Message", "Device registered successfully"));
    }

    Object customer(JsonObject body) {
        JsonObject bc = find("bcs", "bc_id", str(body, "bc_id"));
        JsonObject c = find("customers", "custno", str(body, "custno"));
        if (bc == null) {
            return list(obj("StatusCode", "003", "Message", "BC not found"));
        }
        if (c == null || !str(c, "registered").isEmpty() && !str(c, "registered").equals("true")) {
            return list(obj("StatusCode", "002", "deviceid", str(bc, "deviceid"), "Message", "Customer not registered"));
        }
        return list(obj("StatusCode", "001", "cust_name", str(c, "cust_name"), "deviceid", str(bc, "deviceid"), "Message", "Success"));
    }

    Object customerOtp(JsonObject body) {
        if (!str(body, "custno").matches("[0-9]{10}")) {
            return list(obj("StatusCode", "002", "Message", "Invalid mobile number"));
        }
        JsonObject c = find("customers", "custno", str(body, "custno"));
        if (c == null) {
            c = obj("bc_id", str(body, "bc_id"), "custno", str(body, "custno"), "registered", "false");
            s.data("aeps").getAsJsonArray("customers").add(c);
        }
        c.addProperty("otp", otp());
        return list(obj("StatusCode", "001", "Message", "OTP sent to " + str(body, "custno")));
    }

    Object registerCustomer(JsonObject body) {
        JsonObject c = find("customers", "custno", str(body, "custno"));
        if (c == null || str(c, "otp").isEmpty() || !str(c, "otp").equals(str(body, "otp"))) {
            return list(obj("StatusCode", "002", "cust_name", "", "Message", "Invalid OTP"));
        }
        c.addProperty("cust_name", str(body, "cust_name"));
        c.addProperty("registered", "true");
        c.remove("otp");
        return list(obj("StatusCode", "001", "cust_name", str(body, "cust_name"), "Message", "Customer registered"));
    }

    /* a fingerprint-authorised transaction on the customer's account at the chosen bank */
    Object transaction(JsonObject body, String type) {
        JsonObject bc = find("bcs", "bc_id", str(body, "bc_id"));
        String rrn = String.valueOf(412300000000L + Long.parseLong(s.nextId()));
        String now = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
        JsonObject r = obj("RRN", rrn, "Stan_no", rrn.substring(6), "Terminal_Id", "T" + str(body, "bc_id"), "dt", now,
                "CustNo", str(body, "custno"), "bcname", str(bc, "bcname"), "bcloc", str(bc, "bcloc"),
                "bcmobile", str(bc, "phone1"), "bcemail", str(bc, "bcemail"), "UIDAI_Code", "", "IIN", str(body, "IIN"));
        if (bc == null || str(body, "fingerdata").isEmpty() || !str(body, "dpid").equals(str(bc, "deviceid"))) {
            r.addProperty("StatusCode", "013");
            r.addProperty("Message", "Biometric data not from the registered device");
            return list(r);
        }
        JsonObject account = null;
        for (JsonElement e : s.data("aeps").getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "aadhar").equals(str(body, "aadhar")) && str(a, "IIN").equals(str(body, "IIN"))) {
                account = a;
            }
        }
        double amount = type.equals("CW") ? Double.parseDouble(str(body, "amount")) : 0;
        String fail = account == null ? "Aadhaar number not linked with this bank"
                : account.get("balance").getAsDouble() < amount ? "Insufficient funds" : null;
        String aadhar = str(body, "aadhar");
        s.record("aeps", obj("userid", str(bc, "userid"), "servicename", "AEPS", "txnamount", String.format("%.2f", amount),
                "status", fail == null ? "Success" : "Failed", "reason", fail, "reference", rrn, "relatedreference", rrn.substring(6),
                "info1", str(ApiServer.find(s.data("aeps").getAsJsonArray("banks"), "IIN", str(body, "IIN")), "NAME"),
                "info4", "XXXXXXXX" + aadhar.substring(Math.max(0, aadhar.length() - 4)), "info5", str(bc, "bcloc"), "info6", str(bc, "bcname"),
                "info8", type.equals("BI") ? "BE" : type));
        if (fail != null) {
            r.addProperty("StatusCode", "002");
            r.addProperty("Message", "Failed");
            r.addProperty("bankmessage", fail);
            r.addProperty("TXN_Status", "Failed");
            r.addProperty("Merchecnt", str(bc, "bcname"));
            return list(r);
        }
        r.addProperty("UIDAI_Code", "UID" + rrn.substring(4));
        if (type.equals("CW")) {
            account.addProperty("balance", account.get("balance").getAsDouble() - amount);
            JsonObject agent = null;
            for (JsonElement e : s.data("login").getAsJsonArray("users")) {
                if (str(e.getAsJsonObject(), "userid").equals(str(bc, "userid"))) {
                    agent = e.getAsJsonObject();
                }
            }
            agent.addProperty("availablelimit", String.format("%.2f", Double.parseDouble(str(agent, "availablelimit")) + amount));
            s.data("aeps").getAsJsonArray("transactions").add(obj("aadhar", str(body, "aadhar"), "IIN", str(body, "IIN"),
                    "dt", now, "type", "DR", "amount", String.format("%.2f", amount), "rrn", rrn, "bc_id", str(body, "bc_id")));
        }
        String balance = String.format("%.2f", account.get("balance").getAsDouble());
        r.addProperty("StatusCode", "001");
        r.addProperty("Message", "Success");
        r.addProperty("bankmessage", "Approved");
        r.addProperty("TXN_Status", "Success");
        r.addProperty("Balance_Details", balance);
        r.addProperty("Details", "Available balance " + balance);
        r.addProperty("Merchant_Name_Address", str(bc, "bcname") + ", " + str(bc, "bcloc"));
        if (type.equals("MS")) {
            r.addProperty("Merchecnt", str(bc, "bcname"));
            r.addProperty("dr", balance);
            int n = 0;
            JsonArray txns = s.data("aeps").getAsJsonArray("transactions");
            for (int i = txns.size() - 1; i >= 0 && n < 10; i--) {
                JsonObject t = txns.get(i).getAsJsonObject();
                if (str(t, "aadhar").equals(str(body, "aadhar")) && str(t, "IIN").equals(str(body, "IIN"))) {
                    r.addProperty("mini_" + (++n), str(t, "dt") + " " + str(t, "type") + " " + str(t, "amount"));
                }
            }
        }
        return list(r);
    }
}
