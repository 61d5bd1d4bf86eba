import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class ChoiceInput extends ChoiceGroup
{
    /**
     * The style is not applied to the group; each entry gets its font in append.
     */
    public ChoiceInput(String label, int type, Font style)
    {
        super(label, type);
    }

    /**
     * MIDP refuses a null string part, so an image-only entry gets "".
     */
    public int append(String text, Image image, Font style)
    {
        int index = append(text == null ? "" : text, image);
        setFont(index, style);
        return index;
    }

    /**
     * @return 0 for UNLOCK, 1 for LOCK, -1 when nothing is selected
     */
    public int getSecurityType()
    {
        return getSelectedIndex();
    }
}
