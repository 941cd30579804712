/*
 * Holds one multiple-choice question's state: its options, the chosen position `index`, the
 * expected answer text and a `correct` flag. `checkAnswer` compares the option at `index` with the
 * trimmed expected answer. `findOptionIndex` finds where the untrimmed expected answer sits among
 * the options.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class AnswerMatcher {
    public int index;
    public int selected;
    public String label;
    public String answer;
    public String correctAnswer;
    public List<String> options;
    public boolean correct;

    public AnswerMatcher( ) {

        this.index      = 0;
        this.selected   = 0;
        this.label      = "";
        this.answer     = "";
        this.correctAnswer = "";
        this.correct    = false;
        this.options    = new ArrayList<>();
    }

    /**
     * Returns 0 on a match, 1 otherwise. Only the correct answer is trimmed, case matters, and a
     * set correct flag is never cleared.
     */
    public int checkAnswer(){

        // Throws IndexOutOfBoundsException when `index` is outside `options`, including the empty
        // default list.
        if(correctAnswer.trim().compareTo(options.get(index)) == 0){
                correct = true;
                return 0;

        } else {

           return 1;
        }

    }


    /**
     * Needs at least four options and reads only the first four. A later duplicate wins, and no
     * match also gives 0.
     */
    public int findOptionIndex(){
        int optIndex    = 0;
        for(int i =0; i < 4; i++){
            String opt = options.get(i);
            if(opt.compareTo(correctAnswer) == 0) {
                optIndex = i;
            }
        }

        return  optIndex;
    }


}
