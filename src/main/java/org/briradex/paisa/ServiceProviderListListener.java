package org.briradex.paisa;

/**
 * Told by util's list calls (service providers, states, districts) when the answer has been
 * stored, true when the list was filled.
 */
public interface ServiceProviderListListener {

    /**
     * Called when the list request is over; false means there is no list to show.
     */
    void processFinish(boolean isApiFinished);
}
