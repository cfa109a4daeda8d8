/*
 * Shows a non-cancellable dialog with the pay parameters last saved under the "doPayBySDK"
 * preferences file, followed by notes on how those parameters must be formed. The constructor
 * reads the record through SavePayDataUtil, builds the text, and wires a single confirm button to
 * the callback's onSure. createPayDialog is the only way to build one, since the constructor is
 * private. setOnDismissListener2 returns the dialog so calls can be chained.
 */
package com.lib.csmaster.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cs.master.utils.ConfigUtil;

public class PayDialog extends AlertDialog {

	private Context context;
	private LinearLayout.LayoutParams llParams;
	private int white;
	private ScrollView scrollView;

	private PayDialog(final Context context, final PayDialogCallBack callBack) {
		super(context);
		this.context = context;

		white = context.getResources().getColor(android.R.color.white);

		TextView textView = new TextView(context);
		scrollView = new ScrollView(context);
		// The text view sits inside a scroll view so the long parameter list can scroll on small
		// screens.
		scrollView.addView(textView);
		this.setView(scrollView);

		textView.setBackgroundColor(Color.WHITE);
		textView.setTextColor(Color.BLACK);
		textView.setPadding(30, 20, 0, 10);
		textView.setTextSize(11);

		StringBuilder sb = new StringBuilder();

		// getPayData returns null only for an empty method name, so this constant name always
		// yields an object. Keys that were never saved read as null strings and -1 numbers, so
		// before any payment is recorded the dialog shows "null" and -1.
		MasterCpPayData masterCpPayData = SavePayDataUtil.getPayData(context, "doPayBySDK");
		sb.append("APPGAME_APPID: " + ConfigUtil.getAppgameAppId(context)).append("\n");
		sb.append("接口: " + masterCpPayData.getMethod()).append("\n");
		sb.append("调用次数: " + masterCpPayData.getCount() + "次").append("\n");
		sb.append("zoneName: " + masterCpPayData.getZoneName()).append("\n");
		sb.append("amount: " + masterCpPayData.getAmount()).append("\n");
		sb.append("productNameNoCount: " + masterCpPayData.getProductNameNoCount()).append("\n");
		sb.append("count: " + masterCpPayData.getProductCount()).append("\n");
		sb.append("appName: " + masterCpPayData.getAppName()).append("\n");
		sb.append("gameLevel: " + masterCpPayData.getGameLevel()).append("\n");
		sb.append("balance:" + masterCpPayData.getBalance()).append("\n");
		sb.append("developerUrl: " + masterCpPayData.getDeveloperUrl()).append("\n");
		sb.append("productId: " + masterCpPayData.getProductId()).append("\n");
		sb.append("productName: " + masterCpPayData.getProductName()).append("\n");
		sb.append("roleName: " + masterCpPayData.getRoleName()).append("\n");
		sb.append("userName: " + masterCpPayData.getUserName()).append("\n");
		sb.append("vipLevel: " + masterCpPayData.getVipLevel()).append("\n");
		sb.append("terminalId: " + masterCpPayData.getTerminalId()).append("\n");
		sb.append("zoneId: " + masterCpPayData.getZoneId()).append("\n");
		sb.append("ratio: " + masterCpPayData.getRatio()).append("\n");
		sb.append("gameLevel: " + masterCpPayData.getGameLevel()).append("\n");
		sb.append("extra: " + masterCpPayData.getExtraData()).append("\n");
		sb.append("-----------------------------------------------------------").append("\n");

		// The notes list the characters that productName and productNameNoCount must not contain.
		// Using 60 diamonds as the example, they show a productName splitting into
		// productNameNoCount "diamonds" and count 60.
		sb.append("支付传参注意：amount最低一元,productName该字段中不能包含特殊字符,包括# \" & / ? $ ^ *:) \\ < > | , = 回车 换行"
				+ "\n" + "如：60钻石").append("\n");

		sb.append(
				"productNameNoCount该字段中不能包含特殊字符,包括# \" & / ? $ ^ *:) \\ < > | , = 回车 换行" + "\n" + "如：productName=60钻石"
						+ "\n" + "即：productNameNoCount=钻石" + "\n" + "count=60");

		textView.setText(sb);

		// With cancel turned off, the back key and outside taps leave the dialog open, so the
		// confirm button is the only way to close it.
		setCancelable(false);

		setButton("确定", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				callBack.onSure();
			}
		});
	}

	public static PayDialog createPayDialog(final Context context, final PayDialogCallBack callBack) {
		return new PayDialog(context, callBack);
	}

	/**
	 * Returns this so a listener can be attached inline, e.g. createPayDialog(ctx,
	 * cb).setOnDismissListener2(l).show().
	 */
	public PayDialog setOnDismissListener2(OnDismissListener listener) {
		super.setOnDismissListener(listener);
		return this;
	}
}
