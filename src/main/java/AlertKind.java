import javax.microedition.lcdui.AlertType;

public class AlertKind extends AlertType
{
    public static final AlertKind ERROR = new AlertKind();
}
