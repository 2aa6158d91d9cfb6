/*
 * Shows the practice questions for the term and unit passed in the launching intent, as a vertical
 * list of four-option question views. onCreate reads the extras, applies the theme, opens
 * PracticeDatabase and calls loadQuestions, which shows a dialog and starts LoadQuestionsRunnable
 * on a new thread. PracticeHandler, on a message carrying a list, stores it in questions and calls
 * addAllQuestions. Each option gets a checked listener that carries its question and index, and
 * showAnswer uses that index to find the matching child of contentLayout.
 */
package com.privetia.senior.practice;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privetia.senior.BaseActivity;
import com.privetia.senior.common.AppConstants;
import com.hsdu.idos.R;

import java.util.ArrayList;

public class PracticeActivity extends BaseActivity
{
	/**
	 * Raw list of Question objects set by PracticeHandler; an element's index is the position
	 * passed to addQuestion.
	 */
	ArrayList	questions;

	/**
	 * Drawable resource id for the separator under each question; it stays 0 until applyTheme
	 * runs.
	 */
	int			lineBackground	= 0;
	int			textColor;
	int			term;
	int			unit;

	PracticeDatabase	db;
	private View		contentView;
	private LinearLayout contentLayout;
	private boolean	darkMode;

	/**
	 * Created while the activity is constructed, so it uses the looper of the constructing thread,
	 * and its messages are handled there.
	 */
	Handler handler = new PracticeHandler(this);

