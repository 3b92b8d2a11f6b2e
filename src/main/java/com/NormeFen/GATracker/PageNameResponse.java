package com.NormeFen.GATracker;

/** One page that the page asks to track (GATClass.arguements)
 **/

public class PageNameResponse {

    /**
     * pageName is the key that the page sends in each arguements object.
     */
    private String pageName;

}
