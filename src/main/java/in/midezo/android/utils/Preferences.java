package in.midezo.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import in.midezo.android.data.NameValuePair;

import java.util.List;

/**
 * Wraps three SharedPreferences files: settings, account and once; init must run before any
 * accessor, or the preference fields are null.
 */
public class Preferences {

  private static volatile Preferences instance;
  private SharedPreferences settingsPrefs;
  private SharedPreferences onceSettingsPrefs;
  private SharedPreferences accountPrefs;
  private Context context;

  /**
   * Method to return the singleton instance of the Preferences class
   *
   * @return A singleton instance of the Preferences class
   */
  public static Preferences getInstance() {
    // Double-checked locking; volatile on instance makes the fully built object visible to other
    // threads.
    if (instance == null) {
      synchronized (Preferences.class) {
        if (instance == null) {
          instance = new Preferences();
        }
      }
    }
    return instance;
  }

  /**
   * Method to initialize the settings, account settings and once settings preferences
   *
   * @param context An application context
   */
  public void init(Context context) {
    // May be called repeatedly; each call replaces the context and fetches the three files again.
    // Mode 0 is Context.MODE_PRIVATE.
    this.context = context;
    settingsPrefs =
        this.context.getSharedPreferences("application_settings", 0);
    accountPrefs =
        this.context.getSharedPreferences("application_account_settings", 0);
    onceSettingsPrefs =
        this.context.getSharedPreferences("application_settings_once", 0);
  }

  /**
   * Method to get a string preference of the current value
   *
   * @param name Name of the preferences
   * @param defValue The fallback value if preference is not found
   * @return A value of the type String
   */
  public String getString(String name, String defValue) {
    return settingsPrefs.getString(name, defValue);
  }

  /**
   * Method to get an int preference of the current value
   *
   * @param name Name of the preferences
   * @param defValue The fallback value if preference is not found
   */
  public int getInt(String name, int defValue) {
    return settingsPrefs.getInt(name, defValue);
  }

  /**
   * Method to get a float preference of the current value
   *
   * @param name Name of the preferences
   * @param defValue The fallback value if preference is not found
   * @return A value of the type float
   */
  public float getFloat(String name, float defValue) {
    return settingsPrefs.getFloat(name, defValue);
  }

  /**
   * Method to get a boolean preference of the current value
   *
   * @param name Name of the preferences
   * @param defValue The fallback value if preference is not found
   * @return A value of the type boolean
   */
  public boolean getBoolean(String name, boolean defValue) {
    return settingsPrefs.getBoolean(name, defValue);
  }

  /**
   * Method to get a long preference of the current value
   *
   * @param name Name of the preferences
   * @param defValue The fallback value if preference is not found
   * @return A value of the type long
   */
  public long getLong(String name, long defValue) {
    return settingsPrefs.getLong(name, defValue);
  }

  /**
   * Method to perform an synchronous preference put operation
   *
   * @param name Name of the preferences
   * @param value The preference value
   */
  public void putString2(String name, String value) {
    // commit writes synchronously on the calling thread; its success result is discarded.
    settingsPrefs.edit().putString(name, value).commit();
  }

  /**
   * Method to perform an synchronous preference put operation
   *
   * @param name Name of the preferences
   * @param value The preference value
   */
  public void putInt2(String name, int value) {
    settingsPrefs.edit().putInt(name, value).commit();
  }

  /**
   * Method to perform an synchronous preference put operation
   *
   * @param name Name of the preferences
   * @param value The preference value
   */
  public void putFloat2(String name, float value) {
    settingsPrefs.edit().putFloat(name, value).commit();
  }

  /**
   * Method to perform an synchronous preference put operation
   *
   * @param name Name of the preferences
   * @param value The preference value
   */
  public void putBoolean2(String name, boolean value) {
    settingsPrefs.edit().putBoolean(name, value).commit();
  }

  /**
   * Method to perform an synchronous preference put operation
   *
   * @param name Name of the preferences
   * @param value The preference value
   */
  public void putLong2(String name, long value) {
    settingsPrefs.edit().putLong(name, value).commit();
  }

  public void putString(String name, String value) {
    putString2(name, value);
  }

  public void putInt(String name, int value) {
    putInt2(name, value);
  }

  public void putBoolean(String name, boolean value) {
    putBoolean2(name, value);
  }

  public void putLong(String name, long value) {
    putLong2(name, value);
  }

  public void remove(String name) {
    removeSetting(name);
  }

  /**
   * Remove the settings preference
   *
   * @param name name of the preference to be removed
   */
  public void removeSetting(String name) {
    // The contains check avoids a disk write when the key is absent.
    if (settingsPrefs.contains(name)) {
      settingsPrefs.edit().remove(name).commit();
    }
  }

  /**
   * Method to get a string preference from the once settings
   *
   * @param name Name of the preferences
   * @param defValue The fallback value if preference is not found
   * @return A value of the type String
   */
  public String getOnceString(String name, String defValue) {
    return onceSettingsPrefs.getString(name, defValue);
  }


