/* API stand-in: mobile and DTH recharge, circles and plans (MobApi, Common, Recharge). */
package apistub;

import static apistub.ApiServer.list;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class RechargeRoutes {
    final ApiServer s;

    RechargeRoutes(ApiServer s) {
        this.s = s;
        s.route("MobApi/CircleList", b -> s.data("recharge").get("circles"));
        s.route("MobApi/GetPlans", this::plans);
        s.route("MobApi/InstMobilePrepaid", this::instPrepaid);
        s.route("Common/Pipe2BindOperatorMob", this::operators);
        s.route("Recharge/MobileRecharge", b -> recharge(b, "pre", str(b, "ddlservice"), str(b, "phoneNo")));
        s.route("Recharge/DthRecharge", b -> recharge(b, "dth", str(b, "dthservice"), str(b, "customerId")));
    }

    /** The first entry of list (in data area/file) whose key equals value, or null. */
    JsonObject find(String area, String list, String key, String value) {
        return ApiServer.find(s.data(area).getAsJsonArray(list), key, value);
    }

    /** Debits the agent's wallet and records the recharge in the agent's history; null when the user is unknown or the balance is short. */
    JsonObject debit(String userId, double amount, String service, String operator, String to) {
        JsonObject u = find("login", "users", "userid", userId);
        if (u == null || amount > Double.parseDouble(str(u, "availablelimit"))) {
            return null;
        }
        String opening = str(u, "availablelimit");
        u.addProperty("availablelimit", String.format("%.2f", Double.parseDouble(opening) - amount));
        JsonObject t = s.record("recharge", obj("userid", userId, "servicename", service, "txnamount", String.format("%.2f", amount),
                "status", "Success", "relatedreference", operator + "," + to, "info4", to,
                "opening", opening, "time", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date())));
        t.addProperty("reference", "RC" + str(t, "transactionid"));
        return t;
    }

    // body: {operatorcode, circle, type}
    Object plans(JsonObject b) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data("recharge").getAsJsonArray("plans")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "operator").equalsIgnoreCase(str(b, "operatorcode")) && str(p, "circle").equalsIgnoreCase(str(b, "circle"))
                    && str(p, "type").equalsIgnoreCase(str(b, "type"))) {
                out.add(obj("Amount", str(p, "Amount"), "Detail", str(p, "Detail"), "Validity", str(p, "Validity")));
            }
        }
        return out.size() > 0 ? out : list(obj("Message", "No " + str(b, "type") + " plans for this operator and circle."));
    }

    // body: "userid,amount,operatorcode,usercode,mobile,"
    Object instPrepaid(JsonObject b) {
        String[] f = ApiServer.fields(b);
        JsonObject op = find("login", "serviceProviders", "operatorcode", f[2]);
        double amount = Double.parseDouble(f[1]);
        String fail = op == null ? "Invalid operator." : !f[4].matches("\\d{10}") ? "Invalid mobile number." : amount < 1 ? "Invalid amount." : null;
        JsonObject t = fail == null ? debit(f[0], amount, "Recharge", str(op, "operatorname"), f[4]) : null;
        if (t == null) {
            return obj("res_code", "ERR", "res_msg", fail == null ? "Insufficient balance in wallet." : fail, "status", "FAILURE",
                    "account_no", f[4], "trans_amt", f[1], "agent_id", f[0], "datetime", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        }
        return obj("res_code", "TXN", "res_msg", "Transaction Successful", "status", "SUCCESS", "Message", "Recharge successful",
                "txnid", str(t, "transactionid"), "ipay_id", "IP" + str(t, "transactionid"), "opr_id", "OP" + str(t, "transactionid"), "account_no", f[4],
                "agent_id", f[0], "sp_key", f[2], "trans_amt", str(t, "txnamount"), "charged_amt", str(t, "txnamount"),
                "opening_bal", str(t, "opening"), "datetime", str(t, "time"));
    }

    // body: {oprType: pre | post | dth}
    Object operators(JsonObject b) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data("recharge").getAsJsonArray("operators")) {
            if (str(e.getAsJsonObject(), "rechtype").equalsIgnoreCase(str(b, "oprType"))) {
                out.add(e);
            }
        }
        return out.size() > 0 ? obj("statuscode", "000", "message", "Success", "Data", out)
                : obj("statuscode", "001", "message", "No operator found for " + str(b, "oprType") + ".");
    }

    // body: {Amount, phoneNo, UserId, UserCode, ddlservice | dthservice, customerId}
    Object recharge(JsonObject b, String type, String operatorId, String to) {
        JsonObject op = find("recharge", "operators", "oprid", operatorId);
        String amount = str(b, "Amount");
        String fail = op == null || !str(op, "rechtype").equals(type) ? "Invalid operator."
                : to.isEmpty() ? "Invalid customer id." : !amount.matches("\\d+(\\.\\d+)?") || Double.parseDouble(amount) < 1 ? "Invalid amount." : null;
        JsonObject t = fail == null ? debit(str(b, "UserId"), Double.parseDouble(amount), type.equals("dth") ? "DTH Recharge" : "Recharge", str(op, "opreator"), to) : null;
        if (t == null) {
            return obj("statuscode", "100", "message", fail == null ? "Insufficient balance in wallet." : fail);
        }
        return obj("statuscode", "000", "message", "Recharge successful", "servicename", str(op, "opreator"), "rechargeto", to,
                "amount", str(t, "txnamount"), "txnid", str(t, "transactionid"), "clientid", "CL" + str(t, "transactionid"), "mahatxnid", "MT" + str(t, "transactionid"),
                "mahaid", str(b, "UserCode"), "timedate", str(t, "time"), "errcode", "0", "errmsg", "");
    }
}
