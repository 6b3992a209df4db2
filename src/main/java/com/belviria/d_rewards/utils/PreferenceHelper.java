/*
 * Stores and reads user fields as strings in the private preference file named by PREF_NAME,
 * through one shared instance. getInstance must be called first: it binds the static
 * app_preferences to the given context, and every put and get method then uses that binding. Each
 * put writes one key and commits; each get returns null when its key is absent.
 */
package com.belviria.d_rewards.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helper class for Shared Preferences
 */
public class PreferenceHelper {

    private final String USER_ID="id";
    private final String USERNAME="username";
    private final String PASSWORD="password";
    private final String NAME="name";
    private final String ListId="list_ids";

    /**
     * The single instance is created eagerly and holds no preferences itself, since those live in
     * the static field.
     */
    private static PreferenceHelper preferenceHelper = new PreferenceHelper();
    private static final String PREF_NAME = "TMS";
    private static SharedPreferences app_preferences;

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance(Context context) {
        // This rebinds on every call, so the most recent caller's context decides which
        // preferences later reads and writes use.
        app_preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return preferenceHelper;
    }

    public void putUserId(String user_id) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(USER_ID, user_id);
        // commit writes to storage before returning, unlike apply.
        editor.commit();

    }

    public String getUserId() {
        // A null result means no user id has been stored yet.
        return app_preferences.getString(USER_ID, null);
    }

    public void putUsername(String username) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(USERNAME, username);
        editor.commit();

    }

    public String getUsername() {
        return app_preferences.getString(USERNAME, null);
    }

    public void putPassword(String password) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(PASSWORD, password);
        editor.commit();

    }

    public String getPassword() {
        return app_preferences.getString(PASSWORD, null);
    }

    public void putName(String name){
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(NAME,name);
        editor.commit();
    }

    public String getName(){
        return app_preferences.getString(NAME,null);
    }

    public void putListId(String id) {
        SharedPreferences.Editor editor = app_preferences.edit();
        editor.putString(ListId, id);
        editor.commit();

    }

    public String getListId() {
        return app_preferences.getString(ListId, null);
    }

}
