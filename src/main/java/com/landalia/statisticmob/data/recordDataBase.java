package com.landalia.statisticmob.data;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One stored record, the columns of idata_record: rId, sId, RecTime, Tag, page and data. A
 * subclass keeps its own fields in data as XML elements holding CDATA, so a stored text (an
 * exception trace) is found again verbatim by a LIKE on data.
 */
public class recordDataBase
{
	private int rid = 0;
	private String sid = null;
	private String recTime = null;
	private String tag = null;
	private String page = null;
	private String data = "";
	/**
	 * Insertion-ordered, so data lists fields in the order first set, and setting a name again
	 * keeps its place.
	 */
	private final LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();

	public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getRecTime() {
		return recTime;
	}

	public void setRecTime(String recTime) {
		this.recTime = recTime;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	/** The caller's own key/value pairs, kept in data as a "params" list. */
	public void setParams(HashMap<String, String> params) {
		putXml("params", kvList("params", params));
	}

	/** Keeps name=value in data, replacing an earlier value of that name. */
	protected final void setField(String name, String value) {
		putXml(name, element(name, value));
	}

	/**
	 * data is rebuilt from fields on every put, so a setData value is lost at the next setField or
	 * setParams.
	 */
	private void putXml(String name, String xml) {
		fields.put(name, xml);
		StringBuilder sb = new StringBuilder();
		for (String s : fields.values())
			sb.append(s);
		data = sb.toString();
	}

	/** Reads a value setField put in data, or null when data has none. */
	protected final String getField(String name) {
		// Null when data is null, the element is missing, or it was written for a null value,
		// since that form has no CDATA.
		String open = "<" + name + "><![CDATA[";
		int s = data == null ? -1 : data.indexOf(open);
		int e = s < 0 ? -1 : data.indexOf("]]></" + name + ">", s);
		return e < 0 ? null : data.substring(s + open.length(), e);
	}

	/** &lt;name&gt;&lt;![CDATA[value]]&gt;&lt;/name&gt;, or an empty element for null. */
	public static String element(String name, String value) {
		if (value == null)
			return "<" + name + "></" + name + ">";
		// Splitting "]]>" across two CDATA sections stops a value from closing its section early:
		// "a]]>b" becomes <![CDATA[a]]]]><![CDATA[>b]]>.
		return "<" + name + "><![CDATA[" + value.replace("]]>", "]]]]><![CDATA[>") + "]]></" + name + ">";
	}

	/** &lt;name&gt; with one &lt;kv&gt;&lt;k/&gt;&lt;v/&gt;&lt;/kv&gt; per entry &lt;/name&gt;. */
	public static String kvList(String name, Map<String, String> map) {
		StringBuilder sb = new StringBuilder("<" + name + ">");
		// A null map gives an empty element, such as "<params></params>".
		if (map != null) {
			for (Map.Entry<String, String> e : map.entrySet())
				sb.append("<kv>").append(element("k", e.getKey())).append(element("v", e.getValue())).append("</kv>");
		}
		return sb.append("</" + name + ">").toString();
	}

	/** The record as it goes into the upload body. */
	public String serialize() {
		return "<record>" + element("rid", String.valueOf(rid)) + element("sid", sid)
				+ element("time", recTime) + element("tag", tag) + element("page", page)
				+ "<data>" + (data == null ? "" : data) + "</data></record>";
	}
}
