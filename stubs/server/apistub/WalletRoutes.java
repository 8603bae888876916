/* API stand-in: AEPS / Micro ATM wallet balances, redeem to the main wallet or a bank (a row of the agent's history), settlement bank and redeem reports. */
package apistub;

import static apistub.ApiServer.obj;
import static apistub.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class WalletRoutes {
    final ApiServer s;

    WalletRoutes(ApiServer s) {
        this.s = s;
        s.route("AEPS/gatewaylimit", this::gatewayLimit);
        s.route("AEPS/RedeemAmount", b -> redeem(b, str(b, "bcid"), "Aeps"));
        s.route("MicroATM/MicroRedeemAmount", b -> redeem(b, str(b, "bc_id"), "MICRO ATM"));
        s.route("DMT/BankList", b -> s.data("wallet").get("banks"));
        s.route("AEPS/insertbcaccdetails", this::saveBank);
        s.route("AEPS/GetRedeeReport", this::report);
        s.route("MicroATM/GetMicroAtmRedeeReport", this::report);
    }

    /** The agent's AEPS / Micro ATM wallets (pipe1 Micro ATM, pipe2 ICICI, pipe3 Kotak), or null. */
    JsonObject wallet(String bcid) {
        return wallet(s, bcid);
    }

    static JsonObject wallet(ApiServer s, String bcid) {
        for (JsonElement e : s.data("wallet").getAsJsonArray("wallets")) {
            if (str(e.getAsJsonObject(), "bcid").equals(bcid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The agent (data/login.json) whose main wallet is availablelimit. */
    JsonObject user(String userid) {
        for (JsonElement e : s.data("login").getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "userid").equals(userid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    Object gatewayLimit(JsonObject body) {
        JsonObject w = wallet(str(body, "bc_id"));
        if (w == null) {
            return obj("statuscode", "001", "message", "BC not found");
        }
        JsonObject c = s.data("wallet").getAsJsonObject("charges");
        JsonObject l = s.data("wallet").getAsJsonObject("limits");
        return obj("statuscode", "000", "message", "Success", "neftcharges", str(c, "neftcharges"), "impscharges", str(c, "impscharges"),
                "minlimit", str(l, "minlimit"), "maxlimit", str(l, "maxlimit"),
                "pipe1microatmtxnamt", str(w, "pipe1"), "pipe2txnamt", str(w, "pipe2"), "pipe3txnamt", str(w, "pipe3"));
    }

    // body: amt, bcid|bc_id, mode (1 NEFT, 2 IMPS), pipe, redeemtype (1 wallet, 2 bank), userid
    Object redeem(JsonObject body, String bcid, String label) {
        JsonObject w = wallet(bcid);
        String pipe = str(body, "pipe");
        if (w == null || !w.has("pipe" + pipe)) {
            return obj("statuscode", "001", "message", "No wallet for this BC and pipe");
        }
        double amt = Double.parseDouble(str(body, "amt"));
        boolean toBank = str(body, "redeemtype").equals("2");
        JsonObject c = s.data("wallet").getAsJsonObject("charges");
        double fee = !toBank ? 0 : Double.parseDouble(str(c, str(body, "mode").equals("2") ? "impscharges" : "neftcharges"));
        double balance = Double.parseDouble(str(w, "pipe" + pipe));
        if (toBank && !w.has("bank")) {
            return obj("statuscode", "007", "message", "Please add your settlement bank account");
        }
        if (amt < 10 || amt + fee > balance) {
            return obj("statuscode", "002", "message", "Insufficient balance in wallet");
        }
        w.addProperty("pipe" + pipe, money(balance - amt - fee));
        JsonObject user = user(str(w, "userid"));
        if (!toBank) {
            user.addProperty("availablelimit", money(Double.parseDouble(str(user, "availablelimit")) + amt));
        }
        String id = s.nextId();
        JsonObject bank = toBank ? w.getAsJsonObject("bank") : new JsonObject();
        s.data("wallet").getAsJsonArray("redeems").add(obj("bc_id", bcid, "pipe", pipe, "id", id, "refernceid", id,
                "redeemtype", label + (toBank ? " Bank Settlement" : " Wallet Settlement"), "txn_amt", money(amt), "txnfee", money(fee),
                "refernceno", "R" + id, "settlementreferid", toBank ? "S" + id : "", "bankname", str(bank, "bankname"),
                "accountno", str(bank, "accno"), "ifsccode", str(bank, "ifsc"), "accholdername", str(bank, "accname"),
                "status", toBank ? "Settlement InProgress" : "Settlement Done", "stts", toBank ? "P" : "S",
                "avail_limt", str(w, "pipe" + pipe), "agentcode", str(user, "usercode"),
                "txndate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        s.record("wallet", obj("userid", str(user, "userid"), "transactionid", id, "servicename", label + " Redeem", "txnamount", money(amt),
                "txnfee", money(fee), "status", toBank ? "Pending" : "Success", "reference", "R" + id, "info1", str(bank, "bankname"), "info4", str(bank, "accno")));
        return obj("statuscode", "000", "message", "Settlement request accepted", "pipe1MicroAtmTxnAmt", str(w, "pipe1"));
    }

    // body: accname, accno, acctype, bankname, ifsc, usercode (the BC id)
    Object saveBank(JsonObject body) {
        JsonObject w = wallet(str(body, "usercode"));
        if (w == null) {
            return obj("statuscode", "001", "message", "BC not found");
        }
        if (!str(body, "ifsc").matches("[A-Za-z]{4}0[A-Za-z0-9]{6}")) {
            return obj("statuscode", "003", "message", "Invalid IFSC code");
        }
        if (!str(body, "accno").matches("[0-9]{6,18}")) {
            return obj("statuscode", "004", "message", "Invalid account number");
        }
        w.add("bank", body.deepCopy());
        return obj("statuscode", "000", "message", "Account details saved");
    }

    // body: bc_id, fromdate, todate (yyyy-MM-dd), pipe, stts (S or P)
    Object report(JsonObject body) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data("wallet").getAsJsonArray("redeems")) {
            JsonObject r = e.getAsJsonObject();
            String day = str(r, "txndate").substring(0, 10);
            if (str(r, "bc_id").equals(str(body, "bc_id")) && str(r, "pipe").equals(str(body, "pipe")) && str(r, "stts").equals(str(body, "stts"))
                    && day.compareTo(str(body, "fromdate")) >= 0 && day.compareTo(str(body, "todate")) <= 0) {
                out.add(r);
            }
        }
        return obj("statuscode", "000", "message", out.size() + " records", "Data", out);
    }
}
