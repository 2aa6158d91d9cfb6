package com.privetia.senior.practice;

/**
 * One row of the practice table. answer is the index (0..3) of the right option; error is 1
 * for a question marked as a mistake.
 */
class Question {
	private int id, term, unit, answer, error;
	private String question, option1, option2, option3, option4, explain;

	int getId() { return id; }
	void setId(int id) { this.id = id; }
	void setTerm(int term) { this.term = term; }
	void setUnit(int unit) { this.unit = unit; }
	String getQuestion() { return question; }
	void setQuestion(String question) { this.question = question; }
	String getOption1() { return option1; }
	void setOption1(String option1) { this.option1 = option1; }
	String getOption2() { return option2; }
	void setOption2(String option2) { this.option2 = option2; }
	String getOption3() { return option3; }
	void setOption3(String option3) { this.option3 = option3; }
	String getOption4() { return option4; }
	void setOption4(String option4) { this.option4 = option4; }
	int getAnswer() { return answer; }
	void setAnswer(int answer) { this.answer = answer; }
	String getExplain() { return explain; }
	void setExplain(String explain) { this.explain = explain; }
	int getError() { return error; }
	void setError(int error) { this.error = error; }
}
