/* API stand-in: Airtel Payments Bank money transfer (Airtel): customer lookup and registration with
 * OTP, beneficiaries (account check, add, OTP verification) and the transfer, which debits the
 * agent's wallet and the customer's monthly limit. The bank list is WalletRoutes' DMT/BankList. */
package apistub;

import static apistub.ApiServer.list;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * The handlers read and change the server's shared JSON data in place. Changes persist for later
 * calls on the same server.
 */
class AirtelRoutes {
    final ApiServer s;
    final SecureRandom random = new SecureRandom();

    AirtelRoutes(ApiServer s) {
        this.s = s;
        s.route("Airtel/getairtelbenedetails", this::customer);
        s.route("Airtel/airtelOTP", this::sendOtp);
        // A resend stores a new OTP, so the earlier one stops matching.
        s.route("Airtel/airtelResendOTP", this::sendOtp);
        s.route("Airtel/CustRegistration", this::register);
        s.route("Airtel/verifybeneotp", this::verifyBeneOtp);
        s.route("Airtel/Verifybene", this::verifyAccount);
        s.route("Airtel/airtelbeneadd", this::addBene);
        s.route("Airtel/airtelpaymode", this::transfer);
    }

    JsonObject airtel() {
        return s.data("airtel");
    }

    /**
     * This returns the first match, or null when none matches.
     */
    JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject customer(String custno) {
        return find(airtel().getAsJsonArray("customers"), "custno", custno);
    }

    JsonObject agent(String userid) {
        return find(s.data("login").getAsJsonArray("users"), "userid", userid);
    }

    /**
     * This throws NumberFormatException when the value is not numeric.
     */
    static double num(JsonObject o, String key) {
        return Double.parseDouble(str(o, key));
    }

    // body: bc_id, custno, agentcode
    Object customer(JsonObject body) {
        JsonObject bc = find(airtel().getAsJsonArray("bcs"), "bc_id", str(body, "bc_id"));
        if (bc == null) {
            return obj("statuscode", "004", "message", "Your BC is not activated for Airtel money transfer.");
        }
        JsonObject c = customer(str(body, "custno"));
        if (c == null) {
            return obj("statuscode", "002", "message", "Customer not registered", "custmobile", str(body, "custno"), "isairtellive", str(bc, "isairtellive"));
        }
        // 001 means registered. 111 means a stored customer whose registered flag is not Y.
        JsonObject out = obj("statuscode", str(c, "registered").equals("Y") ? "001" : "111", "message", "Success", "custmobile", str(c, "custno"),
                "isairtellive", str(bc, "isairtellive"), "Data", c.get("beneficiaries"));
        for (String key : new String[]{"custfirstname", "custlastname", "dob", "address", "pincode", "total_limit", "used_limit"}) {
            out.addProperty(key, str(c, key));
        }
        return out;
    }

    // body: bc_id, custno; a new 6-digit OTP for the customer's mobile
    Object sendOtp(JsonObject body) {
        // custno must be exactly 10 digits.
        if (find(airtel().getAsJsonArray("bcs"), "bc_id", str(body, "bc_id")) == null || !str(body, "custno").matches("[0-9]{10}")) {
            return list(obj("StatusCode", "002", "Message", "OTP could not be sent"));
        }
        // %06d keeps leading zeros, so 42 becomes "000042". This replaces any earlier OTP for the
        // number.
        airtel().getAsJsonObject("otps").addProperty(str(body, "custno"), String.format("%06d", random.nextInt(1000000)));
        return list(obj("StatusCode", "001", "Message", "OTP sent to " + str(body, "custno")));
    }

    /** Whether the OTP last sent to custno is the one given; a matching OTP is used up. */
    boolean otpMatches(String custno, String otp) {
        JsonObject otps = airtel().getAsJsonObject("otps");
        // An empty OTP never matches.
        if (otp.isEmpty() || !otp.equals(str(otps, custno))) {
            return false;
        }
        // The OTP is removed so it cannot be used a second time.
        otps.remove(custno);
        return true;
    }

