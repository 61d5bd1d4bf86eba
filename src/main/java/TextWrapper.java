import javax.microedition.lcdui.Font;

public final class TextWrapper
{
  /**
   * Splits the string at every occurrence of the given character.
   *
   * @throws NullPointerException
   */
  public static String[] split(String s, char c)
  {
    char[] t = s.toCharArray();
    int pos = 0;
    StringList result = null;
    for (int i = 0; i < t.length; i++)
    {
      if (t[i] == c)
      {
        // The list is created only on the first separator; without one the original string is
        // returned as the single element.
        if (result == null) result = new StringList();
        result.add(new String(t, pos, i - pos));
        pos = i + 1;
      }
    }

    if (result == null) return new String[] {
        s
    };
    else result.add(new String(t, pos, t.length - pos));

    return (String[]) result.toArray(new String[result.size()]);
  }

  /**
   * Wraps a string and returns the single lines.
   *
   * @param s
   *          The string to be wrapped
   * @param f
   *          The font for rendering the text
   * @param maxWidth
   *          The maximal width for the first line
   * @param firstLineMaxWidth
   *          The maximal width for the following lines
   */
  public static String[] wrap(String s, Font f, int maxWidth, int firstLineMaxWidth)
  {
    return wrapToLines(s, f, maxWidth, firstLineMaxWidth, Integer.MAX_VALUE, null,
        0);
  }

  public static final String[] wrapToLines(String s, Font f, int maxWidth,
      int firstLineMaxWidth, int maxLines, String ellipsis, int ellipsisPosition)
  {
    TextLines lines = new TextLines();
    wrapInto(s, f, maxWidth, firstLineMaxWidth, maxLines, ellipsis, ellipsisPosition,
        lines);
    return lines.toArray();
  }

  /**
   * @param ellipsisPosition
   *          0 means at the end, 1 means at the start, everything else is ignored
   */
  public static final void wrapInto(String s, Font f, int maxWidth,
      int firstLineMaxWidth, int maxLines, String ellipsis, int ellipsisPosition,
      TextLines lines)
  {
    // A non-positive width disables wrapping: the whole string becomes one line with its measured
    // width.
    if (maxWidth <= 0 || firstLineMaxWidth <= 0)
    {
      lines.add(s, f.stringWidth(s));
      return;
    }

    // Any newline forces the per-line path even when the whole text would fit.
    final boolean isMultiLine = s.indexOf('\n') != -1;

    final int totalWidth = f.stringWidth(s);
    if (totalWidth <= maxWidth && !isMultiLine)
    {
      lines.add(s, totalWidth);
      return;
    }

    if (isMultiLine)
    {
      char[] c = s.toCharArray();
      int pos = 0;
      char last = ' ';
      int nl = 0;
      for (int i = 0; i < c.length; i++)
      {
        last = c[i];
        // A CR directly followed by LF counts as one break, so a CRLF pair yields one line, not an
        // extra empty one.
        boolean crnl = last == '\r' && i < c.length - 1 && c[i + 1] == '\n';

        if (c[i] == '\n' || i == c.length - 1 || crnl)
        {
          nl++;
          String sub = null;
          // At the last character, that character belongs to the segment; at a break character it
          // is excluded.
          if (i == c.length - 1) sub = new String(c, pos, i + 1 - pos);
          else sub = new String(c, pos, i - pos);

          int subWidth = f.stringWidth(sub);
          if (subWidth <= maxWidth)
          {
            lines.add(sub, subWidth);

            if (lines.size() == maxLines) // no more lines are wanted
              break;
          }
          else
          {
            wrapLine(sub, f, subWidth, maxWidth, firstLineMaxWidth, lines, maxLines,
                ellipsisPosition);
          }

          // Skips the LF of a CRLF pair so the next segment starts after both characters.
          if (crnl) i++;

          pos = i + 1;
          // all following lines use the second width
          maxWidth = firstLineMaxWidth;
        }
      }

      // A trailing newline after at least two segments adds an empty last line, unless maxLines is
      // already reached.
      if (nl > 1 && (last == '\n' || last == '\r'))
      {
        if (lines.size() != maxLines) lines.add("", 0);
      }
    }
    else wrapLine(s, f, totalWidth, maxWidth, firstLineMaxWidth, lines, maxLines,
        ellipsisPosition);

    // Once the line limit is reached, the last kept line (index maxLines - 1) gets the ellipsis
    // and any surplus lines are dropped.
    if (lines.size() >= maxLines)
    {
      if (ellipsis == null) ellipsis = "...";
      // maxWidth here is firstLineMaxWidth if a break was processed, so the ellipsized line is
      // measured against the following-line width.
      ellipsize(f, maxWidth, ellipsis, ellipsisPosition, maxLines - 1, lines);
      while (lines.size() > maxLines)
        lines.remove(lines.size() - 1);
    }
  }

