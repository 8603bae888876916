/* API stand-in: AEPS on the ICICI (pipe 2) and Kotak (pipe 3) gateways: balance enquiry and cash withdrawal on the
   customer's bank account (data/aeps.json), the withdrawal credited to the agent's pipe wallet (data/wallet.json),
   a pipe's last ten transactions and the re-check of a timed-out ICICI withdrawal. State in data/icicikotak.json. */
package apistub;

import static apistub.ApiServer.list;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class IciciKotakRoutes {
    final ApiServer s;

    IciciKotakRoutes(ApiServer s) {
        this.s = s;
        s.route("AEPS/gateway2balanceenquiry", b -> transaction(b, "2", "BE"));
        s.route("AEPS/gateway2cashwithdrawal", b -> transaction(b, "2", "CW"));
        s.route("AEPS/gateway3balanceenquiry", b -> transaction(b, "3", "BE"));
        s.route("AEPS/gateway3cashwithdrawal", b -> transaction(b, "3", "CW"));
        s.route("AEPS/gateway2toptentxn", this::topTen);
        s.route("AEPS/gateway2TimeOutUpdate", this::recheck);
    }

    JsonObject find(String area, String list, String key, String value) {
        for (JsonElement e : s.data(area).getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    void credit(String bcid, String pipe, double amount) {
        JsonObject w = WalletRoutes.wallet(s, bcid);
        w.addProperty("pipe" + pipe, WalletRoutes.money(Double.parseDouble(str(w, "pipe" + pipe)) + amount));
    }

    /* a fingerprint-authorised transaction on the customer's account at the chosen bank */
    Object transaction(JsonObject body, String pipe, String type) {
        JsonObject bc = find("aeps", "bcs", "bc_id", str(body, "bc_id"));
        if (bc == null || str(body, "fingerdata").isEmpty() || !str(body, "dpid").equals(str(bc, "deviceid"))) {
            return obj("statuscode", "013", "message", "Biometric data not from the registered device", "Data", new JsonArray());
        }
        String id = s.nextId();
        String rrn = String.valueOf(412300000000L + Long.parseLong(id));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String aadhar = str(body, "aadhar");
        JsonObject customer = find("aeps", "customers", "custno", str(body, "custno"));
        JsonObject d = obj("iin", str(body, "IIN"), "custno", str(body, "custno"), "stan_no", rrn.substring(6), "rrn", rrn, "refid", "MH" + id,
                "bcname", str(bc, "bcname"), "bccode", str(bc, "bc_id"), "bcmobile", str(bc, "phone1"), "bcloc", str(bc, "bcloc"),
                "bcemail", str(bc, "bcemail"), "customername", str(customer, "cust_name"), "uidai_code", "",
                "customeraadharno", "XXXXXXXX" + aadhar.substring(Math.max(0, aadhar.length() - 4)), "terminalid", "T" + str(bc, "bc_id"), "dt", now);
        JsonObject gateway = find("icicikotak", "bcs", "bc_id", str(bc, "bc_id"));
        if (pipe.equals("2") && !str(gateway, "iciciactive").equals("true")) {
            // the bank activates the BC on its first request; the agent then re-initiates it
            gateway.addProperty("iciciactive", "true");
            d.addProperty("bankstatuscode", "10006");
            d.addProperty("bankmessage", "BC activated");
            d.addProperty("txn_status", "Failed");
            return obj("statuscode", "001", "message", "BC activated at bank", "Data", list(d));
        }
        JsonObject account = null;
        for (JsonElement e : s.data("aeps").getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "aadhar").equals(aadhar) && str(a, "IIN").equals(str(body, "IIN"))) {
                account = a;
            }
        }
        double amount = type.equals("CW") ? Double.parseDouble(str(body, "amount")) : 0;
        String fail = account == null ? "Aadhaar number not linked with this bank"
                : account.get("balance").getAsDouble() < amount ? "Insufficient funds" : null;
        JsonObject txn = obj("pipe", pipe, "id", id, "rrn", rrn, "stan_no", rrn.substring(6), "tid", "T" + str(bc, "bc_id"), "trnx_date", now,
                "typeoftxn", type, "mhreferid", "MH" + id, "amount", WalletRoutes.money(amount), "aadhar", str(d, "customeraadharno"),
                "bankname", str(body, "bnknme"), "remarks", fail == null ? "Approved" : fail, "cp_id", "", "bc_id", str(bc, "bc_id"),
                "bcname", str(bc, "bcname"), "bc_loc", str(bc, "bcloc"), "custname", str(customer, "cust_name"), "custmobile", str(body, "custno"),
                "emailid", str(bc, "bcemail"), "phone1", str(bc, "phone1"), "status", fail == null ? "Success" : "Failure");
        s.data("icicikotak").getAsJsonArray("transactions").add(txn);
        s.record("icicikotak", obj("userid", str(bc, "userid"), "transactionid", id, "servicename", "AEPS", "txnamount", str(txn, "amount"),
                "status", fail == null ? "Success" : "Failed", "reason", fail, "reference", rrn, "relatedreference", rrn.substring(6),
                "info1", str(body, "bnknme"), "info4", str(d, "customeraadharno"), "info5", str(bc, "bcloc"), "info6", str(bc, "bcname"), "info8", type));
        d.addProperty("txnamount", type.equals("CW") ? WalletRoutes.money(amount) : "");
        if (fail != null) {
            d.addProperty("bankstatuscode", pipe.equals("2") ? "10001" : "51");
            d.addProperty("bankmessage", fail);
            d.addProperty("txn_status", "Failed");
            return obj("statuscode", "001", "message", "Failed", "Data", list(d));
        }
        if (type.equals("CW")) {
            account.addProperty("balance", account.get("balance").getAsDouble() - amount);
            credit(str(bc, "bc_id"), pipe, amount);
            s.data("aeps").getAsJsonArray("transactions").add(obj("aadhar", aadhar, "IIN", str(body, "IIN"), "dt", now, "type", "DR",
                    "amount", WalletRoutes.money(amount), "rrn", rrn, "bc_id", str(bc, "bc_id")));
        }
        d.addProperty("bankstatuscode", pipe.equals("2") ? "10000" : "00");
        d.addProperty("bankmessage", "Approved");
        d.addProperty("txn_status", "Success");
        d.addProperty("balance_details", WalletRoutes.money(account.get("balance").getAsDouble()));
        return obj("statuscode", "000", "message", "Success", "Data", list(d));
    }

    // body: bc_id, pipe; newest first
    Object topTen(JsonObject body) {
        JsonArray txns = s.data("icicikotak").getAsJsonArray("transactions");
        JsonArray out = new JsonArray();
        for (int i = txns.size() - 1; i >= 0 && out.size() < 10; i--) {
            JsonObject t = txns.get(i).getAsJsonObject();
            if (str(t, "bc_id").equals(str(body, "bc_id")) && str(t, "pipe").equals(str(body, "pipe"))) {
                JsonObject row = t.deepCopy();
                row.remove("pipe");
                row.remove("bankresult");
                out.add(row);
            }
        }
        return obj("statuscode", "000", "message", out.size() + " transactions", "Data", out);
    }

    // body: Bcid, trxId, stanNo, rrnNo; a timed-out or pending ICICI withdrawal takes the bank's final answer
    Object recheck(JsonObject body) {
        JsonObject t = null;
        for (JsonElement e : s.data("icicikotak").getAsJsonArray("transactions")) {
            JsonObject x = e.getAsJsonObject();
            if (str(x, "pipe").equals("2") && str(x, "bc_id").equals(str(body, "Bcid")) && str(x, "stan_no").equals(str(body, "stanNo"))
                    && (str(x, "status").equals("Timeout") || str(x, "status").equals("Pending"))) {
                t = x;
            }
        }
        if (t == null) {
            return obj("statuscode", "001", "message", "No pending transaction with this STAN", "responsemessage", "Not found", "BankMessage", "", "RRN", "");
        }
        if (!str(t, "bankresult").equals("Success")) {
            t.addProperty("status", "Failure");
            t.addProperty("remarks", "Declined by bank");
            return obj("statuscode", "001", "message", "Transaction failed", "responsemessage", "Failure", "BankMessage", "Declined by bank", "RRN", str(t, "rrn"));
        }
        if (str(t, "rrn").isEmpty()) {
            t.addProperty("rrn", String.valueOf(412300000000L + Long.parseLong(s.nextId())));
        }
        t.addProperty("status", "Success");
        t.addProperty("remarks", "Approved");
        credit(str(t, "bc_id"), "2", Double.parseDouble(str(t, "amount")));
        return obj("statuscode", "000", "message", "Transaction successful", "responsemessage", "Success", "BankMessage", "Approved", "RRN", str(t, "rrn"));
    }
}
