// Stand-in for the emojicon library (small working replacement): the face emoji offered in the chat panel.
package com.rockerhieu.emojicon.emoji;

public class People {

    private static final int[] CODE_POINTS = {
            0x1f604, 0x1f603, 0x1f600, 0x1f60a, 0x1f609, 0x1f60d, 0x1f618, 0x1f61a, 0x1f617, 0x1f619,
            0x1f61c, 0x1f61d, 0x1f61b, 0x1f633, 0x1f601, 0x1f614, 0x1f60c, 0x1f612, 0x1f61e, 0x1f623,
            0x1f622, 0x1f602, 0x1f62d, 0x1f62a, 0x1f625, 0x1f630, 0x1f605, 0x1f613, 0x1f629, 0x1f62b,
            0x1f628, 0x1f631, 0x1f620, 0x1f621, 0x1f624, 0x1f616, 0x1f606, 0x1f60b, 0x1f637, 0x1f60e
    };

    public static final Emojicon[] DATA = new Emojicon[CODE_POINTS.length];

    static {
        for (int i = 0; i < CODE_POINTS.length; i++) {
            DATA[i] = Emojicon.fromCodePoint(CODE_POINTS[i]);
        }
    }
}
