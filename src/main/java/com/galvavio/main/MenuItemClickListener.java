/*
 * Handles taps on main's grid menu. Positions 0 to 4 open userInfo, user_login_menu,
 * suggestions_submit, sys_setting and aboutUs with request codes 41 to 45. Position 5 shows an
 * exit confirmation dialog. Positions follow the order of main's menuLabels.
 */
package com.galvavio.main;

import com.galvavio.R;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvavio.user.suggestions_submit;
import com.galvavio.user.userInfo;
import com.galvavio.user.user_login_menu;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private main mainActivity;
    MenuItemClickListener(main mainActivity) {
       this.mainActivity = mainActivity;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        switch (position) {
          case 0 : {//个人资料
            intent = new Intent(mainActivity, userInfo.class);
            // Results go to main.onActivityResult, which only forwards RESULT_OK and does not
            // check these request codes.
            mainActivity.startActivityForResult(intent, 41);
            break;
          }
          case 1 : {//注册登录
            intent = new Intent(mainActivity, user_login_menu.class);
            mainActivity.startActivityForResult(intent, 42);
            break;
          }
          case 2 : {//feedback
            mainActivity.startActivityForResult(new Intent(mainActivity, suggestions_submit.class), 43);
            break;
          }
          case 3 : {//软件设置
            intent = new Intent(mainActivity, sys_setting.class);
            mainActivity.startActivityForResult(intent, 44);
            break;
          }
          case 4 : {//关于我们
            intent = new Intent(mainActivity, aboutUs.class);
            mainActivity.startActivityForResult(intent, 45);
            break;
          }
          // The exit dialog's confirm button finishes main and stops both services; its cancel
          // button does nothing.
          case 5 : {
            // 退出程序
            new AlertDialog.Builder(mainActivity)
                .setTitle(R.string.app_exit_confirm_title)
                .setIcon(R.drawable.exit)
                .setMessage(R.string.app_exit_confirm_message)
                .setPositiveButton(
                    R.string.app_exit_confirmbutton,
                    new MainExitConfirmListener(mainActivity))
                .setNegativeButton(
                    R.string.app_cancel,
                    new MainCancelListener(mainActivity))
                .show();
            break;
          }
          default :
            break;
        }
        // The grid dialog is dismissed after every tap, unknown positions included; the exit
        // dialog is a separate window and stays up.
        mainActivity.menuDialog.dismiss();
      }
}
