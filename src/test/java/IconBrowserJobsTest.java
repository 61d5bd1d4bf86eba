/*
 * Starts one MainMidlet in MicroEmulator's headless host and checks each job through the
 * controller's screens, fields and commands. The controller is replaced before every test, and the
 * helpers poll the display every 20 ms, because screens change on the host's threads. URLs the
 * MIDlet asks the device to open are caught by a host message listener and read back, oldest
 * first, by lastRequest. A local HTTP server, named in the JAD attribute Category-Server, answers
 * the MIDlet's page fetches. Its mode string decides which category pages appear.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import com.sun.net.httpserver.HttpServer;

/**
 * Each job of the MIDlet, started in MicroEmulator's headless mode in this JVM and driven through
 * its screens' own commands. Every test starts from a fresh install: empty record stores and a
 * new controller, as MainMidlet creates it. The Exit test runs last, as it ends the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IconBrowserJobsTest
{
    /**
     * The home list's fixed entries, in list order; home() adds any added sites after them, then
     * "ADD".
     */
    static final String[] BUILT_IN = { "Facebook", "Gmail", "Youtube", "Friendster", "Orkut", "linkedin", "Wikipedia", "Twitter" };

    /**
     * Replaced when a test restarts the server with another mode.
     */
    static HttpServer categoryServer;
    /**
     * Kept so a restarted server listens where the JAD already points.
     */
    static int categoryPort;
    static MainMidlet midlet;
    /**
     * Captured once at class start, so only the very first start can be checked for the splash.
     */
    static Displayable firstScreen;
    /**
     * Filled on a host thread by the message listener; Vector's synchronized methods let the test
     * thread read it.
     */
    static final Vector requests = new Vector();
    IconBrowserController c;

    @BeforeClass
    public static void startMidlet() throws Exception
    {
        // Port 0 lets the system pick a free port. With mode "1" the category list shows all five
        // pages, as the category test expects.
        categoryServer = CategoryServer.start(0, "1");
        categoryPort = categoryServer.getAddress().getPort();
        File jad = File.createTempFile("iconbrowser", ".jad");
        jad.deleteOnExit();
        FileWriter w = new FileWriter(jad);
        w.write("Category-Server: 127.0.0.1:" + categoryPort + "\n");
        w.close();
        // The host reports a device open request as a message whose text holds "URL: " and the
        // address; every message text is queued.
        Message.addListener(new MessageListener()
        {
            public void showMessage(int level, String title, String text, Throwable t)
            {
                requests.addElement(text);
            }
        });
        // With the system class loader the MIDlet's classes are the test's own, so the cast to
        // MainMidlet works and static fields are shared; "--rms memory" keeps record stores in
        // memory.
        Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--propertiesjad", jad.getPath(), "MainMidlet" });
        midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
        // Allows up to 100 polls of 20 ms, about 2 s, for the first screen to appear.
        for (int i = 0; i < 100 && firstScreen == null; i++)
        {
            Thread.sleep(20);
            firstScreen = display().getCurrent();
        }
        awaitHome(midlet.controller);
    }

    @Before
    public void freshInstall() throws Exception
    {
        String[] stores = RecordStore.listRecordStores();
        // listRecordStores gives null when no store exists, which the loop condition checks before
        // indexing.
        for (int i = 0; stores != null && i < stores.length; i++)
        {
            RecordStore.deleteRecordStore(stores[i]);
        }
        // A new controller, as MainMidlet's startApp would make, so the splash and initApp run
        // again and awaitHome must wait for them.
        midlet.controller = new IconBrowserController(midlet);
        awaitHome(midlet.controller);
        c = midlet.controller;
        // Drops requests raised while the previous test ran or the new controller started, so
        // lastRequest sees only this test's.
        requests.removeAllElements();
    }

    // --- helpers ---

    static Display display()
    {
        return Display.getDisplay(midlet);
    }

    /** Waits out the splash: its thread shows the home list once initApp has built it. */
    static void awaitHome(IconBrowserController controller) throws Exception
    {
        // Allows up to 500 polls of 20 ms, about 10 s, then waits another 200 ms before asserting.
        for (int i = 0; i < 500 && display().getCurrent() != controller.homeList; i++)
        {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        assertSame(controller.homeList, display().getCurrent());
    }

    static Displayable shown(Displayable expected) throws Exception
    {
        // Allows about 5 s; returning expected lets calls nest, as goHome(shown(form), command).
        for (int i = 0; i < 250 && display().getCurrent() != expected; i++)
        {
            Thread.sleep(20);
        }
        assertSame(expected, display().getCurrent());
        return expected;
    }

    /** Checks the alert that is shown, then dismisses it as the user does, back to next. */
    static void dismissAlert(String text, Displayable next) throws Exception
    {
        Displayable d = display().getCurrent();
        assertTrue("an alert is shown, not " + d, d instanceof Alert);
        assertEquals(text, ((Alert) d).getString());
        // MIDP has no public getter for a screen's listener, so reflection reaches the host's one.
        // The alert's first command is fired, as a user dismissing it would.
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        listener.setAccessible(true);
        ((CommandListener) listener.invoke(d)).commandAction((Command) commandsOf(d).elementAt(0), d);
        shown(next);
    }

    /**
     * Calls the screen's own listener, as the host does on a key press; the screen must itself
     * implement CommandListener, as MenuList and MenuForm do.
     */
    static void press(Displayable screen, Command command)
    {
        ((CommandListener) screen).commandAction(command, screen);
    }

    static void select(MenuList list, String entry)
    {
        // Matches the exact entry text, leading blanks included; with duplicates the first match
        // wins.
        int i = entries(list).indexOf(entry);
        assertTrue(entry + " is listed in " + entries(list), i >= 0);
        // Selecting and then firing selectCommand is the same path an implicit list takes when the
        // user picks an entry.
        list.setSelectedIndex(i, true);
        press(list, list.selectCommand);
    }

    static Vector entries(List list)
    {
        Vector v = new Vector();
        for (int i = 0; i < list.size(); i++)
        {
            v.addElement(list.getString(i));
        }
        return v;
    }

    /** The commands that the host holds for a screen or an item. */
    static Vector commandsOf(Object owner) throws Exception
    {
        // MicroEmulator keeps an item's commands in a private "commands" field of Item, and a
        // screen's behind the non-public getCommands method.
        if (owner instanceof Item)
        {
            Field f = Item.class.getDeclaredField("commands");
            f.setAccessible(true);
            return (Vector) f.get(owner);
        }
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        return (Vector) m.invoke(owner);
    }

    static Vector labels(Object owner) throws Exception
    {
        Vector commands = commandsOf(owner);
        Vector v = new Vector();
        for (int i = 0; i < commands.size(); i++)
        {
            v.addElement(((Command) commands.elementAt(i)).getLabel());
        }
        return v;
    }

    /** The URL that the device was asked to open; the host hands it on from a thread of its own. */
    static String lastRequest() throws Exception
    {
        // Waits up to about 5 s; removing element 0 keeps requests matched to visits in the order
        // they were made.
        for (int i = 0; i < 250 && requests.isEmpty(); i++)
        {
            Thread.sleep(20);
        }
        assertFalse("the device was asked to open a URL", requests.isEmpty());
        String text = requests.elementAt(0).toString();
        requests.removeElementAt(0);
        // Adding 5 skips "URL: " itself, leaving only the address.
        return text.substring(text.indexOf("URL: ") + 5);
    }

    static Vector list(String... items)
    {
        Vector v = new Vector();
        for (int i = 0; i < items.length; i++)
        {
            v.addElement(items[i]);
        }
        return v;
    }

    /**
     * For example home("news") gives the eight built-in names, then "news", then "ADD": ten
     * entries.
     */
    static Vector home(String... afterBuiltIn)
    {
        Vector v = list(BUILT_IN);
        for (int i = 0; i < afterBuiltIn.length; i++)
        {
            v.addElement(afterBuiltIn[i]);
        }
        v.addElement("ADD");
        return v;
    }

    /**
     * Always starts from home and its ADD entry, then fills and submits the add form.
     */
    void addSite(String name, String url, int security, int icon) throws Exception
    {
        shown(c.homeList);
        select(c.homeList, "ADD");
        shown(c.addIconForm);
        submitSite(name, url, security, icon);
    }

    /**
     * Security 0 is UNLOCK and 1 is LOCK, the order of the security choice; icon is an index into
     * the six icon choices.
     */
    void submitSite(String name, String url, int security, int icon) throws Exception
    {
        c.nameField.setString(name);
        c.urlField.setString(url);
        c.securityChoice.setSelectedIndex(security, true);
        c.iconChoice.setSelectedIndex(icon, true);
        press(c.addIconForm, c.addIconSubmitCommand);
    }

    void setPassword(String password) throws Exception
    {
        shown(c.passwordForm);
        c.passwordField.setString(password);
        press(c.passwordForm, c.passwordAddCommand);
    }

    /** Opens the sites from home, one after another; returns the last URL that they asked for. */
    String visit(String... names) throws Exception
    {
        String url = null;
        for (int i = 0; i < names.length; i++)
        {
            select(c.homeList, names[i]);
            url = lastRequest();
        }
        return url;
    }

    void goHome(Displayable from, Command home) throws Exception
    {
        press(from, home);
        shown(c.homeList);
    }

    /** Home is built anew when the user comes back to it, here from Credits. */
    void reopenHome() throws Exception
    {
        // Credits and then its home command make the controller build home again, which is when
        // visit counts show up.
        press(c.homeList, c.creditsCommand);
        goHome(shown(c.creditsForm), c.creditsHomeCommand);
    }

    // --- the jobs ---

    @Test
    public void startShowsSplashThenHome() throws Exception
    {
        assertTrue(firstScreen instanceof SplashScreen);
        assertEquals("HOME PAGE", c.homeList.getTitle());
        assertEquals(home(), entries(c.homeList));
        Vector commands = labels(c.homeList);
        // The host lists the implicit select command among the screen's commands, so it is removed
        // before comparing.
        commands.removeElement("Select");
        assertEquals(list("Search", "Category", "Search Engine", "Credits", "Exit"), commands);
    }

    @Test
    public void openBuiltInSite() throws Exception
    {
        // Built-in sites open fixed addresses that end with a slash.
        assertEquals("http://m.gmail.com/", visit("Gmail"));
        assertEquals("http://mobile.twitter.com/", visit("Twitter"));
    }

    @Test
    public void addSite() throws Exception
    {
        select(c.homeList, "ADD");
        shown(c.addIconForm);
        assertEquals("ADD NEW ICON", c.addIconForm.getTitle());
        // The LOCK label carries two trailing blanks, which must match exactly.
        assertEquals(list("UNLOCK", "LOCK  "), choices(c.securityChoice));
        assertEquals(6, c.iconChoice.size());
        submitSite("news", "m.bbc.co.uk", 0, 3);
        shown(c.homeList);
        assertEquals(home("news"), entries(c.homeList));
        // Index 8 is the first entry after the eight built-in sites, the one just added.
        Image icon = c.homeList.getImage(8);
        // Opaque black, 0xff000000, must appear somewhere among the icon's pixels.
        assertTrue("the icon carries its letter", hasPixel(icon, 0xff000000));
    }

    static Vector choices(ChoiceInput choice)
    {
        Vector v = new Vector();
        for (int i = 0; i < choice.size(); i++)
        {
            v.addElement(choice.getString(i));
        }
        return v;
    }

    static boolean hasPixel(Image image, int argb)
    {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        // Scan length equals the width, so the pixels are read row by row with no gaps.
        image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        for (int i = 0; i < pixels.length; i++)
        {
            if (pixels[i] == argb) return true;
        }
        return false;
    }

    @Test
    public void addSiteRefusesEmptyFieldsAndDuplicateNames() throws Exception
    {
        addSite("", "m.bbc.co.uk", 0, 0);
        // After the alert is dismissed the add form stays open, so the next submit needs no new
        // trip through home.
        dismissAlert("PLEASE ENTER NAME AND URL", c.addIconForm);
        submitSite("news", "m.bbc.co.uk", 0, 0);
        addSite("news", "m.other.com", 0, 1);
        dismissAlert("ICON NAME ALREADY EXIST", c.addIconForm);
        // a name may stand once among the plain and once among the locked sites
        submitSite("news", "m.other.com", 1, 1);
        setPassword("1234");
        // A second locked "news" is refused, as the plain one was.
        addSite("news", "m.third.com", 1, 2);
        dismissAlert("ICON NAME ALREADY EXIST", c.addIconForm);
    }

    @Test
    public void openAddedSiteCountsVisitsAndSortsByThem() throws Exception
    {
        addSite("aa", "m.aa.com", 0, 0);
        addSite("bb", "m.bb.com", 0, 1);
        addSite("news", "m.bbc.co.uk", 0, 2);
        shown(c.homeList);
        assertEquals(home("aa", "bb", "news"), entries(c.homeList));
        assertEquals("http://m.bbc.co.uk", visit("news"));
        visit("news", "bb");
        // aa was never visited, bb once and news twice; the stored values are "0", "1", "2" in the
        // order the sites were added.
        assertEquals(list("0", "1", "2"), c.store.storage.load("aprioritydatabase"));
        reopenHome();
        // On the rebuilt home the added sites are ordered by visits, most first: news, bb, aa.
        assertEquals(home("news", "bb", "aa"), entries(c.homeList));
    }

    @Test
    public void lockSiteAndSetPassword() throws Exception
    {
        addSite("bank", "m.bank.com", 1, 1);
        shown(c.passwordForm);
        press(c.passwordForm, c.passwordAddCommand);
        // An empty password is refused and the password form stays.
        dismissAlert("PLEASE SET SOME PASSWORD", c.passwordForm);
        setPassword("1234");
        shown(c.homeList);
        // Locked sites appear on home as one "Lock" entry, not by name.
        assertEquals(home("Lock"), entries(c.homeList));
        addSite("mail", "m.mail.com", 1, 2);
        shown(c.homeList);
        // A second locked site adds no entry, and with a password already set, home follows
        // directly.
        assertEquals(home("Lock"), entries(c.homeList));
    }

    @Test
    public void passwordFormOpensAgainWhileNoPasswordIsSet() throws Exception
    {
        addSite("bank", "m.bank.com", 1, 1);
        // Leaves the password form through its home command, so no password is set.
        goHome(shown(c.passwordForm), c.passwordHomeCommand);
        addSite("mail", "m.mail.com", 1, 2);
        shown(c.passwordForm);
        // Reopened, the form still holds one item, not a second copy of its field.
        assertEquals(1, c.passwordForm.size());
    }

    @Test
    public void openLockedSite() throws Exception
    {
        addSite("bank", "m.bank.com", 1, 1);
        setPassword("1234");
        addSite("wallet", "m.wallet.com", 1, 2);
        shown(c.homeList);
        select(c.homeList, "Lock");
        shown(c.checkPasswordForm);
        c.checkPasswordField.setString("9999");
        press(c.checkPasswordForm, c.checkPasswordCommand);
        dismissAlert("PLEASE ENTER CORRECT PASSWORD", c.checkPasswordForm);
        // After a wrong password the check form stays, and its back command leads home.
        goHome(c.checkPasswordForm, c.checkBackCommand);

        select(c.homeList, "Lock");
        shown(c.checkPasswordForm);
        c.checkPasswordField.setString("1234");
        press(c.checkPasswordForm, c.checkPasswordCommand);
        shown(c.lockIconList);
        // The later site, wallet, comes first; bank is listed with two leading blanks, and select
        // must use that exact text.
        assertEquals(list("wallet", "  bank"), entries(c.lockIconList));
        select(c.lockIconList, "  bank");
        assertEquals("http://m.bank.com", lastRequest());
        goHome(c.lockIconList, c.lockIconHomeCommand);
    }

    /** Comes home again, where the visits so far are counted, and opens a history list. */
    void openHistory(Command command, MenuList history) throws Exception
    {
        // Home is rebuilt first because that is when the visits so far are counted and the history
        // commands are offered.
        reopenHome();
        press(c.homeList, command);
        shown(history);
    }

    @Test
    public void recentlyVisited() throws Exception
    {
        visit("Gmail");
        reopenHome();
        // One visited site gives no history; the history command appears only after the next
        // visits.
        assertFalse("one site visited offers no history", labels(c.homeList).contains("Recently Visited"));
        visit("Facebook", "Gmail");
        openHistory(c.recentVisitedCommand, c.recentVisitedList);
        assertEquals(list("Facebook", "Gmail"), entries(c.recentVisitedList));
        select(c.recentVisitedList, "Gmail");
        assertEquals("http://m.gmail.com/", lastRequest());
        goHome(c.recentVisitedList, c.recentHomeCommand);
    }

    @Test
    public void mostlyVisited() throws Exception
    {
        addSite("news", "m.bbc.co.uk", 0, 2);
        shown(c.homeList);
        // one visit of an added site counts once: Gmail, with two visits, comes first
        visit("Gmail", "news", "Gmail");
        openHistory(c.mostlyVisitedCommand, c.mostlyVisitedList);
        assertEquals(list("Gmail", "news"), entries(c.mostlyVisitedList));
        select(c.mostlyVisitedList, "news");
        // From the mostly visited list, news asks for this URL, not the address it was added with.
        assertEquals("http://m.news.com/", lastRequest());
        goHome(c.mostlyVisitedList, c.mostlyHomeCommand);
    }

    @Test
    public void mostlyVisitedKeepsFirstVisitOrderWhileNoSiteIsVisitedTwice() throws Exception
    {
        // Neither site is visited twice, so the list keeps the order of first visits.
        visit("Youtube", "Gmail");
        openHistory(c.mostlyVisitedCommand, c.mostlyVisitedList);
        assertEquals(list("Youtube", "Gmail"), entries(c.mostlyVisitedList));
    }

    String search(String text) throws Exception
    {
        // Puts text in the URL field, fires submit and returns the URL the device was asked to
        // open.
        c.searchFormObj.setString(text);
        press(c.searchForm, c.submitCommand);
        return lastRequest();
    }

    @Test
    public void search() throws Exception
    {
        ResourceLoader.init();
        Vector defaults = list(ResourceLoader.getSearchUrls());
        press(c.homeList, c.searchCommand);
        shown(c.searchForm);
        // The field offers the default URLs as its item commands, in file order.
        assertEquals(defaults, labels(c.searchFormObj));
        assertEquals("http://m.example.org", search("m.example.org"));
        // a default URL, and one saved already, are not saved again
        search(defaults.elementAt(0).toString());
        search("m.example.org");
        goHome(c.searchForm, c.searchFormHomeCommand);

        press(c.homeList, c.searchCommand);
        shown(c.searchForm);
        Vector offered = labels(c.searchFormObj);
        // After a reopen the one saved URL is offered first, and the defaults follow unchanged.
        assertEquals("m.example.org", offered.elementAt(0));
        assertEquals(defaults, new Vector(offered.subList(1, offered.size())));
        // Firing the first item command puts its label, the saved URL, into the field.
        c.searchFormObj.commandAction((Command) commandsOf(c.searchFormObj).elementAt(0), c.searchFormObj);
        assertEquals("m.example.org", c.searchFormObj.getString());
    }

    @Test
    public void searchEngine() throws Exception
    {
        press(c.homeList, c.searchEngineCommand);
        shown(c.searchEngineForm);
        assertEquals(list("AOL", "Google", "Ask", "Bing"), choices(c.searchByChoice));
        c.searchTextField.setString("nokia");
        // Index 1 picks Google, the second engine in SiteData's order.
        c.searchByChoice.setSelectedIndex(1, true);
        press(c.searchEngineForm, c.goCommand);
        assertEquals("http://www.google.co.in/m?q=nokia", lastRequest());
        // spaces become '+' and only a trailing one is dropped, also after another search
        c.searchTextField.setString("nokia phones");
        press(c.searchEngineForm, c.goCommand);
        assertEquals("http://www.google.co.in/m?q=nokia+phones", lastRequest());
        c.searchTextField.setString("");
        press(c.searchEngineForm, c.goCommand);
        // An empty query still opens the engine's URL, ending at "q=".
        assertEquals("http://www.google.co.in/m?q=", lastRequest());
        goHome(c.searchEngineForm, c.searchEngineHomeCommand);
    }

    @Test
    public void category() throws Exception
    {
        press(c.homeList, c.categoryCommand);
        shown(c.contentPageList);
        // With the server in mode "1" all five pages are listed.
        assertEquals(list(SiteData.contentPageNames), entries(c.contentPageList));
        select(c.contentPageList, "Sports");
        shown(c.contentItemList);
        assertEquals(list("m.espn.com", "m.skysports.com"), entries(c.contentItemList));
        select(c.contentItemList, "m.skysports.com");
        // Selecting an entry opens the full stored URL, slash included.
        assertEquals("http://m.skysports.com/", lastRequest());
        press(c.contentItemList, c.contentBackCommand);
        shown(c.contentPageList);
        // Going back leaves the page list with five entries, not a second copy of them.
        assertEquals(5, c.contentPageList.size());
        goHome(c.contentPageList, c.contentHomeCommand);
    }

    @Test
    public void categoryModeZeroOrEmptyLeavesOutTheLastTwoPages() throws Exception
    {
        String[] modes = { "0", "" };
        try
        {
            for (int i = 0; i < modes.length; i++)
            {
                // The old server stops at once, and the new one takes the same port the JAD names.
                categoryServer.stop(0);
                categoryServer = CategoryServer.start(categoryPort, modes[i]);
                press(c.homeList, c.categoryCommand);
                shown(c.contentPageList);
                assertEquals(list("News", "Sports", "Weather"), entries(c.contentPageList));
                goHome(c.contentPageList, c.contentHomeCommand);
            }
        } finally
        {
            // Mode "1" is restored even when an assertion fails, so later tests see all five
            // pages.
            categoryServer.stop(0);
            categoryServer = CategoryServer.start(categoryPort, "1");
        }
    }

    @Test
    public void credits() throws Exception
    {
        press(c.homeList, c.creditsCommand);
        shown(c.creditsForm);
        assertEquals("ICON BROWSER 2", ((StringItem) c.creditsForm.get(0)).getText());
        int images = 0;
        for (int i = 0; i < c.creditsForm.size(); i++)
        {
            if (c.creditsForm.get(i) instanceof ImageItem) images++;
        }
        // Seven images must be counted among the form's items.
        assertEquals(7, images);
        goHome(c.creditsForm, c.creditsHomeCommand);
        // A visit to Credits leaves home with only the built-in sites.
        assertEquals(home(), entries(c.homeList));
    }

    /**
     * The timeout fails the test if a wrap call does not return within 10 s.
     */
    @Test(timeout = 10000)
    public void textWrapper() throws Exception
    {
        // Adjacent delimiters give an empty field; a string with no delimiter gives one element.
        assertEquals(list("a", "b", "", "c"), list(TextWrapper.split("a,b,,c", ',')));
        assertEquals(list("abc"), list(TextWrapper.split("abc", ',')));
        // The match may overlap: in "aaa", "aa" last starts at index 1.
        assertEquals(1, TextWrapper.lastIndexOf("aaa", "aa"));
        assertEquals(-1, TextWrapper.lastIndexOf("abc", "x"));

        Font f = Font.getDefaultFont();
        String text = "one two three four five six";
        // The width of "one two th" fits "one two" but not "one two three", so the text needs more
        // than two lines.
        int width = f.stringWidth("one two th");
        String[] lines = TextWrapper.wrap(text, f, width, width);
        assertTrue(lines.length > 2);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.length; i++)
        {
            assertTrue(lines[i] + " fits", f.stringWidth(lines[i]) <= width);
            joined.append(i == 0 ? "" : " ").append(lines[i]);
        }
        // Joining the lines with single blanks must give back the text, so each break consumes
        // exactly one blank.
        assertEquals(text, joined.toString());
        // A newline forces a break even where the text would fit.
        assertEquals(list("first", "second"), list(TextWrapper.wrap("first\nsecond", f, width, width)));

        // Limited to two lines with ellipsis position 0, the first line matches plain wrapping and
        // the second ends in "..." within the width.
        String[] two = TextWrapper.wrapToLines(text, f, width, width, 2, "...", 0);
        assertEquals(lines[0], two[0]);
        assertTrue(two[1] + " ends in the ellipsis", two[1].endsWith("..."));
        assertTrue(f.stringWidth(two[1]) <= width);
        // an ellipsis position other than 0 or 1 is ignored
        String[] plain = TextWrapper.wrapToLines(text, f, width, width, 2, "...", 2);
        // With position 2 the second line holds all the remaining text, after the blank that ends
        // the first line.
        assertEquals(list(lines[0], text.substring(lines[0].length() + 1)), list(plain));

        // a break at a blank counts the width of the next line's first character
        width = f.stringWidth("aaaa ");
        lines = TextWrapper.wrap("aaaa bbbbb c", f, width, width);
        for (int i = 0; i < lines.length; i++)
        {
            assertTrue(lines[i] + " fits", f.stringWidth(lines[i]) <= width);
        }
        TextLines broken = new TextLines();
        TextWrapper.wrapLine("a\n\nb", f, 0, 1000, 1000, broken, Integer.MAX_VALUE, 0);
        // Two newlines in a row keep an empty line between "a" and "b".
        assertEquals(list("a", "", "b"), list(broken.toArray()));
    }

    @Test
    public void answerExtractorAndRecordStorage() throws Exception
    {
        AnswerExtractor qa = new AnswerExtractor();
        // The value runs from after "name=" to the next "#", or to the end of the string.
        assertEquals("bob", qa.extract("id=5#name=bob#", "name"));
        assertEquals("bob", qa.extract("id=5#name=bob", "name"));
        // A key with no "=" after it gives "", while a key that is absent gives null.
        assertEquals("", qa.extract("id=5#name", "name"));
        assertNull(qa.extract("id=55#", "name"));

        RecordStorage storage = new RecordStorage();
        Vector saved = list("a", "b");
        // A nested Vector holding an empty string must round-trip through save and load.
        saved.addElement(list("nested", ""));
        assertFalse(storage.exists("kept"));
        storage.save(saved, "kept");
        assertTrue(storage.exists("kept"));
        assertEquals(saved, storage.load("kept"));
        storage.save(list("c"), "kept");
        // A second save under the same name replaces the whole value.
        assertEquals(list("c"), storage.load("kept"));
    }

    @Test
    public void zzExitEndsTheMidlet() throws Exception
    {
        // Named with "zz" so name order runs it last; polls up to about 5 s for the host to drop
        // the MIDlet's context.
        press(c.homeList, c.exitCommand);
        for (int i = 0; i < 250 && MIDletBridge.getMIDletContext(midlet) != null; i++)
        {
            Thread.sleep(20);
        }
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
