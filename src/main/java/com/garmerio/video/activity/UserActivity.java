/*
 * Login page. It reads the name and password from two inputs, stores them in the inherited fields
 * and calls login. The inherited request reports back through messageHandler, which shows an error
 * toast on 1, or shows a success toast and closes the page on 2.
 */
package com.garmerio.video.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.View;
import android.widget.EditText;

import com.youzitv.yyds.R;

import me.jessyan.autosize.internal.CancelAdapt;

import app.core.CommonUtils;
import guard.AppGuard;

/**
 * 登录页：用首页同一个登录请求登录，成功后账号由 postLogin 存入 Hawk，返回上一页
 */
public class UserActivity extends AccountActivity implements CancelAdapt {
    public EditText nameInput;
    public EditText passInput;

    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handed to AccountActivity through loginHandler. Codes other than 1 and 2 are
            // ignored.
            switch (msg.what) {
                case 1: // 请求网络失败
                    CommonUtils.showToast(context, getString(R.string.vip_net_err), R.drawable.toast_err);
                    break;
                case 2: // 登录成功
                    CommonUtils.showToast(context, getString(R.string.user_login_ok), R.drawable.toast_smile);
                    UserActivity.this.finish();
                    break;
            }
        }
    };

    @Override
    public Handler loginHandler() {
        return messageHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // A positive tamper check ends the process before any view is wired.
        if (AppGuard.isTampered(this)) {
            Process.killProcess(Process.myPid());
        }
        AppGuard.verify(this);
        nameInput = findViewById(R.id.user_et_name);
        passInput = findViewById(R.id.user_et_pass);
        findViewById(R.id.user_btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields must be set before login, because postLogin saves these fields rather
                // than login's arguments.
                username = nameInput.getText().toString();
                password = passInput.getText().toString();
                login(username, password);
            }
        });
    }
}
