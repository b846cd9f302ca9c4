package text.pinyin;

/**
 * A contact that sorts by the first letter of its name's pinyin ("#" for names that don't start
 * with a letter); see SortLetterComparator.
 */
public class SortableContact {
    public String name;
    public String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
