/*
 * Tests the adjective-plus-nominal-head pattern on a fixed FDG sentence. It first checks the match
 * length that find returns from each start position. It then runs the pattern through Indexer,
 * whose stub parser delivers the sentence twice so that repeated terms get counted.
 */
package samo.indexer;

import static org.junit.Assert.assertEquals;

import java.io.Reader;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

import samo.fdg.Analysis;
import samo.fdg.FdgLines;
import samo.fdg.Sentence;
import samo.fdg.SentenceParser;

public class AdjNHPatternTest {

  /**
   * Tokens 1 to 3 are two &A> adjectives before an &NH head. Token 5 is an adjective followed by a
   * verb, so it starts no match.
   */
  static Sentence sentence() throws Exception {
    return FdgLines.sentence("1\tIso\tiso\t\t&A>", "2\tmusta\tmusta\t\t&A>",
        "3\tkissa\tkissa\t\t&NH", "4\tnukkuu\tnukkua\t\t&V", "5\tvanha\tvanha\t\t&A>",
        "6\tnukkuu\tnukkua\t\t&V", "7\t.\t.\t\t");
  }

  @Test
  public void matchesAdjectivesFollowedByANominalHead() throws Exception {
    Sentence s = sentence();
    AdjNHPattern pattern = new AdjNHPattern();
    // find returns how many tokens match from the given start, with 0 meaning no match: from token
    // 1 the match covers iso musta kissa.
    assertEquals(3, pattern.find(s, 1));
    assertEquals(2, pattern.find(s, 2));
    assertEquals(1, pattern.find(s, 3));
    assertEquals(0, pattern.find(s, 4));
    assertEquals(0, pattern.find(s, 5));
  }

  @Test
  public void indexerTakesEveryMatchAsATermAndCountsRepeats() throws Exception {
    final Sentence s = sentence();
    // Ignores the text and hands the same sentence to the callback twice, so every match is seen
    // twice.
    SentenceParser twice = new SentenceParser() {
        public void analyse(String text, Analysis callback) {
          callback.nextSentence(s);
          callback.nextSentence(s);
        }
        public void analyse(Reader r, Analysis callback) { }
        public Sentence analyse(String text) { return null; }
        public String getLemma(String text) { return null; }
      };
    Indexer indexer = new Indexer(twice);
    // The stop list removes only the exact middle match, musta kissa. The longer and the shorter
    // term stay, and each is counted 2 times.
    indexer.addToStopList("musta kissa");
    Map terms = new TreeMap();
    indexer.index("Iso musta kissa nukkuu, vanha nukkuu.", terms);
    assertEquals("[iso musta kissa, kissa]", terms.keySet().toString());
    assertEquals(2, ((IndexData) terms.get("iso musta kissa")).getHowManyTimes());
  }
}
