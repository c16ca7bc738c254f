package com.evnelix.proxy.utils;

/**
 * Where the SDK files sit in the assets: the module list and the "<comp>_config.dat" files.
 */
public class MSSdkPath {
	private static final String SDK_ASSETS_PATH = "mssdk/";
	private static final String SDK_CONFIG_FILE = "ms_modules.xml";

	public static String getSdkAssestPath() {
		return SDK_ASSETS_PATH;
	}

	public static String getSdkConfigFileName() {
		// Gives "mssdk/ms_modules.xml", relative to the assets root.
		return SDK_ASSETS_PATH + SDK_CONFIG_FILE;
	}
}
