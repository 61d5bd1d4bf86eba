public class AnswerExtractor {
  public String extract(String data, String answer) {
    System.out.println("QA  " + data + "   " + answer);
    String result;
    // Skips the answer and one following separator; an absent answer gives null.
    int start = data.indexOf(answer);
    if (start == -1) return null;
    start = Math.min(start + answer.length() + 1, data.length());
    // The value ends at the next '#', or at the end of the data.
    int pos = data.indexOf("#", start);
    if (pos == -1) pos = data.length();
    result = data.substring(start, pos);
    return result;
  }
}
