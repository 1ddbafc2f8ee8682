/*
 * Wraps one private SharedPreferences file and stores every key, and every string value, in the
 * shifted form that encrypt produces. Readers must therefore go through these same methods to find
 * an entry. Int, long and boolean values are stored unchanged; only their keys are shifted. Writes
 * use commit, so they finish before the method returns.
 */
package com.ixrebex;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

public class SpInfo {

    public static final String KEY_STRING_FB_ID = "facebookid";


    /**
     * Type codes that select which getter getSP uses.
     */
    public static final int SP_INTEGER = 0;
    public static final int SP_STRING = 1;
    public static final int SP_BOOLEAN = 2;
    public static final int SP_LONG = 3;

    // Offset added to every character when obfuscating keys and string values
    private static final int EXP = 1235;
    private String SP_KEY = "RALTETIA_MANAGER";
    private SharedPreferences sp;

    public SpInfo(Context context) {
        sp = context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Opens the named preferences file instead of the default one. Instances opened with the same
     * name share the same stored data.
     */
    public SpInfo(Context context, String SP_KEY) {
        this.SP_KEY = SP_KEY;
        sp = context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return sp;
    }

    public boolean getBoolean(String key) {
        return this.sp.getBoolean(encrypt(key), false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.sp.getBoolean(encrypt(key), defValue);
    }

    public int getInt(String key) {
        return this.sp.getInt(encrypt(key), 0);
    }

    public int getInt(String key, int defValue) {
        return this.sp.getInt(encrypt(key), defValue);
    }

    public long getLong(String key) {
        return this.sp.getLong(encrypt(key), 0L);
    }

    public long getLong(String key, long defValue) {
        return this.sp.getLong(encrypt(key), defValue);
    }

    public String getString(String key) {
        // A missing key yields "", and decrypt turns "" back into "".
        return decrypt(this.sp.getString(encrypt(key), ""));
    }

    public String getString(String key, String defValue) {
        // The default is shifted before the lookup so that decrypt turns it back into defValue
        // when the key is absent. A null or empty defValue comes back as an empty string.
        return decrypt(this.sp.getString(encrypt(key), encrypt(defValue)));
    }

    public void removeSP(String key) {
        sp.edit().remove(encrypt(key)).commit();
    }

    public void clearSP() {
        // Removes every entry in the file, including entries written without this class.
        sp.edit().clear().commit();
    }

    /**
     * Int, boolean and long values come back as stored. The string case returns the stored shifted
     * text without decrypt, and an unknown type returns null.
     */
    public Object getSP(int type, String key) {
        switch (type) {
            case SP_INTEGER:
                return this.sp.getInt(encrypt(key), 0);
            case SP_STRING:
                return this.sp.getString(encrypt(key), "");
            case SP_BOOLEAN:
                return this.sp.getBoolean(encrypt(key), false);
            case SP_LONG:
                return this.sp.getLong(encrypt(key), 0L);
        }
        return null;
    }

    public void putString(String key, String val) {
        sp.edit().putString(encrypt(key), encrypt(val)).commit();
    }

    public void putInt(String key, int val) {
        sp.edit().putInt(encrypt(key), val).commit();
    }

    public void putBoolean(String key, boolean val) {
        sp.edit().putBoolean(encrypt(key), val).commit();
    }

    /**
     * Unlike the other setters, this returns whether commit wrote the value.
     */
    public boolean putLong(String key, long val) {
        return sp.edit().putLong(encrypt(key), val).commit();
    }


    /**
     * Returns the keys as stored, so keys written through this class appear in shifted form;
     * decrypt recovers their original names.
     */
    public ArrayList<String> getAllKey() {
        ArrayList<String> keyAry = new ArrayList<>();
        for (String key : sp.getAll().keySet()) {
            keyAry.add(key);
        }
         return keyAry;
    }


    /**
     * Adds EXP to each char, so 'a' (97) becomes char 1332. The cast wraps at 65536, and decrypt
     * subtracts with the same wrap, so decrypt(encrypt(s)) returns s for any non-empty s. Null or
     * empty input yields an empty string.
     */
    public static String encrypt(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        StringBuffer result = new StringBuffer();
        char[] strAry = key.toCharArray();
        for (int i = 0; i < strAry.length; i++) {
            result.append((char) (strAry[i] + EXP));
        }
        return result.toString();
    }

    /**
     * Undoes encrypt one char at a time. It has no empty check, and null input throws
     * NullPointerException from toCharArray.
     */
    public static String decrypt(String key) {
        StringBuffer result = new StringBuffer();
        char[] strAry = key.toCharArray();
        for (int i = 0; i < strAry.length; i++) {
            result.append((char) (strAry[i] - EXP));
        }

        return result.toString();
    }

}
