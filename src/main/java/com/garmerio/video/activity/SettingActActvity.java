/*
 * Shows the layout_setting_act screen and has no other behaviour. It ends the process if AppGuard
 * reports tampering or any EnvironmentChecker check returns true.
 */
package com.garmerio.video.activity;

import android.os.Bundle;
import android.os.Process;

import com.youzitv.yyds.R;

import guard.AppGuard;
import guard.EnvironmentChecker;

public class SettingActActvity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting_act);
        if (AppGuard.isTampered(this)) Process.killProcess(Process.myPid());
        if (EnvironmentChecker.isDebuggerAttached() || EnvironmentChecker.isEmulator()
                || EnvironmentChecker.isRooted() || EnvironmentChecker.isHooked()) {
            Process.killProcess(Process.myPid());
            return;
        }
        AppGuard.verify(this);
    }
}
