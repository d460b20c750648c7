/*
 * Feeds one FDG answer through repeated createSentence calls on a single reader. It checks where
 * each sentence ends, how the tab-separated fields map to word, lemma and tags, and that exhausted
 * input gives null. A second test pins down how FdgTokenizer counts empty fields.
 */
package samo.fdg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SentenceFactoryTest {

  @Test
  public void sentencesEndAtAnEmptyLineOrAnSOrPMarker() throws Exception {
    // The header line before the first token is skipped. After it, sentences are split by the
    // empty line, the <s> line and the <p> line. Every call shares the same reader, so each call
    // resumes where the last one stopped.
    BufferedReader answer = new BufferedReader(new StringReader(String.join("\n",
        "<header>",
        "1\tIso\tiso\t\t&A> %>N",
        "2\tkissa\tkissa\t\t&NH\textra",
        "",
        "1\tKoira\tkoira\t\t&NH",
        "2\t<s>",
        "1\tx\tx\t\t",
        "2\t<b>\t<b>",
        "3\t<p>",
        "1\t<s>")));
    SentenceFactory factory = new SentenceFactory();

    Sentence s = factory.createSentence(answer);
    assertEquals(2, s.size());
    assertEquals("Iso", s.getToken(1).getWord());
    // getLemma takes a start index and an exclusive end, here tokens 1 and 2, and joins their
    // lemmas with a space.
    assertEquals("iso kissa", s.getLemma(1, 3));
    assertTrue(s.getToken(1).containsTag("&A>") && s.getToken(1).containsTag("%>N"));
    // Space-separated tags in the fifth field and any further tab fields all become tags of the
    // token.
    assertTrue(s.getToken(2).containsTag("&NH") && s.getToken(2).containsTag("extra"));

    assertEquals("koira", factory.createSentence(answer).getLemma(1, 2));
    // <b> is no end marker
    assertEquals("x <b>", factory.createSentence(answer).getLemma(1, 3));
    // a marker as the first line gives a sentence of the root alone
    assertEquals(0, factory.createSentence(answer).size());
    // Once the reader is exhausted, the factory returns null rather than an empty sentence.
    assertNull(factory.createSentence(answer));
  }

  /**
   * Reports the count before the tokens, so a mismatch between tokenCount and what hasNext yields
   * shows in the expected string.
   */
  static String tokens(String text) {
    FdgTokenizer t = new FdgTokenizer(text, '\t');
    List tokens = new ArrayList();
    while (t.hasNext()) tokens.add(t.next());
    return t.tokenCount() + " " + tokens;
  }

  @Test
  public void fdgTokenizerKeepsEmptyFieldsButNoTrailingOne() throws Exception {
    assertEquals("3 [a, , b]", tokens("a\t\tb"));
    assertEquals("2 [, a]", tokens("\ta"));
    // A trailing separator adds no empty last field, while a leading separator does add an empty
    // first field.
    assertEquals("1 [a]", tokens("a\t"));
    assertEquals("0 []", tokens(""));
  }
}
