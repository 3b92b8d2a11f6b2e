package com.NormeFen.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterResponse {

    public ArrayList<String> saperateStrings(String image_path) {
        ArrayList<String> result = null;
        if (!TextUtils.isEmpty(image_path)) {
            String[] imageArray = image_path.split("\\$\\$");
            List<String> imagesList = Arrays.asList(imageArray);
            result = new ArrayList<String>(imagesList);
        }
        return result;
    }

}
