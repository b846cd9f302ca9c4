package app.core.module.chat.emoji;

/**
 * Clicks on the emoji panel.
 */
public interface EmojiClickListener {
    void onEmojiSelected(EmojiEntity emoji);

    void onDeleteClick(EmojiEntity emoji);
}
