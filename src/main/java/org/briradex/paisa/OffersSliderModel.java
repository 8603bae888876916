package org.briradex.paisa;

/**
 * One ad of the profile's offers slider: the image, the page it links to, its terms text and its
 * id, copied from an AdsGetDataReport row.
 */
public class OffersSliderModel {
    /**
     * The fields are public as well as behind getters and setters, and no setter checks its value.
     */
    public String id;
    public String offerItems;
    public String adlink;
    public String imgdescription;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOfferItems() {
        return offerItems;
    }

    public void setOfferItems(String offerItems) {
        this.offerItems = offerItems;
    }

    public String getAdlink() {
        return adlink;
    }

    public void setAdlink(String adlink) {
        this.adlink = adlink;
    }

    public String getImgdescription() {
        return imgdescription;
    }

    public void setImgdescription(String imgdescription) {
        this.imgdescription = imgdescription;
    }
}
