package com.torvivan.st.ui.main.aboutme;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.torvivan.st.R;
import com.torvivan.st.ui.main.MainActivity;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the Me tab's tests. */
public final class MeTab {

    private MeTab() {
    }

    /** Taps the fifth bottom tab, as the user does, and returns the main screen. */
    public static MainActivity open(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tbly_bottom);
        ((View) tabs.getTabAt(4).getCustomView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Writes a real one-colour JPEG, as a camera, album or crop activity would leave it. */
    public static File jpeg(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ImageIO.write(image, "jpg", file);
        return file;
    }
}
