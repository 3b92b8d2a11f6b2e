/*
 * Splits a response on the literal "$$" separator into a growable list.
 */
package com.NormeFen.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterResponse {

    /**
     * Null or empty input gives null, not an empty list; "a$$b$$" gives [a, b] because split drops
     * trailing empty strings.
     */
    public ArrayList<String> saperateStrings(String response) {
        ArrayList<String> result = null;
        if (!TextUtils.isEmpty(response)) {
            String[] parts = response.split("\\$\\$");
            List<String> partList = Arrays.asList(parts);
            result = new ArrayList<String>(partList);
        }
        return result;
    }

}
