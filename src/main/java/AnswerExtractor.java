public class AnswerExtractor {
  public String extract(String data, String answer) {
    System.out.println("QA  " + data + "   " + answer);
    String result;
    // Skips the answer and one following separator; if the answer is absent, start is computed
    // from -1 and gives a wrong offset.
    int start = data.indexOf(answer) + answer.length() + 1;
    // The value ends at the next '#'; with none, pos is -1 and substring throws.
    int pos = data.indexOf("#", start);
    result = data.substring(start, pos);
    return result;
  }
}
