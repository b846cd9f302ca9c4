package app.core.module.chat.emoji;

/**
 * One cell of the emoji panel: the emoji text, or the delete key.
 */
public class EmojiEntity {
    public String text;
    public boolean delete;

    public EmojiEntity(String text, boolean delete) {
        this.text = text;
        this.delete = delete;
    }

    public String getText() {
        return text;
    }

    public boolean isDelete() {
        return delete;
    }
}
