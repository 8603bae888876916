/*
 * Models a remitter-details reply as a tree. The outer object holds status, status code, message
 * and a "data" object. Data branches into a Beneficiary holding a list of Item, a Remitter with
 * id, KYC status, mobile and name, and a RemitterLimit whose single Item_ wraps a Limit of
 * consumed and total. Reaching a leaf means walking each level in turn, as in
 * getData().getRemitterLimit().getItem().getLimit().getTotal(), and any level is null when its key
 * is absent, so each step needs a check.
 */
package org.briradex.paisa.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * RemitterDetails reply with "beneficiary.item" as a list; GetDmtRemitterDetailsSingle reads the
 * same JSON with a single item.
 */
public class GetDmtRemitterDetails {

    /**
     * Null when the reply has no "data", and then none of the nested branches can be reached.
     */
    @SerializedName("data")
    @Expose
    public Data data;
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("status")
    @Expose
    public String status;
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
     * Wraps the "item" array, which must be an array in the JSON, because an object in that place
     * makes Gson's parse fail.
     */
    public class Beneficiary {

        /**
         * Null if the key is absent and empty for an empty array, so callers should treat both
         * cases as having no entries.
         */
        @SerializedName("item")
        @Expose
        public List<Item> item = null;

        /**
         * Returns the same list reference Gson built, so changes made through it change this
         * object.
         */
        public List<Item> getItem() {
            return item;
        }

        public void setItem(List<Item> item) {
            this.item = item;
        }

    }

    /**
     * Holds the three branches of the reply, and each one is null when its key is missing.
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
     * Static so that callers can build one with new GetDmtRemitterDetails.Item().
     */
    public static class Item {

        /**
         * The account number is kept as text, which preserves every digit and any leading zero.
         */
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
        /**
         * Kept as text, so checking it means comparing strings against whatever value the reply
         * sends.
         */
        @SerializedName("imps")
        @Expose
        public String imps;
        /**
         * The three last_success keys are separate strings, and any one of them can be null on its
         * own.
         */
        @SerializedName("last_success_date")
        @Expose
        public String lastSuccessDate;
        @SerializedName("last_success_imps")
        @Expose
        public String lastSuccessImps;
        @SerializedName("last_success_name")
        @Expose
        public String lastSuccessName;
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

        public String getLastSuccessDate() {
            return lastSuccessDate;
        }

        public String getLastSuccessImps() {
            return lastSuccessImps;
        }

        public String getLastSuccessName() {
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

        public void setLastSuccessDate(String lastSuccessDate) {
            this.lastSuccessDate = lastSuccessDate;
        }

        public void setLastSuccessImps(String lastSuccessImps) {
            this.lastSuccessImps = lastSuccessImps;
        }

        public void setLastSuccessName(String lastSuccessName) {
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
     * Limit is a non-static inner class, unlike Item, so code outside needs an enclosing instance
     * to create one with new.
     */
    public class Limit {

        /**
         * Both values are strings, so the remaining headroom needs parsing; for example, a total
         * of "25000" and a consumed amount of "5000" leave 20000, while comparing them as text
         * would rank "5000" above "25000".
         */
        @SerializedName("consumed")
        @Expose
        public String consumed;
        @SerializedName("total")
        @Expose
        public String total;

        public String getConsumed() {
            return consumed;
        }

        public String getTotal() {
            return total;
        }

        public void setConsumed(String consumed) {
            this.consumed = consumed;
        }

        public void setTotal(String total) {
            this.total = total;
        }

    }

    /**
     * Item_ is a single object, not a list, because "remitter_limit" carries one "item" object, so
     * an array there would fail to parse.
     */
    public class Item_ {

        @SerializedName("limit")
        @Expose
        public Limit limit;

        public Limit getLimit() {
            return limit;
        }

        public void setLimit(Limit limit) {
            this.limit = limit;
        }

    }

    /**
     * These fields mirror the reply's "remitter" object, and kycstatus is text with no fixed set
     * of values here.
     */
    public class Remitter {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("kycstatus")
        @Expose
        public String kycstatus;
        @SerializedName("mobile")
        @Expose
        public String mobile;
        @SerializedName("name")
        @Expose
        public String name;

        public String getId() {
            return id;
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

        public void setId(String id) {
            this.id = id;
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

    }

    /**
     * The limit figures sit under remitter_limit, then item, then limit, so a missing level leaves
     * everything below it unreachable.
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
