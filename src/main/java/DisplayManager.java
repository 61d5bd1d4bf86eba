/*
 * Wraps the Display of one MIDlet so screens and alerts are put up through a single object. An
 * instance comes only from forMidlet, which looks up that MIDlet's Display.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Shows screens and alerts on the display of one MIDlet.
 */
public class DisplayManager
{
    private final Display display;

    private DisplayManager(Display display)
    {
        this.display = display;
    }

    public static DisplayManager forMidlet(MIDlet midlet)
    {
        return new DisplayManager(Display.getDisplay(midlet));
    }

    public void show(Displayable displayable)
    {
        display.setCurrent(displayable);
    }

    /**
     * MIDP shows the alert and then, once it is dismissed or times out, makes next the current
     * screen.
     */
    public void showAlert(Alert alert, Displayable next)
    {
        display.setCurrent(alert, next);
    }
}