  /**
   * Method to put a value to the account preferences. The type is determined using generics.
   *
   * @param name Name of Preference
   * @param value Type of value is determined using generics. <p> Allowed types are SharedPreference
   * .Editor::putInt|Float|String|Boolean|Long are allowed
   */
  public <T> void putAccountValue(String name, T value) {
    // Values of any other type, including null, are ignored without error. apply writes
    // asynchronously, unlike the commit used elsewhere in this class.
    if (value instanceof String) {
      accountPrefs.edit().putString(name, (String) value).apply();
    } else if (value instanceof Integer) {
      accountPrefs.edit().putInt(name, (Integer) value).apply();
    } else if (value instanceof Float) {
      accountPrefs.edit().putFloat(name, (Float) value).apply();
    } else if (value instanceof Boolean) {
      accountPrefs.edit().putBoolean(name, (Boolean) value).apply();
    } else if (value instanceof Long) {
      accountPrefs.edit().putLong(name, (Long) value).apply();
    }
  }

  /**
   * Method to get an account preference value given its name
   *
   * @param name Name of preference
   * @param value The fallback value; its type selects the preference type
   * @return Preference value of the type of the fallback value, or the fallback value itself for
   * unsupported types
   */
  @SuppressWarnings("unchecked")
  public <T> T getAccountValue(String name, T value) {
    // A null fallback matches no branch and returns null. Reading a key that was stored under
    // another type throws ClassCastException from SharedPreferences.
    T out = value;
    if (value instanceof String) {
      out = (T) (accountPrefs.getString(name, (String) value));
    } else if (value instanceof Integer) {
      out = (T) ((Integer) accountPrefs.getInt(name, (Integer) value));
    } else if (value instanceof Float) {
      out = (T) ((Float) accountPrefs.getFloat(name, (Float) value));
    } else if (value instanceof Boolean) {
      out = (T) ((Boolean) accountPrefs.getBoolean(name, (Boolean) value));
    } else if (value instanceof Long) {
      out = (T) ((Long) accountPrefs.getLong(name, (Long) value));
    }
    return out;
  }

  /**
   * Method to get an integer preference from the once settings
   *
   * @param name Name of the preferences
   * @param defValue The fallback value if preference is not found
   * @return A value of the type int
   */
  public int getOnceInt(String name, int defValue) {
    return onceSettingsPrefs.getInt(name, defValue);
  }

  /**
   * Method to get a boolean preference from the once settings
   *
   * @param name Name of the preferences
   * @param defValue The fallback value if preference is not found
   * @return A value of the type boolean
   */
  public boolean getOnceBoolean(String name, boolean defValue) {
    return onceSettingsPrefs.getBoolean(name, defValue);
  }

  /**
   * Method to get a long preference from the once settings
   *
   * @param name Name of the preferences
   * @param defValue The fallback value if preference is not found
   * @return A value of the type long
   */
  public long getOnceLong(String name, long defValue) {
    return onceSettingsPrefs.getLong(name, defValue);
  }

  /**
   * Method to set a value to the once preference
   *
   * @param name name of the preference to be added
   * @param value value of the preference
   */
  public void putOnceString(String name, String value) {
    onceSettingsPrefs.edit().putString(name, value).commit();
  }

  /**
   * Method to set a value to the once preference
   *
   * @param name name of the preference to be added
   * @param value value of the preference
   */
  public void putOnceInt(String name, int value) {
    onceSettingsPrefs.edit().putInt(name, value).commit();
  }

  /**
   * Method to set a value to the once preference
   *
   * @param name name of the preference to be added
   * @param value value of the preference
   */
  public void putOnceLong(String name, long value) {
    onceSettingsPrefs.edit().putLong(name, value).commit();
  }

  /**
   * Method to set a value to the once preference
   *
   * @param name name of the preference to be added
   * @param value value of the preference
   */
  public void putOnceBoolean(String name, boolean value) {
    onceSettingsPrefs.edit().putBoolean(name, value).commit();
  }

  /**
   * Remove the preference
   *
   * @param name name of the preference to be removed
   */
  public void removeOnce(String name) {
    if (onceSettingsPrefs.contains(name)) {
      onceSettingsPrefs.edit().remove(name).commit();
    }
  }

  /**
   * Method to set multiple once settings at a time
   *
   * @param values List of pairs to be persisted
   */
  public void putOnceAll(List<NameValuePair> values) {
    // A null list is a no-op; all pairs share one editor, so a single commit writes them together.
    if (values == null)
      return;
    SharedPreferences.Editor editor = onceSettingsPrefs.edit();
    for (NameValuePair pair : values) {
      Object value = pair.getValue();
      if (value instanceof Integer) {
        editor.putInt(pair.getName(), (Integer) value);
      } else if (value instanceof Float) {
        editor.putFloat(pair.getName(), (Float) value);
      } else if (value instanceof Double) {
        // Double is narrowed to float, losing precision; e.g. 1e40 is stored as Infinity.
        editor.putFloat(pair.getName(), ((Double) value).floatValue());
      } else if (value instanceof Boolean) {
        editor.putBoolean(pair.getName(), (Boolean) value);
      } else if (value instanceof Long) {
        editor.putLong(pair.getName(), (Long) value);
      } else {
        // Any other type is stored as its String.valueOf text; a null value becomes the string
        // "null".
        editor.putString(pair.getName(), String.valueOf(value));
      }
    }
    editor.commit();
  }

  /**
   * Method to clear out all the account settings
   */
  public void clearAccount() {
    // Settings and once stores are left untouched.
    accountPrefs.edit().clear().commit();
  }

  /**
   * Clears the account settings, as a new login starts; settings and once stores stay.
   */
  public void clear() {
    clearAccount();
  }

  /**
   * Method to clear out all the application settings
   */
  public void clearSettings() {
    // The once and account stores survive this clear.
    settingsPrefs.edit().clear().commit();
  }
}
