package com.privetia.senior.more;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.user.UserSession;
import com.hsdu.idos.R;

/**
 * 意见反馈：把输入的文字发给服务器
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	EditText contentEdit;
	UserSession accountManager;

	@Override
	public void onClick(View view) {
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			showToast("请输入反馈内容");
			return;
		}
		showMessageDialog("提交中，请稍候...");
		new Thread(new FeedbackTask(this, content)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setupTopBar("意见反馈");
		contentEdit = (EditText) findViewById(R.id.feedback_edit_content);
		findViewById(R.id.feedback_tv_commit).setOnClickListener(this);
		accountManager = UserSession.getInstance(this);
	}

	Handler handler = new FeedbackHandler(this);
}
