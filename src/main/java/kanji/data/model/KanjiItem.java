package kanji.data.model;

import java.util.Arrays;
import java.util.List;

/**
 * One kanji of the learn screen: its meaning, an example and its stroke paths.
 */
public class KanjiItem {
    public String kanji;
    public String mean;
    public String example;
    public List<String> strokes;

    /**
     * Stroke paths separated by ':', one entry a stroke in drawing order.
     */
    public void setPath(String path) {
        strokes = Arrays.asList(path.split(":"));
    }
}
