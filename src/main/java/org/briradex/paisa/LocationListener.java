/*
 * Callback for handing back a latitude, longitude, location type and flag.
 */
package org.briradex.paisa;

public interface LocationListener {

    void gotLocation(String latitude, String Longitude, String LocationType, boolean loc);
}
