package com.NormeFen.GATracker;

/** One event that the page asks to track (GATEvent.arguements)
 **/

public class EventResponse {

    /**
     * The names match the keys of each object in the page's arguements array: category, action,
     * label and value.
     */
    private String category;
    private String action;
    private String label;
    private long value;

}
