/*
 * Callback that hands over the Unicode string of a tapped emoji.
 */
package com.fennebex.chowkidar.modi.photomaker.interfaces;

public interface EmojiListener {
    void onEmojiClick(String emojiUnicode);
}
