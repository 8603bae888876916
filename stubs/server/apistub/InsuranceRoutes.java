/* API stand-in: personal-accident cover (Carrier/MobInsurance): an existing cover, a booking priced per day, the paid policy. */
package apistub;

import static apistub.ApiServer.list;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Locale;

class InsuranceRoutes {
    final ApiServer s;

    InsuranceRoutes(ApiServer s) {
        this.s = s;
        s.route("MobInsurance/validateExistingPa", this::validateExisting);
        s.route("MobInsurance/InsurancePostfirst", this::postFirst);
        s.route("MobInsurance/SavePADateFinal", this::savePA);
    }

    JsonObject agent(String userId) {
        for (JsonElement e : s.data("login").getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "userid").equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The running cover of this insured mobile number that ends last, or null. */
    JsonObject cover(String mobile) {
        JsonObject last = null;
        for (JsonElement e : s.data("insurance").getAsJsonArray("policies")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "mobileno").equals(mobile) && !LocalDate.parse(str(p, "enddate")).isBefore(LocalDate.now())
                    && (last == null || str(p, "enddate").compareTo(str(last, "enddate")) > 0)) {
                last = p;
            }
        }
        return last;
    }

    static JsonObject fail(String message) {
        return obj("statuscode", "001", "message", message, "Data", list());
    }

    Object validateExisting(JsonObject b) {
        JsonObject p = cover(str(b, "insureMobileNo"));
        if (p == null) {
            return fail("No running cover for " + str(b, "insureMobileNo"));
        }
        return obj("statuscode", "000", "message", "Cover already running", "Data",
                list(obj("customername", str(p, "customername"), "mobileno", str(p, "mobileno"), "insurancelastdate", str(p, "enddate"))));
    }

    Object postFirst(JsonObject b) {
        JsonObject u = agent(str(b, "agentUserId"));
        String rate = s.data("insurance").getAsJsonObject("schemes").has(str(b, "scheme"))
                ? s.data("insurance").getAsJsonObject("schemes").get(str(b, "scheme")).getAsString() : null;
        int days;
        LocalDate start;
        try {
            days = Integer.parseInt(str(b, "noofDays"));
            start = LocalDate.parse(str(b, "pAstartDate"));
        } catch (Exception e) {
            return fail("Invalid start date or number of days");
        }
        JsonObject p = cover(str(b, "insureMobileNo"));
        if (u == null || !str(u, "usercode").equals(str(b, "agentCode")) || !str(u, "status").equals("A")) {
            return fail("Agent not allowed");
        } else if (rate == null) {
            return fail("Unknown scheme " + str(b, "scheme"));
        } else if (days < 1 || days > 365 || !start.isAfter(LocalDate.now())) {
            return fail("Cover must start after today and run 1 to 365 days");
        } else if (str(b, "insureMobileNo").length() != 10 || str(b, "userName").isEmpty() || str(b, "userEmail").isEmpty()) {
            return fail("Insurer details incomplete");
        } else if (p != null && !start.isAfter(LocalDate.parse(str(p, "enddate")))) {
            return fail("Cover already running till " + str(p, "enddate"));
        }
        JsonObject booking = b.deepCopy();
        booking.addProperty("batchid", s.nextId());
        booking.addProperty("insurnceid", "INS" + s.nextId());
        booking.addProperty("totalamount", String.format(Locale.US, "%.2f", Double.parseDouble(rate) * days));
        booking.addProperty("status", "P");
        s.data("insurance").getAsJsonArray("bookings").add(booking);
        return obj("statuscode", "000", "message", "Insurer registered", "Data",
                list(obj("batchid", str(booking, "batchid"), "insurnceid", str(booking, "insurnceid"), "totalamount", str(booking, "totalamount"))));
    }

    Object savePA(JsonObject b) {
        JsonObject k = null;
        for (JsonElement e : s.data("insurance").getAsJsonArray("bookings")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "batchid").equals(str(b, "batchid")) && str(o, "insurnceid").equals(str(b, "InsuranceId"))) {
                k = o;
            }
        }
        JsonObject u = agent(str(b, "UserId"));
        if (k == null || u == null || !str(k, "agentUserId").equals(str(b, "UserId")) || !str(k, "status").equals("P")) {
            return fail("No pending booking " + str(b, "batchid"));
        }
        double amount = Double.parseDouble(str(k, "totalamount")), wallet = Double.parseDouble(str(u, "availablelimit"));
        if (Double.parseDouble(str(b, "TotalValue")) != amount) {
            return fail("Amount does not match the booking");
        } else if (wallet < amount) {
            return fail("Insufficient balance in wallet");
        }
        u.addProperty("availablelimit", String.format(Locale.US, "%.2f", wallet - amount));
        k.addProperty("status", "S");
        String id = s.nextId();
        LocalDate start = LocalDate.parse(str(k, "pAstartDate"));
        JsonObject p = obj("policyno", "PA" + id, "coino", "COI" + id, "mhreferid", "MH" + id, "refno", str(k, "refNo"),
                "mobileno", str(k, "insureMobileNo"), "customername", str(k, "userName"), "agentcode", str(k, "agentCode"),
                "bookingdate", str(k, "bookingDate"), "pastartdate", start.toString(),
                "enddate", start.plusDays(Integer.parseInt(str(k, "noofDays")) - 1).toString(),
                "totalamount", str(k, "totalamount"), "batchid", str(k, "batchid"));
        s.data("insurance").getAsJsonArray("policies").add(p);
        s.record("insurance", obj("userid", str(u, "userid"), "servicename", "Insurance", "txnamount", str(k, "totalamount"), "status", "Success",
                "reference", "PA" + id, "relatedreference", "COI" + id, "info4", str(k, "insureMobileNo"), "info6", str(k, "userName")));
        JsonObject d = p.deepCopy();
        d.addProperty("coiurl", "<a href=\"https://insurance.example/coi/COI" + id + "\">Certificate of insurance</a>");
        d.addProperty("agentphoneno", str(u, "mobile"));
        d.addProperty("statuscode", "000");
        d.addProperty("statusmessage", "Policy issued");
        d.addProperty("walletbalance", str(u, "availablelimit"));
        return obj("statuscode", "000", "message", "Policy issued", "Data", list(d));
    }
}
