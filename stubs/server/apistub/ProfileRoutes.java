/* API stand-in: change password, profile ads and their click log, and the agent's transaction
 * history (MobApi, Common). The history lists every row with a userid kept in a "transactions"
 * array of any area's data (seeded here in profile.json, or recorded by the other areas' routes
 * through ApiServer.record), newest first. */
package apistub;

import static apistub.ApiServer.list;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class ProfileRoutes {
    static final String[] KEYS = {"transactionid", "servicename", "txnamount", "txnfee", "createddate", "status", "reason",
            "reference", "relatedreference", "info1", "info2", "info3", "info4", "info5", "info6", "info7", "info8"};
    final ApiServer s;

    ProfileRoutes(ApiServer s) {
        this.s = s;
        s.route("MobApi/ChangePassword", this::changePassword);
        s.route("Common/AdsGetDataReport", this::ads);
        s.route("Common/Insertadslog", this::adLog);
        s.route("MobApi/ListfiveTransaction", this::lastFive);
        s.route("MobApi/ListallTransaction", this::all);
    }

    JsonObject user(String key, String value) {
        for (JsonElement e : s.data("login").getAsJsonArray("users")) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // body: "userid,old password,new password,confirm password,usercode"
    Object changePassword(JsonObject body) {
        String[] f = ApiServer.fields(body);
        JsonObject u = user("userid", f[0]);
        if (u == null || !str(u, "usercode").equals(f[4])) {
            return list(obj("StatusCode", "0", "Message", "Invalid user."));
        }
        if (!str(u, "password").equals(f[1])) {
            return list(obj("StatusCode", "0", "Message", "Old password is incorrect."));
        }
        if (f[2].isEmpty() || !f[2].equals(f[3])) {
            return list(obj("StatusCode", "0", "Message", "New password and confirm password do not match."));
        }
        u.addProperty("password", f[2]);
        return list(obj("StatusCode", "1", "Message", "Your password has been changed successfully."));
    }

    Object ads(JsonObject body) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data("profile").getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if ((str(body, "status").isEmpty() || str(body, "status").equals(str(ad, "status")))
                    && (str(body, "id").isEmpty() || str(body, "id").equals(str(ad, "id")))) {
                out.add(obj("id", str(ad, "id"), "imgurl", str(ad, "imgurl"), "adlink", str(ad, "adlink"), "imgdescription", str(ad, "imgdescription")));
            }
        }
        return obj("statuscode", "000", "Data", out);
    }

    Object adLog(JsonObject body) {
        boolean known = false;
        for (JsonElement e : s.data("profile").getAsJsonArray("ads")) {
            known |= str(e.getAsJsonObject(), "id").equals(str(body, "OfferId"));
        }
        if (!known || user("usercode", str(body, "UserCode")) == null) {
            return obj("statuscode", "001");
        }
        s.data("profile").getAsJsonArray("adsLog").add(obj("OfferId", str(body, "OfferId"), "UserCode", str(body, "UserCode")));
        return obj("statuscode", "000");
    }

    /** The user's transactions from every area, newest first, with the history's keys. */
    List<JsonObject> rows(String userid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject area : s.data.values()) {
            if (area.has("transactions")) {
                for (JsonElement e : area.getAsJsonArray("transactions")) {
                    JsonObject t = e.getAsJsonObject();
                    if (userid.equals(str(t, "userid"))) {
                        JsonObject row = obj("agencyname", str(t, "agencyname").isEmpty() ? str(t, "servicename") : str(t, "agencyname"));
                        for (String key : KEYS) {
                            row.add(key, t.has(key) ? t.get(key) : null);
                        }
                        rows.add(row);
                    }
                }
            }
        }
        // newest first; of one second, the later transaction number first
        rows.sort((a, b) -> (str(b, "createddate") + str(b, "transactionid")).compareTo(str(a, "createddate") + str(a, "transactionid")));
        return rows;
    }

    Object lastFive(JsonObject body) {
        String userid = ApiServer.fields(body)[0];
        if (user("userid", userid) == null) {
            return list(obj("Message", "Invalid user."));
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : rows(userid)) {
            if (out.size() < 5) {
                row.remove("agencyname");
                out.add(row);
            }
        }
        return out;
    }

    Object all(JsonObject body) {
        String userid = ApiServer.fields(body)[0];
        List<JsonObject> rows = rows(userid);
        if (user("userid", userid) == null || rows.isEmpty()) {
            return obj("Data", list(obj("Message", "No transaction found.")));
        }
        JsonArray data = new JsonArray();
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject row : rows) {
            data.add(row);
            names.add(str(row, "agencyname"));
        }
        JsonArray categories = new JsonArray();
        for (String name : names) {
            categories.add(obj("agencyname", name));
        }
        return obj("Data", data, "Categories", categories);
    }
}
