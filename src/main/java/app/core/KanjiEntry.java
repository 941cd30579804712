package app.core;

/**
 * One pair of the memory game: a kanji and the text on its matching card (its reading).
 */
public class KanjiEntry {
    public String kanji;
    public String game;
}
