/*
 * Builds an alert dialog from the app's own "ggsop_alert_dialog" layout instead of the platform
 * one. The setButton and setView calls only record texts, click messages and a custom view;
 * setTitle and setMessage also update their views once those exist. onCreate then inflates the
 * layout, fills the title, message, buttons, separators and custom panel from that state, and
 * hides the parts that have nothing to show. Each button click goes through ButtonClickListener,
 * which sends the button's stored Message and then a what=1 message; DialogHandler runs the stored
 * listener and then dismisses the dialog, in that order, on the handler's thread.
 */
package com.elvefen.operation.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvefen.operation.ResourceIds;

import java.lang.ref.WeakReference;

/**
 * 自定义AlertDialog
 *
 */
public class CustomAlertDialog extends AlertDialog {
	private Context context;
	private Window window;

	private CharSequence title;
	/**
	 * Read once by setupContentPanel: a null value at creation drops the message view.
	 */
	public CharSequence message;

	private TextView titleView;
	private TextView messageView;

	private View customView;

	private CharSequence positiveText;
	/**
	 * A copy of this is sent by ButtonClickListener when positiveButton is clicked;
	 * setButtonInternal either builds it from a listener or stores one that was passed in. The
	 * negative and neutral pairs below work the same way.
	 */
	Message positiveMessage;
	Button positiveButton;
	private CharSequence negativeText;
	Message negativeMessage;
	Button negativeButton;
	private CharSequence neutralText;
	Message neutralMessage;
	Button neutralButton;

	private ScrollView scrollView;
	private ListView listView;

	/**
	 * A click on this view still sends its button message but skips the what=1 dismiss message;
	 * while it is null, every button click dismisses the dialog.
	 */
	View noDismissView = null;// 不需要关闭对话框的视图
	/**
	 * One listener is shared by all three buttons; it tells them apart by comparing the clicked
	 * view with the button fields.
	 */
	View.OnClickListener buttonClickListener = new ButtonClickListener(this);
	Handler handler;

	public CustomAlertDialog(Context context) {
		super(context);
		this.context = context;
		// The handler is created here so that setButton calls made before the dialog is shown can
		// already obtain messages that target it; the no-argument Handler constructor binds it to
		// this thread's Looper.
		handler = new DialogHandler(this);
	}

	/** 设置窗体 */
	private void setupWindow() {

		Window win = getWindow();
		window = win;

		// requestFeature must come before the setContentView call below, or the window throws;
		// with the platform title hidden, alertTitle in the layout is the only title.
		win.requestFeature(Window.FEATURE_NO_TITLE);
		// 自定义视图中没有文本框时，不让输入法弹出
		if (!(customView != null && containsTextEditor(customView)))
			win.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		win.setContentView(ResourceIds.getLayoutId("ggsop_alert_dialog"));
		setupViews();
	}

