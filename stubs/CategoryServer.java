/*
 * Stand-in for the category server, which can't be reached here: a small HTTP server on
 * 127.0.0.1 that answers the category path with the mode it was started with (0 or 1).
 * Run: java CategoryServer <port> <mode>
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class CategoryServer
{
    public static final String PATH = "/promotion/iconbrowser2/iconbrowser2.aspx";

    public static HttpServer start(int port, final String mode) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, new HttpHandler()
        {
            public void handle(HttpExchange exchange) throws IOException
            {
                byte[] body = mode.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException
    {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("category server on 127.0.0.1:" + server.getAddress().getPort() + ", mode " + args[1]);
    }
}
