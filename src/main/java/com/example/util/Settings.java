/*
 * Persists the user's choices in the default SharedPreferences behind one lazily created instance
 * from getInstance. Each setter writes one key and commits at once, and each getter reads the same
 * key with a fixed default when the key is absent. The key strings live in the PRE_ fields, so a
 * getter and its setter agree only while both use the same field. Nine numbered slots each have a
 * bitmap string, an is-set flag and a selected string, all stored independently with no check that
 * they match.
 */
package com.example.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

public class Settings {

    /**
     * Created on the first getInstance call; the Context passed then decides which preferences are
     * used, and Contexts passed on later calls are ignored.
     */
    private static Settings store;
    /**
     * Fetched once in the constructor and reused by every getter and setter.
     */
    private SharedPreferences pref;
    /**
     * Key strings as stored on disk; changing a value leaves data saved under the old key unread,
     * so its getter falls back to the default.
     */
    private String PRE_No_THANKS = "is_false";
    private String PRE_APP_OPEN_COUNTER = "app_open_counter";
    private String PRE_IS_SCREEN_LOCK = "is_screen_lock";
    private String PRE_PATTERN = "pattern";
    private String PRE_DATE_COLOR = "date_color";
    private String PRE_Is_DATE = "is_date";
    private String PRE_TIME_COLOR = "time_color";
    private String PRE_Is_TIME = "is_time";
    private String PRE_Is_TIME_12FORMATE = "is_time_12formate";
    private String PRE_BACKGROUND_BITMAP_STRING = "background_bitmap_string";
    private String PRE_Is_RESOURCE = "is_resource";
    private String PRE_RESOURCE_ID = "resource_id";
    private String PRE_BITMAP_STRING_1 = "bitmap_string_1";
    private String PRE_BITMAP_STRING_2 = "bitmap_string_2";
    private String PRE_BITMAP_STRING_3 = "bitmap_string_3";
    private String PRE_BITMAP_STRING_4 = "bitmap_string_4";
    private String PRE_BITMAP_STRING_5 = "bitmap_string_5";
    private String PRE_BITMAP_STRING_6 = "bitmap_string_6";
    private String PRE_BITMAP_STRING_7 = "bitmap_string_7";
    private String PRE_BITMAP_STRING_8 = "bitmap_string_8";
    private String PRE_BITMAP_STRING_9 = "bitmap_string_9";

    /**
     * Is-set flags for the nine slots, written separately from each slot's bitmap string, so
     * keeping the two in step is up to callers.
     */
    private String PRE_BITMAP_SET_1 = "is_bitmap_set_1";
    private String PRE_BITMAP_SET_2 = "is_bitmap_set_2";
    private String PRE_BITMAP_SET_3 = "is_bitmap_set_3";
    private String PRE_BITMAP_SET_4 = "is_bitmap_set_4";
    private String PRE_BITMAP_SET_5 = "is_bitmap_set_5";
    private String PRE_BITMAP_SET_6 = "is_bitmap_set_6";
    private String PRE_BITMAP_SET_7 = "is_bitmap_set_7";
    private String PRE_BITMAP_SET_8 = "is_bitmap_set_8";
    private String PRE_BITMAP_SET_9 = "is_bitmap_set_9";
    /**
     * Selected-bitmap keys for the same nine slots.
     */
    private String PRE_SELECTED_BITMAP_1 = "bitmap_selected_1";
    private String PRE_SELECTED_BITMAP_2 = "bitmap_selected_2";
    private String PRE_SELECTED_BITMAP_3 = "bitmap_selected_3";
    private String PRE_SELECTED_BITMAP_4 = "bitmap_selected_4";
    private String PRE_SELECTED_BITMAP_5 = "bitmap_selected_5";
    private String PRE_SELECTED_BITMAP_6 = "bitmap_selected_6";
    private String PRE_SELECTED_BITMAP_7 = "bitmap_selected_7";
    private String PRE_SELECTED_BITMAP_8 = "bitmap_selected_8";
    private String PRE_SELECTED_BITMAP_9 = "bitmap_selected_9";
    private String PRE_SHAPE_ID = "shape_id";
    private String PRE_NAME = "name";
    private String PRE_NAMECOLOR = "name_color";
    private String PRE_Is_NAME = "is_name";


