/*
 * Builds a non-cancelable alert dialog in code that simulates a channel's switch-account prompt.
 * The confirm button sends the trimmed account and password to LoginUtil.login2AppGame. On either
 * outcome it dismisses the dialog and then passes the result to the caller's callback. The
 * simulate-failure button skips the network and reports a failure directly. The builder helpers
 * read the shared layout params and colors, so the constructor sets those fields before calling
 * them.
 */
package com.lib.csmaster.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.lib.csmaster.utils.DisplayUtil;
import com.lib.csmaster.utils.LoginUtil;

public class FloatSwitchUserDialog extends AlertDialog{
	private Context context;

	private EditText account;
	private EditText pwd;

	/**
	 * Shared by the title and both text fields: full width, with a 45dp height converted through
	 * DisplayUtil.dip2px.
	 */
	private ViewGroup.LayoutParams vgParams;
	private LinearLayout.LayoutParams llParams;

	/**
	 * Resolved once in the constructor from Android's built-in color resources.
	 */
	private int black, gray, white;

	private Button success, fail;

  /**
   * Private, so instances come from createSwitchDialog. masterCallBack is final because the click
   * listeners capture it.
   */
  private FloatSwitchUserDialog(Context context,final CSMasterCallBack<CSMasterGotUserInfo> masterCallBack){
    super(context);
    this.context = context;

    vgParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 45));
    llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    black = context.getResources().getColor(android.R.color.black);
    gray = context.getResources().getColor(android.R.color.darker_gray);
    white = context.getResources().getColor(android.R.color.white);

    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    linearLayout.setBackgroundColor(white);
    linearLayout.setLayoutParams(llParams);

    TextView title = createTitle();

    View line = new View(context);
    line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 1)));
    line.setBackgroundColor(gray);

    // Both fields start filled with demo credentials.
    account = createEditText("demo_account_b");
    pwd = createEditText("demo_password_b");

    success = createButton("登录确认", new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        String accountString = account.getText().toString().trim();
        String pwdString = pwd.getText().toString().trim();

        // Both trimmed fields must be non-empty; otherwise only a toast is shown and the dialog
        // stays open.
        if(!TextUtils.isEmpty(accountString) && !TextUtils.isEmpty(pwdString)) {
        	LoginUtil loginUtil = new LoginUtil(context);
          loginUtil.login2AppGame(accountString, pwdString, new CSMasterCallBack<CSMasterGotUserInfo>() {
				@Override
				public void onSuccess(CSMasterGotUserInfo masterGotUserInfo) {
					// Dismissing first means the caller's callback runs after the dialog is gone.
					FloatSwitchUserDialog.this.dismiss();
					masterCallBack.onSuccess(masterGotUserInfo);
				}

				@Override
				public void onFailed(CSMasterErrorInfo masterErrorInfo) {
					FloatSwitchUserDialog.this.dismiss();
					masterCallBack.onFailed(masterErrorInfo);
				}
		  	});
        }else {
          Toast.makeText(context, "account or password can't empty", Toast.LENGTH_SHORT).show();
        }
        
      }
    });
    fail = createButton("模拟失败", new View.OnClickListener() {
      @Override
      public void onClick(View view) {
          Log.e("tag", "模拟失败");
          FloatSwitchUserDialog.this.dismiss();
          // Reports failure code -100103 with message 登录失败 without making any request.
          masterCallBack.onFailed(new CSMasterErrorInfo(-100103, "登录失败"));
      }
    });

    LinearLayout llBtn = new LinearLayout(context);
    llBtn.setOrientation(LinearLayout.HORIZONTAL);
    llBtn.setLayoutParams(llParams);
    llBtn.addView(success);
    llBtn.addView(fail);

    linearLayout.addView(title);
    linearLayout.addView(line);
    linearLayout.addView(account);
    linearLayout.addView(pwd);
    linearLayout.addView(llBtn);

    setView(linearLayout);
    // Back presses and outside taps don't close it; the button handlers dismiss it.
    setCancelable(false);
  }

  public static FloatSwitchUserDialog createSwitchDialog(Context context, CSMasterCallBack<CSMasterGotUserInfo> masterCallBack){
    return new FloatSwitchUserDialog(context, masterCallBack);
  }

  private TextView createTitle(){
    TextView textView = new TextView(context);
    textView.setLayoutParams(vgParams);
    textView.setText("模拟渠道悬浮窗切换账号");
    textView.setTextColor(black);
    textView.setGravity(Gravity.CENTER);
    return textView;
  }

  private EditText createEditText(String text){
    EditText editText = new EditText(context);
    editText.setLayoutParams(vgParams);
    editText.setHintTextColor(gray);
    editText.setTextColor(black);
    editText.setText(text);
    editText.setTextSize(14);
    return editText;
  }

  private Button createButton(String text, View.OnClickListener onClickListener){
    Button button = new Button(context);
    // MATCH_PARENT width with weight 1 on both buttons lets them share the horizontal row equally.
    button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    button.setTextColor(black);
    button.setGravity(Gravity.CENTER);
    button.setText(text);
    button.setOnClickListener(onClickListener);
    return button;
  }

	/**
	 * Returns this so a dismiss listener can be chained onto createSwitchDialog.
	 */
	public FloatSwitchUserDialog setOnDismissListener2(
			DialogInterface.OnDismissListener listener) {
		super.setOnDismissListener(listener);
		return this;
	}

}
