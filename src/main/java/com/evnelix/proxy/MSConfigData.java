package com.evnelix.proxy;

import java.util.HashMap;
import java.util.Map;

/**
 * The params of one "<comp>_config.dat", tagged with its comp name.
 */
public class MSConfigData {
	private String compName;
	private Map<String, String> params;

	public MSConfigData(Map<String, String> params) {
		// Copied, so later changes to the caller's map do not show here; a null map throws.
		this.params = new HashMap<String, String>(params);
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public String getCompName() {
		return compName;
	}

	/**
	 * 0 when the param is missing or not a number.
	 */
	public int getInt(String name) {
		try {
			// trim lets " 42 " read as 42; a missing name throws NullPointerException, which is
			// caught and gives 0.
			return Integer.parseInt(params.get(name).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * null when the param is missing.
	 */
	public String getString(String name) {
		return params.get(name);
	}
}
