/*
 * Holds a native_function name and a list of PageNameResponse arguments for page tracking. The
 * getters and setters store and return references unchanged, with no checks.
 */
package com.NormeFen.GATracker;

import java.util.List;

/** Class to store the data regarding pageTracking sent from service
 **/

public class GATClass {

    private String native_function;
    /**
     * Stays null until setArguements is called, because the empty constructor assigns nothing.
     */
    private List<PageNameResponse> arguements;
    public GATClass() {
    }

    public String getNative_function() {
        return native_function;
    }

    public void setNative_function(String native_function) {
        this.native_function = native_function;
    }

    public List<PageNameResponse> getArguements() {
        return arguements;
    }

    public void setArguements(List<PageNameResponse> arguements) {
        this.arguements = arguements;
    }

}
