package com.evnelix.proxy.utils;

import java.lang.reflect.Method;

/**
 * Creates components by class name and calls their public methods by name.
 */
public class MSReflectUtils {

	/**
	 * Makes an instance with the public no-argument constructor; throws when the class is missing.
	 */
	public static Object getObject(String className) throws Exception {
		return Class.forName(className).newInstance();
	}

	/**
	 * Calls the public method name(types) of target and returns its result. Throws when target is
	 * null or has no such method, so the wrappers fall back to their defaults.
	 */
	public static Object invoke(Object target, String name, Class<?>[] types, Object... args) throws Exception {
		if (target == null) {
			throw new NullPointerException("invoke " + name + ": target is null");
		}
		// getMethod sees only public methods, inherited ones included; primitive parameters need
		// int.class, not Integer.class.
		Method method = target.getClass().getMethod(name, types);
		// An exception thrown by the target method arrives wrapped in InvocationTargetException.
		return method.invoke(target, args);
	}
}
