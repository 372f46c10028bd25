/*
 * Static helpers that turn int or boolean arrays, given raw or as config values, into comma-joined
 * strings, byte arrays or int arrays, plus checks on strings and string arrays that accept null.
 * The string joiners use stringExist to decide when a comma is needed, and splitString uses
 * stringContains to refuse input that lacks the delimiter.
 */
package com.galsato.weaponmaster.setup.helper;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ModUtils {

    public static String intToString(int[] intarray) {
        String joined = "";
        for (int i = 0; i < intarray.length; i++) {
            // A comma is added only once joined is non-empty, so {3,7,9} gives "3,7,9" and an
            // empty array gives "".
            if (stringExist(joined)) {
                joined = joined + ","+ intarray[i];
            } else {
                joined = joined + intarray[i];
            }
        }
        return joined;
    }

    public static String intToString(ModConfigSpec.IntValue[] intarray) {
        String joined = "";
        for (int i = 0; i < intarray.length; i++) {
            if (stringExist(joined)) {
                // Each config value is read when the loop reaches it, so the string shows the
                // values current at that moment.
                joined = joined + ","+ intarray[i].getAsInt();
            } else {
                joined = joined + intarray[i].getAsInt();
            }
        }
        return joined;
    }

    public static byte[] intToByte(ModConfigSpec.IntValue[] intarray) {
        byte[] array = new byte[intarray.length];
        for (int i = 0; i < intarray.length; i++) {
            // The narrowing cast keeps only the low 8 bits, so 300 becomes 44 and 200 becomes -56.
            array[i] = (byte)intarray[i].getAsInt();
        }
        return array;
    }
    public static byte[] intToByte(int[] intarray) {
        byte[] array = new byte[intarray.length];
        for (int i = 0; i < intarray.length; i++) {
            array[i] = (byte)intarray[i];
        }
        return array;
    }
    public static byte[] booleanToByte(boolean[] booleanarray) {
        byte[] array = new byte[booleanarray.length];
        for (int i = 0; i < booleanarray.length; i++) {
            // True is stored as 1 and false as 0, the same encoding booleanToInt uses.
            array[i] = (byte)(booleanarray[i] ? 1 : 0);
        }
        return array;
    }

    public static byte[] booleanToByte(ModConfigSpec.BooleanValue[] booleanarray) {
        byte[] array = new byte[booleanarray.length];
        for (int i = 0; i < booleanarray.length; i++) {
            array[i] = (byte)(booleanarray[i].getAsBoolean() ? 1 : 0);
        }
        return array;
    }

    public static int[] booleanToInt(boolean[] booleanarray) {
        int[] array = new int[booleanarray.length];
        for (int i = 0; i < booleanarray.length; i++) {
            array[i] = booleanarray[i] ? 1 : 0;
        }
        return array;
    }

    public static int[] booleanToInt(ModConfigSpec.BooleanValue[] booleanarray) {
        int[] array = new int[booleanarray.length];
        for (int i = 0; i < booleanarray.length; i++) {
            array[i] = booleanarray[i].getAsBoolean() ? 1 : 0;
        }
        return array;
    }

    public static boolean arrayExist(String[] value, int minLength) {
        // A null array is always rejected, and a minLength of 0 accepts any non-null array,
        // including an empty one.
        if (value != null && value.length >= minLength)
            return true;
        return false;
    }
    public static boolean arrayExist(String[] value, int minLength, int maxLength) {
        if (value != null && value.length >= minLength && value.length <= maxLength)
            return true;
        return false;
    }
    public static boolean stringExist(String value) {
        if (value != null && value.length() > 0)
            return true;
        return false;
    }

    public static boolean stringContains(String value, String contain) {
        // Null or empty text on either side never counts as contained, so splitString can rely on
        // this check alone.
        if (value != null && value.length() > 0 && contain != null && contain.length() > 0 && value.contains(contain))
            return true;
        return false;
    }

    public static String[] splitString(String value, String regex) {
        // Without the delimiter this returns null rather than a one-element array, so callers must
        // null-check the result.
        if (stringContains(value, regex)) {
            return value.split(regex);
        }
        return null;
    }

    public static boolean stringEquals(String value, String value2) {
        // A null or empty first value never matches, even against another empty string; case is
        // ignored, so "Sword" equals "SWORD".
        if (stringExist(value) && value.equalsIgnoreCase(value2))
            return true;
        return false;
    }
}
