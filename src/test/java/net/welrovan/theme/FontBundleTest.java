/*
 * Checks that FontBundle loads a TrueType file at the given size and keeps its colour; it reads a
 * fixed system font path.
 */
package net.welrovan.theme;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class FontBundleTest {

    @Test
    void loadsTheTrueTypeFileAtTheSizeAndKeepsItsColour() {
        FontBundle bundle = new FontBundle("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf", 30.0f, Color.ORANGE);
        assertEquals("DejaVu Sans", bundle.font.getFamily());
        assertEquals(30.0f, bundle.font.getSize2D());
        assertEquals(Color.ORANGE, bundle.color);
    }
}