    /**
     * Private, so instances come only through getInstance; getDefaultSharedPreferences resolves
     * the app-wide default preferences file from the Context.
     */
    private Settings(Context context) {
        super();
        pref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns the same instance on every call after the first.
     */
    public static Settings getInstance(Context context) {
        if (store == null) {
            store = new Settings(context);
        }
        return store;
    }


    /**
     * commit writes synchronously and returns only after the value is stored; the boolean it
     * returns is not used.
     */
    public void setNoThanks(boolean val) {
        pref.edit().putBoolean(PRE_No_THANKS, val).commit();
    }

    public boolean getNoThanks() {
        return pref.getBoolean(PRE_No_THANKS, false);
    }

    /**
     * Stores the value as given; any increment is the caller's: read with getAppOpenCounter, add,
     * then write the new value back.
     */
    public void setAppOpenCounter(int val) {
        pref.edit().putInt(PRE_APP_OPEN_COUNTER, val).commit();
    }

    /**
     * Returns 1 when nothing has been stored, so counting starts at 1 rather than 0.
     */
    public int getAppOpenCounter() {
        return pref.getInt(PRE_APP_OPEN_COUNTER, 1);
    }

    public void setShapeId(int val) {
        pref.edit().putInt(PRE_SHAPE_ID, val).commit();
    }

    /**
     * Returns 0 until a shape id has been stored.
     */
    public int getShapeId() {
        return pref.getInt(PRE_SHAPE_ID, 0);
    }

    /**
     * Defaults to true when the key is unset.
     */
    public boolean getIsName() {
        return pref.getBoolean(PRE_Is_NAME, true);
    }

    public void setIsName(boolean is) {
        pref.edit().putBoolean(PRE_Is_NAME, is).commit();
    }

    public void setName(String name) {
        pref.edit().putString(PRE_NAME, name).commit();
    }

    /**
     * Falls back to "Sample Studio" when no name is stored; passing null to putString removes the
     * key, so this default returns after setName(null).
     */
    public String getName() {
        return pref.getString(PRE_NAME, "Sample Studio");
    }

    public void setNameColor(int i) {
        pref.edit().putInt(PRE_NAMECOLOR, i).commit();
    }

    /**
     * Color.WHITE is the ARGB int 0xFFFFFFFF, which is -1 as a signed int, so a stored -1 and an
     * unset key read the same.
     */
    public int getNameColor() {
        return pref.getInt(PRE_NAMECOLOR, Color.WHITE);
    }

    public void setIsScreenLock(boolean val) {
        pref.edit().putBoolean(PRE_IS_SCREEN_LOCK, val).commit();
    }

    /**
     * False until setIsScreenLock(true) has been committed.
     */
    public boolean getIsScreenLock() {
        return pref.getBoolean(PRE_IS_SCREEN_LOCK, false);
    }

    public void setPatternString(String val) {
        pref.edit().putString(PRE_PATTERN, val).commit();
    }

    /**
     * The stored text comes back exactly as given, with no parsing here.
     */
    public String getPatternString() {
        return pref.getString(PRE_PATTERN, "");
    }

    /**
     * The date, time and 12-hour flags all default to true when unset, while the date and time
     * colors default to Color.WHITE.
     */
    public boolean getIsDate() {
        return pref.getBoolean(PRE_Is_DATE, true);
    }

    public void setIsDate(boolean is) {
        pref.edit().putBoolean(PRE_Is_DATE, is).commit();
    }


    /**
     * Any int is stored as given, alpha included; there is no range check.
     */
    public void setDateColor(int i) {
        pref.edit().putInt(PRE_DATE_COLOR, i).commit();
    }

    public int getDateColor() {
        return pref.getInt(PRE_DATE_COLOR, Color.WHITE);
    }

    public boolean getIsTime() {
        return pref.getBoolean(PRE_Is_TIME, true);
    }

    public void setIsTime(boolean is) {
        pref.edit().putBoolean(PRE_Is_TIME, is).commit();
    }

    public void setTimeColor(int i) {
        pref.edit().putInt(PRE_TIME_COLOR, i).commit();
    }

    public int getTimeColor() {
        return pref.getInt(PRE_TIME_COLOR, Color.WHITE);
    }

    public boolean getIsTime12Formate() {
        return pref.getBoolean(PRE_Is_TIME_12FORMATE, true);
    }

    public void setIsTime12Formate(boolean is) {
        pref.edit().putBoolean(PRE_Is_TIME_12FORMATE, is).commit();
    }

    /**
     * Defaults to true; stored independently of the resource id and the background bitmap string.
     */
    public boolean getIsResource() {
        return pref.getBoolean(PRE_Is_RESOURCE, true);
    }

    public void setIsResource(boolean is) {
        pref.edit().putBoolean(PRE_Is_RESOURCE, is).commit();
    }

    /**
     * The default argument Constant.img_backgrounds[0] is evaluated on every call, so that array
     * needs at least one element even when a value is already stored.
     */
    public int getResourceId() {
        return pref.getInt(PRE_RESOURCE_ID, Constant.img_backgrounds[0]);
    }

    public void setResourceId(int val) {
        pref.edit().putInt(PRE_RESOURCE_ID, val).commit();
    }

    public void setBackgroundBitmapString(String val) {
        pref.edit().putString(PRE_BACKGROUND_BITMAP_STRING, val).commit();
    }

    /**
     * Empty when unset; the value is stored and returned unchanged, so any encoding or decoding
     * belongs to the caller.
     */
    public String getBackgroundBitmapString() {
        return pref.getString(PRE_BACKGROUND_BITMAP_STRING, "");
    }


    /**
     * The nine bitmap-string slots follow one pattern: each number has its own key, an unset slot
     * returns an empty string, and storing null removes the key.
     */
    public void setBitmapString1(String val) {
        pref.edit().putString(PRE_BITMAP_STRING_1, val).commit();
    }

    public String getBitmapString1() {
        return pref.getString(PRE_BITMAP_STRING_1, "");
    }

    public void setBitmapString2(String val) {
        pref.edit().putString(PRE_BITMAP_STRING_2, val).commit();
    }

    public String getBitmapString2() {
        return pref.getString(PRE_BITMAP_STRING_2, "");
    }

    public void setBitmapString3(String val) {
        pref.edit().putString(PRE_BITMAP_STRING_3, val).commit();
    }

    public String getBitmapString3() {
        return pref.getString(PRE_BITMAP_STRING_3, "");
    }

    public void setBitmapString4(String val) {
        pref.edit().putString(PRE_BITMAP_STRING_4, val).commit();
    }

    public String getBitmapString4() {
        return pref.getString(PRE_BITMAP_STRING_4, "");
    }

    public void setBitmapString5(String val) {
        pref.edit().putString(PRE_BITMAP_STRING_5, val).commit();
    }

    public String getBitmapString5() {
        return pref.getString(PRE_BITMAP_STRING_5, "");
    }

    public void setBitmapString6(String val) {
        pref.edit().putString(PRE_BITMAP_STRING_6, val).commit();
    }

    public String getBitmapString6() {
        return pref.getString(PRE_BITMAP_STRING_6, "");
    }

    public void setBitmapString7(String val) {
        pref.edit().putString(PRE_BITMAP_STRING_7, val).commit();
    }

    public String getBitmapString7() {
        return pref.getString(PRE_BITMAP_STRING_7, "");
    }

    public void setBitmapString8(String val) {
        pref.edit().putString(PRE_BITMAP_STRING_8, val).commit();
    }

    public String getBitmapString8() {
        return pref.getString(PRE_BITMAP_STRING_8, "");
    }

    public void setBitmapString9(String val) {
        pref.edit().putString(PRE_BITMAP_STRING_9, val).commit();
    }

    public String getBitmapString9() {
        return pref.getString(PRE_BITMAP_STRING_9, "");
    }

    /**
     * Per-slot flags, false when unset; nothing here clears a flag when the bitmap string of the
     * same number changes.
     */
    public void setisBitmapSet1(boolean val) {
        pref.edit().putBoolean(PRE_BITMAP_SET_1, val).commit();
    }

    public boolean getisBitmapSet1() {
        return pref.getBoolean(PRE_BITMAP_SET_1, false);
    }

    public void setisBitmapSet2(boolean val) {
        pref.edit().putBoolean(PRE_BITMAP_SET_2, val).commit();
    }

    public boolean getisBitmapSet2() {
        return pref.getBoolean(PRE_BITMAP_SET_2, false);
    }

    public void setisBitmapSet3(boolean val) {
        pref.edit().putBoolean(PRE_BITMAP_SET_3, val).commit();
    }

    public boolean getisBitmapSet3() {
        return pref.getBoolean(PRE_BITMAP_SET_3, false);
    }

    public void setisBitmapSet4(boolean val) {
        pref.edit().putBoolean(PRE_BITMAP_SET_4, val).commit();
    }

    public boolean getisBitmapSet4() {
        return pref.getBoolean(PRE_BITMAP_SET_4, false);
    }

    public void setisBitmapSet5(boolean val) {
        pref.edit().putBoolean(PRE_BITMAP_SET_5, val).commit();
    }

    public boolean getisBitmapSet5() {
        return pref.getBoolean(PRE_BITMAP_SET_5, false);
    }

    public void setisBitmapSet6(boolean val) {
        pref.edit().putBoolean(PRE_BITMAP_SET_6, val).commit();
    }

    public boolean getisBitmapSet6() {
        return pref.getBoolean(PRE_BITMAP_SET_6, false);
    }

    public void setisBitmapSet7(boolean val) {
        pref.edit().putBoolean(PRE_BITMAP_SET_7, val).commit();
    }

    public boolean getisBitmapSet7() {
        return pref.getBoolean(PRE_BITMAP_SET_7, false);
    }

    public void setisBitmapSet8(boolean val) {
        pref.edit().putBoolean(PRE_BITMAP_SET_8, val).commit();
    }

    public boolean getisBitmapSet8() {
        return pref.getBoolean(PRE_BITMAP_SET_8, false);
    }

    public void setisBitmapSet9(boolean val) {
        pref.edit().putBoolean(PRE_BITMAP_SET_9, val).commit();
    }

    public boolean getisBitmapSet9() {
        return pref.getBoolean(PRE_BITMAP_SET_9, false);
    }

    /**
     * Per-slot selected strings, empty when unset, kept apart from the bitmap strings and flags of
     * the same number.
     */
    public void setBitmapSelected1(String val) {
        pref.edit().putString(PRE_SELECTED_BITMAP_1, val).commit();
    }


    public String getBitmapSelected1() {
        return pref.getString(PRE_SELECTED_BITMAP_1, "");
    }

    public void setBitmapSelected2(String val) {
        pref.edit().putString(PRE_SELECTED_BITMAP_2, val).commit();
    }


    public String getBitmapSelected2() {
        return pref.getString(PRE_SELECTED_BITMAP_2, "");
    }

    public void setBitmapSelected3(String val) {
        pref.edit().putString(PRE_SELECTED_BITMAP_3, val).commit();
    }


    public String getBitmapSelected3() {
        return pref.getString(PRE_SELECTED_BITMAP_3, "");
    }

    public void setBitmapSelected4(String val) {
        pref.edit().putString(PRE_SELECTED_BITMAP_4, val).commit();
    }


    public String getBitmapSelected4() {
        return pref.getString(PRE_SELECTED_BITMAP_4, "");
    }

    public void setBitmapSelected5(String val) {
        pref.edit().putString(PRE_SELECTED_BITMAP_5, val).commit();
    }


    public String getBitmapSelected5() {
        return pref.getString(PRE_SELECTED_BITMAP_5, "");
    }

    public void setBitmapSelected6(String val) {
        pref.edit().putString(PRE_SELECTED_BITMAP_6, val).commit();
    }


    public String getBitmapSelected6() {
        return pref.getString(PRE_SELECTED_BITMAP_6, "");
    }

    public void setBitmapSelected7(String val) {
        pref.edit().putString(PRE_SELECTED_BITMAP_7, val).commit();
    }


    public String getBitmapSelected7() {
        return pref.getString(PRE_SELECTED_BITMAP_7, "");
    }

    public void setBitmapSelected8(String val) {
        pref.edit().putString(PRE_SELECTED_BITMAP_8, val).commit();
    }


    public String getBitmapSelected8() {
        return pref.getString(PRE_SELECTED_BITMAP_8, "");
    }

    public void setBitmapSelected9(String val) {
        pref.edit().putString(PRE_SELECTED_BITMAP_9, val).commit();
    }


    /**
     * Last slot; a tenth would need a new key field plus its own getter and setter, since every
     * slot here is written out by hand.
     */
    public String getBitmapSelected9() {
        return pref.getString(PRE_SELECTED_BITMAP_9, "");
    }

}