	/** 设置按钮的文字和点击消息. */
	private void setButtonInternal(int whichButton, CharSequence text,
			OnClickListener listener, Message msg) {
		// A listener is wrapped in a message whose what is the button constant and whose obj is
		// the listener, so DialogHandler can call it back; a msg that is passed in is kept as it
		// is.
		if (msg == null && listener != null) {
			msg = handler.obtainMessage(whichButton, listener);
		}

		// Only the three DialogInterface button constants are accepted; any other id throws before
		// anything is stored.
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE: {
			positiveText = text;
			positiveMessage = msg;
			break;
		}
		case DialogInterface.BUTTON_NEGATIVE: {
			negativeText = text;
			negativeMessage = msg;
			break;
		}
		case DialogInterface.BUTTON_NEUTRAL: {
			neutralText = text;
			neutralMessage = msg;
			break;
		}
		default:
			throw new IllegalArgumentException("Button does not exist");
		}
	}

	/** 居中按钮. */
	private void centerButton(Button button) {
		// The cast assumes the button sits in a LinearLayout. Weight 1, together with the spacers
		// made visible on both sides, keeps a single button in the middle of the bar.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button
				.getLayoutParams();
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams.weight = 1.0f;
		button.setLayoutParams(layoutParams);

		View leftSpacer = window.findViewById(ResourceIds
				.getViewId("leftSpacer"));
		leftSpacer.setVisibility(View.VISIBLE);

		View rightSpacer = window.findViewById(ResourceIds
				.getViewId("rightSpacer"));
		rightSpacer.setVisibility(View.VISIBLE);
	}

	/** 设置内容panel. */
	private void setupContentPanel(LinearLayout contentPanel) {
		scrollView = (ScrollView) window.findViewById(ResourceIds
				.getViewId("scrollView"));
		scrollView.setFocusable(false);

		messageView = (TextView) window.findViewById(ResourceIds
				.getViewId("message"));

		// With a message, the scroll view shows it and the method returns. Without one, the
		// message view is removed; a listView, if set, then takes the scroll view's place and
		// fills the remaining height with weight 1 and height 0, and with neither the whole
		// content panel is hidden. A layout without a message view is left as it is.
		if (messageView != null) {
			if (this.message != null) {
				messageView.setText(message);
				return;
			} else {
				messageView.setVisibility(View.GONE);
				scrollView.removeView(messageView);

				if (listView != null) {
					contentPanel.removeView(window.findViewById(ResourceIds
							.getViewId("scrollView")));
					contentPanel.addView(listView,
							new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT));
					contentPanel.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
				} else {
					contentPanel.setVisibility(View.GONE);
				}

				return;
			}
		}

	}

	/** 按钮是否应该居中. */
	private static boolean shouldCenterButtons(Context context) {
		// Reads the boolean theme attribute alertDialogCenterButtons from the app package; if the
		// theme lacks it, resolveAttribute fails, data stays 0 and the result is false.
		TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(
				 ResourceIds.getAttrId("alertDialogCenterButtons"),
				outValue, true);
		return outValue.data != 0;
	}

	/** 验证是否为对话框的文本框. */
	static boolean containsTextEditor(View view) {
		// Returns true when the view itself reports it is a text editor, or, recursively, when any
		// descendant does; children are checked from last to first, and the first match returns. A
		// non-editor leaf and an empty group both give false.
		boolean flag = true;
		if (!view.onCheckIsTextEditor()) {
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				int count = group.getChildCount();
				do {
					if (count <= 0)
						break;
					count--;
					if (containsTextEditor(group.getChildAt(count)))
						return flag;
				} while (true);

				flag = false;
			} else {
				flag = false;
			}
		}
		return flag;
	}

	/** 初始化视图. */
	private void setupViews() {

		Window win = this.window;

		LinearLayout contentPanel = (LinearLayout) win
				.findViewById(ResourceIds.getViewId("contentPanel"));

		// The steps run in order: content, then title, then buttons; setupButtons reports whether
		// any button has text.
		setupContentPanel(contentPanel);

		// title
		titleView = (TextView) window.findViewById(ResourceIds
				.getViewId("alertTitle"));
		titleView.setText(title);

		boolean flag = setupButtons();
		View buttonPanel = window.findViewById(ResourceIds
				.getViewId("buttonPanel"));

		// Without buttons, the bar is either kept as a 32dp strip with the center divider hidden
		// (density 2.0 gives 64 px), or removed, depending on the alertDialogShowEmptyButtonBar
		// theme attribute.
		if (!flag) {
			if (shouldShowEmptyButtonBar(context)) {
				float f = context.getResources().getDisplayMetrics().density;
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) buttonPanel
						.getLayoutParams();
				lp.height = (int) (32F * f);
				buttonPanel.setLayoutParams(lp);
				win.findViewById(
						ResourceIds.getViewId("centerBottomDivider"))
						.setVisibility(View.GONE);
			} else {
				buttonPanel.setVisibility(View.GONE);
			}
		}

		// 加入自定义的视图
		if (customView != null) {
			// The custom view fills customPanel; when a listView is also shown, customPanel's
			// weight drops to 0, so the content panel, given weight 1 above, takes the spare
			// height.
			FrameLayout customPanel = (FrameLayout) this.window
					.findViewById(ResourceIds.getViewId("customPanel"));
			FrameLayout frame = (FrameLayout) this.window.findViewById(ResourceIds
					.getViewId("customPanel"));
			frame.addView(customView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			if (listView != null) {
				ViewGroup.LayoutParams params = customPanel.getLayoutParams();
				((LinearLayout.LayoutParams) params).weight = 0.0F;
			}
		} else {
			// With no custom view, the empty customPanel is hidden.
			this.window.findViewById(ResourceIds.getViewId("customPanel"))
					.setVisibility(View.GONE);
		}

	}

	/** 应该显示空按钮条. */
	private static boolean shouldShowEmptyButtonBar(Context context) {
		// Uses the same lookup as shouldCenterButtons; a missing attribute gives false.
		TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(
				ResourceIds.getAttrId("alertDialogShowEmptyButtonBar"),
				outValue, true);
		return outValue.data != 0;
	}

	/** 设置按钮. */
	private boolean setupButtons() {
		boolean flag = true;
		// Bit mask of the buttons that have text: 1 is positive (button1), 2 is negative (button2)
		// and 4 is neutral (button3).
		int buttonFlag = 0;

		positiveButton = (Button) window.findViewById(ResourceIds
				.getViewId("button1"));
		// Every button gets the shared listener even when it is hidden; null or empty text hides
		// the button.
		positiveButton.setOnClickListener(buttonClickListener);
		if (TextUtils.isEmpty(positiveText)) {
			positiveButton.setVisibility(View.GONE);
		} else {
			positiveButton.setText(positiveText);
			positiveButton.setVisibility(View.VISIBLE);
			buttonFlag |= 1;
		}

		negativeButton = (Button) window.findViewById(ResourceIds
				.getViewId("button2"));
		negativeButton.setOnClickListener(buttonClickListener);
		if (TextUtils.isEmpty(negativeText)) {
			negativeButton.setVisibility(View.GONE);
		} else {
			negativeButton.setText(negativeText);
			negativeButton.setVisibility(View.VISIBLE);
			buttonFlag |= 2;
		}

		// 居中
		neutralButton = (Button) window.findViewById(ResourceIds
				.getViewId("button3"));
		neutralButton.setOnClickListener(buttonClickListener);
		if (TextUtils.isEmpty(neutralText)) {
			neutralButton.setVisibility(View.GONE);
		} else {
			neutralButton.setText(neutralText);
			neutralButton.setVisibility(View.VISIBLE);
			buttonFlag |= 4;
		}

		// Centering applies only when exactly one bit is set: for example, buttonFlag 2 centers
		// the negative button, while 3, 5, 6 or 7 keep the layout's own spacing.
		if (shouldCenterButtons(context)) {
			if (buttonFlag == 1) {
				centerButton(positiveButton);
			} else if (buttonFlag == 2) {
				centerButton(negativeButton);
			} else if (buttonFlag == 4) {
				centerButton(neutralButton);
			}
		}

		// 设置分割线
		ImageView line1 = (ImageView) window.findViewById(ResourceIds
				.getViewId("separateline1"));
		ImageView line2 = (ImageView) window.findViewById(ResourceIds
				.getViewId("separateline2"));
		// Both separators start hidden. line1 shows when the positive button is present together
		// with any other button, and line2 when the negative and neutral buttons are both present;
		// for example, 3 shows line1 only and 7 shows both.
		line1.setVisibility(View.GONE);
		line2.setVisibility(View.GONE);
		if ((buttonFlag & 1) != 0
				&& ((buttonFlag & 4) != 0 || (buttonFlag & 2) != 0))
			line1.setVisibility(View.VISIBLE);
		if ((buttonFlag & 2) != 0 && ((buttonFlag & 4) != 0))
			line2.setVisibility(View.VISIBLE);

		// The result is false only when no button has text, which setupViews uses to shrink or
		// hide the button bar.
		if (buttonFlag == 0)
			flag = false;

		return flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Builds the whole layout from the state recorded so far, so a custom view or button text
		// set after this point is not shown. Touches outside the dialog do not cancel it.
		setupWindow();
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Every setButton variant ends in setButtonInternal; the forms without an id send setButton to
	 * positive, setButton2 to negative and setButton3 to neutral. Calls made after onCreate still
	 * replace the click message but not the button's text or visibility.
	 */
	@Override
	public void setButton(int btnId, CharSequence text,
			OnClickListener listener) {
		setButtonInternal(btnId, text, listener, null);
	}

	@Override
	public void setButton(int btnId, CharSequence text, Message msg) {
		setButtonInternal(btnId, text, null, msg);
	}

	@Override
	public void setButton(CharSequence text, OnClickListener listener) {
		setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
	}

	@Override
	public void setButton(CharSequence text, Message msg) {
		setButton(DialogInterface.BUTTON_POSITIVE, text, msg);
	}

	@Override
	public void setButton2(CharSequence text, OnClickListener listener) {
		setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
	}

	@Override
	public void setButton2(CharSequence text, Message msg) {
		setButton(DialogInterface.BUTTON_NEGATIVE, text, msg);
	}

	@Override
	public void setButton3(CharSequence text, OnClickListener listener) {
		setButton(DialogInterface.BUTTON_NEUTRAL, text, listener);
	}

	@Override
	public void setButton3(CharSequence text, Message msg) {
		setButton(DialogInterface.BUTTON_NEUTRAL, text, msg);
	}

	@Override
	public void setMessage(CharSequence message) {
		// Before onCreate, messageView is null, so the text is only stored for setupContentPanel.
		this.message = message;
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		// Before onCreate, titleView is null, so the title is only stored for setupViews.
		this.title = title;
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	@Override
	public void setView(View view) {
		// Read by setupWindow and setupViews, so the view must be set before onCreate runs.
		customView = view;
	}

	private static final class DialogHandler extends Handler {

		/**
		 * Weak, so the handler does not keep the dialog alive; get() returns null once the dialog
		 * has been collected, and a listener would then receive that null.
		 */
		private WeakReference<DialogInterface> dialogRef;

		public DialogHandler(DialogInterface dialog) {
			dialogRef = new WeakReference<DialogInterface>(dialog);
		}

		@Override
		public void handleMessage(Message msg) {
			// The button constants are -1, -2 and -3, so what=1, which ButtonClickListener sends
			// with the dialog as obj, cannot clash with them. Button messages must carry a
			// DialogInterface.OnClickListener as obj, as setButtonInternal builds them; other what
			// values are ignored.
			switch (msg.what) {

			case DialogInterface.BUTTON_NEGATIVE:
			case DialogInterface.BUTTON_POSITIVE:
			case DialogInterface.BUTTON_NEUTRAL:
				((DialogInterface.OnClickListener) msg.obj).onClick(
						dialogRef.get(), msg.what);
				break;

			// 关闭对话框
			case 1:
				((DialogInterface) msg.obj).dismiss();
				break;
			}
		}
	}

}
