/*
 * Holds one shared, mutable object of string settings and location data that callers read and
 * write through a static accessor. The object is created when the class loads, and getAepsInstance
 * hands it out. setAepsInstance can swap in another object, after which references taken earlier
 * still point at the old one. Every field is public, so writes can bypass the setters, and no
 * method checks or converts the values it stores.
 */
package org.briradex.paisa.singleton;

public class AepsSingleton {

    /**
     * Created eagerly at class load, so the null branch in getAepsInstance runs only after this
     * field has been set to null, either directly or through setAepsInstance(null).
     */
    public static AepsSingleton aepsInstance = new AepsSingleton();
    public String deviceid = null;
    public String bcId = null;
    public String bcPhone1 = null;
    public String bcEmailId = null;
    public String bcMessage = null;
    public String kotakBusiness = null;
    public String iciciBusiness = null;
    /**
     * Limits and charges are held as text, so any arithmetic on them needs the caller to parse
     * them first. A null here means the value has not been set yet.
     */
    public String minLimit = null;
    public String maxLimit = null;
    public String impsCharges = null;
    public String neftCharges = null;
    public String pipe1MicroAtmTxnAmt = null;
    public String latitude = null;
    public String longitude= null;
    /**
     * This is a primitive long, so before any setter call it reads as 0 rather than null.
     */
    public long locationStoredTime;

    public static AepsSingleton getAepsInstance() {
        // Lazily builds a blank object when the field is null; the fresh object has every string
        // null and locationStoredTime 0.
        if (AepsSingleton.aepsInstance == null) {
            AepsSingleton.aepsInstance = new AepsSingleton();
        }
        return AepsSingleton.aepsInstance;
    }

    // getter method
    public String getBcEmailId(String bcEmailId) {
        // The argument is not read; the stored bcEmailId field is returned whatever is passed.
        return this.bcEmailId;
    }

    public String getBcId() {
        return bcId;
    }

    public String getBcMessage() {
        return bcMessage;
    }

    public String getBcPhone1() {
        return bcPhone1;
    }

    public String getDeviceid() {
        return this.deviceid;
    }

    public String getIciciBusiness() {
        return this.iciciBusiness;
    }

    public String getImpsCharges() {
        return impsCharges;
    }

    public String getKotakBusiness() {
        return kotakBusiness;
    }

    public String getLatitude() {
        return latitude;
    }

    public long getLocationStoredTime() {
        return locationStoredTime;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMaxLimit() {
        return maxLimit;
    }

    public String getMinLimit() {
        return minLimit;
    }

    public String getNeftCharges() {
        return neftCharges;
    }

    public String getPipe1MicroAtmTxnAmt() {
        return pipe1MicroAtmTxnAmt;
    }

    // setter methods
    public static void setAepsInstance(AepsSingleton aepsInstance) {
        AepsSingleton.aepsInstance = aepsInstance;
    }

    public void setBcEmailId(String bcEmailId) {
        this.bcEmailId = bcEmailId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setBcMessage(String bcMessage) {
        this.bcMessage = bcMessage;
    }

    public void setBcPhone1(String bcPhone1) {
        this.bcPhone1 = bcPhone1;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setIciciBusiness(String iciciBusiness) {
        this.iciciBusiness = iciciBusiness;
    }

    public void setImpsCharges(String impsCharges) {
        this.impsCharges = impsCharges;
    }

    public void setKotakBusiness(String kotakBusiness) {
        this.kotakBusiness = kotakBusiness;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocationStoredTime(long locationStoredTime) {
        this.locationStoredTime = locationStoredTime;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMaxLimit(String maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setMinLimit(String minLimit) {
        this.minLimit = minLimit;
    }

    public void setNeftCharges(String neftCharges) {
        this.neftCharges = neftCharges;
    }

    public void setPipe1MicroAtmTxnAmt(String pipe1MicroAtmTxnAmt) {
        this.pipe1MicroAtmTxnAmt = pipe1MicroAtmTxnAmt;
    }
}
