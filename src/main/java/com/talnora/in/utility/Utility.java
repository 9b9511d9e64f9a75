/*
 * Reads payment settings from two places: merchant values from the app's manifest meta-data and
 * gateway values from the ipg.properties asset.
 */
package com.talnora.in.utility;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The payment screen's settings: merchant details from the manifest's meta-data, gateway URLs
 * from assets/ipg.properties.
 */
public class Utility {

    public static String getMerchantDetails(String name, Context context) throws PackageManager.NameNotFoundException {
        // getString returns null for a name the meta-data lacks.
        return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(name);
    }

    public static String getProperty(String name, Context context) throws IOException {
        Properties properties = new Properties();
        // The file is read again on every call, and try-with-resources closes the stream even when
        // load fails.
        try (InputStream in = context.getAssets().open("ipg.properties")) {
            properties.load(in);
        }
        // A name the file lacks returns null.
        return properties.getProperty(name);
    }
}
