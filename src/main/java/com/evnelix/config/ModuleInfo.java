/*
 * Holds one module's class name and comp as read from the module list.
 */
package com.evnelix.config;

public class ModuleInfo {
	private String name;
	private String component;

	public ModuleInfo(String name, String component) {
		this.name = name;
		this.component = component;
	}

	public String getName() {
		return name;
	}
}
