/*
 * Stores string values under keys in one preferences file, opened when the object is built, and
 * removes a fixed set of account and registration keys on clear().
 */
package com.brisabex.youtubeintegration.Helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the private preferences file "auto". Writes use apply(), so they reach disk
 * asynchronously but are visible to reads at once.
 */
public class MauliPreferance {
    SharedPreferences sharedPreferences;
    Context context;

    public MauliPreferance(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("auto", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns the empty string for a key that was never stored or was removed by clear, so callers
     * cannot tell an absent key from a stored empty value.
     */
    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    /**
     * Has the same effect as putString: it writes one key and commits with apply.
     */
    public void putEditString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
    /**
     * Removes only the eighteen listed keys, in one batched edit. Any other key written through
     * putString survives.
     */
    public void clear() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("userId");
        editor.remove("password");
        editor.remove("userType");
        editor.remove("userFuName");
        editor.remove("userMobNo");
        editor.remove("mahRegName");
        editor.remove("mahRegAddress");
        editor.remove("mahRegArea");
        editor.remove("mahRegTel");
        editor.remove("mahRegDist");
        editor.remove("mahRegZip");
        editor.remove("mahRegCity");
        editor.remove("mahRegState");
        editor.remove("mahRegMobile");
        editor.remove("mahRegGender");
        editor.remove("mahRegBDate");
        editor.remove("mahRegMarried");
        editor.remove("mahRegSpec");
        editor.apply();
    }
}
