import javax.microedition.lcdui.Font;

/**
 * The fonts of the screens, one per use. The UI classes apply them where MIDP lets them.
 */
public final class UiStyle
{
    private static final Font PLAIN = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private static final Font BOLD = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private static final Font SMALL = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * Each use names one of three shared fonts; editing PLAIN, BOLD or SMALL changes every use
     * mapped to it.
     */
    public static final Font MENU_LIST = PLAIN, FORM_TITLE = BOLD, NAME_FIELD = PLAIN, URL_FIELD = PLAIN,
    PASSWORD_FIELD = PLAIN, CHOICE_LABEL = BOLD, ICON_CHOICE = PLAIN, SECURITY_CHOICE = PLAIN,
    CREDITS_FORM = BOLD, CREDITS_TEXT = SMALL, ITEM = PLAIN, COMMAND_ITEM = PLAIN, ICON_ITEM = PLAIN,
    SECURITY_ITEM = PLAIN, SEARCH_ENGINE_ITEM = PLAIN, CONTENT_ITEM = SMALL, LOCK_ITEM = PLAIN,
    ALERT_STYLE = BOLD;
}
