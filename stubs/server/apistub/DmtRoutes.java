/* API stand-in: DMT money transfer (remitter lookup and registration, beneficiaries, penny-drop
 * verify, beneficiary OTP, fund transfer). Remitters and their beneficiaries, and the bank's own
 * account records the penny drop and transfers check, are in data/dmt.json; DMT/BankList is
 * WalletRoutes'. Transfers debit the agent's wallet (login.json availablelimit) and the remitter's
 * monthly limit and are kept in "transactions" for the history screens. */
package apistub;

import static apistub.ApiServer.find;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Random;

class DmtRoutes {
    final ApiServer s;
    final Random random = new Random();

    DmtRoutes(ApiServer s) {
        this.s = s;
        s.route("DMT/RemitterDetails", this::details);
        s.route("DMT/RemitterRegistration", this::register);
        s.route("DMT/VerifyBeneficiary", this::verify);
        s.route("DMT/AddBeneficiary", this::addBeneficiary);
        s.route("DMT/ResendOTPValidateBeneficiary", this::sendOtp);
        s.route("DMT/ValidateBeneficiary", this::validate);
        s.route("DMT/FundTransfer", this::transfer);
    }

    JsonObject dmt() {
        return s.data("dmt");
    }

    JsonObject remitter(String key, String value) {
        return find(dmt().getAsJsonArray("remitters"), key, value);
    }

    /** The bank's own record of this account at this IFSC, or null. */
    JsonObject account(String account, String ifsc) {
        JsonObject a = find(dmt().getAsJsonArray("accounts"), "account", account);
        return a != null && str(a, "ifsc").equalsIgnoreCase(ifsc) ? a : null;
    }

    static double num(JsonObject o, String key) {
        return Double.parseDouble(str(o, key));
    }

