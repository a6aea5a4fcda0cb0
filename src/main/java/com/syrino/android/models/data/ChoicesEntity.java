/*
 * Tallies the answers to a question's options and keeps the weighted average of their values.
 * initialize loads the server's options with their counts. updateChoice then records one more
 * answer locally and recomputes the average over all stored options.
 */
package com.syrino.android.models.data;

import com.syrino.android.models.json.data.ChoiceData;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoicesEntity implements Serializable {
    private List<ChoiceData> rawChoices;
    private Map<String, ChoiceData> choicesById = new HashMap<>();
    private int totalTally = 0;
    private int averageValue = 0;

    /**
     * Adds to choicesById and totalTally without clearing them, so a second call counts the same
     * options again.
     */
    public void initialize(List<ChoiceData> choices) {
        rawChoices = choices;

        int sum = 0;
        for (ChoiceData choiceData : choices) {
            choicesById.put(choiceData.id, choiceData);
            totalTally += choiceData.tally;
            sum += choiceData.value * choiceData.tally;
        }

        if (totalTally != 0) {
            // Each value counts once per answer. Integer division truncates. For example, 3 once
            // and 4 once sum to 7 over a tally of 2 and give 3. When the tally is 0, the old
            // average is kept.
            averageValue = sum / totalTally;
        }
    }

    public List<ChoiceData> getRawDataList() {
        return rawChoices;
    }

    /**
     * Values of a HashMap, so they come in no guaranteed order. Options added by updateChoice
     * appear here but not in getRawDataList.
     */
    public Collection<ChoiceData> getDataList() {
        return choicesById.values();
    }

    /**
     * A known id has its stored option's tally raised; an unknown id is stored as the passed
     * object itself, with its tally set to 1. With values 3 and 5 each tallied once, adding a 5
     * gives a sum of 13 over 3 answers and an average of 4.
     */
    public void updateChoice(ChoiceData newAnswer) {
        if (choicesById.containsKey(newAnswer.id)) {
            choicesById.get(newAnswer.id).tally++;
        } else {
            newAnswer.tally = 1;
            choicesById.put(newAnswer.id, newAnswer);
        }

        totalTally++;
        updateAverageValue();
    }

    public int getTotalTally() {
        return totalTally;
    }

    public int getAverageValue() {
        return averageValue;
    }

    private void updateAverageValue() {
        int sum = 0;
        for (ChoiceData choiceData : choicesById.values()) {
            sum += choiceData.value * choiceData.tally;
        }

        if (totalTally != 0) {
            averageValue = sum / totalTally;
        }
    }
}
