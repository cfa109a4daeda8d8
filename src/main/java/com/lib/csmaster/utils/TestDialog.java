/*
 * Builds a non-cancellable menu dialog with three tappable rows separated by gray lines: test
 * records, switch account and quit account. Each row first dismisses the menu and then acts. The
 * records row opens a second dialog listing every role record saved through SharedPreferencesUtil,
 * numbered 1 up to CSMasterApplication.count. The switch row passes the SDK's stored switch
 * callback back to it. The quit row runs the SDK's quit flow, which ends the process once the
 * player confirms.
 */
package com.lib.csmaster.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.utils.ConfigUtil;
import com.lib.csmaster.sdk.CSMasterApplication;
import com.lib.csmaster.sdk.CSMasterSDK;

public class TestDialog extends AlertDialog {

	private Context context;
	private LinearLayout.LayoutParams llParams;
	private ViewGroup.LayoutParams vgParams;
	private int black;
	private int gray;
	private int white;
	private ScrollView scrollView;

	private TestDialog(final Context context, CSMasterGotUserInfo userInfo) {
		super(context);
		this.context = context;
		// Every row built by createTextView shares this full-width layout object, which is 45 dp
		// high.
		vgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DisplayUtil.dip2px(context, 45.0f));
		llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// This single scroll view, kept in a field, becomes the content of the records dialog when
		// that row is tapped.
		scrollView = new ScrollView(context);

		black = context.getResources().getColor(android.R.color.black);
		gray = context.getResources().getColor(android.R.color.darker_gray);
		white = context.getResources().getColor(android.R.color.white);

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(white);
		ll.setLayoutParams(llParams);

		TextView tvTestRecord = createTextView();
		tvTestRecord.setText("测试记录");
		tvTestRecord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

				final AlertDialog.Builder builder = new AlertDialog.Builder(context);

				TextView textView = new TextView(context);
				scrollView.addView(textView);

				textView.setBackgroundColor(Color.WHITE);
				textView.setTextColor(Color.BLACK);
				textView.setPadding(30, 20, 0, 10);
				textView.setTextSize(11);

				StringBuilder sb = new StringBuilder();

				// Reads files submitUserInfo1 through submitUserInfo{count}; with a count of 2,
				// that is submitUserInfo1 and submitUserInfo2. With a count of 0, the loop doesn't
				// run and the records dialog shows no text.
				for (int i = 0; i < CSMasterApplication.count; i++) {

					// each submitted record is stored under its own numbered key
					CSMasterSaveData data = SharedPreferencesUtil.getSaveData(context,
							"submitUserInfo" + (i + 1));

					sb.append("GameId: " + ConfigUtil.getAppgameAppId(context)).append("\n");

					sb.append("接口:" + data.getMethod()).append("\n");

					// The call number printed is the loop position plus one, not the count stored
					// in the record.
					sb.append("调用次数:第" + (i + 1) + "次").append("\n");

					// A record with no saved screen flag reads true and is shown as landscape.
					if (data.isScreen()) {
						sb.append("屏幕状态：横屏").append("\n");
					} else {
						sb.append("屏幕状态：竖屏").append("\n");
					}

					if (data.isDebug()) {
						sb.append("当前环境：正式环境").append("\n");
					} else {
						sb.append("当前环境：测试环境").append("\n");
					}

					sb.append("zoneName:" + data.getZoneName()).append("\n");

					sb.append("profession:" + data.getProfession()).append("\n");

					sb.append("action:" + data.getAction()).append("\n");

					sb.append("friend:" + data.getFriend()).append("\n");

					sb.append("gameLevel:" + data.getGameLevel()).append("\n");

					sb.append("gender:" + data.getGender()).append("\n");

					sb.append("guildName:" + data.getGuildName()).append("\n");

					sb.append("guildTitleName:" + data.getGuildTitleName()).append("\n");

					sb.append("roleId:" + data.getRoleId()).append("\n");

					sb.append("roleName:" + data.getRoleName()).append("\n");

					sb.append("userName:" + data.getUserName()).append("\n");

					sb.append("vipLevel:" + data.getVipLevel()).append("\n");
					
					sb.append("guildId:" + data.getGuildId()).append("\n");

					sb.append("guildTitleId:" + data.getGuildTitleId()).append("\n");

					sb.append("professionId:" + data.getProfessionId()).append("\n");

					sb.append("roleCTime:" + data.getRoleCTime()).append("\n");

					sb.append("zoneId:" + data.getZoneId()).append("\n");

					sb.append("------------------------------------------------------------------------").append("\n");

				}
				textView.setText(sb);

				builder.setView(scrollView);

				// The records dialog has only a cancel button, which closes it.
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				final AlertDialog dialog = builder.create();
				dialog.show();

			}
		});

		TextView tvSwitchAccount = createTextView();
		tvSwitchAccount.setText("切换账号");
		tvSwitchAccount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// A non-null switchCallback means a listener was registered earlier, so that same
				// callback is registered again. Otherwise a toast tells the developer to call
				// setFloatViewSwitchAccountListener.
				if (CSMasterSDK.getInstance().switchCallback != null) {
					CSMasterSDK.getInstance().setFloatViewSwitchAccountListener(context,
							CSMasterSDK.getInstance().switchCallback);
				} else {
					Toast.makeText(context, "请调用setFloatViewSwitchAccountListener接口", Toast.LENGTH_LONG).show();

				}
			}
		});

		TextView tvQuitAccount = createTextView();
		tvQuitAccount.setText("退出账号");

		tvQuitAccount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// When the platform provides its own quit UI, the SDK's quit flow runs; otherwise
				// a toast tells the game to use its own quit UI.
				if (CSMasterSDK.getInstance().hadPlatformQuitUI()) {

					CSMasterSDK.getInstance().quit(context, new CSMasterQuitCallBack() {

						@Override
						public void quit() {
							// The SDK is destroyed before System.exit(0) so its teardown runs
							// before the process ends.
							CSMasterSDK.getInstance().destroySDK(context);

							System.exit(0);
						}

						@Override
						public void cancel() {

						}
					});
				} else {
					Toast.makeText(context, "使用游戏退出UI", Toast.LENGTH_LONG).show();

				}

			}
		});

		// Two separators are needed for three rows.
		View divider1 = createView();
		View divider2 = createView();

		ll.addView(tvTestRecord);
		ll.addView(divider1);
		ll.addView(tvSwitchAccount);
		ll.addView(divider2);
		ll.addView(tvQuitAccount);

		setView(ll);

		// Back-key and outside-tap dismissal are off, so only a row tap closes the menu.
		setCancelable(false);
	}

	public static TestDialog createDialog(Context context, CSMasterGotUserInfo userInfo) {
		return new TestDialog(context, userInfo);
	}

	/**
	 * Builds one menu row: black text, 20 px left padding, vertically centred, sharing the 45 dp
	 * layout object.
	 */
	private TextView createTextView() {
		TextView tv = new TextView(context);
		tv.setLayoutParams(vgParams);
		tv.setTextColor(black);
		tv.setPadding(20, 0, 0, 0);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		return tv;
	}

	private View createView() {
		View view = new View(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DisplayUtil.dip2px(context, 1.0f));
		view.setLayoutParams(params);
		view.setBackgroundColor(gray);
		return view;
	}

	/**
	 * Returns this so a dismiss listener can be attached inline after createDialog.
	 */
	public TestDialog setOnDismissListener2(OnDismissListener listener) {
		super.setOnDismissListener(listener);
		return this;
	}
}