	/**
	 * Picks the separator drawable, the text color and the page background from night mode. It
	 * must run before any addQuestion call, since addQuestion reads lineBackground and textColor.
	 */
	private void applyTheme()
	{
		darkMode = isNightModeEnabled();
		contentView = findViewById(R.id.content_layout);
		if (darkMode)
		{
			lineBackground = R.drawable.line_dark;
			textColor = getResources().getColor(R.color.dark_normal_text_color);
			contentView.setBackgroundColor(getResources().getColor(R.color.dark_bg_color));
		}
		else
		{
			lineBackground = R.drawable.bg_line;
			textColor = getResources().getColor(R.color.common_txt_color);
			contentView.setBackgroundColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * Option is 0-based: 0 to 3 select rb01 to rb04. The button's text is reset from the question,
	 * and its color is green when r is true, red otherwise.
	 */
	public void setOptionStyle(View v, Question q, int option, boolean r)
	{
		RadioButton rb = null;
		switch (option)
		{
			case 0:
				rb = (RadioButton) v.findViewById(R.id.item_practice_rb01);
				break;

			case 1:
				rb = (RadioButton) v.findViewById(R.id.item_practice_rb02);
				break;

			case 2:
				rb = (RadioButton) v.findViewById(R.id.item_practice_rb03);
				break;

			case 3:
				rb = (RadioButton) v.findViewById(R.id.item_practice_rb04);
				break;

			default:
				break;
		}

		String s = getOptionText(q, option);
		if (r)
		{
			rb.setTextColor(getResources().getColor(R.color.textgreen));
			rb.setText(s + "");
		}
		else
		{
			rb.setTextColor(getResources().getColor(R.color.red));
			rb.setText(s + "");
		}
	}

	public void addQuestion(Question q, int position)
	{
		View v = getLayoutInflater().inflate(R.layout.item_practice, null);

		TextView vQuestion = (TextView) v.findViewById(R.id.item_practice_question);
		RadioButton vOption1 = (RadioButton) v.findViewById(R.id.item_practice_rb01);
		RadioButton vOption2 = (RadioButton) v.findViewById(R.id.item_practice_rb02);
		RadioButton vOption3 = (RadioButton) v.findViewById(R.id.item_practice_rb03);
		RadioButton vOption4 = (RadioButton) v.findViewById(R.id.item_practice_rb04);
		ImageView vLine = (ImageView) v.findViewById(R.id.item_practice_line);

		vQuestion.setTextColor(textColor);
		vOption1.setTextColor(textColor);
		vOption2.setTextColor(textColor);
		vOption3.setTextColor(textColor);
		vOption4.setTextColor(textColor);
		vLine.setBackgroundResource(lineBackground);

		vQuestion.setText(q.getQuestion());
		vOption1.setText(q.getOption1());
		vOption2.setText(q.getOption2());
		vOption3.setText(q.getOption3());
		vOption4.setText(q.getOption4());

		vOption1.setOnCheckedChangeListener(new OptionOneCheckedListener(this, q, position));
		vOption2.setOnCheckedChangeListener(new OptionTwoCheckedListener(this, q, position));
		vOption3.setOnCheckedChangeListener(new OptionThreeCheckedListener(this, q, position));
		vOption4.setOnCheckedChangeListener(new OptionFourCheckedListener(this, q, position));
		v.setOnLongClickListener(new QuestionLongClickListener(this, q));

		contentLayout.addView(v);
	}

	/**
	 * Marks the answer on the view at child index position. A correct input only turns that option
	 * green; a wrong one shows the answer label, turns the right option green and the chosen one
	 * red. Example: answer 2 and input 0 give option 3 green and option 1 red.
	 */
	public void showAnswer(Question q, int position, int input)
	{
		View v = contentLayout.getChildAt(position);
		TextView tvResult = (TextView) v.findViewById(R.id.item_practice_answer_result_tv);
		tvResult.setVisibility(View.VISIBLE);
		if (input == q.getAnswer())
		{
			tvResult.setText("");
			setOptionStyle(v, q, input, true);
		}
		else
		{
			tvResult.setTextColor(getResources().getColor(R.color.red));
			tvResult.setText("" + getOptionLabel(q.getAnswer()));
			setOptionStyle(v, q, q.getAnswer(), true);
			setOptionStyle(v, q, input, false);
		}

		TextView tvExplain = (TextView) v.findViewById(R.id.item_practice_explain_tv);
		String explain = q.getExplain();
		// A null explanation, or one shorter than two characters, is shown as empty text.
		if (explain == null || (explain != null && explain.length() < 2))
			tvExplain.setText("");
		else
			tvExplain.setText("" + explain);
		tvExplain.setVisibility(View.VISIBLE);
	}

	/**
	 * Maps a 0-based index to option1 through option4; any other value returns null.
	 */
	public String getOptionText(Question q, int position)
	{
		String s = null;
		switch (position)
		{
			case 0:
				s = q.getOption1();
				break;

			case 1:
				s = q.getOption2();
				break;

			case 2:
				s = q.getOption3();
				break;

			case 3:
				s = q.getOption4();
				break;
		}
		return s;
	}

	public String getOptionLabel(int position)
	{
		String[] label = new String[] { "", "", "", "" };
		// position must be 0 to 3, or the array access throws.
		return label[position];
	}

	public void loadQuestions()
	{
		showMessageDialog("");

		new Thread(new LoadQuestionsRunnable(this)).start();
	}

	/**
	 * Views are added in list order, so each view's child index in contentLayout equals its
	 * question index, which showAnswer depends on.
	 */
	public void addAllQuestions()
	{
		for (int i = 0; i < questions.size(); i++)
		{
			Question q = (Question) questions.get(i);
			addQuestion(q, i);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice);
		activityContext = this;

		Bundle extras = getIntent().getExtras();
		// Extras are required here, because getExtras returns null when the intent has none.
		term = extras.getInt(AppConstants.KEY_TERM);
		unit = extras.getInt(AppConstants.KEY_UNIT);

		contentLayout = (LinearLayout) findViewById(R.id.activity_practice_content_layout);
		applyTheme();

		db = new PracticeDatabase();

		// Any exception thrown while opening or starting the load ends in a toast, and no
		// questions are added.
		try
		{
			db.open(this);
			loadQuestions();
		}
		catch (Exception e)
		{
			showToast(getResources().getString(R.string.db_open_failed));
		}
	}

	@Override
	protected void onDestroy()
	{
		db.release();
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
}
