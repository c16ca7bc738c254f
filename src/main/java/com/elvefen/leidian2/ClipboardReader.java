/*
 * Reads the primary clip, joins the text of every item that has text, and passes the result to
 * native code through DevInfo. The result is empty when there is no clip. It uses
 * DevInfo.appContext, so DevInfo.init must have run first.
 */
package com.elvefen.leidian2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

final class ClipboardReader implements Runnable 
{
	@Override
	public void run() 
	{
		ClipboardManager clip = 
				(ClipboardManager) DevInfo.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
		String string;
		
		if (!clip.hasPrimaryClip()) {
			string = "";
		} else {
			ClipData clipData = clip.getPrimaryClip();
			int count = clipData.getItemCount();
			
			string = "";
						
			for (int i = 0; i < count; i++) {
				CharSequence str = clipData.getItemAt(i).getText();
				if (str != null)
					string += str;
			}
		}
		// Always called, with an empty string when nothing was readable, so native code gets one
		// answer for each request.
		DevInfo.nativeClipboardCallback(string);
		
	}
}
