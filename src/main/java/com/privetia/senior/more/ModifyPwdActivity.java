/*
 * Password-change screen: it checks that the old and new passwords are non-empty, hashes both, and
 * runs ModifyPwdTask on a new thread behind a progress dialog. Clicks go to two separate listener
 * classes. Each listener receives this activity and reads or changes its package-private fields,
 * which is why they are not private.
 */
package com.privetia.senior.more;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.user.UserSession;
import com.privetia.senior.common.AppUtils;
import com.hsdu.idos.R;

public class ModifyPwdActivity extends BaseActivity {

    EditText oldPwdEdit;
    EditText newPwdEdit;
    UserSession accountManager;
    private TextView commitView;
    ImageView controlPwdIcon;
    boolean passwordVisible;


    /**
     * The old password is checked first, so when both are empty only the old-password toast shows.
     */
    final void changePassword(String oldpassword, String newpassword) {
        if (TextUtils.isEmpty(oldpassword)) {
            showToast("请输入旧密码");
            return;
        }

        if (TextUtils.isEmpty(newpassword)) {
            showToast("请输入新密码");
            return;
        }

        // Both values are hashed here, so ModifyPwdTask receives only the two hashes.
        String oldPasswordHash = AppUtils.hashPassword(oldpassword);
        String newPasswordHash = AppUtils.hashPassword(newpassword);

        showMessageDialog("修改中，请稍候...");
        new Thread(new ModifyPwdTask(this, oldPasswordHash, newPasswordHash)).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);


        oldPwdEdit = (EditText) findViewById(R.id.modify_edit_pwd_old);
        newPwdEdit = (EditText) findViewById(R.id.modify_edit_password_new);
        commitView = (TextView) findViewById(R.id.modify_tv_commit);
        controlPwdIcon = (ImageView) findViewById(R.id.modify_iv_control_pwd);
        accountManager = UserSession.getInstance(this);

        setupTopBar("密码修改");


        commitView.setOnClickListener(new ModifyPwdCommitListener(this));
        controlPwdIcon.setOnClickListener(new ModifyPwdToggleListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Built with the instance, before onCreate, on the looper of the thread that creates the
     * activity.
     */
    Handler handler = new ModifyPwdHandler(this);

}
