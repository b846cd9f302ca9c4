/*
 * Orders contacts by their sort letters, placing "#" before every other value and "@" after every
 * other value, and comparing the rest as strings; for example B, @, #, A sort to #, A, B, @.
 */
package text.pinyin;

import java.util.Comparator;

public class SortLetterComparator implements Comparator<SortableContact> {

    @Override
    public int compare(SortableContact lhs, SortableContact rhs) {

        if (lhs.getSortLetters().equals(rhs.getSortLetters())) {
            return 0;
        } else if (lhs.getSortLetters().equals("@") || rhs.getSortLetters().equals("#")) {
            return 1;
        } else if (lhs.getSortLetters().equals("#") || rhs.getSortLetters().equals("@")) {
            return -1;
        } else {
            return lhs.getSortLetters().compareTo(rhs.getSortLetters());
        }
    }

}
