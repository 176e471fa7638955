// Stand-in for the emojicon library (small working replacement): told which emoji of the panel was tapped.
package com.rockerhieu.emojicon;

import com.rockerhieu.emojicon.emoji.Emojicon;

public interface OnEmojiconClickedListener {
    void onEmojiconClicked(Emojicon emojicon);
}
