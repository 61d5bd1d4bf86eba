import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * A choice group that keeps its last read selection in selectedIndex.
 */
public class ChoiceInput extends ChoiceGroup
{
    public int selectedIndex = -1;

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

    public int getSelectedIndex()
    {
        selectedIndex = super.getSelectedIndex();
        return selectedIndex;
    }

    /**
     * @return 0 for UNLOCK, 1 for LOCK, -1 when nothing is selected
     */
    public int getSecurityType()
    {
        return getSelectedIndex();
    }
}
