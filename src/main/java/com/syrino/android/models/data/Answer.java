/*
 * Holds a user's answer either as a chosen option id or as a numeric value, and tests whether a
 * given option matches it.
 */
package com.syrino.android.models.data;

import com.syrino.android.models.json.data.ChoiceData;
import com.syrino.android.models.json.data.UserData;

public class Answer {

	private int value;
	private String choiceId = null;

	public Answer(int value) {
		this.value = value;
	}

	public Answer(String choiceId) {
		this.choiceId = choiceId;
	}

	public Answer(UserData.UserAnswerData userAnswerData) {
		if (userAnswerData.choiceId != null) {
			choiceId = userAnswerData.choiceId;
		}
		if (userAnswerData.value != null) {
			value = userAnswerData.value;
		}
	}

	public int getValue() {
		return value;
	}

	/**
	 * An id takes precedence: when one is set, only the ids are compared. Otherwise the value is
	 * compared, and that value is 0 for answer data whose value was null.
	 */
	public boolean isChoiceSelected(ChoiceData choiceData) {
		if (choiceId != null) {
			return choiceId.equals(choiceData.id);
		} else {
			return value == choiceData.value;
		}
	}
}
