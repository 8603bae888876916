/* API stand-in: BBPS agent onboarding, billers, bill fetch and payment (debits the agent wallet, a row of the agent's history), payment and complaint history, complaints (BBPSMob). */
package apistub;

import static apistub.ApiServer.find;
import static apistub.ApiServer.list;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class BbpsRoutes {
    final ApiServer s;

    BbpsRoutes(ApiServer s) {
        this.s = s;
        s.route("BBPSMob/GetBillersByCategories", this::billers);
        s.route("BBPSMob/GetAmount", this::fetchBill);
        s.route("BBPSMob/SendBillPaymentRequest", this::payBill);
        s.route("BBPSMob/GetTransactionHistory", this::paymentHistory);
        s.route("BBPSMob/GetComplaintHistory", this::complaintHistory);
        s.route("BBPSMob/RegisterTxnComplaintRequest", this::txnComplaint);
        s.route("BBPSMob/RegisterServiceComplaintRequest", this::serviceComplaint);
        s.route("BBPSMob/SendComplaintStatusRequest", this::complaintStatus);
        s.route("BBPSMob/bbpagentonboard", this::onboard);
    }

    JsonObject bbps() {
        return s.data("bbps");
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** The agent whose BBPS id is given, or null. */
    JsonObject agent(String bbpsId) {
        return bbpsId == null || bbpsId.isEmpty() ? null : find(s.data("login").getAsJsonArray("users"), "bbpsId", bbpsId);
    }

    /** The app sends a biller as "id" or "id,name". */
    JsonObject biller(String id) {
        return find(bbps().getAsJsonArray("billers"), "billerid", id.split(",")[0]);
    }

    static JsonObject fail(String message) {
        return obj("ResponseCode", "001", "ResponseMessage", message);
    }

    // One route, two answer models (GetBbpsGetBillersByCategories and GetBbpsOperatorModel): each biller carries both key sets.
    Object billers(JsonObject body) {
        String category = str(body, "categoryId");
        JsonArray out = new JsonArray();
        for (JsonElement e : bbps().getAsJsonArray("billers")) {
            JsonObject b = e.getAsJsonObject();
            if (!str(b, "category").equals(category)) {
                continue;
            }
            boolean adHoc = str(b, "billermode").equals("2");
            JsonObject r = obj("id", str(b, "id"), "billerid", str(b, "billerid"), "billername", str(b, "billername"), "billermode", str(b, "billermode"),
                    "service", bbps().getAsJsonObject("categories").get(category).getAsString(), "status", str(b, "status"), "createddate", "2024-01-01",
                    "paymentamtexactness", adHoc ? "Any" : "Exact",
                    "Id", str(b, "id"), "BillerId", str(b, "billerid"), "BillerName", str(b, "billername"), "AcceptAdHocPayment", adHoc,
                    "BillerMode", str(b, "billermode"), "PaymentAmtExactness", adHoc ? "Any" : "Exact", "BillerCategory", category,
                    "BillerCategoryDesc", bbps().getAsJsonObject("categories").get(category).getAsString());
            JsonArray fields = b.has("fields") ? b.getAsJsonArray("fields") : new JsonArray();
            for (int i = 0; i < 4; i++) {
                JsonArray f = i < fields.size() ? fields.get(i).getAsJsonArray() : null;
                r.addProperty("name_" + (i + 1), f == null ? "" : f.get(0).getAsString());
                r.addProperty("minlength_" + (i + 1), f == null ? "0" : f.get(1).getAsString());
                r.addProperty("maxlength_" + (i + 1), f == null ? "0" : f.get(2).getAsString());
                r.addProperty("feildtype_" + (i + 1), f == null ? "" : f.get(3).getAsString());
                r.addProperty("ismandatory_" + (i + 1), f == null ? "N" : f.get(4).getAsString());
            }
            out.add(r);
        }
        String code = out.size() > 0 ? "000" : "001";
        String message = out.size() > 0 ? "Success" : "No billers in this category";
        return obj("Data", list(obj("responsecode", code, "responsemessage", message)), "Response", out, "ResponseCode", code, "ResponseMessage", message);
    }

    /** The unpaid bill of a biller for the customer number (the first '|' field of crno). */
    JsonObject bill(String billerId, String crno) {
        String account = crno.split("\\|")[0];
        for (JsonElement e : bbps().getAsJsonArray("bills")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "billerid").equals(billerId) && str(b, "account").equalsIgnoreCase(account)) {
                return b;
            }
        }
        return null;
    }

    Object fetchBill(JsonObject body) {
        if (agent(str(body, "agentId")) == null) {
            return fail("Agent is not registered for BBPS");
        }
        JsonObject biller = biller(str(body, "billerId"));
        JsonObject bill = biller == null ? null : bill(str(biller, "billerid"), str(body, "crno"));
        if (bill == null) {
            return fail("No bill found for this customer number");
        }
        if (bill.has("paid")) {
            return fail("No bill is due for this customer number");
        }
        String txn = s.nextId();
        bbps().getAsJsonObject("fetches").add(txn, obj("billerid", str(bill, "billerid"), "account", str(bill, "account")));
        return obj("ResponseCode", "000", "ResponseMessage", "Bill fetched", "TransactionId", txn, "CustomerName", str(bill, "customer"),
                "BillAmount", str(bill, "amount"), "BillDate", str(bill, "date"), "BillDueDate", str(bill, "due"), "BillNumber", str(bill, "number"),
                "BillPeriod", str(bill, "period"), "CustomerParamsDetails", list(obj("Name", "Customer Number", "Value", str(bill, "account"))),
                "BillDetails", list(), "AdditionalDetails", list());
    }

    Object payBill(JsonObject body) {
        JsonObject agent = agent(str(body, "agentId"));
        if (agent == null || !str(agent, "userid").equals(str(body, "userid"))) {
            return fail("Agent is not registered for BBPS");
        }
        JsonObject biller = biller(str(body, "billerId"));
        if (biller == null || !str(biller, "status").equals("A")) {
            return fail("Biller is not available");
        }
        double amount;
        try {
            amount = Double.parseDouble(str(body, "billAmount"));
        } catch (NumberFormatException e) {
            return fail("Invalid amount");
        }
        JsonObject bill = null;
        String transid = str(body, "transid");
        if (!transid.isEmpty()) {
            JsonObject fetched = bbps().getAsJsonObject("fetches").getAsJsonObject(transid);
            if (fetched == null || !str(fetched, "billerid").equals(str(biller, "billerid"))) {
                return fail("Unknown bill fetch reference");
            }
            bill = bill(str(biller, "billerid"), str(fetched, "account"));
            if (bill.has("paid")) {
                return fail("This bill is already paid");
            }
        }
        double fee = Double.parseDouble(str(bbps(), "fee"));
        double wallet = Double.parseDouble(str(agent, "availablelimit"));
        if (amount < 1 || amount + fee > wallet) {
            return fail(amount < 1 ? "Invalid amount" : "Insufficient balance in wallet");
        }
        agent.addProperty("availablelimit", String.format(Locale.US, "%.2f", wallet - amount - fee));
        if (bill != null) {
            bill.addProperty("paid", transid);
        }
        String ref = String.format("BP%010d", Long.parseLong(s.nextId()));
        String when = now("yyyy-MM-dd HH:mm:ss");
        String billDate = bill == null ? null : str(bill, "date");
        bbps().getAsJsonArray("payments").add(obj("mobile", str(body, "mobileNumber"), "agentId", str(body, "agentId"),
                "record", obj("TxnRefId", ref, "RefId", transid, "BillerName", str(biller, "billername"), "Amount", String.format(Locale.US, "%.2f", amount),
                        "ConvFees", String.format(Locale.US, "%.2f", fee), "BillerId", str(biller, "billerid"), "PaymentDate", when, "BillDate", billDate,
                        "PaymentMode", "Cash", "ResponseCode", "000", "Rrn", "RR" + ref.substring(2))));
        s.record("bbps", obj("userid", str(agent, "userid"), "servicename", "BBPS", "txnamount", String.format(Locale.US, "%.2f", amount),
                "txnfee", String.format(Locale.US, "%.2f", fee), "status", "Success", "reference", ref,
                "relatedreference", str(biller, "billername") + "," + str(bbps().getAsJsonObject("categories"), str(biller, "category")),
                "info4", str(body, "crno").split("\\|")[0]));
        return obj("ResponseCode", "000", "ResponseMessage", "Payment successful", "TransactionRefId", ref,
                "CustomerName", bill == null ? null : str(bill, "customer"), "CustomerMobileNo", str(body, "mobileNumber"),
                "BillerName", str(biller, "billername"), "BillNumber", bill == null ? null : str(bill, "number"),
                "BillPeriod", bill == null ? null : str(bill, "period"), "BillDate", billDate, "BillDueDate", bill == null ? null : str(bill, "due"),
                "BillAmount", String.format(Locale.US, "%.2f", amount), "PaymentStatus", "SUCCESS",
                "TotalBillAmount", String.format(Locale.US, "%.2f", amount + fee), "BillPayDateTime", when);
    }

    /** Records of the given list made for the mobile number between the dates (yyyy-MM-dd, inclusive). */
    static JsonArray between(JsonArray all, JsonObject body, String dateKey) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            String day = str(o.getAsJsonObject("record"), dateKey).isEmpty() ? str(o, dateKey) : str(o.getAsJsonObject("record"), dateKey);
            day = day.length() >= 10 ? day.substring(0, 10) : day;
            if (str(o, "mobile").equals(str(body, "mobileNumber")) && day.compareTo(str(body, "fromDate")) >= 0 && day.compareTo(str(body, "toDate")) <= 0) {
                out.add(o.getAsJsonObject("record"));
            }
        }
        return out;
    }

    Object paymentHistory(JsonObject body) {
        if (agent(str(body, "agentId")) == null) {
            return fail("Agent is not registered for BBPS");
        }
        JsonArray mine = new JsonArray();
        for (JsonElement e : bbps().getAsJsonArray("payments")) {
            if (str(e.getAsJsonObject(), "agentId").equals(str(body, "agentId"))) {
                mine.add(e);
            }
        }
        return obj("ResponseCode", "000", "ResponseMessage", "Success", "PaymentHistory", between(mine, body, "PaymentDate"));
    }

    Object complaintHistory(JsonObject body) {
        if (agent(str(body, "agentId")) == null) {
            return fail("Agent is not registered for BBPS");
        }
        return obj("ResponseCode", "000", "ResponseMessage", "Success", "ComplaintHistory", between(bbps().getAsJsonArray("complaints"), body, "date"));
    }

    JsonObject addComplaint(String mobile, JsonObject record) {
        String id = String.format("CC%013d", Long.parseLong(s.nextId()));
        record.addProperty("ComplaintId", id);
        record.addProperty("ComplaintStatus", "ASSIGNED");
        bbps().getAsJsonArray("complaints").add(obj("mobile", mobile, "date", now("yyyy-MM-dd"), "record", record));
        return obj("ResponseCode", "000", "ResponseMessage", "Complaint registered", "ComplaintId", id, "ComplaintStatus", "ASSIGNED", "OpenComplaint", "Y");
    }

    Object txnComplaint(JsonObject body) {
        JsonObject payment = null;
        for (JsonElement e : bbps().getAsJsonArray("payments")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p.getAsJsonObject("record"), "TxnRefId").equals(str(body, "transactionRefId")) && str(p, "mobile").equals(str(body, "mobileNumber"))) {
                payment = p;
            }
        }
        if (payment == null) {
            return fail("No transaction found for this reference id and mobile number");
        }
        for (JsonElement e : bbps().getAsJsonArray("complaints")) {
            JsonObject c = e.getAsJsonObject().getAsJsonObject("record");
            if (str(c, "TxnRefId").equals(str(body, "transactionRefId"))) {
                return fail("A complaint is already open for this transaction: " + str(c, "ComplaintId"));
            }
        }
        return addComplaint(str(body, "mobileNumber"), obj("AgentId", str(payment, "agentId"), "BillerId", str(payment.getAsJsonObject("record"), "BillerId"),
                "ParticipationType", null, "ServiceReason", null, "TxnRefId", str(body, "transactionRefId"), "ComplaintType", "Transaction",
                "Disposition", str(body, "reason"), "Description", str(body, "description")));
    }

    Object serviceComplaint(JsonObject body) {
        boolean aboutAgent = str(body, "type").equalsIgnoreCase("Agent");
        if (aboutAgent ? agent(str(body, "agentId")) == null : biller(str(body, "billerId")) == null) {
            return fail(aboutAgent ? "No BBPS agent with this agent id" : "Select a valid biller");
        }
        return addComplaint(str(body, "mobileNumber"), obj("AgentId", str(body, "agentId"), "BillerId", str(body, "billerId"),
                "ParticipationType", aboutAgent ? "AGENT" : "BILLER", "ServiceReason", str(body, "reason"), "TxnRefId", null,
                "ComplaintType", "Service", "Disposition", null, "Description", str(body, "description")));
    }

    Object complaintStatus(JsonObject body) {
        for (JsonElement e : bbps().getAsJsonArray("complaints")) {
            JsonObject c = e.getAsJsonObject().getAsJsonObject("record");
            if (str(c, "ComplaintId").equals(str(body, "complaintId")) && str(c, "ComplaintType").equalsIgnoreCase(str(body, "complaintType"))) {
                return obj("ResponseCode", "000", "ResponseMessage", "Success", "ComplaintId", str(c, "ComplaintId"), "ComplaintStatus", str(c, "ComplaintStatus"));
            }
        }
        return fail("No " + str(body, "complaintType").toLowerCase() + " complaint with this id");
    }

    // An agent's onboarding: every field given, a valid e-mail id, the district of the state; approved at once or left
    // pending as the back office's setting says. An approved agent gets the BBPS id it applied with.
    Object onboard(JsonObject body) {
        JsonObject u = find(s.data("login").getAsJsonArray("users"), "usercode", str(body, "requestby"));
        if (u == null) {
            return list(obj("status", "F", "Message", "Unknown agent"));
        }
        if (str(u, "bbpsStatus").equals("P")) {
            return list(obj("status", "P", "Message", "Your application is pending for approval"));
        }
        for (String key : new String[]{"name", "email", "mobileNumber", "address1", "address2", "state", "district", "pincode",
                "contactperson", "agentshopname", "businesstype", "latitude", "longitude", "agentId"}) {
            if (str(body, key).isEmpty()) {
                return list(obj("status", "F", "Message", "Please give the agent's " + key));
            }
        }
        if (!str(body, "email").matches("[^@\\s]+@[^@\\s]+")) {
            return list(obj("status", "F", "Message", "The agent's e-mail id is not valid"));
        }
        JsonObject district = find(s.data("aeps").getAsJsonArray("districts"), "districtid", str(body, "district"));
        if (district == null || !str(district, "stateid").equals(str(body, "state"))) {
            return list(obj("status", "F", "Message", "The district is not in the state"));
        }
        String status = str(bbps(), "onboardApproval");
        u.addProperty("bbpsStatus", status);
        if (status.equals("A")) {
            u.addProperty("bbpsId", str(body, "agentId"));
        }
        bbps().getAsJsonArray("onboarding").add(body);
        return list(obj("status", status, "Message", status.equals("A") ? "Agent onboarded" : "Your application is pending for approval"));
    }
}
