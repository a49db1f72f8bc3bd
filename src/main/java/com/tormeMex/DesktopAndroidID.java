/*
 * Returns the id saved in preferences, storing and flushing a fixed value on first run so that
 * later launches read the same one.
 */
package com.tormeMex;

public class DesktopAndroidID implements AndroidID {
	@Override
	public String getID() {
		String phoneID = TormeMexApp.prefs.getString("phoneID", "");
		if ("".equals(phoneID)) {
			phoneID = "1234567890123456";
			TormeMexApp.prefs.putString("phoneID", phoneID);
			TormeMexApp.prefs.flush();
		}
		return phoneID;
	}
}
