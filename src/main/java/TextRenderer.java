import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextRenderer
{
    /**
     * Draws the text with its top-left corner at (x, y) in a system font of the given style.
     */
    public void drawText(Graphics g, String text, int x, int y, int colour, int fontStyle)
    {
        g.setColor(colour);
        // Always medium size in the system face; fontStyle takes Font.STYLE_ values.
        g.setFont(Font.getFont(Font.FACE_SYSTEM, fontStyle, Font.SIZE_MEDIUM));
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
