/*
 * Walks the learn screen for a day and checks meanText and exampleText as the next and back
 * buttons move through kanjiList. Each button is hidden at its end of the list. Day 2 has ten
 * kanji, day 3 has two, and day 4 has one, so for day 4 next is hidden from the start.
 */
package mobile.gtechsolution.easykanjin5;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KanjiViewActivityTest {

    private static void assertShown(KanjiViewActivity screen, String mean, String example) {
        assertEquals(mean, screen.meanText.getText().toString());
        assertEquals(example, screen.exampleText.getText().toString());
    }

    @Test
    public void learnScreenWalksTheDaysTenKanji() throws Exception {
        assertShown(Screens.open(KanjiViewActivity.class, "Date", 1), "one", "一つ (ひとつ) one thing");

        KanjiViewActivity screen = Screens.open(KanjiViewActivity.class, "Date", 2);
        assertShown(screen, "day, sun", "日曜日 (にちようび) Sunday");
        // The first kanji's path string, split on ':', gives four strokes.
        assertEquals(4, screen.kanjiList.get(0).strokes.size());
        // Nine Next taps go from the first kanji to the tenth, the last.
        for (int i = 0; i < 9; i++) screen.nextButton.performClick();
        assertShown(screen, "person", "日本人 (にほんじん) Japanese person");
        assertEquals(View.GONE, screen.nextButton.getVisibility());
        assertEquals(View.VISIBLE, screen.backButton.getVisibility());

        // Nine Back taps return to the first kanji, where back is hidden again.
        for (int i = 0; i < 9; i++) screen.backButton.performClick();
        assertShown(screen, "day, sun", "日曜日 (にちようび) Sunday");
        assertEquals(View.GONE, screen.backButton.getVisibility());
        assertEquals(View.VISIBLE, screen.nextButton.getVisibility());
    }

    @Test
    public void aDayWithFewerKanjiEndsAtItsLast() throws Exception {
        KanjiViewActivity screen = Screens.open(KanjiViewActivity.class, "Date", 3);
        // On day 3 the second kanji is already the last.
        screen.nextButton.performClick();
        assertShown(screen, "down, below", "地下鉄 (ちかてつ) subway");
        assertEquals(View.GONE, screen.nextButton.getVisibility());

        screen = Screens.open(KanjiViewActivity.class, "Date", 4);
        assertShown(screen, "inside, middle", "中国 (ちゅうごく) China");
        assertEquals(View.GONE, screen.nextButton.getVisibility());
    }
}
