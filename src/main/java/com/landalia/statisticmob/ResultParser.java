package com.landalia.statisticmob;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the collector's reply to an upload:
 * &lt;result&gt;&lt;type/&gt;&lt;param/&gt;&lt;postid/&gt;&lt;maxtimes/&gt;&lt;/result&gt;, that is the
 * upload strategy bits, the poll interval in ms, the echoed post id and the rounds per upload.
 * Values the reply lacks keep their defaults.
 */
public final class ResultParser
{
	private int type = 0;
	/**
	 * 180000 ms, three minutes, until a reply sets param.
	 */
	private long param = 180000;
	private String postId = "";
	private int maxTimes = 1;

	public void parse(InputStream is) throws Exception {
		XmlPullParser p = Xml.newPullParser();
		p.setInput(is, "UTF-8");
		String name = null;
		// name is cleared at each end tag, so whitespace between elements is skipped and only text
		// directly inside an element is read.
		for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
			if (ev == XmlPullParser.START_TAG) {
				name = p.getName();
			} else if (ev == XmlPullParser.END_TAG) {
				name = null;
			} else if (ev == XmlPullParser.TEXT && name != null) {
				// A repeated element overwrites the earlier value, so the last one wins.
				String t = p.getText().trim();
				// A malformed number throws NumberFormatException out of parse, and fields read
				// before it keep their new values.
				if (name.equals("type"))
					type = Integer.parseInt(t);
				else if (name.equals("param"))
					param = Long.parseLong(t);
				else if (name.equals("postid"))
					postId = t;
				else if (name.equals("maxtimes"))
					maxTimes = Integer.parseInt(t);
			}
		}
	}

	public int getType() {
		return type;
	}

	public long getParam() {
		return param;
	}

	public String getPostId() {
		return postId;
	}

	public int getMaxTimes() {
		return maxTimes;
	}
}
