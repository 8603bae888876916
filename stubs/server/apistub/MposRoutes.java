/* API stand-in: the mPOS card-sale log (MPOS): a sale is logged before the card is read, updated
   with the host's answer after, and an approved sale or Cash@POS credits the agent's wallet. */
package apistub;

import static apistub.ApiServer.list;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

class MposRoutes {
    final ApiServer s;

    MposRoutes(ApiServer s) {
        this.s = s;
        s.route("MPOS/InsertMposLog", this::insert);
        s.route("MPOS/UpdateMposDetails", this::update);
        s.route("MPOS/GetMposTransaction", this::history);
    }

    JsonObject agent(String code, String number) {
        for (JsonElement e : s.data("login").getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "usercode").equals(code) && str(u, "userid").equals(number)) {
                return u;
            }
        }
        return null;
    }

    JsonArray logs() {
        return s.data("mpos").getAsJsonArray("logs");
    }

    static JsonArray answer(String code, String logid, String message) {
        return list(obj("Statuscode", code, "Logid", logid, "Message", message));
    }

    // body: MPosInsertBody
    Object insert(JsonObject b) {
        JsonObject u = agent(str(b, "agentcode"), str(b, "agentnumber"));
        if (u == null || !str(u, "status").equals("A")) {
            return answer("0", "", "Invalid agent.");
        }
        if (!s.data("mpos").getAsJsonArray("mposAgents").toString().contains("\"" + str(u, "usercode") + "\"")) {
            return answer("0", "", "mPOS service is not activated for your account.");
        }
        if (!str(b, "request_amount").matches("\\d+(\\.\\d{1,2})?")) {
            return answer("0", "", "Invalid amount.");
        }
        JsonObject log = b.deepCopy();
        log.addProperty("logid", s.nextId());
        log.addProperty("status", "Initiated");
        log.addProperty("createdate", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        logs().add(log);
        return answer("1", str(log, "logid"), "Transaction initiated.");
    }

    // body: MPosUpdateBody with the logid from InsertMposLog and the card host's response
    Object update(JsonObject b) {
        JsonObject log = null;
        for (JsonElement e : logs()) {
            if (str(e.getAsJsonObject(), "logid").equals(str(b, "logid"))) {
                log = e.getAsJsonObject();
            }
        }
        if (log == null || !str(log, "agentcode").equals(str(b, "agentcode"))) {
            return answer("0", str(b, "logid"), "Transaction log not found.");
        }
        if (!str(log, "status").equals("Initiated")) {
            return answer("0", str(b, "logid"), "Transaction already updated.");
        }
        BigDecimal amount = new BigDecimal(str(b, "amount"));
        if (amount.compareTo(new BigDecimal(str(log, "request_amount"))) != 0) {
            return answer("0", str(b, "logid"), "Amount does not match the initiated transaction.");
        }
        for (String k : b.keySet()) {
            log.add(k, b.get(k));
        }
        log.addProperty("status", str(b, "responseCode"));
        s.record("mpos", obj("userid", str(log, "agentnumber"), "transactionid", str(log, "logid"), "servicename", "mPOS",
                "txnamount", str(b, "amount"), "status", str(b, "responseCode").equals("00") ? "Success" : "Failed", "reason", str(b, "status"),
                "reference", str(b, "rrn"), "info4", str(b, "cardNumber")));
        if (str(b, "responseCode").equals("00")) {
            JsonObject u = agent(str(b, "agentcode"), str(b, "agentnumber"));
            u.addProperty("availablelimit", new BigDecimal(str(u, "availablelimit")).add(amount).setScale(2).toPlainString());
        }
        return answer("1", str(b, "logid"), "Transaction updated.");
    }

    // body: "agentcode" (encrypted), the agent's finished mPOS transactions
    Object history(JsonObject b) {
        String agent = ApiServer.fields(b)[0];
        JsonArray out = new JsonArray();
        for (JsonElement e : logs()) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "agentcode").equals(agent) && !str(l, "status").equals("Initiated")) {
                out.add(obj("id", Integer.valueOf(str(l, "logid")), "agentcode", agent, "amount", str(l, "amount"), "cardbrand", str(l, "cardBrand"),
                        "cardholdername", str(l, "cardHolderName"), "cardnumber", str(l, "cardNumber"), "cardtype", str(l, "cardType"),
                        "cash_sale", str(l, "cash_sale"), "createdate", str(l, "createdate"), "invoiceno", str(l, "invoiceNo"),
                        "merchant_refno", str(l, "merchant_refno"), "merchantid", str(l, "merchantId"), "Message", "Success",
                        "mobile_no", str(l, "mobile"), "paymentid", str(l, "paymentId"), "request_amount", str(l, "request_amount"),
                        "status", str(l, "status"), "transactionid", str(l, "transactionId")));
            }
        }
        return out;
    }
}
