/*
 * Loads the bundled asset areaCityData.json and returns its whole text as a String, or null when
 * the asset cannot be opened.
 */
package com.obmerel.achat.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class SimulateNetAPI {
    public static String getOriginalFundData(Context context){
        String fundDataStr=null;
        try {
            InputStream open = context.getAssets().open("areaCityData.json");
            fundDataStr= convertStreamToString(open);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return fundDataStr;
    }

    private static String convertStreamToString(InputStream is) {
        String s = null;
        try {
            // The \A delimiter matches only at input start, so next() returns the entire stream;
            // an empty asset yields null, and the stream is closed afterwards.
            Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
            s=scanner.hasNext() ? scanner.next() : null;
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }
}