    // body: usercode, custno, otp, cust_f_name, cust_l_name, dob, address, pincode
    Object register(JsonObject body) {
        String custno = str(body, "custno");
        // A wrong OTP returns before anything is changed.
        if (!otpMatches(custno, str(body, "otp"))) {
            return list(obj("StatusCode", "002", "Message", "Invalid OTP"));
        }
        JsonObject c = customer(custno);
        // An unknown number gets a new entry with a 25000.00 limit and nothing used. An existing
        // entry keeps its limits and beneficiaries.
        if (c == null) {
            c = obj("custno", custno, "total_limit", "25000.00", "used_limit", "0.00", "beneficiaries", new JsonArray());
            airtel().getAsJsonArray("customers").add(c);
        }
        c.addProperty("registered", "Y");
        // Every registration gives a new cust_id, including a repeat registration.
        c.addProperty("cust_id", "AC" + s.nextId());
        c.addProperty("custfirstname", str(body, "cust_f_name"));
        c.addProperty("custlastname", str(body, "cust_l_name"));
        for (String key : new String[]{"dob", "address", "pincode"}) {
            c.addProperty(key, str(body, key));
        }
        // When no BC has this agentcode, isairtellive is "False".
        JsonObject bc = find(airtel().getAsJsonArray("bcs"), "agentcode", str(body, "usercode"));
        return list(obj("StatusCode", "001", "Message", "Customer registered", "isairtellive", bc == null ? "False" : str(bc, "isairtellive"),
                "cust_first_name", str(c, "custfirstname"), "cust_last_name", str(c, "custlastname"), "dob", str(c, "dob"),
                "address", str(c, "address"), "pincode", str(c, "pincode"), "cust_id", str(c, "cust_id"),
                "total_limit", str(c, "total_limit"), "used_limit", str(c, "used_limit")));
    }

    // body: beneaccno, benemobile, custno, otp
    Object verifyBeneOtp(JsonObject body) {
        JsonObject c = customer(str(body, "custno"));
        JsonObject b = c == null ? null : find(c.getAsJsonArray("beneficiaries"), "beneaccno", str(body, "beneaccno"));
        // The beneficiary and mobile are checked before the OTP, so a wrong beneficiary does not
        // use up the OTP.
        if (b == null || !str(b, "benemobile").equals(str(body, "benemobile"))) {
            return list(obj("StatusCode", "002", "status", "", "Message", "Beneficiary not found"));
        }
        if (!otpMatches(str(body, "custno"), str(body, "otp"))) {
            return list(obj("StatusCode", "002", "status", str(b, "status"), "Message", "Invalid OTP"));
        }
        // Status V is what transfer requires.
        b.addProperty("status", "V");
        // The reply is a copy, so removing url here leaves the stored beneficiary intact.
        JsonObject out = b.deepCopy();
        out.remove("url");
        out.addProperty("StatusCode", "001");
        out.addProperty("Message", "Beneficiary verified");
        return list(out);
    }

    // body: bc_id, agentcode, userid, custno, clientrefno, beneaccno, ifsc, benemobile, benename, bankname (the bank id)
    Object verifyAccount(JsonObject body) {
        JsonObject u = agent(str(body, "userid"));
        double fee = num(airtel().getAsJsonObject("charges"), "verify");
        if (u == null || customer(str(body, "custno")) == null) {
            return obj("statuscode", "002", "message", "Customer or agent not found");
        }
        // The IFSC must be 4 letters, a 0 and 6 letters or digits, as in ABCD0123456.
        if (!str(body, "ifsc").matches("[A-Za-z]{4}0[A-Za-z0-9]{6}")) {
            return obj("statuscode", "111", "message", "Invalid IFSC code", "availlimit", str(u, "availablelimit"));
        }
        if (num(u, "availablelimit") < fee) {
            return obj("statuscode", "002", "message", "Insufficient balance in wallet", "availlimit", str(u, "availablelimit"));
        }
        // The fee is charged and recorded even when the account is not found.
        u.addProperty("availablelimit", WalletRoutes.money(num(u, "availablelimit") - fee));
        JsonObject acc = find(airtel().getAsJsonArray("accounts"), "accno", str(body, "beneaccno"));
        // The account counts as found only when its stored IFSC matches, ignoring case.
        boolean found = acc != null && str(acc, "ifsc").equalsIgnoreCase(str(body, "ifsc"));
        JsonObject t = record(body, "Airtel Account Verification", fee, 0, found ? str(acc, "name") : "");
        JsonObject d = obj("amount", "1.00", "benename", str(t, "info1"), "charges", WalletRoutes.money(fee), "code", found ? "0" : "1",
                "errorcode", found ? "0" : "1", "externalrefno", str(t, "transactionid"), "fesessionid", str(t, "reference"),
                "mahatxnfee", WalletRoutes.money(fee), "messagetext", found ? "Account verified" : "Account not found",
                "responsetimestamp", str(t, "createddate"), "rrn", str(t, "relatedreference"), "tranid", str(t, "transactionid"));
        return obj("statuscode", "001", "message", str(d, "messagetext"), "availlimit", str(u, "availablelimit"), "Data", list(d));
    }

