/*
 * Stand-in for the ad SDK's analytics agent, which can't be had here: no ads, no analytics.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservAgent
{
    public VservAgent(MIDlet midlet, Hashtable config)
    {
    }

    public void showAtEnd()
    {
    }
}
