/*
 * Plays the memory game for day 1, which Screens.open starts, by finding cards through their back
 * text and clicking them. The test checks four things: the deal is a shuffled set of the ten kanji
 * and ten readings; a wrong pair turns back when the next card is tapped; a matched pair is
 * cleared, disabled and counted on the next tap; and the end dialog's two buttons either finish
 * the activity or recreate it.
 */
package mobile.gtechsolution.easykanjin5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KanjiGameActivityTest {

    /**
     * The two lists line up by index, so READINGS.get(p) is the card that matches KANJI.get(p).
     */
    private static final List<String> KANJI = Arrays.asList("一", "二", "三", "四", "五", "六", "七", "八", "九", "十");
    private static final List<String> READINGS = Arrays.asList("いち", "に", "さん", "よん", "ご", "ろく", "なな", "はち", "きゅう", "じゅう");

    /**
     * Returns the first card whose text matches. Cleared cards have empty text, so asking for ""
     * finds one of them.
     */
    private static int card(KanjiGameActivity game, String text) {
        for (int i = 0; i < game.cards.length; i++) {
            if (game.cards[i].getBackText().equals(text)) return i;
        }
        throw new AssertionError("no card " + text);
    }

    private static void tap(KanjiGameActivity game, String text) {
        game.cards[card(game, text)].performClick();
    }

    /** Matches the pairs from the given one on (its kanji tapped); returns the restart dialog. */
    private static Dialog playOn(KanjiGameActivity game, int pair) {
        // Each pass taps reading p, which completes the open pair, then kanji p+1, which clears
        // and counts that pair and opens the next. The loop ends with nine pairs counted and the
        // tenth kanji face up.
        for (int p = pair; p < 9; p++) {
            tap(game, READINGS.get(p));
            tap(game, KANJI.get(p + 1));
        }
        assertEquals(9, game.matchCount);
        assertNull(Screens.shownNotice("Well done!"));
        // The tenth reading completes the last pair, and the dialog appears at once without
        // another tap.
        tap(game, READINGS.get(9));
        Dialog restart = Screens.shownNotice("Well done!");
        assertNotNull(restart);
        return restart;
    }

    @Test
    public void memoryGameDealsMatchesAndClearsPairs() throws Exception {
        KanjiGameActivity game = Screens.open(KanjiGameActivity.class, "Date", 1);
        List<String> dealt = new ArrayList<>();
        for (int i = 0; i < 20; i++) dealt.add(game.cards[i].getBackText());
        List<String> expected = new ArrayList<>(KANJI);
        expected.addAll(READINGS);
        // The deal must differ from the plain order, yet hold the same twenty texts once both
        // lists are sorted.
        assertNotEquals(expected, dealt);
        Collections.sort(dealt);
        Collections.sort(expected);
        assertEquals(expected, dealt);

        // A wrong pair flips back when the next card is tapped.
        int one = card(game, "一"), two = card(game, "に");
        tap(game, "一");
        tap(game, "に");
        // Tapped cards have showFront false.
        assertFalse(game.cards[one].showFront || game.cards[two].showFront);
        // The third tap turns both cards back to showFront true and counts nothing.
        tap(game, "いち");
        assertTrue(game.cards[one].showFront && game.cards[two].showFront);
        assertEquals(0, game.matchCount);

        // A pair (here reading first) is cleared, disabled and counted when the next card is tapped.
        tap(game, "一");
        // A completed pair stays enabled until the next card is tapped.
        assertTrue(game.cards[one].isEnabled());
        tap(game, "二");
        // The cleared reading card now has empty text, so card(game, "") finds it. Both cards of
        // the pair are disabled.
        assertFalse(game.cards[one].isEnabled() || game.cards[card(game, "")].isEnabled());
        assertEquals("", game.cards[one].getBackText());
        assertEquals(1, game.matchCount);
        Dialog restart = playOn(game, 1);
        // The no button finishes the activity.
        restart.findViewById(R.id.btn_msg_no).performClick();
        assertTrue(game.isFinishing());

        game = Screens.open(KanjiGameActivity.class, "Date", 1);
        // Opening the first kanji lets playOn start from pair 0.
        tap(game, KANJI.get(0));
        playOn(game, 0).findViewById(R.id.btn_msg_ok).performClick();
        Screens.idle();
        // After OK and idling, the activity is destroyed without finishing, which means it was
        // recreated in place.
        assertTrue(game.isDestroyed() && !game.isFinishing());
    }
}
