/*
 * Stand-in for the ad SDK's end-ad class, which can't be had here: it shows no ad and ends the
 * MIDlet, as the SDK does after its end ad.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VSERV_BCI_CLASS_000
{
    private final MIDlet midlet;

    public VSERV_BCI_CLASS_000(MIDlet midlet, Hashtable config)
    {
        this.midlet = midlet;
    }

    public void showAtEnd()
    {
        midlet.notifyDestroyed();
    }
}
