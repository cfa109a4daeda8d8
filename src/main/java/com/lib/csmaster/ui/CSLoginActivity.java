/*
 * Shows a simulated channel login screen built in code and reports the outcome through a callback
 * kept in a static field. A caller gets the launch Intent from createIntent, which stores the
 * callback. The base class then runs onCreateByBase, initViews and setMyListener in that order
 * during onCreate. Pressing login checks the two fields and hands them to LoginUtil.login2AppGame,
 * whose success or failure is forwarded to the stored callback before the activity finishes.
 * Cancel goes through onBackPressed, which finishes the screen and reports a cancellation failure.
 */
package com.lib.csmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.CSMasterConfig;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.lib.csmaster.sdk.CSMasterSDK;
import com.lib.csmaster.utils.LoginUtil;

/**
 * 模拟渠道登录界面
 */

public class CSLoginActivity extends CSMasterBaseActivity {
    // 布局控件
    private EditText etUser, etPsw;
    private Button btnLogin, btnCancel;

    private boolean isSwitch; // 是否是切换账号，true：切换，false：登录
    /**
     * Static so createIntent can hand the callback over before the activity exists. Each
     * createIntent call replaces the previous callback, and every result path in this class reads
     * this field.
     */
    private static CSMasterCallBack<CSMasterGotUserInfo> masterLoginCallBack;

    @Override
    void onCreateByBase(Bundle savedInstanceState) {
        // 横竖屏判断
        boolean isLandScape = CSMasterSDK.getInstance().getMasterConfig().isLandscape();
        // Orientation comes from the SDK config rather than from the Intent. getExtras is
        // dereferenced directly, so the activity must be launched with extras.
        Bundle bundle = getIntent().getExtras();
        isSwitch = bundle.getBoolean("isSwitch");
        if(isLandScape){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    void initViews() {
        LinearLayout allLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        allLayout.setLayoutParams(lp);
        allLayout.setOrientation(LinearLayout.VERTICAL);

        TextView tvTitle = new TextView(this);
        tvTitle.setText("模拟用户登录");
        tvTitle.setTextSize(16);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        lp.setMargins(0, 40, 0, 30);
        tvTitle.setLayoutParams(lp);

        View line = new View(this);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.setMargins(0, 20, 0, 10);
        line.setLayoutParams(lineParams);
        line.setBackgroundColor(Color.GRAY);

        etUser = new EditText(this);
        // A fresh LayoutParams is made for each field so margins set for one view don't carry over
        // to another.
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 50, 0, 20);
        etUser.setLayoutParams(lp);
        etUser.setHint("输入用户名");

        etPsw = new EditText(this);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 10, 0, 0);
        etPsw.setLayoutParams(lp);
        etPsw.setHint("输入密码");
        etPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        LinearLayout childLL = new LinearLayout(this);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        childLL.setLayoutParams(ll);
        childLL.setOrientation(LinearLayout.HORIZONTAL);

        btnLogin = new Button(this);
        btnLogin.setText("登录");
        btnLogin.setTextColor(Color.BLACK);
        btnLogin.setBackgroundColor(Color.GRAY);
        // Width 0 with weight 1 makes the two buttons split the row equally; this same params
        // object is reused for the cancel button.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 90, 1);
        params.setMargins(10, 40, 10, 20);
        btnLogin.setLayoutParams(params);
        childLL.addView(btnLogin);

        btnCancel = new Button(this);
        btnCancel.setText("取消");
        btnCancel.setTextColor(Color.BLACK);
        btnCancel.setBackgroundColor(Color.GRAY);
        btnCancel.setLayoutParams(params);
        childLL.addView(btnCancel);

        allLayout.addView(tvTitle);
        allLayout.addView(line);
        allLayout.addView(etUser);
        allLayout.addView(etPsw);
        allLayout.addView(childLL);
        setContentView(allLayout);
        // Prefills demo credentials so a login can be tried without typing.
        etUser.setText("demo_account_a");
        etPsw.setText("demo_password_a");
    }

    @Override
    void operate() {

    }

    @Override
    void setMyListener() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(CSLoginActivity.this, "登录", Toast.LENGTH_LONG).show();
                // Inputs are trimmed before this emptiness check and again when sent.
                // Whitespace-only entries are therefore rejected, and surrounding spaces never
                // reach the request.
                if (TextUtils.isEmpty(etUser.getText().toString().trim()) ||
                    TextUtils.isEmpty(etPsw.getText().toString().trim())){
                    Toast.makeText(CSLoginActivity.this, "用户名或密码不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                // With no stored callback the click only shows the toast, since there is nobody to
                // report the result to.
                if(masterLoginCallBack != null){
                    LoginUtil loginUtil = new LoginUtil(CSLoginActivity.this);
                    loginUtil.login2AppGame(etUser.getText().toString().trim(), etPsw.getText().toString().trim(), new CSMasterCallBack<CSMasterGotUserInfo>() {
                        @Override
                        public void onSuccess(CSMasterGotUserInfo gotUserInfo) {
                            // Both outcomes forward the result and then finish, so the screen
                            // closes whatever the server answered.
                            masterLoginCallBack.onSuccess(gotUserInfo);
                            CSLoginActivity.this.finish();
                        }

                        @Override
                        public void onFailed(CSMasterErrorInfo errorInfo) {
                            masterLoginCallBack.onFailed(errorInfo);
                            CSLoginActivity.this.finish();
                        }
                    });

                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the cancel button and the back key share one
                // path that reports the cancellation.
                CSLoginActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Stores the callback in the static field as a side effect. Only the landscape flag is put
     * into the extras.
     */
    public static Intent createIntent(Context context, CSMasterConfig masterConfig, CSMasterCallBack<CSMasterGotUserInfo> loginCallBack){
        masterLoginCallBack = loginCallBack;
        Intent intent = new Intent(context, CSLoginActivity.class);
        intent.putExtra("isLandscape", masterConfig.isLandscape());
        return intent;
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the callback then receives error code -100101 with
        // message 登陆取消.
        super.onBackPressed();
        if (masterLoginCallBack != null) {
            masterLoginCallBack.onFailed(new CSMasterErrorInfo(-100101, "登陆取消"));
        }
    }
}
