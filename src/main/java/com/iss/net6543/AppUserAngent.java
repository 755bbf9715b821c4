/*
 * Builds a user-agent style string from the device build fields, each passed through
 * StringUtil.removeSpace, plus the kernel version from the os.version system property and the
 * numeric API level.
 */
package com.iss.net6543;

public class AppUserAngent {

	public static String AppUserAngent() {
		StringBuffer sb = new StringBuffer("");
		// Segments are separated by single spaces and take Name/value form, for example Android/
		// followed by the release; the Net segment holds only a semicolon, and the API level is
		// appended as a plain int.
		sb.append(
				"Rejax/1"
						+ " "
						+ StringUtil.removeSpace(android.os.Build.MODEL)
						+ "/"
						+ StringUtil.removeSpace(android.os.Build.PRODUCT))
				.append(" Android/"
						+ StringUtil
								.removeSpace(android.os.Build.VERSION.RELEASE))
				.append(" Display/"
						+ StringUtil.removeSpace(android.os.Build.DISPLAY))
				.append(" Net/" + ";")
				.append(" KERNEL_VERSION:"
						+ StringUtil.removeSpace(System.getProperty("os.version"))
						+ " API_Level:" + android.os.Build.VERSION.SDK_INT);
		return sb.toString();
	}

}
