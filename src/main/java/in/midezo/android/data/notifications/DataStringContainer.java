/*
 * Holds one string that Gson fills from a JSON "data" field.
 */
package in.midezo.android.data.notifications;

import com.google.gson.annotations.SerializedName;

public class DataStringContainer {
	@SerializedName("data")
	String data;

	public String getData() {
		return data;
	}
}
