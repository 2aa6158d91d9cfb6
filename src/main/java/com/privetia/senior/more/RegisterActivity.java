/*
 * Registration screen: it validates the username and password, hashes the password and runs
 * RegisterTask on a new thread behind a progress dialog. onClick handles the eye icon that toggles
 * masking, the submit button, and the link to LoginActivity. That link forwards the from_download
 * flag taken from the starting intent. The flow matches LoginActivity apart from the
 * minimum-length checks.
 */
package com.privetia.senior.more;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.user.UserSession;
import com.privetia.senior.common.AppUtils;
import com.hsdu.idos.R;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText usernameEdit;
	private EditText passwordEdit;
	UserSession accountManager;
	private TextView commitView;
	private ImageView controlPwdIcon;
	private boolean passwordVisible; //密码是否可见

	private TextView toLoginView;
	private boolean fromDownload = false; //是否从下载页面打开
	/**
	 * Checks run in order and stop at the first failure: username empty, username under 6,
	 * password empty, password under 6. A 5-character username such as "abcde" stops at the second
	 * check even if the password is empty.
	 */
	private void register(String username, String password) {
		if (TextUtils.isEmpty(username)) {
			showToast("请输入用户名");
			return;
		}
		
		// length counts UTF-16 chars, so six Chinese characters meet the minimum.
		if (username.length() < 6) {
			showToast("用户名至少6位");
			return;
		}
		
		if (TextUtils.isEmpty(password)) {
			showToast("请输入密码");
			return;
		}

		if (password.length() < 6) {
			showToast("密码至少6位");
			return;
		}
		
		// Only the hash is passed to RegisterTask; the raw password stays in this method.
		String passwordHash = AppUtils.hashPassword(password);
		
		showMessageDialog("注册中，请稍候...");
		new Thread(new RegisterTask(this, username, passwordHash)).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.register_iv_control_pwd:
				// passwordVisible starts false, so the first tap unmasks the text and shows the
				// hide icon.
				if (!passwordVisible) {//密码可见
					passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					controlPwdIcon.setImageResource(R.drawable.ic_hide_pwd);
				} else { //隐藏密码
					passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					controlPwdIcon.setImageResource(R.drawable.ic_show_pwd);
				}
				passwordVisible = !passwordVisible;
				passwordEdit.postInvalidate();
				// 切换后将EditText光标置于末尾
				if (passwordEdit.getText().toString().length() > 0) {
					CharSequence charSequence = passwordEdit.getText();
					if (charSequence instanceof Spannable) {
						Spannable spanText = (Spannable) charSequence;
						Selection.setSelection(spanText, charSequence.length());
					}
				}
				break;
			case R.id.register_tv_commit:
				register(usernameEdit.getText().toString(), passwordEdit.getText().toString());
				break;

			case R.id.register_tv_to_login:
				// Passing the flag keeps it when the user moves on to LoginActivity, which reads
				// the same "from_download" key.
				if (fromDownload) { //从下载页面过来的
					Bundle bundle = new Bundle();
					bundle.putBoolean("from_download", fromDownload);
					openActivityWithSkipExit(bundle, LoginActivity.class, true);
				} else {
					openActivityWithSkipExit(null, LoginActivity.class, true);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		usernameEdit = (EditText) findViewById(R.id.register_edit_username);
		passwordEdit = (EditText) findViewById(R.id.register_edit_password);
		commitView = (TextView) findViewById(R.id.register_tv_commit);
		controlPwdIcon = (ImageView) findViewById(R.id.register_iv_control_pwd);
		accountManager = UserSession.getInstance(this);

		toLoginView = (TextView) findViewById(R.id.register_tv_to_login);
		toLoginView.setText(Html
				.fromHtml("<u>已有账号？去登录</u>"));
		toLoginView.setOnClickListener(this);

		// A missing key makes getBoolean return false, so fromDownload stays false.
		Bundle bundle = this.getIntent().getExtras();
		if (null != bundle) {
			fromDownload = bundle.getBoolean("from_download");
		}

		setupTopBar(getStringById(R.string.title_register));

		commitView.setOnClickListener(this);
		controlPwdIcon.setOnClickListener(this);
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
	 * Created with the instance before onCreate, on the looper of the thread that constructs the
	 * activity.
	 */
	Handler handler = new RegisterHandler(this);


}