  /**
   * This can be someway optimized.
   */
  public static final void wrapLine(String s, Font f, int totalWidth, int maxWidth,
      int firstLineMaxWidth, TextLines lines, int maxLines,
      int ellipsisPosition)
  {
    // fetch the special case, where only one line is requested, no mather where this
    // appears.
    // otherwise, this special case will operate bad below, when the ellipse is
    // inserted
    if (ellipsisPosition == 1 && maxLines == 1)
    {
      // With a leading ellipsis and a single line, the text is passed unwrapped with width 0;
      // ellipsize then measures it as 0 wide and keeps it unchanged.
      lines.add(s, 0);
      return;
    }

    // When this many lines exist, the remaining text is kept whole as the last line so ellipsize
    // can cut it.
    int lastLineIndex = maxLines - 1; // hold one for the ellipse, if available
    char[] t = s.toCharArray();
    int pos = 0;
    int lastWhitespace = -1;
    int resetWidth = 0;
    int width = 0;
    for (int i = 0; i < t.length; i++)
    {
      // Width is accumulated per character; stringWidth is only used on finished substrings, which
      // can differ because of kerning.
      width += f.charWidth(t[i]);

      if (t[i] == '\n')
      {
        lines.add(new String(t, pos, i - pos), width);
        width = 0;
        lastWhitespace = -1;
        pos = i + 1;
        maxWidth = firstLineMaxWidth;
        continue;
      }

      // Width includes the current character, so a line breaks once it reaches the limit, not only
      // past it.
      if (width >= maxWidth && i > 0)
      {
        if (lines.size() == lastLineIndex)
        {
          // make rest as single string
          String sub = new String(t, pos, t.length - pos);
          lines.add(sub, f.stringWidth(sub));
          break;
        }

        if (t[i] == ' ' || t[i] == '\t')
        {
          String sub = new String(t, pos, i - pos);
          int subWidth = f.stringWidth(sub);
          // Breaking at the current blank keeps the whole run before it, unless an earlier blank
          // exists and the measured width exceeds the running sum.
          if (lastWhitespace == -1 || subWidth <= width)
          {
            lines.add(sub, subWidth);
            pos = i + 1;
            width = 0;
            lastWhitespace = -1;
          }
          else
          {
            if (i > pos + 1) i = i - 1;
            sub = new String(t, pos, lastWhitespace - pos);
            lines.add(sub, f.stringWidth(sub));
            pos = lastWhitespace;
            width = width - resetWidth;

            lastWhitespace = i;
            resetWidth = width;
          }
        }
        else if (lastWhitespace != -1)
        {
          width = width - resetWidth;
          String sub = new String(t, pos, lastWhitespace - pos);
          lines.add(sub, f.stringWidth(sub));
          // The earlier blank is dropped; the new line starts after it, and width keeps the part
          // measured since that blank.
          pos = lastWhitespace + 1;
          lastWhitespace = -1;
        }
        else
        {
          // no whitespace to break at: break before the current character
          String sub = new String(t, pos, i - pos);
          lines.add(sub, f.stringWidth(sub));
          pos = i;
          // The overflowing character starts the new line, so its width seeds the counter.
          width = f.charWidth(t[i]);

        }
        maxWidth = firstLineMaxWidth;
      }
      else if (t[i] == ' ' || t[i] == '\t')
      {
        lastWhitespace = i;
        resetWidth = width;
      }
    }
    // Adds the remainder only if the limit was not already filled by the break above.
    if (lines.size() != maxLines)
    {
      String sub = new String(t, pos, t.length - pos);
      lines.add(sub, f.stringWidth(sub));
    }
  }

  /**
   * Truncates a line that's too long to fit the width parameter.
   *
   * @param f
   *          Font to evaluate lengths
   * @param width
   *          Maximum length in pixels
   * @param ellipse
   *          String to insert to show truncation
   * @param position
   *          Position to truncate at (0-End 1-Beginning)
   * @param lineIndex
   *          The index of the line to truncate
   * @param lines
   *          The lines holding the line to truncate
   */
  private static final void ellipsize(Font f, int width, String ellipse,
      int position, int lineIndex, TextLines lines)
  {
    try
    {
      // Any position other than 0 or 1 leaves the line as it is.
      if (position != 0 && position != 1) return;
      int ellipseLen = f.stringWidth(ellipse);

      String s = lines.get(lineIndex);
      int textLen = lines.widthAt(lineIndex);
      int totalLen = textLen + ellipseLen;

      // When even the ellipsis is too wide, it is trimmed from the cut side and replaces the whole
      // line.
      if (width < ellipseLen)
      { // ellipse wont fit on its own, should not happen
        String ell = ellipse;
        int wlen = ellipseLen;
        // Loops until width fits.
        while (wlen > width)
        {
          if (position == 0) ell = ell.substring(0, ell.length() - 1);
          else if (position == 1) ell = ell.substring(1, ell.length());
          wlen = f.stringWidth(ell);
        }
        lines.set(lineIndex, ell, wlen);
      }
      else if (textLen > width)
      { // truncate and insert
        // Removes one character per pass from the cut side; e.g. width 100, ellipsis 12, text 110
        // stops once the text measures 88 or less.
        while (totalLen > width)
        {
          if (position == 0) s = s.substring(0, s.length() - 1);
          else if (position == 1) s = s.substring(1, s.length());
          totalLen = f.stringWidth(s) + ellipseLen;
        }
        if (position == 0) lines.set(lineIndex, s + ellipse, totalLen);
        else lines.set(lineIndex, ellipse + s, totalLen);
      }
      else lines.set(lineIndex, s, totalLen);
    }
    catch (ArrayIndexOutOfBoundsException e)
    {}
  }

  /**
   * Determines the last index of the searched String.
   */
  public static int lastIndexOf(String sequence, String searched)
  {
    int i1 = -1;
    int i2 = sequence.indexOf(searched);
    while (i2 != -1)
    {
      i1 = i2;
      // Searching from i1 + 1 lets overlapping matches count: for "aaa" and "aa" the result is 1.
      i2 = sequence.indexOf(searched, i1 + 1);
    }
    return i1;
  }
}
