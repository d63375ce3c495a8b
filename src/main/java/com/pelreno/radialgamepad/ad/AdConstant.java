/*
 * Holds three static final string constants, named for home and splash ad placements, in one
 * shared class.
 */
package com.pelreno.radialgamepad.ad;

public class AdConstant {
    public static final String HOME_NATIVE = "YOUR_HOME_NATIVE_AD_UNIT_ID";
    public static final String SPLASH_NATIVE = "YOUR_SPLASH_NATIVE_AD_UNIT_ID";
    public static final String HOME_OPEN = "YOUR_HOME_OPEN_AD_UNIT_ID";

}
