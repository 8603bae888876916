/*
 * Deserializes a remitter-details reply with Gson: the top level holds message, status and
 * statuscode text and a data object, and data branches into a beneficiary wrapping one account
 * Item, a Remitter profile, and a RemitterLimit wrapping one Item_ with its Limit and Mode. Each
 * class is plain fields with getters and setters, with no validation or derived values. A key
 * missing from the JSON leaves its field null, so callers walk getData().getRemitter() and similar
 * chains checking for null at every level. Every amount and limit arrives as a String, and any
 * parsing or arithmetic is left to the caller.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDmtRemitterDetailsSingle {

    @SerializedName("data")
    @Expose
    public Data data;
    /**
     * The JSON key is capitalised "Message", and Gson matches keys exactly, so a reply spelling it
     * "message" leaves this null while status and statuscode still fill.
     */
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("status")
    @Expose
    public String status;
    /**
     * Kept as text, so compare it with String.equals. Gson also reads a JSON number into a String
     * field, so a reply sending 200 gives "200".
     */
    @SerializedName("statuscode")
    @Expose
    public String statuscode;

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    /**
     * The single field is a plain object, not a list, so a reply that puts a JSON array under
     * "item" makes Gson throw JsonSyntaxException instead of picking the first entry.
     */
    public class Beneficiary {

        @SerializedName("item")
        @Expose
        public Item item;

        public Item getItem() {
            return item;
        }

        public void setItem(Item item) {
            this.item = item;
        }

    }

    /**
     * The three branches are read independently, so any one of them can be null while the others
     * are filled.
     */
    public class Data {

        @SerializedName("beneficiary")
        @Expose
        public Beneficiary beneficiary;
        @SerializedName("remitter")
        @Expose
        public Remitter remitter;
        @SerializedName("remitter_limit")
        @Expose
        public RemitterLimit remitterLimit;

        public Beneficiary getBeneficiary() {
            return beneficiary;
        }

        public Remitter getRemitter() {
            return remitter;
        }

        public RemitterLimit getRemitterLimit() {
            return remitterLimit;
        }

        public void setBeneficiary(Beneficiary beneficiary) {
            this.beneficiary = beneficiary;
        }

        public void setRemitter(Remitter remitter) {
            this.remitter = remitter;
        }

        public void setRemitterLimit(RemitterLimit remitterLimit) {
            this.remitterLimit = remitterLimit;
        }

    }

    /**
     * Holds one beneficiary account record. Account, ifsc, id and mobile stay Strings, so an
     * account number sent as "001234" keeps its leading zeros.
     */
    public class Item {

        @SerializedName("account")
        @Expose
        public String account;
        @SerializedName("bank")
        @Expose
        public String bank;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("ifsc")
        @Expose
        public String ifsc;
        @SerializedName("imps")
        @Expose
        public String imps;
        /**
         * This field and the next two are typed Object, so Gson picks the runtime type from the
         * JSON token: null stays null, a string becomes String, a number becomes Double (5 arrives
         * as 5.0), and an object becomes a Map. Callers must check instanceof before casting.
         */
        @SerializedName("last_success_date")
        @Expose
        public Object lastSuccessDate;
        @SerializedName("last_success_imps")
        @Expose
        public Object lastSuccessImps;
        @SerializedName("last_success_name")
        @Expose
        public Object lastSuccessName;
        @SerializedName("mobile")
        @Expose
        public String mobile;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("status")
        @Expose
        public String status;

        public String getAccount() {
            return account;
        }

        public String getBank() {
            return bank;
        }

        public String getId() {
            return id;
        }

        public String getIfsc() {
            return ifsc;
        }

        public String getImps() {
            return imps;
        }

        /**
         * Returns the raw deserialized value with no conversion, so it carries the same type
         * uncertainty as the field.
         */
        public Object getLastSuccessDate() {
            return lastSuccessDate;
        }

        public Object getLastSuccessImps() {
            return lastSuccessImps;
        }

        public Object getLastSuccessName() {
            return lastSuccessName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIfsc(String ifsc) {
            this.ifsc = ifsc;
        }

        public void setImps(String imps) {
            this.imps = imps;
        }

        public void setLastSuccessDate(Object lastSuccessDate) {
            this.lastSuccessDate = lastSuccessDate;
        }

        public void setLastSuccessImps(Object lastSuccessImps) {
            this.lastSuccessImps = lastSuccessImps;
        }

        public void setLastSuccessName(Object lastSuccessName) {
            this.lastSuccessName = lastSuccessName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }

    /**
     * Consumed, remaining and total are three independent Strings, and nothing here checks that
     * they agree. Arithmetic on them needs parsing, and an empty string makes Double.parseDouble
     * throw NumberFormatException.
     */
    public class Limit {

        @SerializedName("consumed")
        @Expose
        public String consumed;
        @SerializedName("remaining")
        @Expose
        public String remaining;
        @SerializedName("total")
        @Expose
        public String total;

        public String getConsumed() {
            return consumed;
        }

        public String getRemaining() {
            return remaining;
        }

        public String getTotal() {
            return total;
        }

        public void setConsumed(String consumed) {
            this.consumed = consumed;
        }

        public void setRemaining(String remaining) {
            this.remaining = remaining;
        }

        public void setTotal(String total) {
            this.total = total;
        }

    }

    /**
     * A class separate from the beneficiary Item, used only through RemitterLimit. It groups a
     * code, a status, a Limit and a Mode.
     */
    public class Item_ {

        @SerializedName("code")
        @Expose
        public String code;
        /**
         * Nested object under "limit". It stays null when the reply omits it, so
         * getLimit().getTotal() needs a null check first.
         */
        @SerializedName("limit")
        @Expose
        public Limit limit;
        @SerializedName("mode")
        @Expose
        public Mode mode;
        @SerializedName("status")
        @Expose
        public String status;

        public String getCode() {
            return code;
        }

        public Limit getLimit() {
            return limit;
        }

        public Mode getMode() {
            return mode;
        }

        public String getStatus() {
            return status;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setLimit(Limit limit) {
            this.limit = limit;
        }

        public void setMode(Mode mode) {
            this.mode = mode;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }

    /**
     * Per-mode values are kept exactly as the server sends them, with no boolean conversion, so
     * any on/off test depends on comparing the server's text.
     */
    public class Mode {

        @SerializedName("imps")
        @Expose
        public String imps;
        @SerializedName("neft")
        @Expose
        public String neft;

        public String getImps() {
            return imps;
        }

        public String getNeft() {
            return neft;
        }

        public void setImps(String imps) {
            this.imps = imps;
        }

        public void setNeft(String neft) {
            this.neft = neft;
        }

    }

    /**
     * The remitter profile also carries consumedlimit, remaininglimit and perm_txn_limit as
     * Strings. These are separate from the Limit under remitter_limit, and nothing keeps the two
     * in step.
     */
    public class Remitter {

        @SerializedName("address")
        @Expose
        public String address;
        @SerializedName("city")
        @Expose
        public String city;
        /**
         * The key is one run-together word with no underscore. Renaming the field is fine as long
         * as this annotation stays.
         */
        @SerializedName("consumedlimit")
        @Expose
        public String consumedlimit;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("kycdocs")
        @Expose
        public String kycdocs;
        @SerializedName("kycstatus")
        @Expose
        public String kycstatus;
        @SerializedName("mobile")
        @Expose
        public String mobile;
        @SerializedName("name")
        @Expose
        public String name;
        /**
         * Snake-case key mapped to a camel-case field; dropping the annotation would leave this
         * null, because Gson would then look for "permTxnLimit".
         */
        @SerializedName("perm_txn_limit")
        @Expose
        public String permTxnLimit;
        @SerializedName("pincode")
        @Expose
        public String pincode;
        @SerializedName("remaininglimit")
        @Expose
        public String remaininglimit;
        @SerializedName("state")
        @Expose
        public String state;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getConsumedlimit() {
            return consumedlimit;
        }

        public String getId() {
            return id;
        }

        public String getKycdocs() {
            return kycdocs;
        }

        public String getKycstatus() {
            return kycstatus;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getPermTxnLimit() {
            return permTxnLimit;
        }

        public String getPincode() {
            return pincode;
        }

        public String getRemaininglimit() {
            return remaininglimit;
        }

        public String getState() {
            return state;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setConsumedlimit(String consumedlimit) {
            this.consumedlimit = consumedlimit;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKycdocs(String kycdocs) {
            this.kycdocs = kycdocs;
        }

        public void setKycstatus(String kycstatus) {
            this.kycstatus = kycstatus;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPermTxnLimit(String permTxnLimit) {
            this.permTxnLimit = permTxnLimit;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public void setRemaininglimit(String remaininglimit) {
            this.remaininglimit = remaininglimit;
        }

        public void setState(String state) {
            this.state = state;
        }

    }

    /**
     * Wraps one Item_ under "item", so it has the same array caveat as Beneficiary: a JSON array
     * there fails parsing.
     */
    public class RemitterLimit {

        @SerializedName("item")
        @Expose
        public Item_ item;

        public Item_ getItem() {
            return item;
        }

        public void setItem(Item_ item) {
            this.item = item;
        }

    }

}
