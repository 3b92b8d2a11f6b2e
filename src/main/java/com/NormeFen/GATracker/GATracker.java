package com.NormeFen.GATracker;

import android.app.Activity;
import android.content.Context;

/**
 * GA tracking entry points; both methods currently do nothing.
 */

public class GATracker extends Activity {

    /**
     * The context argument is neither read nor kept.
     */
    public static void configureGATracker(Context context) {

    }

    public static void stopTracker() {

    }


}
