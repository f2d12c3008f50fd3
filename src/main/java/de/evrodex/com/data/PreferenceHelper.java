package de.evrodex.com.data;

import android.content.Context;
import android.content.SharedPreferences;

import de.evrodex.com.R;

/**Class: PreferenceHelper
 * does provide a singleton instance of this class
 * to put and get values in/from local preferences
 */
public class PreferenceHelper {

    /**
     * Created on the first getInstance call. preferences stays null until init runs, so putValue,
     * getValue and hasKey throw NullPointerException if called before init.
     */
    private static PreferenceHelper instance = null;
    private Context context;
    private SharedPreferences preferences;

    private PreferenceHelper() {

    }

    /**
     * Method: getInstance
     * Return the singleton instance of PreferenceHelper
     *
     * @return instance
     */
    public static PreferenceHelper getInstance() {

        if (PreferenceHelper.instance == null) {
            PreferenceHelper.instance = new PreferenceHelper();
        }
        return instance;
    }

    /**
     * Method: putValue
     * saves value to preferences
     * store data at key "key"
     *
     * @param key   key to save value to
     * @param value String or Boolean value, other types are not stored
     */
    public void putValue(String key, Object value) {
        // commit writes synchronously and blocks until the value is stored. A value that is
        // neither String nor Boolean still commits an editor with no changes.
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) (value));
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) (value));
        }

        editor.commit();

    }

    /**
     * Method: init
     * call this method on app startup
     * has to be called before using putValue and getValue
     *
     * @param context context to be passed
     */
    public void init(Context context) {

        this.context = context;

        // The file name comes from a string resource, so every caller of this singleton reads and
        // writes the same private preferences file.
        this.preferences = this.context.getSharedPreferences(this.context.getString(R.string.preferences), Context.MODE_PRIVATE);
    }

    /**
     * This only reports whether the key is present, whatever type is stored under it.
     */
    public Boolean hasKey(String key) {
        if (preferences.contains(key)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Method: getValue
     * Description:
     * returns value of "key" stored in preferences or defaultValue
     * if key is not part of preferences
     * returned object has to be cast to String or Boolean
     *
     * @param key          key to get value from
     * @param defaultValue Object with default value
     * @return value or defaultValue stored in preferences under "key"
     */
    public Object getValue(String key, Object defaultValue) {

        // The type of defaultValue picks the getter: a String default reads a string, a Boolean
        // default reads a boolean, and a null or other default throws. If the stored value has the
        // other type, the platform throws ClassCastException.
        if (defaultValue instanceof String) {
            return preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else {
            throw new UnsupportedOperationException("Not yet implemented");
        }
    }
}
