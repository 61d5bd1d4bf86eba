/*
 * Callback pair reporting an Item being added or removed.
 */
import javax.microedition.lcdui.Item;

public interface ItemListener
{
  public void onAdded(Item item);
  public void onRemoved(Item item);
}
