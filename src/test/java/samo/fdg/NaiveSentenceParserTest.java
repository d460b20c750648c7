/*
 * Checks how NaiveSentenceParser splits plain text into sentences. The callback records the lemma
 * span of each sentence and stops the analysis by returning false. The single-sentence entry point
 * must throw.
 */
package samo.fdg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class NaiveSentenceParserTest {

  /**
   * Collects the lemma of tokens 1 through size for each sentence and returns false once the
   * wanted number is gathered; a small wanted value therefore tests that the parser stops early.
   */
  static List sentences(String text, final int wanted) throws Exception {
    final List lemmas = new ArrayList();
    new NaiveSentenceParser().analyse(new StringReader(text), new Analysis() {
        public boolean nextSentence(Sentence s) {
          lemmas.add(s.getLemma(1, s.size() + 1));
          return lemmas.size() < wanted;
        }
      });
    return lemmas;
  }

  @Test
  public void sentencesEndAtAPeriodAndPunctuationIsStripped() throws Exception {
    // only '.' ends a sentence, also standing alone; lines break between words
    assertEquals(List.of("Kissa koira Iso", "talo", "Viimeinen rivi"),
        sentences("\"Kissa, (koira)! Iso. talo . Viimeinen\nrivi", 9));
    // Returning false after the first sentence leaves the other two unreported.
    assertEquals(List.of("Yksi"), sentences("Yksi. Kaksi. Kolme.", 1));
    try {
      new NaiveSentenceParser().analyse("Yksi.");
      fail();
    } catch (SentenceParseException e) {
      assertEquals("oneSentenceAnalysis not implemented!", e.getMessage());
    }
  }
}
