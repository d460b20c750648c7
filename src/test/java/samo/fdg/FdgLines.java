package samo.fdg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

/** Sentences made by SentenceFactory from lines of an FDG answer. */
public class FdgLines {

  public static Sentence sentence(String... lines) throws IOException {
    // The blank line appended at the end closes the sentence, as an empty line does in an FDG
    // answer.
    return new SentenceFactory().createSentence(
        new BufferedReader(new StringReader(String.join("\n", lines) + "\n\n")));
  }
}
