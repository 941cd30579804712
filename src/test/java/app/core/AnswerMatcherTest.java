/*
 * Exercises AnswerMatcher. checkAnswer compares the option at index with correctAnswer after
 * trimming it, returning 0 and setting correct on a match and 1 otherwise. findOptionIndex returns
 * the position of correctAnswer among the options, and 0 when it is absent.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class AnswerMatcherTest {

    @Test
    public void answersAreCheckedAgainstTheTrimmedCorrectAnswerAndTheRightOptionIsFound() {
        AnswerMatcher matcher = new AnswerMatcher();
        matcher.options.addAll(List.of("山", "川", "出", "上"));
        matcher.correctAnswer = " 川\n";
        // The default index 0 picks "山", which differs from the trimmed "川", so the result is 1.
        assertEquals(1, matcher.checkAnswer());
        assertFalse(matcher.correct);
        // Index 1 picks "川", which equals " 川\n" once trimmed.
        matcher.index = 1;
        assertEquals(0, matcher.checkAnswer());
        assertTrue(matcher.correct);

        matcher.correctAnswer = "出";
        assertEquals(2, matcher.findOptionIndex());
        matcher.correctAnswer = "木";
        assertEquals(0, matcher.findOptionIndex());
    }
}
