/*
 * Shared message strings, computed once at class initialization; pr is set before noperm, which
 * starts with pr.
 */
package de.soldavel.jumpto.main;

import de.soldavel.jumpto.utils.FileUtils;

public class data {

	public static String pr = FileUtils.getString("Message.Prefix");
	public static String noperm = pr + FileUtils.getString("Message.KeineRechte");
	public static String ver = "v2.1.1";
}
