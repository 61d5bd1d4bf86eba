/**
 * The search engines in searchWeb's order, and the content pages with their items. Row i of
 * contentItems holds page i: its number, then its item URLs.
 */
public final class SiteData
{
    /**
     * These arrays run parallel: index i of names and of icons is the same engine.
     */
    public static final String[] searchEngineNames = { "AOL", "Google", "Ask", "Bing" };
    public static final String[] searchEngineIcons = { "aol", "google", "ask", "bing" };

    /**
     * Parallel too: index i names page i, its icon, and row i of contentItems.
     */
    public static final String[] contentPageNames = { "News", "Sports", "Weather", "Music", "Games" };
    public static final String[] contentPageIconNames = { "news", "sports", "weather", "music", "games" };

    public static final String[][] contentItems = {
        { "0", "http://m.bbc.co.uk/news/", "http://m.cnn.com/", "http://mobile.reuters.com/" },
        { "1", "http://m.espn.com/", "http://m.skysports.com/" },
        { "2", "http://m.weather.com/", "http://m.accuweather.com/" },
        { "3", "http://m.last.fm/", "http://m.soundcloud.com/" },
        { "4", "http://m.miniclip.com/", "http://m.gamespot.com/" }
    };
}
