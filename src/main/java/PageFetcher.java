import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Reads a page over HTTP. Where the JAD attribute Category-Server (host:port) is set, the request
 * goes to that host and port in place of the URL's own.
 */
public class PageFetcher
{
    /**
     * @return the body of the page, or "" when it can't be read
     */
    public String fetch(String url)
    {
        String server = IconBrowserController.midlet.getAppProperty("Category-Server");
        if (server != null && server.length() > 0)
        {
            int hostStart = url.indexOf("://") + 3;
            int pathStart = url.indexOf('/', hostStart);
            url = url.substring(0, hostStart) + server + (pathStart == -1 ? "" : url.substring(pathStart));
        }
        HttpConnection connection = null;
        try
        {
            connection = (HttpConnection) Connector.open(url);
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int b;
            // Bytes are gathered first and decoded once, so a multibyte UTF-8 character is never
            // split.
            while ((b = in.read()) != -1)
            {
                body.write(b);
            }
            in.close();
            return new String(body.toByteArray(), "UTF-8");
        } catch (IOException e)
        {
            e.printStackTrace();
            // An unreadable page and an empty one both give "".
            return "";
        } finally
        {
            try
            {
                // Closing in finally releases the connection on failure too; an error on close is
                // ignored.
                if (connection != null) connection.close();
            } catch (IOException e)
            {
            }
        }
    }
}
