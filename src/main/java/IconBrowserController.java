/*
 * Drives an icon-browser MIDlet. It builds each screen and shows it through the display manager: a
 * home list of built-in and user-added sites, a locked-site list, mostly and recently visited
 * lists, a search form, search engines, content pages, credits and password forms. commandAction
 * picks a per-screen handler from the title of the screen a command came from, and that handler
 * usually clears lists and builds another screen. Persistent data lives in named Vector records in
 * store.storage, including parallel name, URL, icon and priority records for unlocked and locked
 * sites, visit names and counts, saved search URLs and a password. Many scratch vectors are shared
 * fields, so resetState runs before a screen fills them, and sites open through platformRequest.
 */
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.Screen;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class IconBrowserController
implements CommandHandler, ScreenListener, Runnable
{
    /**
     * Static, so every instance shares the MIDlet the constructor assigns; it serves
     * DisplayManager.forMidlet lookups and every platformRequest that opens an address in the
     * device browser.
     */
    static MIDlet midlet;
    
    /**
     * Handle obtained once in the constructor; several methods instead call
     * DisplayManager.forMidlet(midlet) each time they show a screen.
     */
    DisplayManager displayManager;
    /**
     * Gives access to store.storage, whose named records such as "anamedatabase", "recentdatabase"
     * and "sf_url" hold everything that outlives a session; each record is a Vector saved and
     * loaded whole.
     */
    DataStore store = null;

    MenuForm currentForm = null;

    MenuForm searchForm = null;
    MenuForm searchEngineForm = null, checkPasswordForm = null;
    public MenuForm passwordForm = null;
    /**
     * The titles given to these lists in the constructor are the exact strings commandAction
     * compares against screen.getTitle(), so renaming a title without changing the matching test
     * leaves that screen's commands unhandled.
     */
    MenuList homeList = null, mostlyVisitedList = null, contentPageList = null, contentItemList = null, recentVisitedList = null;
    MenuList lockIconList = null;
    /**
     * Most handlers match commands by label text rather than by object, so commands sharing a
     * label such as "Home" are told apart only by the title of the screen they came from.
     */
    Command searchCommand = null, mostlyVisitedCommand = null, recentVisitedCommand = null,
    categoryCommand = null, searchEngineCommand = null, creditsCommand = null,
    moreIconCommand = null, exitCommand = null, submitCommand = null, searchFormHomeCommand = null, mostlyHomeCommand = null,
    goCommand = null, searchEngineHomeCommand = null, contentHomeCommand = null, spareCommand = null,
    contentBackCommand = null;
    public Command passwordAddCommand, passwordHomeCommand;
    Command recentHomeCommand = null, checkPasswordCommand = null, checkBackCommand = null, checkHomeCommand = null,
    lockIconHomeCommand = null;

    public Command addIconSubmitCommand, addIconHomeCommand;
    Command creditsHomeCommand = null;

    /**
     * Parallel vectors filled from the four unlocked-site records in buildHome; position i in each
     * belongs to the same site, and the priority entry is a decimal string counting how often that
     * site was opened from the home list.
     */
    Vector pageNames = new Vector(), pageUrls = new Vector(), pageIconNames = new Vector(), pagePriorities = new Vector();
    /**
     * sortedIndexes and mostSortedIndexes hold, as strings, positions into pageNames and
     * recentNames in the order the sort helpers return; the display loops read them from last to
     * first.
     */
    Vector sortedIndexes = new Vector(), mostSortedIndexes = new Vector(), recentNames = new Vector();
    /**
     * mostCounts mirrors recentNames position for position with visit counts; the al vectors are
     * the locked-site records loaded for the lock list.
     */
    Vector mostCounts = new Vector(), sfUrls = new Vector(), recentVisitedNames = new Vector(), alNames = new Vector();
    /**
     * The custom vectors are working copies of the unlocked records that addSite loads, extends
     * and saves back.
     */
    Vector alUrls = new Vector(), alIconNames = new Vector(), alPriorities = new Vector(), customNames = new Vector(), customUrls = new Vector();
    /**
     * The lock vectors play the same role for the locked-site records in addSite.
     */
    Vector customIconNames = new Vector(), customPriorities = new Vector(), lockNames = new Vector();
    Vector lockUrls = new Vector(), lockIconNames = new Vector(), lockPriorities = new Vector();
    /**
     * String copies of the priority and count vectors, built because the sort helpers take String
     * arrays; each entry is parsed again with Integer.parseInt.
     */
    String[] spareStrings = null, priorityStrings = null, mostPriorityStrings = null;
    /**
     * hasPriority and hasMostPriority become true when at least one stored count is non-zero,
     * which selects sorted rather than stored order; splashPending is set by showSplash and
     * cleared by run once the home screen is built.
     */
    boolean hasMostPriority = false, hasPriority = false, sfHasOne = false, splashPending = false;

    /**
     * Engine choices are appended in SiteData order, and the selected index is the switch value
     * searchWeb uses.
     */
    ChoiceInput searchByChoice = null;
    TextInput searchTextField = null;

    /**
     * Four-digit numeric masked field used to set the lock password the first time a locked site
     * is added.
     */
    public TextInput passwordField;
    TextInput checkPasswordField = null;

    /**
     * Rebuilt by every showSearchForm call; resetState sets it back to null.
     */
    SearchForm searchFormObj = null;

    /**
     * The add form and its inputs are public fields; resetState empties the form and each of these
     * inputs.
     */
    public MenuForm addIconForm;
    public TextInput nameField;
    public TextInput urlField;
    public ChoiceInput iconChoice, securityChoice;

    MenuForm selectTypeForm = null;
    /**
     * Keeps the last result of SortHelper.sortIndexes from sortMostByPriority.
     */
    Vector sortedPriorityValues = null;

    /**
     * icon0 to icon5 are the choosable site icons; their digit matches the iconChoice index, which
     * addSite stores as the icon name.
     */
    Image icon0 = null, icon1 = null, icon2 = null, icon3 = null, icon4 = null, icon5 = null, directorLabel = null,
    executiveProducerLabel = null, producerLabel = null, artLabel = null, leadProgrammerLabel = null, developerLabel = null,
    qaLabel = null;

    MenuForm creditsForm = null;

    Image splashImage = null;

    /**
     * Fetches the category reply that decides which content pages are listed.
     */
    PageFetcher pageFetcher = null;
    /**
     * Last category reply; the Back command on the content item screen reuses it instead of
     * fetching again.
     */
    String categoryReply = null;
    /**
     * True only while showSearchForm is building the search screen.
     */
    boolean searching = false;
    Image facebookIcon = null, gmailIcon = null, youtubeIcon = null, friendsterIcon = null,
            orkutIcon = null, linkedinIcon = null, wikipediaIcon = null, twitterIcon = null,
            addIcon = null;
    /**
     * Draws the first-letter label onto icons in makeLabeledIcon.
     */
    TextRenderer textRenderer = null;
    Image spareImage = null, blankIcon = null;

    /**
     * Result flag of addSite: true when the name was stored, false when it already existed;
     * commandAction reads it right after the call to choose between moving on and showing an
     * alert.
     */
    boolean nameAdded = false;
    /**
     * Loaded on each home selection when user sites exist; openPage and the count update use them
     * to find a user site's URL and priority by its name.
     */
    Vector storedPriorities = new Vector(), namesList = new Vector(), urlsList = new Vector();
    /**
     * sfUrlList holds saved search URLs; passwordList holds the single lock password saved by
     * handlePasswordCommand.
     */
    Vector sfUrlList = new Vector(), passwordList = new Vector();
    /**
     * Locked names and URLs, loaded on every lock-list command so a selected name can be mapped to
     * its URL.
     */
    Vector lockUrlList = new Vector(), lockNameList = new Vector();
    /**
     * selectedPage is the content page chosen last, read when an item on it is opened;
     * categoryMode is the mode parsed from the category reply.
     */
    static int selectedPage, categoryMode = 0;
    Vector spareList = new Vector();
    /**
     * Loop results of saveSfUrl: sfNew covers the built-in search URLs, sfNewCheck covers the
     * saved plus built-in list.
     */
    boolean sfNew = false, sfNewCheck = false;
    /**
     * Parallel with recentList: the count for each visited name, as a decimal string that starts
     * at "0" and grows with each repeat visit.
     */
    Vector mostCountList = new Vector();
    String password = null;

    Vector recentList = new Vector();
    boolean recentNotFound = false;
    boolean missing = false, hasSpace = false;
    /**
     * Written by isMissing when it finds a match; recordRecentVisit reads it as the position of
     * the count to increment.
     */
    int foundIndex = 0;
    static  Hashtable vservConfigHashTable;

    /**
     * Creates every screen, command, input and image once; the build and show methods later only
     * fill and display these objects. An IOException from Image.createImage ends construction,
     * while a failing splash is only printed. The last step, showSplash, sets splashPending, so
     * the run loop builds the home screen once it runs.
     */
    public IconBrowserController(MainMidlet midlet) throws IOException
    {
        this.midlet = midlet;
        store = new DataStore();
        textRenderer = new TextRenderer();
        pageFetcher = new PageFetcher();
        sortedPriorityValues = new Vector();

        displayManager = DisplayManager.forMidlet(midlet);
        // Loaded straight from the JAR root, separately from the splash image that showSplash
        // loads through ResourceLoader.
        splashImage = Image.createImage("/splash.png");

        // init is called again before each of these icon loads; the credit label and numbered icon
        // loads further down run without a fresh call.
        ResourceLoader.init();
        facebookIcon = ResourceLoader.loadImage("facebook");

        ResourceLoader.init();
        gmailIcon = ResourceLoader.loadImage("gmail");

        ResourceLoader.init();
        youtubeIcon = ResourceLoader.loadImage("youtube");

        ResourceLoader.init();
        friendsterIcon = ResourceLoader.loadImage("friendster");

        ResourceLoader.init();
        orkutIcon = ResourceLoader.loadImage("orkut");

        ResourceLoader.init();
        linkedinIcon = ResourceLoader.loadImage("linkedin");

        ResourceLoader.init();
        wikipediaIcon = ResourceLoader.loadImage("wikipedia");

        ResourceLoader.init();
        twitterIcon = ResourceLoader.loadImage("twitter");

        ResourceLoader.init();
        addIcon = ResourceLoader.loadImage("addicon");

        // Rows are appended by buildHome; the title string routes this list's commands to
        // handleHomeCommand.
        homeList = new MenuList("HOME PAGE", List.IMPLICIT, UiStyle.MENU_LIST);

        // These labels are the strings handleHomeCommand compares, so "Search", "Mostly Visited",
        // "Recently Visited", "Search Engine", "Category", "Credits" and "Exit" must stay in step
        // with those tests.
        searchCommand = new Command("Search", Command.CANCEL, 1);
        mostlyVisitedCommand = new Command("Mostly Visited", Command.SCREEN, 1);
        recentVisitedCommand = new Command("Recently Visited", Command.SCREEN, 1);
        searchEngineCommand = new Command("Search Engine", Command.SCREEN, 1);
        categoryCommand = new Command("Category", Command.SCREEN, 1);
        creditsCommand = new Command("Credits", Command.SCREEN, 1);
        moreIconCommand = new Command("More Icon", Command.SCREEN, 1);
        exitCommand = new Command("Exit", Command.SCREEN, 1);

        // mostly visited
        mostlyVisitedList = new MenuList("MOSTLY VISITED", List.IMPLICIT, UiStyle.MENU_LIST);
        // A Home command on a secondary screen leads its handler to clear the lists that screen
        // used and call buildHome.
        mostlyHomeCommand = new Command("Home", Command.CANCEL, 1);

        // recently visited
        recentVisitedList = new MenuList("RECENT VISITED", List.IMPLICIT, UiStyle.MENU_LIST);
        recentHomeCommand = new Command("Home", Command.CANCEL, 1);

        // search engine
        searchEngineForm = new MenuForm("SEARCH ENGINE", UiStyle.FORM_TITLE);
        goCommand = new Command("Go", Command.SCREEN, 1);
        searchEngineHomeCommand = new Command("Home", Command.CANCEL, 1);
        // Keyword field for the search engine screen, up to 1000 characters; resetState empties
        // it.
        searchTextField = new TextInput(null, "", 1000, TextField.ANY, UiStyle.NAME_FIELD);
        searchByChoice = new ChoiceInput("Search By:", Choice.EXCLUSIVE, UiStyle.CHOICE_LABEL);

        // search form
        searchForm = new MenuForm("SEARCH FORM", UiStyle.FORM_TITLE);
        searchFormHomeCommand = new Command("Home", Command.CANCEL, 1);
        submitCommand = new Command("Submit", Command.SCREEN, 1);

        // Credits   
        creditsForm = new MenuForm("CREDITS", UiStyle.CREDITS_FORM);
        creditsHomeCommand = new Command("Home", Command.CANCEL, 1);

        directorLabel = ResourceLoader.loadImage("director");
        executiveProducerLabel = ResourceLoader.loadImage("executiveproducer");
        producerLabel = ResourceLoader.loadImage("producer");
        artLabel = ResourceLoader.loadImage("artist");
        leadProgrammerLabel = ResourceLoader.loadImage("leadprogrammer");
        developerLabel = ResourceLoader.loadImage("developer");
        qaLabel = ResourceLoader.loadImage("QA");

        //Content Page Form
        contentPageList = new MenuList("CONTENT PAGE", List.IMPLICIT, UiStyle.MENU_LIST);
        contentHomeCommand = new Command("Home", Command.CANCEL, 1);

        contentItemList = new MenuList("CONTENT ITEM PAGE", List.IMPLICIT);
        contentBackCommand = new Command("Back", Command.CANCEL, 1);
        //Password
        passwordForm = new MenuForm("PASSWORD", UiStyle.FORM_TITLE);
        // At most four numeric digits, shown masked; checkPasswordField has the same limit, so a
        // stored password can be retyped.
        passwordField = new TextInput("Password :", "", 4, TextField.NUMERIC | TextField.PASSWORD, UiStyle.PASSWORD_FIELD);
        passwordAddCommand = new Command("Add", Command.SCREEN, 1);
        passwordHomeCommand = new Command("Home", Command.CANCEL, 1);
        //Check Password
        checkPasswordForm = new MenuForm("CHECK PASSWORD", UiStyle.FORM_TITLE);
        checkPasswordField = new TextInput(null, "", 4, TextField.NUMERIC | TextField.PASSWORD, UiStyle.URL_FIELD);
        checkHomeCommand = new Command("Home", Command.CANCEL, 1);
        checkPasswordCommand = new Command("Submit", Command.SCREEN, 1);
        // Back on the check screen does the same as Home: clear the lists and the form and rebuild
        // home.
        checkBackCommand = new Command("Back", Command.SCREEN, 1);
        //Lock Icon
        lockIconList = new MenuList("LOCK ICON", List.IMPLICIT, UiStyle.MENU_LIST);
        lockIconHomeCommand = new Command("Home", Command.CANCEL, 1);
        //Add Icon
        addIconForm = new MenuForm("ADD NEW ICON", UiStyle.FORM_TITLE);
        // Names are capped at six characters, the width showLockIcons pads shorter locked names
        // to.
        nameField = new TextInput("Name :", "", 6, TextField.ANY, UiStyle.NAME_FIELD);
        urlField = new TextInput("url :", "", 100, TextField.ANY, UiStyle.URL_FIELD);
        addIconSubmitCommand = new Command("Add", Command.SCREEN, 1);
        addIconHomeCommand = new Command("Home", Command.CANCEL, 1);

        // The image names "0" to "5" double as stored icon names: picking the third icon gives
        // index 2, addSite saves "2", and buildHome later calls loadImage("2") to draw it.
        icon0 = ResourceLoader.loadImage("0");
        icon1 = ResourceLoader.loadImage("1");
        icon2 = ResourceLoader.loadImage("2");
        icon3 = ResourceLoader.loadImage("3");
        icon4 = ResourceLoader.loadImage("4");
        icon5 = ResourceLoader.loadImage("5");

        // Mutable image the size of icon0; MIDP fills a new mutable image with white.
        blankIcon = Image.createImage(icon0.getWidth(), icon0.getHeight());
        iconChoice = new ChoiceInput("SELECT ICON :", Choice.EXCLUSIVE, UiStyle.ICON_CHOICE);
        securityChoice = new ChoiceInput("SECURITY TYPE", Choice.EXCLUSIVE, UiStyle.SECURITY_CHOICE);
        selectTypeForm = new MenuForm("SELECT TYPE");
        try
        {
            // A splash failure surfaces as MIDletStateChangeException and is printed here, so the
            // controller is still built.
            showSplash();
        }
        catch (MIDletStateChangeException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Polls splashPending without end; whenever it is set, builds the home screen and clears the
     * flag. If buildHome throws, the flag stays set and the next pass tries again.
     */
    public void run()
    {
        while (true)
        {
            if (splashPending)
            {
                try
                {
                    buildHome();
                    splashPending = false;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Pauses three seconds, fills the home list and returns it. It returns the list even when
     * buildHome fails with an IOException, and then the list holds only what was appended before
     * the failure.
     */
    public Screen initApp()
    {
        try
        {
            Thread.sleep(3000);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        try
        {
            buildHome();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return homeList;

    }

    /**
     * Marks the home screen as pending before anything else, then loads the splash image and shows
     * a SplashScreen that receives this controller as its last argument. Any exception while
     * loading or showing becomes a MIDletStateChangeException.
     */
    private void showSplash() throws MIDletStateChangeException
    {
        splashPending = true;

        try
        {
            ResourceLoader.init();
            Image image = ResourceLoader.loadImage("splash");

            // show the splash screen
            SplashScreen splash = new SplashScreen(displayManager, image, 0x00ffffff, "", 0xff0000, this);

            displayManager.show(splash);
        } catch (Exception e)
        {
            throw new MIDletStateChangeException("Unable to load splash image");
        }
    }

    /**
     * Rows go in a fixed order: the eight built-in sites, then "Lock" when a password record
     * exists, then user sites, then "ADD". With a password and two user sites the indices are 0 to
     * 7 built-in, 8 Lock, 9 and 10 user sites, 11 ADD, and handleHomeCommand relies on these
     * positions. Rows are only appended, so callers clear homeList first.
     */
    public void buildHome() throws IOException
    {
        // Empties the shared vectors so the records loaded below are not mixed with data left by
        // another screen.
        resetState();

        // Local lists from fillHomeData: nine entries, the last being "ADD".
        Vector names = new Vector();
        Vector icons = new Vector();

        fillHomeData(names, icons);

        // No user sites yet: only the built-in rows, an optional Lock row, and ADD.
        if (!store.storage.exists("anamedatabase"))
        {
            if (store.storage.exists("alpassworddatabase"))
            {
                // The bound names.size() - 1 leaves out the final entry, "ADD", so it can be
                // appended after any Lock row.
                for (int i = 0; i < names.size() - 1; i++)
                {
                    homeList.append(names.elementAt(i).toString(), (Image) icons.elementAt(i), UiStyle.ITEM);

                }
                ResourceLoader.init();
                // The lock icon gets an empty label, so makeLabeledIcon only applies its
                // white-to-transparent step to it.
                homeList.append("Lock", makeLabeledIcon(ResourceLoader.loadImage("lockicon"), ""), UiStyle.ITEM);
                // Runs exactly once, for the last index, appending "ADD" as the final row.
                for (int i = names.size() - 1; i < names.size(); i++)
                {
                    homeList.append(names.elementAt(i).toString(), (Image) icons.elementAt(i), UiStyle.ITEM);
                }
            }
            else
            {
                for (int i = 0; i < names.size() - 1; i++)
                {
                    homeList.append(names.elementAt(i).toString(), (Image) icons.elementAt(i), UiStyle.ITEM);
                }
                for (int i = names.size() - 1; i < names.size(); i++)
                {
                    homeList.append(names.elementAt(i).toString(), (Image) icons.elementAt(i), UiStyle.ITEM);
                }
            }
        }

        // User sites exist: the built-in rows come first, then Lock when a password is stored,
        // then the stored sites, then ADD.
        if (store.storage.exists("anamedatabase"))
        {
            for (int i = 0; i < names.size() - 1; i++)
            {
                homeList.append(names.elementAt(i).toString(), (Image) icons.elementAt(i), UiStyle.ITEM);
            }

            if (store.storage.exists("alpassworddatabase"))
            {
                ResourceLoader.init();
                homeList.append("Lock", makeLabeledIcon(ResourceLoader.loadImage("lockicon"), ""), UiStyle.ITEM);
            }
            // The four records are read as parallel vectors, so they must hold one entry per site
            // in the same order; addSite saves all four together.
            pageNames = (Vector) store.storage.load("anamedatabase");
            pageUrls = (Vector) store.storage.load("aURLdatabase");
            pageIconNames = (Vector) store.storage.load("aselecticondatabase");
            pagePriorities = (Vector) store.storage.load("aprioritydatabase");
            priorityStrings = new String[pagePriorities.size()];

            // Priorities are saved as strings such as "0" or "3"; each is copied into the array
            // for parsing and sorting.
            for (int i = 0; i < priorityStrings.length; i++)
            {
                priorityStrings[i] = pagePriorities.elementAt(i).toString();
            }
            // Stops at the first non-zero count; if every count is zero the last pass leaves
            // hasPriority false. With no entries the loop body never runs and hasPriority keeps
            // its earlier value.
            for (int i = 0; i < priorityStrings.length; i++)
            {
                if (Integer.parseInt(priorityStrings[i]) != 0)
                {
                    hasPriority = true;
                    break;
                }
                hasPriority = false;
            }
            if (hasPriority)
            {
                // Fills sortedIndexes, then shows sites from the last sorted entry to the first.
                // With sortedIndexes ["2","0","1"] the rows appear as pageNames[1], pageNames[0],
                // pageNames[2].
                sortByPriority(priorityStrings);
                for (int i = pageNames.size() - 1; i > -1; i--)
                {
                    if (i <= pageNames.size() && i > -1)
                    {
                        ResourceLoader.init();
                        // Each sorted entry is a position in the four parallel vectors: the name
                        // labels the row, the stored icon name picks the image, and the name's
                        // first character is drawn onto it.
                        homeList.append(pageNames.elementAt(Integer.parseInt(sortedIndexes.elementAt(i).toString())).toString(), makeLabeledIcon(ResourceLoader.loadImage(pageIconNames.elementAt(Integer.parseInt(sortedIndexes.elementAt(i).toString())).toString()), pageNames.elementAt(Integer.parseInt(sortedIndexes.elementAt(i).toString())).toString().substring(0, 1)), UiStyle.ITEM);
                    }
                }
                for (int i = names.size() - 1; i < names.size(); i++)
                {
                    homeList.append(names.elementAt(i).toString(), (Image) icons.elementAt(i), UiStyle.ITEM);
                }
            } else
            {
                if (!hasPriority)
                {
                    // Every count is zero: sites appear in the order they were added.
                    for (int i = 0; (i < pageNames.size()) && (i > -1); i++)
                    {
                        ResourceLoader.init();
                        homeList.append(pageNames.elementAt(i).toString(), makeLabeledIcon(ResourceLoader.loadImage(pageIconNames.elementAt(i).toString()), pageNames.elementAt(i).toString().substring(0, 1)), UiStyle.ITEM);
                    }
                    for (int i = names.size() - 1; i < names.size(); i++)
                    {
                        homeList.append(names.elementAt(i).toString(), (Image) icons.elementAt(i), UiStyle.ITEM);
                    }
                }
            }
        }

        // Search, Category, Search Engine, Credits and Exit are always present; the two visit
        // commands appear only when the recent record holds more than one name, for example after
        // two different sites were opened.
        homeList.addCommand(searchCommand);
        if (store.storage.exists("recentdatabase"))
        {
            Vector recentVisits = (Vector) store.storage.load("recentdatabase");
            if (recentVisits.size() > 1)
            {
                homeList.addCommand(mostlyVisitedCommand, UiStyle.COMMAND_ITEM);
                homeList.addCommand(recentVisitedCommand, UiStyle.COMMAND_ITEM);
            }
        }
        homeList.addCommand(categoryCommand, UiStyle.COMMAND_ITEM);
        homeList.addCommand(searchEngineCommand, UiStyle.COMMAND_ITEM);
        homeList.addCommand(creditsCommand, UiStyle.COMMAND_ITEM);
        homeList.addCommand(exitCommand, UiStyle.COMMAND_ITEM);
        // Routes this list's commands to commandAction.
        homeList.setListener(this);
        DisplayManager.forMidlet(midlet).show(homeList);
        // Clears the loaded vectors again after showing; the rows already hold their strings and
        // images, so handlers that need site data reload it from storage.
        resetState();
    }

    /**
     * Shows the add form with the six icons and two security options. Security index 0 is "UNLOCK"
     * and index 1 is "LOCK  ", and the icon index chosen here is what addSite stores as the icon
     * name.
     */
    public void buildAddIconForm()
    {
        try
        {
            // resetState empties the icon and security choices, the two text fields and the form
            // itself, so opening the form again does not duplicate its items.
            resetState();
            iconChoice.append(null, icon0, UiStyle.ICON_ITEM);
            iconChoice.append(null, icon1, UiStyle.ICON_ITEM);
            iconChoice.append(null, icon2, UiStyle.ICON_ITEM);
            iconChoice.append(null, icon3, UiStyle.ICON_ITEM);
            iconChoice.append(null, icon4, UiStyle.ICON_ITEM);
            iconChoice.append(null, icon5, UiStyle.ICON_ITEM);
            String s[] =
            {
                "UNLOCK", "LOCK  "
            };
            for (int i = 0; i < 2; i++)
            {
                securityChoice.append(s[i], null, UiStyle.SECURITY_ITEM);
            }
            addIconForm.append(nameField);
            addIconForm.append(urlField);
            addIconForm.append(securityChoice);
            addIconForm.append(iconChoice);
            addIconForm.addCommand(addIconSubmitCommand);
            addIconForm.addCommand(addIconHomeCommand);
            addIconForm.setListener(this);
            DisplayManager.forMidlet(midlet).show(addIconForm);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the priority strings to SortHelper.sortIndexes, parses its result and the original
     * priorities into int arrays, and hands both to sortPairs. The returned vector becomes
     * sortedIndexes, whose elements buildHome parses as positions into pageNames. Each priority
     * must parse as an int, or parseInt throws.
     */
    private void sortByPriority(String[] priorities)
    {
        Vector priorityValues = SortHelper.get().sortIndexes(priorities);
        int[] sortedPriority = new int[priorityValues.size()];
        for (int i = 0; i < sortedPriority.length; i++)
        {
            sortedPriority[i] = Integer.parseInt(priorityValues.elementAt(i).toString());

        }
        int[] intPriorities = new int[priorities.length];
        for (int i = 0; i < intPriorities.length; i++)
        {
            intPriorities[i] = Integer.parseInt(priorities[i]);
        }
        sortedIndexes = SortHelper.get().sortPairs(intPriorities, sortedPriority);
    }

    /**
     * Appends the credit lines and role images in display order, then shows the form. It only
     * appends, so handleCreditsCommand empties the form on Home to keep a second visit from
     * listing everything twice.
     */
    private void buildCredits()
    {
        creditsForm.append("ICON BROWSER 2", UiStyle.CREDITS_TEXT);
        creditsForm.append(" ", UiStyle.CREDITS_TEXT);
        creditsForm.append("Info and Support:", UiStyle.CREDITS_TEXT);
        creditsForm.append("Version 1.0.0", UiStyle.CREDITS_TEXT);
        creditsForm.append("(c)2012 Example Studio", UiStyle.CREDITS_TEXT);
        creditsForm.append("WWW.EXAMPLESTUDIO.EXAMPLE", UiStyle.CREDITS_TEXT);
        creditsForm.append("support@examplestudio.example.", UiStyle.CREDITS_TEXT);
        creditsForm.append("Developed and published by", UiStyle.CREDITS_TEXT);
        creditsForm.append("Example Studio, Inc.", UiStyle.CREDITS_TEXT);
        creditsForm.append(directorLabel, UiStyle.CREDITS_TEXT);
        creditsForm.append("Director:", UiStyle.CREDITS_TEXT);
        creditsForm.append("Alex Rivera", UiStyle.CREDITS_TEXT);
        creditsForm.append(executiveProducerLabel, UiStyle.CREDITS_TEXT);
        creditsForm.append("Executive Producer:", UiStyle.CREDITS_TEXT);
        creditsForm.append("Sam Carter", UiStyle.CREDITS_TEXT);
        creditsForm.append(producerLabel, UiStyle.CREDITS_TEXT);
        creditsForm.append("Producer:", UiStyle.CREDITS_TEXT);
        creditsForm.append("Jordan Lee", UiStyle.CREDITS_TEXT);
        creditsForm.append(artLabel, UiStyle.CREDITS_TEXT);
        creditsForm.append("Art:", UiStyle.CREDITS_TEXT);
        creditsForm.append("Taylor Brooks", UiStyle.CREDITS_TEXT);
        creditsForm.append(leadProgrammerLabel, UiStyle.CREDITS_TEXT);
        creditsForm.append("Techincal Head:", UiStyle.CREDITS_TEXT);
        creditsForm.append("Morgan Blake", UiStyle.CREDITS_TEXT);
        creditsForm.append(developerLabel, UiStyle.CREDITS_TEXT);
        creditsForm.append("Programmer:", UiStyle.CREDITS_TEXT);
        creditsForm.append("Casey Reed", UiStyle.CREDITS_TEXT);
        creditsForm.append(qaLabel, UiStyle.CREDITS_TEXT);
        creditsForm.append("QA:", UiStyle.CREDITS_TEXT);
        creditsForm.append("Jamie Lane", UiStyle.CREDITS_TEXT);
        creditsForm.append("Riley Quinn", UiStyle.CREDITS_TEXT);
        creditsForm.append(" ", UiStyle.CREDITS_TEXT);
        creditsForm.append("This software is provided without warranty of any kind. Example Studio, Inc. will not be liable for any consequential or incidental damages relating to your use of this software.All use of this software is subject to the terms and conditions at examplestudio.example.", UiStyle.CREDITS_TEXT);
        creditsForm.addCommand(creditsHomeCommand);
        creditsForm.setListener(this);
        DisplayManager.forMidlet(midlet).show(creditsForm);
    }

    /**
     * Same steps as sortByPriority applied to visit counts. The helper's first result is kept in
     * sortedPriorityValues, and the final order goes to mostSortedIndexes, which showMostlyVisited
     * reads as positions into recentNames.
     */
    private void sortMostByPriority(String[] priorities)
    {
        sortedPriorityValues = SortHelper.get().sortIndexes(priorities);
        int[] sortedPriority = new int[sortedPriorityValues.size()];
        for (int i = 0; i < sortedPriority.length; i++)
        {
            sortedPriority[i] = Integer.parseInt(sortedPriorityValues.elementAt(i).toString());


        }
        int[] intPriorities = new int[priorities.length];
        for (int i = 0; i < intPriorities.length; i++)
        {
            intPriorities[i] = Integer.parseInt(priorities[i]);
        }
        mostSortedIndexes = SortHelper.get().sortPairs(intPriorities, sortedPriority);

    }

    /**
     * Loads the visit names and their parallel counts, orders them by count when any count is
     * non-zero, and shows each with the shared "mostly" icon labelled by its first letter. A
     * failed load is printed and leaves the vector resetState cleared, which gives an empty list.
     */
    public void showMostlyVisited()
    {
        resetState();
        try
        {
            recentNames = (Vector) store.storage.load("recentdatabase");
        } catch (IOException ex)
        {
            ex.printStackTrace();
        }
        try
        {
            mostCounts = (Vector) store.storage.load("mostdatabase");
        } catch (IOException ex)
        {
            ex.printStackTrace();
        }
        // The counts are strings such as "0" or "4"; each becomes an array entry for parsing and
        // sorting.
        mostPriorityStrings = new String[mostCounts.size()];
        for (int i = 0; i < mostPriorityStrings.length; i++)
        {
            mostPriorityStrings[i] = mostCounts.elementAt(i).toString();
        }
        // Same test as in buildHome: the first non-zero count sets the flag and stops, while all
        // zeros leave it false.
        for (int i = 0; i < mostPriorityStrings.length; i++)
        {
            if (Integer.parseInt(mostPriorityStrings[i]) != 0)
            {
                hasMostPriority = true;
                break;
            }
            hasMostPriority = false;
        }
        if (hasMostPriority)
        {
            sortMostByPriority(mostPriorityStrings);
            // Walks mostSortedIndexes from last to first, so entries ["1","0"] give the rows
            // recentNames[0] and then recentNames[1].
            for (int i = recentNames.size() - 1; i > -1; i--)
            {
                if (i <= recentNames.size() && i > -1)
                {
                    ResourceLoader.init();
                    mostlyVisitedList.append(recentNames.elementAt(Integer.parseInt(mostSortedIndexes.elementAt(i).toString())).toString(), makeLabeledIcon(ResourceLoader.loadImage("mostly"), recentNames.elementAt(Integer.parseInt(mostSortedIndexes.elementAt(i).toString())).toString().substring(0, 1)), UiStyle.ITEM);
                }
            }
        } else
        {
            if (!hasMostPriority)
            {
                // Every count is zero: names appear in first-visit order.
                for (int i = 0; (i < recentNames.size()) && (i > -1); i++)
                {
                    ResourceLoader.init();
                    mostlyVisitedList.append(recentNames.elementAt(i).toString(), makeLabeledIcon(ResourceLoader.loadImage("mostly"), recentNames.elementAt(i).toString().substring(0, 1)), UiStyle.ITEM);
                }
            }
        }
        // The list is not cleared here; its Home handler clears it before rebuilding home.
        mostlyVisitedList.addCommand(mostlyHomeCommand);
        mostlyVisitedList.setListener(this);
        DisplayManager.forMidlet(midlet).show(mostlyVisitedList);
        resetState();
    }

    /**
     * Appends one choice per engine name with its icon, then the keyword label, the field and the
     * choice. The choice order follows SiteData.searchEngineNames, and searchWeb maps choices 0 to
     * 3 to fixed search addresses in that same order.
     */
    public void showSearchEngines()
    {
        resetState();
        for (int i = 0; i < SiteData.searchEngineNames.length; i++)
        {
            ResourceLoader.init();
            searchByChoice.append(SiteData.searchEngineNames[i], ResourceLoader.loadImage(SiteData.searchEngineIcons[i]), UiStyle.SEARCH_ENGINE_ITEM);
        }
        searchEngineForm.append("Keyword:");
        searchEngineForm.append(searchTextField);
        searchEngineForm.append(searchByChoice);
        searchEngineForm.addCommand(goCommand);
        searchEngineForm.addCommand(searchEngineHomeCommand);
        searchEngineForm.setListener(this);
        DisplayManager.forMidlet(midlet).show(searchEngineForm);
    }

    /**
     * An empty reply gives mode 0; otherwise the text is parsed as an int, and parseInt throws if
     * it is not one. With six pages, mode 0 lists four and mode 1 lists six. Any other mode
     * appends nothing and shows no new screen.
     */
    public void showContentPages(String reply)
    {
        resetState();
        if (reply.length() > 0)
        {
            categoryMode = Integer.parseInt(reply);
        }
        else if (reply.length() <= 0)
        {
            categoryMode = 0;
        }
        // mode 0 leaves out the last two content pages
        if (categoryMode == 0)
        {
            Vector names = new Vector();
            Vector icons = new Vector();

            // Names and icons are both cut by two entries, so the two SiteData arrays need equal
            // length for the rows to pair up.
            for (int i = 0; i < SiteData.contentPageNames.length - 2; i++)
            {
                names.addElement(SiteData.contentPageNames[i]);
            }

            for (int i = 0; i < SiteData.contentPageIconNames.length - 2; i++)
            {
                ResourceLoader.init();
                icons.addElement(ResourceLoader.loadImage(SiteData.contentPageIconNames[i]));
            }
            // Each row pairs a name with the icon at the same index.
            for (int i = 0; i < names.size(); i++)
            {
                contentPageList.append(names.elementAt(i).toString(), ((Image) icons.elementAt(i)), UiStyle.ITEM);
            }
            contentPageList.addCommand(contentHomeCommand);
            contentPageList.setListener(this);
            DisplayManager.forMidlet(midlet).show(contentPageList);
        }
        // mode 1 shows all content pages
        if (categoryMode == 1)
        {
            Vector names = new Vector();
            Vector icons = new Vector();

            for (int i = 0; i < SiteData.contentPageNames.length; i++)
            {
                names.addElement(SiteData.contentPageNames[i]);
            }

            for (int i = 0; i < SiteData.contentPageIconNames.length; i++)
            {
                ResourceLoader.init();
                icons.addElement(ResourceLoader.loadImage(SiteData.contentPageIconNames[i]));
            }
            for (int i = 0; i < names.size(); i++)
            {
                contentPageList.append(names.elementAt(i).toString(), ((Image) icons.elementAt(i)), UiStyle.ITEM);
            }
            contentPageList.addCommand(contentHomeCommand);
            contentPageList.setListener(this);
            DisplayManager.forMidlet(midlet).show(contentPageList);
        }


    }

    public void showContentItems(int selectedpage)
    {
        resetState();
        for (int i = 0; i < SiteData.contentItems.length; i++)
        {
            if (Integer.parseInt(SiteData.contentItems[i][0]) == selectedpage)
            {
                for (int j = 1; j < SiteData.contentItems[i].length; j++)
                {
                    // Long entries are cut to characters 7 to 24, eighteen in all; shorter ones
                    // lose the first seven characters and the last one. A 40-character entry shows
                    // 18 characters, and an 18-character entry shows its characters 7 to 16, ten
                    // in all.
                    if (SiteData.contentItems[i][j].length() > 30)
                    {
                        contentItemList.append(SiteData.contentItems[i][j].substring(7, 25), null, UiStyle.CONTENT_ITEM);
                    }
                    else if (SiteData.contentItems[i][j].length() <= 30)
                    {
                        contentItemList.append(SiteData.contentItems[i][j].substring(7, SiteData.contentItems[i][j].length() - 1), null, UiStyle.CONTENT_ITEM);
                    }
                }
            }

        }
        // Back returns to the page list using the stored category reply.
        contentItemList.addCommand(contentBackCommand);
        contentItemList.setListener(this);
        DisplayManager.forMidlet(midlet).show(contentItemList);
        resetState();
    }

    /**
     * Builds a SearchForm whose suggestions are the built-in search URLs, preceded by the saved
     * ones when the "sf_url" record exists. It then attaches Home and Submit and shows the form.
     * sfHasOne becomes true once the field text has length one and stays set for later builds.
     */
    public void showSearchForm()
    {
        resetState();
        searching = true;
        ResourceLoader.init();
        String[] searchUrls = ResourceLoader.getSearchUrls();


        if (!store.storage.exists("sf_url"))
        {
            searchFormObj = new SearchForm("http://", "", 1000, TextField.ANY, searchUrls, true, sfHasOne, null, UiStyle.PASSWORD_FIELD);
        }
        else if (store.storage.exists("sf_url"))
        {
            try
            {
                sfUrls = (Vector) store.storage.load("sf_url");

                String[] lastSearches = new String[sfUrls.size()];
                for (int i = 0; i < lastSearches.length; i++)
                {
                    lastSearches[i] = sfUrls.elementAt(i).toString();
                }
                // Saved entries are copied to the front: with two saved and three built-in URLs
                // the array holds five, with positions 0 and 1 saved and 2 to 4 built-in.
                String[] allSearches = new String[searchUrls.length + lastSearches.length];
                System.arraycopy(lastSearches, 0, allSearches, 0, lastSearches.length);
                System.arraycopy(searchUrls, 0, allSearches, lastSearches.length, searchUrls.length);
                searchFormObj = new SearchForm("http://", "", 1000, TextField.ANY, allSearches, true, sfHasOne, null, UiStyle.PASSWORD_FIELD);
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }

        if (searchFormObj.getString().length() == 1)
        {
            sfHasOne = true;
        }
        searchForm.addCommand(searchFormHomeCommand);
        searchForm.addCommand(submitCommand);
        searchForm.append(searchFormObj);
        searchForm.setListener(this);
        DisplayManager.forMidlet(midlet).show(searchForm);
        searching = false;

    }

    /**
     * The nine names and nine icons are appended in the same order, so names index i matches icons
     * index i. openPage's fixed address list follows this order for the first eight, and buildHome
     * assumes "ADD" is last.
     */
    private void fillHomeData(Vector names, Vector icons)
    {
        names.addElement("Facebook");
        names.addElement("Gmail");
        names.addElement("Youtube");
        names.addElement("Friendster");
        names.addElement("Orkut");
        names.addElement("linkedin");
        names.addElement("Wikipedia");
        names.addElement("Twitter");
        names.addElement("ADD");

        icons.addElement(facebookIcon);
        icons.addElement(gmailIcon);
        icons.addElement(youtubeIcon);
        icons.addElement(friendsterIcon);
        icons.addElement(orkutIcon);
        icons.addElement(linkedinIcon);
        icons.addElement(wikipediaIcon);
        icons.addElement(twitterIcon);
        icons.addElement(addIcon);
    }

    /**
     * Copies labelImg onto a new mutable image, draws labelstr in bold near the centre, then
     * rebuilds the image from its pixels so each opaque white pixel becomes transparent. For a 48
     * by 48 icon the text is drawn at x 16, y 10. A new mutable image starts white, so areas that
     * were transparent in labelImg also come out transparent.
     */
    public Image makeLabeledIcon(Image labelImg, String labelstr)
    {
        Image labelImage = Image.createImage(labelImg.getWidth(), labelImg.getHeight());
        Graphics g = labelImage.getGraphics();
        g.drawImage(labelImg, 0, 0, 0);
        textRenderer.drawText(g, labelstr, labelImg.getWidth() / 2 - 8, labelImg.getHeight() / 2 - 14, 0, Font.STYLE_BOLD);
        // Reads the composed image back as ARGB ints, one per pixel, row by row with a scan length
        // equal to the width.
        int[] pixels = new int[labelImg.getWidth() * labelImg.getHeight()];
        labelImage.getRGB(pixels, 0, labelImg.getWidth(), 0, 0, labelImg.getWidth(), labelImg.getHeight());
        for (int i = 0; i < pixels.length; i++)
        {
            if (pixels[i] == 0xffffffff)
            {
                // White with alpha 0. createRGBImage below is called with alpha processing on, so
                // these pixels draw as transparent.
                pixels[i] = 0x00ffffff;  // opaque white becomes transparent
            }
        }
        labelImage = Image.createRGBImage(pixels, labelImg.getWidth(), labelImg.getHeight(), true);
        return labelImage;
    }

    /**
     * Clears the form before appending, so repeated visits do not stack fields. It is reached
     * after a locked site is added while no password record exists, and its Add command stores the
     * first password.
     */
    public void showPassword()
    {
        passwordForm.deleteAll();
        passwordForm.append(passwordField);
        passwordForm.addCommand(passwordAddCommand);
        passwordForm.addCommand(passwordHomeCommand);
        passwordForm.setListener(this);
        DisplayManager.forMidlet(midlet).show(passwordForm);
        resetState();
    }

    /**
     * resetState empties checkPasswordField first. The form's own items are not reset there, so
     * each handler on this screen calls deleteAll before leaving.
     */
    public void showCheckPassword()
    {
        resetState();
        checkPasswordForm.append("Password :");
        checkPasswordForm.append(checkPasswordField);
        checkPasswordForm.addCommand(checkHomeCommand);
        checkPasswordForm.addCommand(checkPasswordCommand);
        checkPasswordForm.addCommand(checkBackCommand);
        checkPasswordForm.setListener(this);
        DisplayManager.forMidlet(midlet).show(checkPasswordForm);
        resetState();
    }

    /**
     * Loads the four locked-site records and lists the sites newest first, each with its stored
     * icon labelled by its first letter. Names shorter than five characters get leading spaces
     * that bring them to six: "ab" gets four spaces, "abcd" two. handleLockIconCommand trims the
     * row text before looking the name up.
     */
    void showLockIcons()
    {
        resetState();
        Vector names = new Vector();
        Vector icons = new Vector();
        // Without a locked-name record, the home list is shown here.
        if (!store.storage.exists("alnamedatabase"))
        {
            DisplayManager.forMidlet(midlet).show(homeList);
        }
        if (store.storage.exists("alnamedatabase"))
        {
            try
            {
                alNames = (Vector) store.storage.load("alnamedatabase");
                alUrls = (Vector) store.storage.load("alURLdatabase");
                alIconNames = (Vector) store.storage.load("alselecticondatabase");
                alPriorities = (Vector) store.storage.load("alprioritydatabase");
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }
            // Iterates from the last stored site, so the most recently added site appears first.
            for (int i = alNames.size() - 1; i > -1; i--)
            {
                if (i <= alNames.size() && i > -1)
                {
                    if (alNames.elementAt(i).toString().length() == 1)
                    {
                        ResourceLoader.init();
                        lockIconList.append("     " + alNames.elementAt(i).toString(), makeLabeledIcon(ResourceLoader.loadImage(alIconNames.elementAt(i).toString()), alNames.elementAt(i).toString().substring(0, 1)), UiStyle.LOCK_ITEM);
                    }
                    else if (alNames.elementAt(i).toString().length() == 2)
                    {
                        ResourceLoader.init();
                        lockIconList.append("    " + alNames.elementAt(i).toString(), makeLabeledIcon(ResourceLoader.loadImage(alIconNames.elementAt(i).toString()), alNames.elementAt(i).toString().substring(0, 1)), UiStyle.LOCK_ITEM);

                    }
                    else if (alNames.elementAt(i).toString().length() == 3)
                    {
                        ResourceLoader.init();
                        lockIconList.append("   " + alNames.elementAt(i).toString(), makeLabeledIcon(ResourceLoader.loadImage(alIconNames.elementAt(i).toString()), alNames.elementAt(i).toString().substring(0, 1)), UiStyle.LOCK_ITEM);
                    }
                    else if (alNames.elementAt(i).toString().length() == 4)
                    {
                        ResourceLoader.init();
                        lockIconList.append("  " + alNames.elementAt(i).toString(), makeLabeledIcon(ResourceLoader.loadImage(alIconNames.elementAt(i).toString()), alNames.elementAt(i).toString().substring(0, 1)), UiStyle.LOCK_ITEM);
                    }
                    else if (alNames.elementAt(i).toString().length() >= 5)
                    {
                        ResourceLoader.init();
                        lockIconList.append(alNames.elementAt(i).toString(), makeLabeledIcon(ResourceLoader.loadImage(alIconNames.elementAt(i).toString()), alNames.elementAt(i).toString().substring(0, 1)), UiStyle.LOCK_ITEM);

                    }
                }
            }
        }
        lockIconList.addCommand(lockIconHomeCommand);
        lockIconList.setListener(this);
        DisplayManager.forMidlet(midlet).show(lockIconList);
    }

    /**
     * Lists visited names from the last stored to the first, each with the "mostly" icon labelled
     * by its first letter. recordRecentVisit only appends new names, so the top row is the site
     * first opened most recently, and a repeat visit does not move a name.
     */
    public void showRecentVisited()
    {
        resetState();
        try
        {
            recentVisitedNames = (Vector) store.storage.load("recentdatabase");
        } catch (IOException ex)
        {
            ex.printStackTrace();
        }
        for (int i = recentVisitedNames.size() - 1; i > -1; i--)
        {
            if (i <= recentVisitedNames.size() && i > -1)
            {
                ResourceLoader.init();
                recentVisitedList.append(recentVisitedNames.elementAt(i).toString(), makeLabeledIcon(ResourceLoader.loadImage("mostly"), recentVisitedNames.elementAt(i).toString().substring(0, 1)), UiStyle.ITEM);
            }
        }
        recentVisitedList.addCommand(recentHomeCommand);
        recentVisitedList.setListener(this);
        DisplayManager.forMidlet(midlet).show(recentVisitedList);
        resetState();
    }

    /**
     * Stores a site in the unlocked records when securityType is 0 or -1 and in the locked ones
     * when it is 1, and skips it if the same name is already in that set. Each set is four
     * parallel records: names, URLs, the icon index as a string, and a starting priority of "0".
     * The outcome is left in nameAdded.
     */
    private void addSite(String name, String url, int imageIndex, int securityType, int selectedIcon)
    {


        if ((securityType == 0) || (securityType == -1))
        {
            try
            {
                // First site of this kind: the four records are created with one entry each.
                if (!store.storage.exists("anamedatabase"))
                {
                    nameAdded = true;
                    if (nameAdded)
                    {
                        customNames.addElement(name);
                        customUrls.addElement(url);
                        String s = Integer.toString(imageIndex);
                        customIconNames.addElement(s);
                        customPriorities.addElement("0");
                        store.storage.save(customNames, "anamedatabase");
                        store.storage.save(customUrls, "aURLdatabase");
                        store.storage.save(customIconNames, "aselecticondatabase");
                        store.storage.save(customPriorities, "aprioritydatabase");
                    }
                }
                else if (store.storage.exists("anamedatabase"))
                {
                    // Records exist: all four are loaded, the name is checked, and each gets the
                    // new entry so positions stay aligned.
                    customNames = (Vector) store.storage.load("anamedatabase");
                    customUrls = (Vector) store.storage.load("aURLdatabase");
                    customIconNames = (Vector) store.storage.load("aselecticondatabase");
                    customPriorities = (Vector) store.storage.load("aprioritydatabase");
                    // Names are compared exactly, case included. The first match sets nameAdded
                    // false and stops; otherwise each pass sets it true. With an empty name record
                    // the loop does not run and nameAdded keeps its earlier value.
                    for (int i = 0; i < customNames.size(); i++)
                    {
                        if (name.compareTo(customNames.elementAt(i).toString()) == 0)
                        {
                            nameAdded = false;
                            break;
                        }
                        nameAdded = true;

                    }
                    if (nameAdded)
                    {
                        // Inserting at size() appends the entry at the end.
                        customNames.insertElementAt(name, customNames.size());
                        customUrls.insertElementAt(url, customUrls.size());
                        String s = Integer.toString(imageIndex);
                        customIconNames.insertElementAt(s, customIconNames.size());
                        customPriorities.insertElementAt("0", customPriorities.size());
                        store.storage.save(customNames, "anamedatabase");
                        store.storage.save(customUrls, "aURLdatabase");
                        store.storage.save(customIconNames, "aselecticondatabase");
                        store.storage.save(customPriorities, "aprioritydatabase");
                    }
                }
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
        // Locked sites follow the same steps with the "al" records; a name may exist in both sets
        // because each set is checked on its own.
        if (securityType == 1)
        {
            try
            {
                if (!store.storage.exists("alnamedatabase"))
                {
                    nameAdded = true;
                    if (nameAdded)
                    {
                        lockNames.addElement(name);
                        lockUrls.addElement(url);
                        String s = Integer.toString(imageIndex);
                        lockIconNames.addElement(s);
                        lockPriorities.addElement("0");
                        store.storage.save(lockNames, "alnamedatabase");
                        store.storage.save(lockUrls, "alURLdatabase");
                        store.storage.save(lockIconNames, "alselecticondatabase");
                        store.storage.save(lockPriorities, "alprioritydatabase");
                    }
                }
                else if (store.storage.exists("alnamedatabase"))
                {
                    lockNames = (Vector) store.storage.load("alnamedatabase");
                    lockUrls = (Vector) store.storage.load("alURLdatabase");
                    lockIconNames = (Vector) store.storage.load("alselecticondatabase");
                    lockPriorities = (Vector) store.storage.load("alprioritydatabase");
                    for (int i = 0; i < lockNames.size(); i++)
                    {
                        if (name.compareTo(lockNames.elementAt(i).toString()) == 0)
                        {
                            nameAdded = false;
                            break;
                        }
                        nameAdded = true;

                    }
                    if (nameAdded)
                    {
                        lockNames.insertElementAt(name, lockNames.size());
                        lockUrls.insertElementAt(url, lockUrls.size());
                        String s = Integer.toString(imageIndex);
                        lockIconNames.insertElementAt(s, lockIconNames.size());
                        lockPriorities.insertElementAt("0", lockPriorities.size());
                        store.storage.save(lockNames, "alnamedatabase");
                        store.storage.save(lockUrls, "alURLdatabase");
                        store.storage.save(lockIconNames, "alselecticondatabase");
                        store.storage.save(lockPriorities, "alprioritydatabase");
                    }

                }
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Empties the shared scratch vectors, the form inputs and the add, search and search engine
     * forms, so the next screen starts from nothing. It does not touch homeList or the other
     * MenuLists, which handlers clear themselves. It also leaves recentList, mostCountList,
     * sfUrlList, passwordList and the lists handleHomeCommand loads unchanged.
     */
    private void resetState()
    {

        pageNames.removeAllElements();
        pageUrls.removeAllElements();
        pageIconNames.removeAllElements();
        pagePriorities.removeAllElements();
        sortedIndexes.removeAllElements();
        mostSortedIndexes.removeAllElements();
        recentNames.removeAllElements();
        mostCounts.removeAllElements();
        sfUrls.removeAllElements();
        recentVisitedNames.removeAllElements();
        alNames.removeAllElements();
        alUrls.removeAllElements();
        alIconNames.removeAllElements();
        alPriorities.removeAllElements();
        searchByChoice.deleteAll();
        searchTextField.delete(0, searchTextField.size());
        checkPasswordField.delete(0, checkPasswordField.size());
        customNames.removeAllElements();
        customUrls.removeAllElements();
        customIconNames.removeAllElements();
        customPriorities.removeAllElements();
        lockNames.removeAllElements();
        lockUrls.removeAllElements();
        lockIconNames.removeAllElements();
        lockPriorities.removeAllElements();
        securityChoice.deleteAll();
        iconChoice.deleteAll();
        nameField.delete(0, nameField.size());
        urlField.delete(0, urlField.size());
        iconChoice.deleteAll();
        addIconForm.deleteAll();
        securityChoice.deleteAll();
        currentForm = null;
        searchForm.reset();
        searchForm.deleteAll();
        searchTextField.delete(0, searchTextField.size());
        searchEngineForm.reset();
        searchByChoice.deleteAll();
        searchEngineForm.deleteAll();
        searchFormObj = null;
    }

    /**
     * Wraps the command label in a one-element vector and picks a handler from the title of the
     * screen the command came from. Each test is a separate if, but screen does not change during
     * the call, so only the block matching its title runs. Add-icon commands are handled inline by
     * object identity rather than by label.
     */
    public void commandAction(Command command, Screen screen)
    {


        Vector commandTokens = new Vector(1);
        commandTokens.addElement(command.getLabel());

        if (screen.getTitle().equals("HOME PAGE"))
        {
            handleHomeCommand(commandTokens);
        }

        if (screen.getTitle().equals("ADD NEW ICON"))
        {
            // Leaving the add form: clear the home rows and the form, then rebuild home.
            if (command == addIconHomeCommand)
            {
                try
                {
                    homeList.clear();
                    addIconForm.deleteAll();
                    buildHome();
                } catch (IOException ex)
                {
                    ex.printStackTrace();
                }

            }
            // Submit needs a non-empty name and URL and a selected security option. A new locked
            // site with no password on record leads to the password form; otherwise home is
            // rebuilt. A duplicate name or a missing field shows an alert and stays on the form.
            if (command == addIconSubmitCommand)
            {
                int imageIndex = iconChoice.getSelectedIndex();
                int securityType = securityChoice.getSecurityType();
                int securityIndex = securityChoice.getSelectedIndex();
                if ((nameField.getString().length() != 0) && (urlField.getString().length() != 0))
                {
                    if (securityIndex > -1)
                    {
                        // The icon index is passed for both icon parameters.
                        addSite(nameField.getString(), urlField.getString(), imageIndex, securityType, imageIndex);
                        if (nameAdded)
                        {
                            try
                            {

                                // Whether a password record exists decides if the user must first
                                // set a password before locked sites can be reached.
                                if (securityType == 1)
                                {

                                    if (!store.storage.exists("alpassworddatabase"))
                                    {

                                        homeList.clear();
                                        addIconForm.deleteAll();
                                        showPassword();
                                    }
                                    else if (store.storage.exists("alpassworddatabase"))
                                    {
                                        homeList.clear();
                                        addIconForm.deleteAll();
                                        buildHome();
                                    }
                                }
                                if ((securityType == 0) || (securityType == -1))
                                {
                                    homeList.clear();
                                    addIconForm.deleteAll();
                                    buildHome();
                                }
                            }
                            catch (IOException ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                        else if (!nameAdded)
                        {
                            AlertMessage alert = new AlertMessage("Message", "ICON NAME ALREADY EXIST", null, AlertType.ERROR, UiStyle.ALERT_STYLE);
                            displayManager.showAlert(alert, addIconForm);
                        }

                    }
                    else if (securityIndex == -1)
                    {
                        AlertMessage alert = new AlertMessage("Message", "PLEASE SELECT SECURITY TYPE", null, AlertType.ERROR, UiStyle.ALERT_STYLE);
                        displayManager.showAlert(alert, addIconForm);
                    }
                }
                else
                {
                    AlertMessage alert = new AlertMessage("Message", "PLEASE ENTER NAME AND URL", null, AlertType.ERROR, UiStyle.ALERT_STYLE);
                    displayManager.showAlert(alert, addIconForm);
                }

            }
        }

        if (screen.getTitle().equals("MOSTLY VISITED"))
        {
            handleMostlyCommand(commandTokens);
        }
        if (screen.getTitle().equals("RECENT VISITED"))
        {
            handleRecentCommand(commandTokens);
        }

        if (screen.getTitle().equals("SEARCH FORM"))
        {
            handleSearchCommand(commandTokens);
        }
        if (screen.getTitle().equals("SEARCH ENGINE"))
        {
            handleSearchEngineCommand(commandTokens);
        }
        if (screen.getTitle().equals("CONTENT PAGE"))
        {
            handleContentCommand(commandTokens);
        }
        if (screen.getTitle().equals("CONTENT ITEM PAGE"))
        {
            handleContentItemCommand(commandTokens);
        }
        if (screen.getTitle().equals("ADD ICON"))
        {
            handleAddIconCommand(commandTokens);
        }
        if (screen.getTitle().equals("PASSWORD"))
        {
            handlePasswordCommand(commandTokens);
        }
        if (screen.getTitle().equals("CHECK PASSWORD"))
        {
            handleCheckPasswordCommand(commandTokens);
        }
        if (screen.getTitle().equals("LOCK ICON"))
        {
            handleLockIconCommand(commandTokens);
        }

        if (screen.getTitle().equals("CREDITS"))
        {
            handleCreditsCommand(commandTokens);
        }

    }

    /**
     * Home empties the credits form so buildCredits can append its content again next time, then
     * rebuilds home.
     */
    private void handleCreditsCommand(Vector commandTokens)
    {
        if (commandTokens.elementAt(0).toString().equals("Home"))
        {
            try
            {
                homeList.clear();
                creditsForm.deleteAll();
                buildHome();
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Home clears all three content lists and rebuilds home. Select records the chosen page in
     * selectedPage, clears the lists and shows that page's items.
     */
    private void handleContentCommand(Vector commandTokens)
    {
        if (commandTokens.elementAt(0).toString().equals("Home"))
        {
            try
            {
                homeList.clear();
                contentItemList.clear();
                contentPageList.clear();
                buildHome();
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }

        if (commandTokens.elementAt(0).toString().equals("Select"))
        {
            int pageIndex = contentPageList.getSelectedIndex();
            selectedPage = pageIndex;
            homeList.clear();
            contentItemList.clear();
            contentPageList.clear();
            showContentItems(pageIndex);


        }


    }

    /**
     * Back rebuilds the page list from the last category reply without fetching again. Select
     * opens contentItems[selectedPage][itemIndex + 1]; the +1 skips the page number column, so the
     * first item opens column 1.
     */
    private void handleContentItemCommand(Vector commandTokens)
    {
        if (commandTokens.elementAt(0).toString().equals("Back"))
        {
            homeList.clear();
            contentItemList.clear();
            contentPageList.clear();
            showContentPages(categoryReply);
        }

        if (commandTokens.elementAt(0).toString().equals("Select"))
        {
            int itemIndex = contentItemList.getSelectedIndex();
            try
            {
                String contentURL = SiteData.contentItems[selectedPage][itemIndex + 1];
                midlet.platformRequest(contentURL);
            } catch (ConnectionNotFoundException ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Dispatches the home commands by label. Select reads the row by position: the last row, when
     * it is the "ADD" entry, opens the add form; row 8, when it reads "Lock", asks for the
     * password; rows below 8 are built-in sites; rows from 8 up to the one before last are user
     * sites, whose open count is raised before opening.
     */
    private void handleHomeCommand(Vector commandTokens)
    {
        if (commandTokens.elementAt(0).toString().equals("Mostly Visited"))
        {
            showMostlyVisited();
        }
        if (commandTokens.elementAt(0).toString().equals("Recently Visited"))
        {
            showRecentVisited();
        }
        if (commandTokens.elementAt(0).toString().equals("Search"))
        {
            // The search field object and form items are dropped first so showSearchForm builds
            // them afresh.
            searchFormObj = null;
            searchForm.deleteAll();
            showSearchForm();
        }
        if (commandTokens.elementAt(0).toString().equals("Search Engine"))
        {
            showSearchEngines();

        }
        if (commandTokens.elementAt(0).toString().equals("Category"))
        {
            // the server reply selects the content page mode
            categoryReply = pageFetcher.fetch("http://203.0.113.10/promotion/iconbrowser2/iconbrowser2.aspx?screentype=1");
            // The reply is passed through as fetched; its text chooses which content pages are
            // listed.
            showContentPages(categoryReply);
        }
        if (commandTokens.elementAt(0).toString().equals("Credits"))
        {
            buildCredits();
        }
        if (commandTokens.elementAt(0).toString().equals("More"))
        {
        }
        if (commandTokens.elementAt(0).toString().equals("Exit"))
        {

            // Exit releases the home list, then builds two separate configuration tables, each
            // handed to an agent object whose showAtEnd is called. A new Hashtable is made for the
            // second agent so keys from the first do not carry over.
            homeList.release();
            vservConfigHashTable = new Hashtable();
            vservConfigHashTable.put("analyticsName", "IconBrowser2_others");
            vservConfigHashTable.put("propId", "YOUR_PROP_ID");//provide propid for analytics
            VservAgent vservAgent = new VservAgent(midlet, vservConfigHashTable);
            vservAgent.showAtEnd();
            vservConfigHashTable = new Hashtable();
            vservConfigHashTable.put("appId_end", "YOUR_APP_ID");
            vservConfigHashTable.put("showAt", "both");        //provide show at "start or end" or "both"
            vservConfigHashTable.put("cancelLabel", "Continue");
            vservConfigHashTable.put("viewMandatory_end", "true");
            VSERV_BCI_CLASS_000 protoBci = new VSERV_BCI_CLASS_000(midlet, vservConfigHashTable);
            protoBci.showAtEnd();

           
        }
        if (commandTokens.elementAt(0).toString().equals("Select"))
        {
            int itmIndex = homeList.getSelectedIndex();
            String s = homeList.getString(itmIndex);
            try
            {
                // The user-site records are loaded before the row is classified; only rows from 8
                // up use them, and any exception in this step is caught without action.
                if (store.storage.exists("anamedatabase"))
                {
                    try
                    {
                        storedPriorities = (Vector) store.storage.load("aprioritydatabase");
                        namesList = (Vector) store.storage.load("anamedatabase");
                        urlsList = (Vector) store.storage.load("aURLdatabase");
                    } catch (IOException ex)
                    {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception e)
            {
            }
            if ((itmIndex == homeList.size() - 1) && (s == "ADD"))
            {
                buildAddIconForm();
            }
            else if ((itmIndex == 8) && (s == "Lock"))
            {
                searchForm.reset();
                homeList.reset();
                showCheckPassword();
            }
            else if (itmIndex < 8)
            {
                // Built-in sites are logged as recent visits by their row text and opened from
                // openPage's fixed list.
                recordRecentVisit(s);
                openPage(itmIndex, s);
            }
            else if ((itmIndex >= 8) && (itmIndex < homeList.size() - 1))
            {
                recordRecentVisit(s);
                // Raises the site's stored priority and saves it, so "2" becomes "3"; buildHome
                // sorts by these counts on the next rebuild. The name is looked up in namesList,
                // so the row text must equal the stored name.
                int count = Integer.parseInt(storedPriorities.elementAt(namesList.indexOf(s)).toString());
                count++;
                String newCount = String.valueOf(count);
                storedPriorities.setElementAt(newCount, namesList.indexOf(s));
                try
                {
                    store.storage.save(storedPriorities, "aprioritydatabase");
                } catch (IOException ex)
                {
                    ex.printStackTrace();
                }
                openPage(itmIndex, s);
            }
        }
    }

    private void handleSearchCommand(Vector commandTokens)
    {
        if (commandTokens.elementAt(0).toString().equals("Home"))
        {
            try
            {
                homeList.clear();
                buildHome();
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }

        }
        if (commandTokens.elementAt(0).toString().equals("Submit"))
        {


            try
            {
                String searchUrl = searchFormObj.getString();
                if (searchUrl.length() > 0)
                {
                    saveSfUrl(searchUrl);
                }
                try
                {
                    midlet.platformRequest("http://" + searchUrl);
                } catch (ConnectionNotFoundException ex)
                {
                    ex.printStackTrace();
                }
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Only the Home label is handled here, and it rebuilds the home list.
     */
    private void handleAddIconCommand(Vector commandTokens)
    {
        if (commandTokens.elementAt(0).toString().equals("Home"))
        {
            try
            {
                buildHome();
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Keeps a URL only if it is neither a built-in search URL nor already saved, appending it to
     * "sf_url". Each loop sets its flag false and stops on the first match; otherwise each pass
     * sets it true. With built-ins ["a","b"] and url "b", sfNew ends false and nothing is saved.
     * With no built-in URLs the first loop does not run and sfNew keeps its earlier value.
     */
    private void saveSfUrl(String url)
    {
        ResourceLoader.init();
        String[] searchUrls = ResourceLoader.getSearchUrls();
        for (int i = 0; i < searchUrls.length; i++)
        {
            if (url.compareTo(searchUrls[i]) == 0)
            {

                sfNew = false;
                break;
            }
            sfNew = true;
        }
        if (!sfNew)
        {
        }
        if (sfNew)
        {
            if (!store.storage.exists("sf_url"))
            {
                sfUrlList.addElement(url);
                try
                {
                    store.storage.save(sfUrlList, "sf_url");
                } catch (IOException ex)
                {
                    ex.printStackTrace();
                }

            }
            else if (store.storage.exists("sf_url"))
            {
                try
                {
                    sfUrlList = (Vector) store.storage.load("sf_url");
                    String[] lastSearches = new String[sfUrlList.size()];
                    for (int i = 0; i < lastSearches.length; i++)
                    {
                        lastSearches[i] = sfUrlList.elementAt(i).toString();
                    }
                    String[] allSearches = new String[searchUrls.length + lastSearches.length];
                    System.arraycopy(lastSearches, 0, allSearches, 0, lastSearches.length);
                    System.arraycopy(searchUrls, 0, allSearches, lastSearches.length, searchUrls.length);
                    // Checks the saved and built-in URLs together, so a URL already saved is not
                    // added twice.
                    for (int i = 0; i < allSearches.length; i++)
                    {
                        if (url.compareTo(allSearches[i]) == 0)
                        {
                            sfNewCheck = false;
                            break;
                        }
                        sfNewCheck = true;
                    }
                    if (!sfNewCheck)
                    {
                    }
                    if (sfNewCheck)
                    {
                        sfUrlList.insertElementAt(url, sfUrlList.size());
                        store.storage.save(sfUrlList, "sf_url");
                    }
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            }


        }
    }

    /**
     * With a non-empty field, Add stores the entry as the only element of "alpassworddatabase"
     * when no password exists yet, then rebuilds home. If a password already exists it is left
     * unchanged and home is rebuilt. An empty field shows an alert and stays on the form.
     */
    private void handlePasswordCommand(Vector commandTokens)
    {
        if (commandTokens.elementAt(0).toString().equals("Add"))
        {
            if (passwordField.getString().length() != 0)
            {
                if (!store.storage.exists("alpassworddatabase"))
                {
                    try
                    {
                        passwordList.addElement(passwordField.getString());
                        store.storage.save(passwordList, "alpassworddatabase");
                        buildHome();
                    } catch (IOException ex)
                    {
                        ex.printStackTrace();
                    }

                }
                else if (store.storage.exists("alpassworddatabase"))
                {
                    try
                    {
                        buildHome();

                    } catch (IOException ex)
                    {
                        ex.printStackTrace();
                    }

                }
            }
            else if (passwordField.getString().length() == 0)
            {


                AlertMessage alert = new AlertMessage("Message", "PLEASE SET SOME PASSWORD", null, AlertType.ERROR, UiStyle.ALERT_STYLE);
                DisplayManager.forMidlet(midlet).showAlert(alert, passwordForm);
            }
            else
            {
                AlertMessage alert = new AlertMessage("Message", "PLEASE ENTER CORRECT PASSWORD", null, AlertType.ERROR, UiStyle.ALERT_STYLE);
                DisplayManager.forMidlet(midlet).showAlert(alert, passwordForm);
            }
        }
        if (commandTokens.elementAt(0).toString().equals("Home"))
        {
            try
            {
                buildHome();
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }

        }


    }

    /**
     * Home clears the engine form and rebuilds home. Go passes the selected engine index and the
     * keyword to searchWeb, where an index outside 0 to 3 reaches the default case and nothing
     * opens.
     */
    private void handleSearchEngineCommand(Vector commandTokens)
    {

        if (commandTokens.elementAt(0).toString().equals("Home"))
        {
            try
            {
                homeList.clear();
                searchEngineForm.deleteAll();
                buildHome();
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
        if (commandTokens.elementAt(0).toString().equals("Go"))
        {
            int selectedEngine = searchByChoice.getSelectedIndex();
            searchWeb(selectedEngine, searchTextField.getString(), selectedEngine);
        }



    }

    /**
     * Home and Back both clear the lists and the form and rebuild home. Submit compares the field
     * with the first element of the stored password record; an exact match shows the lock list,
     * anything else shows an alert over this form.
     */
    private void handleCheckPasswordCommand(Vector commandTokens)
    {
        if (commandTokens.elementAt(0).toString().equals("Home"))
        {
            try
            {
                homeList.clear();
                lockIconList.clear();
                checkPasswordForm.deleteAll();
                buildHome();
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
        if (commandTokens.elementAt(0).toString().equals("Back"))
        {
            try
            {
                homeList.clear();
                lockIconList.clear();
                checkPasswordForm.deleteAll();
                buildHome();
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
        if (commandTokens.elementAt(0).toString().equals("Submit"))
        {
            String enteredPassword = checkPasswordField.getString();
            try
            {
                // If the load throws, password keeps whatever an earlier Submit stored in it.
                Vector passwordVector = (Vector) store.storage.load("alpassworddatabase");
                password = passwordVector.elementAt(0).toString();
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }
            if (enteredPassword.equals(password))
            {
                homeList.clear();
                lockIconList.clear();
                checkPasswordForm.deleteAll();
                showLockIcons();
            }
            else
            {
                AlertMessage alert = new AlertMessage("Message", "PLEASE ENTER CORRECT PASSWORD", null, AlertType.ERROR, UiStyle.ALERT_STYLE);
                DisplayManager.forMidlet(midlet).showAlert(alert, checkPasswordForm);



            }
        }
    }

    /**
     * Reloads the locked names and URLs before every command so a Select can map the chosen row to
     * its URL; load failures and other exceptions in that step are caught without action.
     */
    private void handleLockIconCommand(Vector commandTokens)
    {

        try
        {
            if (store.storage.exists("alnamedatabase"))
            {
                try
                {
                    lockNameList = (Vector) store.storage.load("alnamedatabase");
                    lockUrlList = (Vector) store.storage.load("alURLdatabase");
                } catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        catch (Exception ex)
        {
        }
        if (commandTokens.elementAt(0).toString().equals("Home"))
        {
            try
            {
                homeList.clear();
                lockIconList.clear();
                buildHome();
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
        if (commandTokens.elementAt(0).toString().equals("Select"))
        {
            int lockItmIndex = lockIconList.getSelectedIndex();
            String lockName = lockIconList.getString(lockItmIndex).trim();
            int urlIndex = lockNameList.indexOf(lockName);
            try
            {
                String lockSiteUrl = lockUrlList.elementAt(urlIndex).toString();
                midlet.platformRequest("http://" + lockSiteUrl);
            } catch (ConnectionNotFoundException ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Keeps two parallel records, visited names and visit counts. A name seen for the first time
     * is appended with count "0", and the very first visit creates both records. A repeat visit
     * increments the count at the name's position, so counts ["0","2"] become ["0","3"] when the
     * second name is visited again.
     */
    private void recordRecentVisit(String recentString)
    {
        if (!store.storage.exists("recentdatabase"))
        {

            recentList.insertElementAt(recentString, recentList.size());
            mostCountList.insertElementAt("0", mostCountList.size());
            try
            {
                store.storage.save(recentList, "recentdatabase");
                store.storage.save(mostCountList, "mostdatabase");
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
        else if (store.storage.exists("recentdatabase"))
        {
            try
            {
                recentList = (Vector) store.storage.load("recentdatabase");
                mostCountList = (Vector) store.storage.load("mostdatabase");
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }
            int count;
            // Names are copied into an array for isMissing.
            String[] recentVisits = new String[recentList.size()];
            for (int i = 0; i < recentVisits.length; i++)
            {
                recentVisits[i] = recentList.elementAt(i).toString();
            }
            // isMissing returns true when the name is absent, and stores the match index in
            // foundIndex when it is present. The increment below depends on that index.
            recentNotFound = isMissing(recentVisits, recentString);
            if (recentNotFound)
            {
                recentList.insertElementAt(recentString, recentList.size());
                mostCountList.insertElementAt("0", mostCountList.size());
                try
                {
                    store.storage.save(recentList, "recentdatabase");
                    store.storage.save(mostCountList, "mostdatabase");
                } catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            }
            if (!recentNotFound)
            {
                // parseInt needs the count to be a decimal string, and every write of these counts
                // stores one.
                count = Integer.parseInt(mostCountList.elementAt(foundIndex).toString());
                count++;
                String newCount = String.valueOf(count);
                mostCountList.setElementAt(newCount, foundIndex);
                try
                {
                    store.storage.save(mostCountList, "mostdatabase");
                } catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
    }

    // returns true when sValue is not in sArray; a match index is kept in foundIndex
    public boolean isMissing(String[] sArray, String sValue)
    {

        // With an empty array the loop never runs and the earlier value of missing is returned;
        // foundIndex is written only on a match.
        for (int i = 0; i < sArray.length; i++)
        {
            if (sArray[i].equals(sValue))
            {
                missing = false;
                foundIndex = i;


                break;
            }
            missing = true;
        }

        return missing;
    }

    private void handleRecentCommand(Vector commandTokens)
    {
        if (commandTokens.elementAt(0).toString().equals("Home"))
        {
            try
            {
                homeList.clear();
                mostlyVisitedList.clear();
                recentVisitedList.clear();
                buildHome();
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
        if (commandTokens.elementAt(0).toString().equals("Select"))
        {
            int indx = recentVisitedList.getSelectedIndex();
            String s = recentVisitedList.getString(indx);
            try
            {
                midlet.platformRequest("http://m." + s.toLowerCase() + ".com/");
            } catch (ConnectionNotFoundException ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same steps as the recent-visit handler, applied to the mostly visited list.
     */
    private void handleMostlyCommand(Vector commandTokens)
    {
        if (commandTokens.elementAt(0).toString().equals("Home"))
        {
            try
            {


                homeList.clear();
                mostlyVisitedList.clear();
                buildHome();
            } catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
        if (commandTokens.elementAt(0).toString().equals("Select"))
        {
            int indx = mostlyVisitedList.getSelectedIndex();
            String s = mostlyVisitedList.getString(indx);
            try
            {
                midlet.platformRequest("http://m." + s.toLowerCase() + ".com/");
            } catch (ConnectionNotFoundException ex)
            {
                ex.printStackTrace();
            }
        }

    }

    private void openPage(int pageIndex, String pageName)
    {
        if (pageIndex < 8)
        {
            Vector pageUrlList = new Vector();
            pageUrlList.addElement("http://m.facebook.com/");
            pageUrlList.addElement("http://m.gmail.com/");
            pageUrlList.addElement("http://m.youtube.com/");
            pageUrlList.addElement("http://4m4trj.mywibes.com/Login_friendster");
            pageUrlList.addElement("http://m.orkut.com/");
            pageUrlList.addElement("http://touch.www.linkedin.com/mobile.html");
            pageUrlList.addElement("http://www.wikipedia.org/");
            pageUrlList.addElement("http://mobile.twitter.com/");
            try
            {
                String url = pageUrlList.elementAt(pageIndex).toString();
                midlet.platformRequest(url);
            } catch (ConnectionNotFoundException ex)
            {
                ex.printStackTrace();
            }

        }
        else if (pageIndex >= 8 && pageIndex < homeList.size() - 1)
        {
            int index = namesList.indexOf(pageName);
            try
            {
                String siteUrl = urlsList.elementAt(index).toString();
                midlet.platformRequest("http://" + siteUrl);


            } catch (ConnectionNotFoundException ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * engineIndex picks the engine in the order the search-engine names were appended, 0 to 3.
     * The index parameter is not read. Spaces in the keyword become '+', and a trailing one is
     * removed.
     */
    private void searchWeb(int index, String searchKeyword, int engineIndex)
    {
        // Reset so a result from an earlier call cannot carry into this one.
        hasSpace = false;
        switch (engineIndex)
        {
            case 0:
                try
                {
                    String query = searchKeyword;
                    String url;
                    // Stops at the first space; otherwise each pass sets hasSpace false.
                    for (int i = 0; i < query.length(); i++)
                    {
                        if (query.charAt(i) == ' ')
                        {
                            hasSpace = true;
                            break;
                        }
                        hasSpace = false;
                    }
                    if (hasSpace)
                    {
                        // Every space becomes '+', then one trailing '+' is dropped: "a b "
                        // becomes "a+b+" and then "a+b". Only one is dropped, so "a  " gives "a+".
                        url = query.replace(' ', '+');
                        if (query.endsWith(" ")) url = url.substring(0, url.length() - 1);
                        midlet.platformRequest("http://search.aol.com/aol/search?s_it=topsearchbox.search&v_t=topsearchbox.nrf&q=" + url);
                    }
                    else
                    {
                        // Without spaces the keyword is appended unchanged.
                        url = query;
                        midlet.platformRequest("http://search.aol.com/aol/search?s_it=topsearchbox.search&v_t=topsearchbox.nrf&q=" + url);
                    }
                } catch (ConnectionNotFoundException ex)
                {
                    ex.printStackTrace();
                }
                break;
            // Cases 1 to 3 repeat the same keyword handling, each with its own fixed search
            // address.
            case 1:
                try
                {
                    String query = searchKeyword;
                    String url;
                    for (int i = 0; i < query.length(); i++)
                    {
                        if (query.charAt(i) == ' ')
                        {
                            hasSpace = true;
                            break;
                        }
                        hasSpace = false;
                    }
                    if (hasSpace)
                    {
                        url = query.replace(' ', '+');
                        if (query.endsWith(" ")) url = url.substring(0, url.length() - 1);
                        midlet.platformRequest("http://www.google.co.in/m?q=" + url);
                    }
                    else
                    {
                        url = query;
                        midlet.platformRequest("http://www.google.co.in/m?q=" + url);
                    }
                } catch (ConnectionNotFoundException ex)
                {
                    ex.printStackTrace();
                }
                break;
            case 2:
                try
                {
                    String query = searchKeyword;
                    String url;
                    for (int i = 0; i < query.length(); i++)
                    {
                        if (query.charAt(i) == ' ')
                        {
                            hasSpace = true;
                            break;
                        }
                        hasSpace = false;
                    }
                    if (hasSpace)
                    {
                        url = query.replace(' ', '+');
                        if (query.endsWith(" ")) url = url.substring(0, url.length() - 1);
                        midlet.platformRequest("http://www.ask.com/web?qsrc=1&o=0&l=dir&q=" + url);
                    }
                    else
                    {
                        url = query;
                        midlet.platformRequest("http://www.ask.com/web?qsrc=1&o=0&l=dir&q=" + url);
                    }
                } catch (ConnectionNotFoundException ex)
                {
                    ex.printStackTrace();
                }
                break;
            case 3:
                try
                {
                    String query = searchKeyword;
                    String url;
                    for (int i = 0; i < query.length(); i++)
                    {
                        if (query.charAt(i) == ' ')
                        {
                            hasSpace = true;
                            break;
                        }
                        hasSpace = false;
                    }
                    if (hasSpace)
                    {
                        url = query.replace(' ', '+');
                        if (query.endsWith(" ")) url = url.substring(0, url.length() - 1);
                        midlet.platformRequest("http://www.bing.com/search?q=" + url + "&go=&form=QBLH&filt=all&qs=n&sk=");
                    }
                    else
                    {
                        url = query;
                        midlet.platformRequest("http://www.bing.com/search?q=" + url + "&go=&form=QBLH&filt=all&qs=n&sk=");
                    }
                } catch (ConnectionNotFoundException ex)
                {
                    ex.printStackTrace();
                }
                break;
            // Any other index opens nothing.
            default:
                break;
        }
    }
}
