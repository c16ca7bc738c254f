/*
 * Loads component wiring from SDK assets and builds components by reflection. readModuleList
 * parses the module list XML, puts each module's integer type and class name into infos, and
 * collects the distinct comp names. loadConfigs then reads one "<comp>_config.dat" param file per
 * comp into configs. The create methods look up a class name in infos by key and instantiate it
 * through MSReflectUtils. loadComponents must run first: until then infos is empty and configs is
 * null, so getComponentName returns null and findConfig finds nothing.
 */
package com.evnelix.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.evnelix.proxy.MSConfigData;
import com.evnelix.proxy.utils.MSAssetUtil;
import com.evnelix.proxy.utils.MSLog;
import com.evnelix.proxy.utils.MSReflectUtils;
import com.evnelix.proxy.utils.MSSdkPath;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class ComponentManager {
	
	private static volatile ComponentManager instance;
	
	/**
	 * Maps a module's type attribute to its ModuleInfo. A later module with the same type replaces
	 * the earlier one, and entries are never removed, so a reload only adds or overwrites.
	 */
	public Map<Integer, ModuleInfo> infos = new HashMap<Integer, ModuleInfo>();
	
	/**
	 * Holds one entry per comp whose param file could be read; it is null until loadConfigs first
	 * runs, then cleared and refilled on every load.
	 */
	public List<MSConfigData> configs;
	
	/**
	 * Double-checked lock; instance is volatile so no thread sees a partly built object.
	 */
	public static ComponentManager getInstance(){
		if(instance == null){
			synchronized (ComponentManager.class) {
				if(instance == null){
					instance = new ComponentManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * The comp name picks the asset, so comp "pay" reads "pay_config.dat"; the name is stored on
	 * the result so findConfig can match it.
	 */
	private void loadConfig(Context context, String compName) {
		String fileName = compName + "_config.dat";
		MSConfigData data = readConfig(context, fileName);
		if (null != data) {
			data.setCompName(compName);
			configs.add(data);
		}
	}
	
	private void loadConfigs(Context context, List<String> compNames) {
		if (null == configs) {
			configs = new ArrayList<MSConfigData>();
		}
		// The list is cleared in place, so a null or empty name list leaves configs empty rather
		// than stale.
		configs.clear();
		
		if (null != compNames) {
			for (String compName : compNames) {
				loadConfig(context, compName);
			}
		}
	}
	
	/**
	 * Pull-parses <param> tags and keeps each one whose name and value attributes are both
	 * non-empty; a repeated name keeps its last value. Returns null only if opening or parser
	 * setup fails before the map is made; an error mid-document returns the pairs read so far.
	 */
	private Map<String, String> parseParams(Context context, String fileName) {
		Map<String, String> configInfo = null;
		InputStream in = null;
		
		try {
			XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
			in = MSAssetUtil.open(context, MSSdkPath.getSdkAssestPath() + fileName);
			
			parser.setInput(in, "UTF-8"); // 设置输入流 并指明编码方式
			int eventType = parser.getEventType();
			configInfo = new HashMap<String, String>();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if ("param".equals(tagName)) {
						String keyName = null;
						String keyValue = null;
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                        	if ("name".equals(parser.getAttributeName(i))) {
                        		keyName = parser.getAttributeValue(i);
                        	} else if ("value".equals(parser.getAttributeName(i))) {
                        		keyValue = parser.getAttributeValue(i);
                        	}
                        }
                        if (!TextUtils.isEmpty(keyName) && !TextUtils.isEmpty(keyValue)) {
                        	configInfo.put(keyName, keyValue);
                        }
					}
					break;
				}
				// END_TAG, TEXT and other events fall through the switch, so only start tags are
				// inspected.
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return configInfo;
	}
	
	private MSConfigData readConfig(Context context, String fileName) {
		MSConfigData configInfo = null;
		Map<String, String> params = parseParams(context, fileName);
		if (null != params) {
			configInfo = new MSConfigData(params);
		}
		
		return configInfo;
	}
	
	/**
	 * Returns the distinct comp names in first-seen order, or null if opening or parser setup
	 * fails. Every registered module lands in infos as a side effect, even one that adds no comp.
	 */
	private List<String> readModuleList(Context context) {
		List<String> components = null;
		InputStream in = null;
		try {
			XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
			in = MSAssetUtil.open(context, MSSdkPath.getSdkConfigFileName());
			parser.setInput(in, "UTF-8"); // 设置输入流 并指明编码方式
			int eventType = parser.getEventType();
			components = new ArrayList<String>();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if ("module".equals(tagName)) {
						// type stays 0 when the attribute is missing or not an integer, because
						// parse errors are ignored; a 0 makes the module skipped below.
						int type = 0;
						String value = null;
						String comp = null;
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							
							if ("type".equals(parser.getAttributeName(i))) {
								String key  = parser.getAttributeValue(i);
								
								try {
									type = Integer.parseInt(key);
									MSLog.w("key=" + type);
								} catch (Exception e) {
									
								}
							} else if ("name".equals(parser.getAttributeName(i))) {
								value = parser.getAttributeValue(i);
								MSLog.w("value=" + value);
							} else if ("comp".equals(parser.getAttributeName(i))) {
								comp = parser.getAttributeValue(i);
								MSLog.w("comp=" + comp);
							}
						}
						// do/while(false) lets each check break out early. A module is registered
						// only with a non-zero type and a non-empty name, while comp is optional.
						// For example, type="418400" name="a.B" with no comp goes into infos but
						// adds no config file.
						do {
							
							if (type == 0) {
								break;
							}
							if (TextUtils.isEmpty(value)) {
								break;
							}
							ModuleInfo info = new ModuleInfo(value, comp);
							infos.put(type, info);
							
							if (TextUtils.isEmpty(comp)) {
								break;
							}
							// This duplicate check means each comp's config file is read once,
							// even when several modules share it.
							boolean add = true;
							for (String com : components) {
								if (comp.equals(com)) {
									add = false;
									break;
								}
							}
							if (add) {
								components.add(comp);
							}
						} while(false);
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			MSLog.w("MSComponentMananger", "loadComponentInfo err=" + e.toString());
			e.printStackTrace();
		}
		finally {
			if(in != null){
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		return components;
	}
	
	/**
	 * Returns the first config with that comp name, or null when configs are not loaded or
	 * compName is empty.
	 */
	public MSConfigData findConfig(String compName) {
		if (null != configs && !TextUtils.isEmpty(compName)) {
			for (MSConfigData data : configs) {
				if (compName.equals(data.getCompName())) {
					return data;
				}
			}
		}
		return null;
	}
	
	public String getComponentName(int key){
		if(infos != null){
			ModuleInfo info = infos.get(key);
			if (info != null) {
				return info.getName();
			}
		}
		return null;
	}
	
	public void loadComponents(Context context){
		List<String> components = readModuleList(context);
		loadConfigs(context, components);
	}

	public Object createStatistComponent() throws Exception{
		return createComponent(418100);
	}
	
	/**
	 * Exceptions from the reflective creation reach the caller.
	 */
	public Object createComponent(int key) throws Exception{
		MSLog.d("MSComponentMananger", "key=" +key);
		MSLog.d("MSComponentMananger", "value = " + getComponentName(key));
		return MSReflectUtils.getObject(getComponentName(key));
	}
	
	public Object createPayComponent(Context context) throws Exception
	{
		// payType is fixed at 0, so createComponentOrDefault tries key 418200 + 0 = 418200, the
		// same key createDefaultPayComponent uses.
		int payType = 0; 
		
		MSLog.w("MSComponentMananger", "pay type=" + payType);
		
		return createComponentOrDefault(payType);
	}
	
	public Object createDefaultPayComponent() throws Exception{
		return createComponent(418200);
	}
	
	// Falls back to the 418200 component when the keyed one cannot be created.
	public Object createComponentOrDefault(int key) throws Exception{
		Object obj =null;
		// Keys are offsets from 418200, so key 3 tries 418203. Any exception from that attempt is
		// swallowed, so only the fallback's exception reaches the caller.
		int component = 418200 + key;
		try {
			obj = createComponent(component);
		} catch (Exception e) {}; 
		
		if(obj == null){
			return createDefaultPayComponent();
		}else{
			return obj;
		}
	}
	
	/**
	 * Each of these helpers creates the component registered under one fixed key; ExitComponent
	 * uses 418400.
	 */
	public Object createComponent418300() throws Exception{
		return createComponent(418300);
	}
	
	public Object createComponent418400() throws Exception{
		return createComponent(418400);
	}

	public Object createComponent418500() throws Exception{
		return createComponent(418500);
	}

	public Object createComponent418600() throws Exception{
		return createComponent(418600);
	}

	public Object createComponent418700() throws Exception{
		return createComponent(418700);
	}
	
}
