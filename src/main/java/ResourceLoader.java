import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Loads the images and the default search URLs from the jar.
 */
public final class ResourceLoader
{
    private static String[] searchUrls = null;

    /**
     * Reads the default search URLs, one a line, the first time it is called.
     */
    public static void init()
    {
        // Later calls keep the first result, including the empty array left after a failed read.
        if (searchUrls != null) return;
        try
        {
            InputStream in = ResourceLoader.class.getResourceAsStream("/searchurls.txt");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1)
            {
                bytes.write(b);
            }
            in.close();
            // trim drops a final newline, so "a\nb\n" splits into a and b with no empty last URL.
            searchUrls = TextWrapper.split(new String(bytes.toByteArray(), "UTF-8").trim(), '\n');
        } catch (IOException e)
        {
            e.printStackTrace();
            searchUrls = new String[0];
        }
    }

    public static String[] getSearchUrls()
    {
        // Null until init has run.
        return searchUrls;
    }

    /**
     * @return the image /name.png, or null when it can't be read
     */
    public static Image loadImage(String name)
    {
        try
        {
            return Image.createImage("/" + name + ".png");
        } catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
