package com.elvefen.operation;

import android.content.Context;

/**
 * Looks up resources by name at runtime in the host package, so a missing name yields 0 rather
 * than a compile error.
 */
public class ResourceIds {
	/** 得到 layout id. */
	public static int getLayoutId(Context context, String id) {
		return context.getResources().getIdentifier(id, "layout",
				context.getPackageName());
	}

	/** 得到 layout id. */
	public static int getLayoutId(String id) {
		// Uses OpSDK.mContext, so it must be set before any of the single-argument overloads are
		// called.
		return getLayoutId(OpSDK.mContext, id);
	}

	/** 得到 string id. */
	public static int getStringId(Context context, String id) {
		return context.getResources().getIdentifier(id, "string",
				context.getPackageName());
	}

	/** 得到 string id. */
	public static int getStringId(String id) {
		return getStringId(OpSDK.mContext, id);
	}

	/** 得到 View 的 id. */
	public static int getViewId(Context context, String id) {
		return context.getResources().getIdentifier(id, "id",
				context.getPackageName());
	}

	/** 得到 View 的 id. */
	public static int getViewId(String id) {
		return getViewId(OpSDK.mContext, id);
	}
	
	/** 得到 raw id. */
	public static int getRawId(Context context, String id) {
		return context.getResources().getIdentifier(id, "raw",
				context.getPackageName());
	}
	
	/** 得到 attr id. */
	public static int getAttrId( String id) {
		// Unlike the other lookups there is no Context overload; this always resolves against
		// OpSDK.mContext.
		return OpSDK.mContext.getResources().getIdentifier(id, "attr",
				OpSDK.mContext.getPackageName());
	}
}
