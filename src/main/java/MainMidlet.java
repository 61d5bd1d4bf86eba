import java.io.IOException;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the host starts. It creates the one controller on the first start.
 */
public class MainMidlet extends MIDlet
{
    IconBrowserController controller = null;

    /**
     * The host calls startApp again after each pause; the null check keeps one controller.
     */
    protected void startApp()
    {
        if (controller == null)
        {
            try
            {
                controller = new IconBrowserController(this);
            } catch (IOException e)
            {
                // On failure controller stays null, so the next startApp tries again.
                e.printStackTrace();
            }
        }
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }
}
