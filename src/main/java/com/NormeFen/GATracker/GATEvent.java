package com.NormeFen.GATracker;

import java.util.List;

/** Class to store the data  regarding GA event  sent from service
 **/


public class GATEvent {

    /**
     * No constructor is declared, so both fields start null.
     */
    private String native_function;
    /**
     * Stored and returned by reference, not copied, so edits made through getArguements change
     * this object.
     */
    private List<EventResponse> arguements;

    /**
     *
     * @return
     * The native_function
     */
    public String getNative_function() {
        return native_function;
    }

    /**
     *
     * @param native_function
     * The native_function
     */
    public void setNative_function(String native_function) {
        this.native_function = native_function;
    }

    /**
     *
     * @return
     * The arguements
     */


    public List<EventResponse> getArguements() {
        return arguements;
    }

    /**
     *
     * @param arguements
     * The arguements
     */
    public void setArguements(List<EventResponse> arguements) {
        this.arguements = arguements;
    }



}
