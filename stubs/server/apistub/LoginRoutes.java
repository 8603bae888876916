/* API stand-in: login, forgotten password, balance and the dashboard's location calls (MobApi, BBPSMob). */
package apistub;

import static apistub.ApiServer.list;
import static apistub.ApiServer.obj;
import static apistub.ApiServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class LoginRoutes {
    final ApiServer s;

    LoginRoutes(ApiServer s) {
        this.s = s;
        s.route("MobApi/Login", this::login);
        s.route("MobApi/ForgetPassword", this::forgetPassword);
        s.route("MobApi/GetBalance", this::balance);
        s.route("MobApi/TlLatLong", this::loginLocation);
        s.route("BBPSMob/bbpslatlong", this::bbpsLocation);
        s.route("MobApi/ListServiceProvider", b -> s.data("login").get("serviceProviders"));
    }

    /** The user whose mobile number, e-mail or user id is given, or null. */
    JsonObject user(String id) {
        for (JsonElement e : s.data("login").getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (id.equalsIgnoreCase(str(u, "mobile")) || id.equalsIgnoreCase(str(u, "emailid")) || id.equals(str(u, "userid"))) {
                return u;
            }
        }
        return null;
    }

    // body: "id,password,ip,latitude,longitude,appVersion"
    Object login(JsonObject body) {
        String[] f = ApiServer.fields(body);
        JsonObject u = user(f[0]);
        if (u == null || !str(u, "password").equals(f[1])) {
            return obj("Data", list(obj("status", "I", "Message", "Invalid mobile number or password.")));
        }
        JsonObject d = u.deepCopy();
        d.remove("business");
        d.remove("bbpsId");
        d.add("Message", d.remove("message"));
        d.addProperty("usercodewithname", str(u, "usercode") + " - " + str(u, "username"));
        if (str(u, "status").equals("A")) {
            d.addProperty("sessionid", s.nextId());
        }
        u.addProperty("lastip", f[2]);
        u.addProperty("lastlocation", f[3] + "," + f[4]);
        return obj("Data", list(d), "ProfileImage", list());
    }

    // body: "mobile or e-mail,portal"
    Object forgetPassword(JsonObject body) {
        String[] f = ApiServer.fields(body);
        if (user(f[0]) == null) {
            return list(obj("StatusCode", "0", "Message", "No agent is registered with " + f[0] + "."));
        }
        return list(obj("StatusCode", "1", "Message", "A new password has been sent to your registered mobile number."));
    }

    // body: "userid"
    Object balance(JsonObject body) {
        JsonObject u = user(ApiServer.fields(body)[0]);
        return obj("Data", list(obj("limit", str(u, "availablelimit"), "entityid", "hash-" + str(u, "userid"), "boundlimit", "0", "charges", "0")),
                "Business", list(obj("totalbusiness", str(u, "business"))));
    }

    Object loginLocation(JsonObject body) {
        s.data("login").getAsJsonArray("loginLocations").add(body);
        return list(obj("StatusCode", "1", "Message", "Location saved"));
    }

    Object bbpsLocation(JsonObject body) {
        JsonObject u = user(str(body, "userid"));
        return list(obj("status", "A", "agentid", str(u, "userid"), "bbps_Id", str(u, "bbpsId"), "Message", "Success"));
    }
}
