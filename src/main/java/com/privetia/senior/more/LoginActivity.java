/*
 * Login screen: it checks that the username and password are both non-empty, hashes the password
 * on the UI thread, and hands the username and hash to LoginTask on a new thread while a progress
 * dialog shows. onClick routes three views: the submit button, the eye icon that toggles password
 * masking, and the register link. The register link forwards the from_download flag that onCreate
 * read from the starting intent. The handler field is built with the instance, before onCreate
 * runs.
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

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText usernameEdit;
	private EditText passwordEdit;
	UserSession accountManager;
	private TextView commitView;
	private TextView registerView;
	private ImageView controlPwdIcon;
	private boolean passwordVisible;

	/**
	 * Set from the "from_download" extra in onCreate and passed on unchanged when switching to
	 * RegisterActivity, so the flag survives moves between the two screens.
	 */
	boolean fromDownload = false; //是否从下载页面打开

	/**
	 * 登录
	 *
	 * @param username
	 * @param password
	 */
	private void login(String username, String password) {
		// TextUtils.isEmpty is true for null and for length 0, so a username made only of spaces
		// passes this check.
		if (TextUtils.isEmpty(username)) {
			showToast("请输入用户名");
			return;
		}
		
		if (TextUtils.isEmpty(password)) {
			showToast("请输入密码");
			return;
		}
		
		// Only the hash leaves this method; the raw password is not handed to the worker thread.
		String passwordHash = AppUtils.hashPassword(password);	
		
		// The dialog is shown before the thread starts, so it is already up before any result can
		// arrive.
		showMessageDialog("登录中，请稍候...");
		new Thread(new LoginTask(this, username, passwordHash)).start();

	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.login_tv_register:
				if (fromDownload) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("from_download", fromDownload);
					openActivityWithSkipExit(bundle, RegisterActivity.class, true);

				} else {
					openActivityWithSkipExit(null, RegisterActivity.class, true);
				}
				break;
			case R.id.login_tv_commit:
				login(usernameEdit.getText().toString(), passwordEdit.getText().toString());
				break;
			case R.id.login_iv_control_pwd:
				// passwordVisible starts false, so the first tap shows plain text and swaps in the
				// hide icon; the flag is flipped after either branch.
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
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		usernameEdit = (EditText) findViewById(R.id.login_edit_username);
		passwordEdit = (EditText) findViewById(R.id.login_edit_password);
		commitView = (TextView) findViewById(R.id.login_tv_commit);
		registerView = (TextView) findViewById(R.id.login_tv_register);
		registerView.setText(Html.fromHtml("<u>注册</u>"));//注册文本添加下划线
		registerView.setOnClickListener(this);

		// getExtras is null when the intent carries no extras, and Bundle.getBoolean returns false
		// when the key is missing.
		Bundle bundle = this.getIntent().getExtras();
		if (null != bundle) {
			fromDownload = bundle.getBoolean("from_download");
		}

		setupTopBar(getStringById(R.string.title_login));

		controlPwdIcon = (ImageView) findViewById(R.id.login_iv_control_pwd);

		accountManager = UserSession.getInstance(this);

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
	 * Initialised with the instance, before onCreate, and tied to the looper of the thread that
	 * constructs the activity.
	 */
	Handler handler = new LoginHandler(this);


}
