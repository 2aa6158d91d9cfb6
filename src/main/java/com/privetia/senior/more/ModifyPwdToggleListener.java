/*
 * Toggles masking of the new-password field only, reading and flipping the activity's
 * passwordVisible flag and swapping the eye icon to match. The old-password field keeps its
 * current masking.
 */
package com.privetia.senior.more;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.hsdu.idos.R;

/**
 * 修改密码页新密码显示/隐藏切换
 */
class ModifyPwdToggleListener implements View.OnClickListener {

    final ModifyPwdActivity activity;

    ModifyPwdToggleListener(ModifyPwdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        // passwordVisible starts false, so the first tap unmasks the text and shows the hide icon.
        if (!activity.passwordVisible) {//密码可见
            activity.newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.controlPwdIcon.setImageResource(R.drawable.ic_hide_pwd);
        } else { //隐藏密码
            activity.newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.controlPwdIcon.setImageResource(R.drawable.ic_show_pwd);
        }
        activity.passwordVisible = !activity.passwordVisible;
        activity.newPwdEdit.postInvalidate();
        // 切换后将EditText光标置于末尾
        if (activity.newPwdEdit.getText().toString().length() > 0) {
            CharSequence charSequence = activity.newPwdEdit.getText();
            if (charSequence instanceof Spannable) {
                Spannable spanText = (Spannable) charSequence;
                Selection.setSelection(spanText, charSequence.length());
            }
        }
    }
}
