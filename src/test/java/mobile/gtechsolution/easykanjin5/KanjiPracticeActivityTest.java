/*
 * Drives the practice quiz for a unit through its answer buttons, the next and prev buttons, and
 * the action button. Unit 1 loads three questions. The test checks that choices survive moving
 * between questions, and that submitting, after the Notice is confirmed, shows the counts and
 * marks options with O or X. It then checks that the action button switches to review ("View
 * answer", then "Back") and finally finishes the activity. Unit 9 yields no questions and unit 3
 * keeps only one.
 */
package mobile.gtechsolution.easykanjin5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import app.core.AnswerMatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KanjiPracticeActivityTest {

    /** The answer slot showing the given option, marks aside. */
    private static RadioButton slot(KanjiPracticeActivity quiz, String option) {
        // startsWith is used because scoring appends "   O" or "   X" to a slot's text.
        for (RadioButton button : quiz.answerButtons) {
            if (button.getText().toString().startsWith(option)) return button;
        }
        throw new AssertionError("no option " + option);
    }

    private static AnswerMatcher current(KanjiPracticeActivity quiz) {
        // questions holds one AnswerMatcher per question, and currentIndex selects the one on
        // screen.
        return quiz.questions.get(quiz.currentIndex);
    }

    /** The first option of the current question that is not the right one. */
    private static String wrongOption(KanjiPracticeActivity quiz) {
        // Takes option 0 unless it is the right answer, then option 1; this needs at least two
        // options.
        return current(quiz).options.get(current(quiz).options.get(0).equals(current(quiz).correctAnswer) ? 1 : 0);
    }

    @Test
    public void quizIsAnsweredScoredAndReviewed() throws Exception {
        KanjiPracticeActivity quiz = Screens.open(KanjiPracticeActivity.class, "Unit", 1);
        assertEquals(3, quiz.questions.size());
        assertEquals(current(quiz).label, quiz.questionView.getText().toString());
        // The answers given are right, wrong, then right, which is why the result reads 2 correct
        // and 1 wrong.
        slot(quiz, current(quiz).correctAnswer).performClick();
        quiz.nextButton.performClick();
        String wrong = wrongOption(quiz);
        slot(quiz, wrong).performClick();
        quiz.prevButton.performClick();
        // Going back restores the first question's checked slot.
        assertTrue(slot(quiz, current(quiz).correctAnswer).isChecked());
        quiz.nextButton.performClick();
        assertTrue(slot(quiz, wrong).isChecked());
        quiz.nextButton.performClick();
        // On the last question the next button is hidden.
        assertEquals(View.GONE, quiz.nextButton.getVisibility());
        slot(quiz, current(quiz).correctAnswer).performClick();

        quiz.actionButton.performClick();
        Screens.shownNotice("Notice").findViewById(R.id.btn_msg_ok).performClick();
        // Idling lets the work started by the confirm run before the result text is read.
        Screens.idle();
        String result = quiz.resultText.getText().toString();
        assertTrue(result, result.contains("Correct answers : 2") && result.contains("Wrong answers : 1"));
        // After scoring, the current question's right option carries the O mark.
        assertTrue(slot(quiz, current(quiz).correctAnswer).getText().toString().endsWith("   O"));
        quiz.nextButton.performClick();
        // One Next later, the slot holding the wrong choice made earlier reads X.
        assertTrue(slot(quiz, wrong).getText().toString().endsWith("   X"));

        assertEquals("View answer", quiz.actionButton.getText().toString());
        // Confirming the review switches the action button to "Back".
        quiz.actionButton.performClick();
        Screens.shownNotice("Notice").findViewById(R.id.btn_msg_ok).performClick();
        assertEquals("Back", quiz.actionButton.getText().toString());
        quiz.nextButton.performClick();
        // In review, one question shows both the right answer's O and the wrong pick's X.
        assertTrue(slot(quiz, current(quiz).correctAnswer).getText().toString().endsWith("   O"));
        assertTrue(slot(quiz, wrong).getText().toString().endsWith("   X"));
        // Back finishes the quiz.
        quiz.actionButton.performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void aUnitWithoutQuestionsShowsTheLoadProblem() throws Exception {
        // Unit 9 has no questions, so the load problem toast appears and there is nowhere to move.
        KanjiPracticeActivity quiz = Screens.open(KanjiPracticeActivity.class, "Unit", 9);
        assertEquals("Have problem when get data from server. Please try it again.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, quiz.nextButton.getVisibility());
    }

    @Test
    public void aQuestionWithoutItsFourOptionsIsLeftOutAndALoneQuestionIsFinishedAtOnce() throws Exception {
        // Unit 3 keeps a single question, so next is hidden and the action button is visible from
        // the start.
        KanjiPracticeActivity quiz = Screens.open(KanjiPracticeActivity.class, "Unit", 3);
        assertEquals(1, quiz.questions.size());
        assertEquals(View.GONE, quiz.nextButton.getVisibility());
        assertEquals(View.VISIBLE, quiz.actionButton.getVisibility());
        slot(quiz, current(quiz).correctAnswer).performClick();
        quiz.actionButton.performClick();
        Screens.shownNotice("Notice").findViewById(R.id.btn_msg_ok).performClick();
        Screens.idle();
        assertTrue(quiz.resultText.getText().toString().contains("Correct answers : 1"));
        assertEquals(View.GONE, quiz.nextButton.getVisibility());
    }
}
