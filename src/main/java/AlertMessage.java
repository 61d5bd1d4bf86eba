/*
 * Builds an MIDP alert from a title, text, image and alert type, passing all four to Alert.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class AlertMessage extends Alert
{
    public AlertMessage(String title, String text, Image image, AlertType kind, Font style)
    {
        super(title, text, image, kind);
    }
}