    // body: custno, bankname (the bank id), beneaccno, benemobile, ifsc, benename
    Object addBene(JsonObject body) {
        JsonObject c = customer(str(body, "custno"));
        JsonObject bank = find(s.data("wallet").getAsJsonArray("banks"), "bankid", str(body, "bankname"));
        if (c == null || bank == null) {
            return obj("statuscode", "002", "message", "Customer or bank not found");
        }
        // The same account number cannot be added twice for one customer.
        if (find(c.getAsJsonArray("beneficiaries"), "beneaccno", str(body, "beneaccno")) != null) {
            return obj("statuscode", "002", "message", "Beneficiary already added");
        }
        JsonObject b = obj("id", s.nextId(), "benename", str(body, "benename"), "benemobile", str(body, "benemobile"),
                "beneaccno", str(body, "beneaccno"), "bankname", str(bank, "bankname"), "ifsc", str(body, "ifsc"),
                "bankid", str(bank, "bankid"), "url", str(bank, "url"), "status", "N");
        c.getAsJsonArray("beneficiaries").add(b);
        // The reply is a copy, so the stored beneficiary keeps bankid, url and status.
        JsonObject d = b.deepCopy();
        d.remove("bankid");
        d.remove("url");
        d.remove("status");
        return obj("statuscode", "001", "message", "Beneficiary added", "Data", list(d));
    }

    // body: userid, agentcode, bc_id, custno, clientrefno, beneaccno, ifsc, benemobile, benename, mode, bankname, amount
    Object transfer(JsonObject body) {
        JsonObject u = agent(str(body, "userid"));
        JsonObject c = customer(str(body, "custno"));
        JsonObject b = c == null ? null : find(c.getAsJsonArray("beneficiaries"), "beneaccno", str(body, "beneaccno"));
        if (u == null || b == null || !str(b, "status").equals("V")) {
            return obj("statuscode", "002", "message", "Beneficiary not verified");
        }
        double amount = Double.parseDouble(str(body, "amount"));
        // The fee is remitPercent percent, rounded to paise. For 1000 at 1.2 that is round(1200) /
        // 100 = 12.00.
        double fee = Math.round(amount * num(airtel().getAsJsonObject("charges"), "remitPercent")) / 100.0;
        // Both bounds are inclusive.
        if (amount < 10 || amount > 5000) {
            return obj("statuscode", "002", "message", "Amount should be between 10 and 5000");
        }
        // The customer's limit counts the amount only, while the wallet check below also counts
        // the fee.
        if (amount > num(c, "total_limit") - num(c, "used_limit")) {
            return obj("statuscode", "111", "message", "You have exceeded your maximum transaction limit");
        }
        if (amount + fee > num(u, "availablelimit")) {
            return obj("statuscode", "002", "message", "Insufficient balance in wallet", "availlimit", str(u, "availablelimit"));
        }
        // The wallet pays amount plus fee, but used_limit grows by the amount alone.
        u.addProperty("availablelimit", WalletRoutes.money(num(u, "availablelimit") - amount - fee));
        c.addProperty("used_limit", WalletRoutes.money(num(c, "used_limit") + amount));
        JsonObject t = record(body, "Airtel (DMT)", amount, fee, str(b, "benename"));
        JsonObject d = obj("amount", str(t, "txnamount"), "benename", str(b, "benename"), "charges", "0.00", "code", "0", "errorcode", "0",
                "externalrefno", str(t, "transactionid"), "fesessionid", str(t, "reference"), "mahatxnfee", str(t, "txnfee"),
                "messagetext", "Transaction successful", "responsetimestamp", str(t, "createddate"), "rrn", str(t, "relatedreference"),
                "tranid", str(t, "transactionid"));
        return obj("statuscode", "001", "message", "Transaction successful", "availlimit", str(u, "availablelimit"),
                "remaining_limit", WalletRoutes.money(num(c, "total_limit") - num(c, "used_limit")), "total_limit", str(c, "total_limit"), "Data", list(d));
    }

    /** A transaction row of the agent's history (the keys ProfileRoutes lists). */
    JsonObject record(JsonObject body, String service, double amount, double fee, String benename) {
        // One id serves as transactionid and, with an R prefix, as relatedreference.
        String id = s.nextId();
        return s.record("airtel", obj("userid", str(body, "userid"), "transactionid", id, "servicename", service,
                "txnamount", WalletRoutes.money(amount), "txnfee", WalletRoutes.money(fee), "status", "Success",
                "reference", str(body, "clientrefno"), "relatedreference", "R" + id, "info1", benename, "info2", str(body, "beneaccno"),
                "info3", str(body, "ifsc"), "info4", str(body, "custno")));
    }
}
