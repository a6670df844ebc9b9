/*
 * Describes an Intent field by field, and toIntent builds it, leaving each null field unset.
 */
package in.midezo.android.data.notifications.actions.metadata;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public class IntentActionMetaData {
	String action;
	String uriToBeParsed;
	Integer flags;
	String type;
	Map<String, String> extras;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}


	public String getUriToBeParsed() {
		return uriToBeParsed;
	}

	public void setUriToBeParsed(String uriToBeParsed) {
		this.uriToBeParsed = uriToBeParsed;
	}


	public Integer getFlags() {
		return flags;
	}

	public void setFlags(Integer flags) {
		this.flags = flags;
	}

	public String getType() {
		return type;
	}

	/**
	 * WrongConstant is suppressed because flags arrive as a plain Integer rather than as Intent
	 * flag constants.
	 */
	@SuppressLint("WrongConstant")
	public Intent toIntent() {
		Intent intent = new Intent();

		if (getAction() != null) {
			intent.setAction(getAction());
		}

		if (getUriToBeParsed() != null) {
			intent.setData(Uri.parse(getUriToBeParsed()));
		}

		if (getFlags() != null) {
			intent.setFlags(getFlags());
		}

		if (getType() != null) {
			// setType alone would clear the data set above, so setDataAndType passes
			// intent.getData() back in, which is null when no URI was given.
			intent.setDataAndType(intent.getData(), getType());
		}

		if (extras != null && extras.size() != 0) {
			for (Map.Entry<String, String> entry : extras.entrySet()) {
				// Entries with a null or empty key are skipped. Values go in as String extras, and
				// a null value is still put.
				if (TextUtils.isEmpty(entry.getKey())) {
					continue;
				}
				intent.putExtra(entry.getKey(), entry.getValue());
			}
		}
		return intent;
	}
}