    /** The remitter with its limit and beneficiaries; one beneficiary comes as an object, not a list. */
    JsonObject remitterData(JsonObject r) {
        JsonArray items = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("beneficiaries")) {
            JsonObject b = e.getAsJsonObject();
            items.add(obj("id", str(b, "id"), "name", str(b, "name"), "account", str(b, "account"), "ifsc", str(b, "ifsc"),
                    "bank", str(b, "bank"), "mobile", str(b, "mobile"), "status", str(b, "status"), "imps", str(b, "imps"),
                    "last_success_date", JsonNull.INSTANCE, "last_success_imps", JsonNull.INSTANCE, "last_success_name", JsonNull.INSTANCE));
        }
        JsonElement beneficiary = items.size() == 0 ? JsonNull.INSTANCE : obj("item", items.size() == 1 ? items.get(0) : items);
        String remaining = WalletRoutes.money(num(r, "total") - num(r, "consumed"));
        return obj("remitter", obj("id", str(r, "id"), "name", str(r, "name"), "mobile", str(r, "mobile"), "kycstatus", str(r, "kycstatus"),
                        "consumedlimit", str(r, "consumed"), "remaininglimit", remaining),
                "remitter_limit", obj("item", obj("code", "IMPS", "status", "1", "limit",
                        obj("total", str(r, "total"), "consumed", str(r, "consumed"), "remaining", remaining))),
                "beneficiary", beneficiary);
    }

    // body: "mobile"
    Object details(JsonObject body) {
        JsonObject r = remitter("mobile", ApiServer.fields(body)[0]);
        if (r == null) {
            return obj("statuscode", "RNF", "status", "Remitter not found");
        }
        return obj("statuscode", "TXN", "status", "Transaction Successful", "data", remitterData(r));
    }

    // body: "mobile,name,surname,pincode"
    Object register(JsonObject body) {
        String[] f = ApiServer.fields(body);
        if (!f[0].matches("[6-9][0-9]{9}")) {
            return obj("statuscode", "ERR", "status", "Invalid mobile number");
        }
        if (remitter("mobile", f[0]) != null) {
            return obj("statuscode", "ERR", "status", "Remitter already registered");
        }
        if (f.length < 4 || f[1].isEmpty() || !f[3].matches("[1-9][0-9]{5}")) {
            return obj("statuscode", "ERR", "status", "Invalid name or pincode");
        }
        JsonObject r = obj("id", "R" + s.nextId(), "mobile", f[0], "name", f[1] + " " + f[2], "pincode", f[3], "kycstatus", "0",
                "consumed", "0.00", "total", str(dmt(), "monthlyLimit"), "beneficiaries", new JsonArray());
        dmt().getAsJsonArray("remitters").add(r);
        return obj("statuscode", "TXN", "status", "Remitter registered", "data", remitterData(r));
    }

    JsonObject agent(String userid, String usercode) {
        JsonObject u = find(s.data("login").getAsJsonArray("users"), "userid", userid);
        return u != null && str(u, "usercode").equals(usercode) ? u : null;
    }

    // body: "userid,remitter mobile,account,ifsc,usercode,MM000001"; the bank's name for the account, for a fee
    Object verify(JsonObject body) {
        String[] f = ApiServer.fields(body);
        JsonObject u = agent(f[0], f[4]);
        if (u == null || remitter("mobile", f[1]) == null) {
            return obj("statuscode", "ERR", "status", "Invalid agent or remitter");
        }
        double fee = num(dmt(), "verifyCharge");
        if (num(u, "availablelimit") < fee) {
            return obj("statuscode", "ERR", "status", "Insufficient balance in wallet");
        }
        JsonObject a = account(f[2], f[3]);
        if (a == null) {
            return obj("statuscode", "ERR", "status", "Account not found at this IFSC");
        }
        u.addProperty("availablelimit", WalletRoutes.money(num(u, "availablelimit") - fee));
        return obj("statuscode", "TXN", "status", "Account verified", "data", obj("benename", str(a, "name")));
    }

    // body: "remitterId,name,mobile,ifsc,account"
    Object addBeneficiary(JsonObject body) {
        String[] f = ApiServer.fields(body);
        JsonObject r = remitter("id", f[0]);
        if (r == null) {
            return obj("statuscode", "ERR", "status", "Remitter not found");
        }
        if (!f[3].matches("[A-Za-z]{4}0[A-Za-z0-9]{6}") || !f[4].matches("[0-9]{6,18}") || !f[2].matches("[0-9]{10}")) {
            return obj("statuscode", "ERR", "status", "Invalid IFSC, account or mobile number");
        }
        if (find(r.getAsJsonArray("beneficiaries"), "account", f[4]) != null) {
            return obj("statuscode", "ERR", "status", "Beneficiary already added");
        }
        JsonObject bank = null;
        for (JsonElement e : s.data("wallet").getAsJsonArray("banks")) {
            if (str(e.getAsJsonObject(), "masterifsc").substring(0, 4).equalsIgnoreCase(f[3].substring(0, 4))) {
                bank = e.getAsJsonObject();
            }
        }
        r.getAsJsonArray("beneficiaries").add(obj("id", "B" + s.nextId(), "name", f[1], "account", f[4], "ifsc", f[3].toUpperCase(),
                "bank", bank == null ? f[3].substring(0, 4).toUpperCase() : str(bank, "bankname"), "mobile", f[2], "status", "0", "imps", "1", "otp", ""));
        return obj("statuscode", "TXN", "status", "Beneficiary added");
    }

    JsonObject beneficiary(String remitterId, String id) {
        JsonObject r = remitter("id", remitterId);
        return r == null ? null : find(r.getAsJsonArray("beneficiaries"), "id", id);
    }

    // body: "remitterId,beneficiaryId": a new OTP to the remitter
    Object sendOtp(JsonObject body) {
        String[] f = ApiServer.fields(body);
        JsonObject b = beneficiary(f[0], f[1]);
        if (b == null) {
            return obj("statuscode", "ERR", "status", "Beneficiary not found");
        }
        b.addProperty("otp", String.format("%06d", random.nextInt(1000000)));
        return obj("statuscode", "TXN", "status", "OTP sent");
    }

    // body: "remitterId,beneficiaryId,otp"
    Object validate(JsonObject body) {
        String[] f = ApiServer.fields(body);
        JsonObject b = beneficiary(f[0], f[1]);
        if (b == null || str(b, "otp").isEmpty() || !str(b, "otp").equals(f[2])) {
            return obj("statuscode", "ERR", "status", "Invalid OTP");
        }
        b.addProperty("otp", "");
        b.addProperty("status", "1");
        return obj("statuscode", "TXN", "status", "Beneficiary validated");
    }

    // body: "userid,remitter mobile,beneficiaryId,usercode,amount,NEFT|IMPS,account,ifsc,MM000001"
    Object transfer(JsonObject body) {
        String[] f = ApiServer.fields(body);
        JsonObject u = agent(f[0], f[3]);
        JsonObject r = remitter("mobile", f[1]);
        JsonObject b = r == null ? null : find(r.getAsJsonArray("beneficiaries"), "id", f[2]);
        if (u == null || b == null || !str(b, "status").equals("1") || !str(b, "account").equals(f[6])) {
            return obj("Message", "Beneficiary not validated for this remitter");
        }
        double amount = Double.parseDouble(f[4]);
        double fee = num(dmt(), "remittanceCharge");
        if (amount <= 0 || amount > num(r, "total") - num(r, "consumed")) {
            return obj("Message", "Remitter's monthly limit exceeded");
        }
        if (amount + fee > num(u, "availablelimit")) {
            return obj("Message", "Insufficient balance in wallet");
        }
        boolean paid = account(f[6], f[7]) != null;
        if (paid) {
            u.addProperty("availablelimit", WalletRoutes.money(num(u, "availablelimit") - amount - fee));
            r.addProperty("consumed", WalletRoutes.money(num(r, "consumed") + amount));
        }
        String id = s.nextId();
        s.record("dmt", obj("userid", f[0], "transactionid", id, "servicename", "Money Transfer",
                "txnamount", WalletRoutes.money(amount), "txnfee", WalletRoutes.money(paid ? fee : 0), "status", paid ? "Success" : "Failed",
                "reason", paid ? "" : "Account not found", "reference", f[5] + id, "relatedreference", str(r, "name"),
                "info1", str(b, "bank"), "info4", f[6], "info6", str(b, "name")));
        return obj("statuscode", paid ? "TXN" : "ERR", "status", paid ? "Transaction Successful" : "Account not found",
                "data", obj("name", str(b, "name"), "amount", WalletRoutes.money(amount)));
    }
}
