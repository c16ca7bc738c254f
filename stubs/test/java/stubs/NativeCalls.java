// Stand-in for the native game engine: records its native calls; see the class comment.
package stubs;

import com.elvefen.leidian2.DevInfo;
import com.elvefen.operation.OpSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxVideo;
import org.cocos2dx.lib.GamePadActivity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the native game engine (libcocos2dcpp), which is not part of this project: the
 * shadows below take the place of each Java "native" method and record what it receives, so the
 * tests and the start can read what the engine would have been told. nativeIsAssistApp answers
 * {@link #assistApp}.
 */
public final class NativeCalls {
	private static final List<Object[]> calls = new ArrayList<Object[]>();
	/** What nativeIsAssistApp answers for every process. */
	public static volatile int assistApp = 0;

	private NativeCalls() {
	}

	static synchronized void record(String name, Object... args) {
		Object[] call = new Object[args.length + 1];
		call[0] = name;
		System.arraycopy(args, 0, call, 1, args.length);
		calls.add(call);
		System.out.println("[engine] " + name + Arrays.toString(args));
	}

	/** Arguments of every call of the named native method, oldest first. */
	public static synchronized List<Object[]> of(String name) {
		List<Object[]> ret = new ArrayList<Object[]>();
		for (Object[] call : calls) {
			if (call[0].equals(name)) {
				ret.add(Arrays.copyOfRange(call, 1, call.length));
			}
		}
		return ret;
	}

	/** Arguments of the latest call of the named native method, or null when there was none. */
	public static synchronized Object[] last(String name) {
		List<Object[]> all = of(name);
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	public static synchronized void clear() {
		calls.clear();
		assistApp = 0;
	}

	@Implements(OpSDK.class)
	public static class OpSDKShadow {
		@Implementation
		protected static void nativeLogout() {
			record("nativeLogout");
		}

		@Implementation
		protected static int nativeIsAssistApp(String pkgName, String appName) {
			record("nativeIsAssistApp", pkgName, appName);
			return assistApp;
		}

		@Implementation
		protected static void nativeLoginCallback(int code, String pkgName, String openId,
				String openKey, int sex, String nickname, String thirdToken) {
			record("nativeLoginCallback", code, pkgName, openId, openKey, sex, nickname, thirdToken);
		}

		@Implementation
		protected static void nativePayCallback(int code, String orderJson) {
			record("nativePayCallback", code, orderJson);
		}

		@Implementation
		protected static void nativeExitCallback(int code) {
			record("nativeExitCallback", code);
		}
	}

	@Implements(DevInfo.class)
	public static class DevInfoShadow {
		@Implementation
		protected static void nativeClipboardCallback(String text) {
			record("nativeClipboardCallback", text);
		}
	}

	@Implements(GamePadActivity.class)
	public static class GamePadShadow extends ShadowActivity {
		@Implementation
		protected static void nativeKeyDown(int code) {
			record("nativeKeyDown", code);
		}

		@Implementation
		protected static void nativeKeyUp(int code) {
			record("nativeKeyUp", code);
		}

		@Implementation
		protected static void nativeStickChanged(boolean leftStick, float x, float y) {
			record("nativeStickChanged", leftStick, x, y);
		}
	}

	@Implements(Cocos2dxVideo.class)
	public static class VideoShadow extends ShadowActivity {
		@Implementation
		protected void onVideoOver(int value) {
			record("onVideoOver", value);
		}
	}
}
