/*
 * A canvas that paints a centred image on a solid background, with an optional message along the
 * bottom edge. The first time it becomes visible it starts a thread that asks the ScreenListener
 * to build the first real screen. That thread then hands the screen to the DisplayManager, which
 * replaces the splash. Later showNotify calls start nothing, because the started flag is already
 * set.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Screen;

/**
 * Paints the image centred on the background colour. When first shown it runs the initializer on
 * a thread of its own and then shows the screen that it returns.
 */
public class SplashScreen extends Canvas implements Runnable
{
    private final DisplayManager displayManager;
    private final Image image;
    private final int backgroundColour, messageColour;
    private final String message;
    private final ScreenListener initializer;
    /**
     * showNotify can run each time the canvas comes back into view; this flag keeps initApp to one
     * run.
     */
    private boolean started = false;

    public SplashScreen(DisplayManager displayManager, Image image, int backgroundColour, String message,
            int messageColour, ScreenListener initializer)
    {
        this.displayManager = displayManager;
        this.image = image;
        this.backgroundColour = backgroundColour;
        this.message = message;
        this.messageColour = messageColour;
        this.initializer = initializer;
    }

    protected void paint(Graphics g)
    {
        g.setColor(backgroundColour);
        g.fillRect(0, 0, getWidth(), getHeight());
        // A null image leaves only the background, and the message if there is one.
        if (image != null)
        {
            g.drawImage(image, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (message != null && message.length() > 0)
        {
            g.setColor(messageColour);
            // The BOTTOM anchor puts the text's baseline area 2 pixels above the lower edge,
            // centred horizontally.
            g.drawString(message, getWidth() / 2, getHeight() - 2, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }

    protected void showNotify()
    {
        if (!started)
        {
            started = true;
            // initApp runs off the event thread, so the splash can keep painting while the first
            // screen is built.
            new Thread(this).start();
        }
    }

    public void run()
    {
        Screen first = initializer.initApp();
        displayManager.show(first);
    }
}
