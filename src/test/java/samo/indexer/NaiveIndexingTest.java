/*
 * Indexes plain text with NaiveSentenceParser and NaiveTermPattern, so no FDG server is needed. It
 * checks the term counts, and that a parse failure midway leaves nothing behind for the next call.
 */
package samo.indexer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

import samo.fdg.Analysis;
import samo.fdg.NaiveSentenceParser;
import samo.fdg.SentenceParseException;

public class NaiveIndexingTest {

  @Test
  public void indexesPlainTextWithoutAServer() throws Exception {
    Indexer indexer = new Indexer(new NaiveSentenceParser(), new NaiveTermPattern());
    indexer.addToStopList("ja");
    Map terms = new TreeMap();
    // Words keep their written case, so Kissa and koira are counted under those forms; punctuation
    // is stripped and the stop word ja is dropped.
    indexer.index("Kissa ja koira. Kissa nukkuu, ja koira haukkuu!", terms);
    Map counts = new TreeMap();
    for (Iterator i = terms.values().iterator(); i.hasNext(); ) {
      IndexData d = (IndexData) i.next();
      counts.put(d.getTermName(), d.getHowManyTimes());
    }
    assertEquals("{Kissa=2, haukkuu=1, koira=2, nukkuu=1}", counts.toString());
  }

  @Test
  public void aFailedParseLeavesNoSentencesForTheNextText() throws Exception {
    // Delivers the sentences of the text first and only then fails, so sentences from the failing
    // call have already reached the indexer when the exception arrives.
    Indexer indexer = new Indexer(new NaiveSentenceParser() {
        public void analyse(String text, Analysis callback) throws SentenceParseException {
          super.analyse(text, callback);
          if (text.endsWith("?")) throw new SentenceParseException("yhteys katkesi");
        }
      }, new NaiveTermPattern());
    Map terms = new TreeMap();
    try {
      indexer.index("Kissa nukkuu. Kuka?", terms);
      fail();
    } catch (IndexException e) {
      assertEquals("yhteys katkesi", e.getMessage());
    }
    // Only Koira may appear: neither terms nor this call may carry Kissa nukkuu over from the
    // failed call.
    indexer.index("Koira.", terms);
    assertEquals("[Koira]", terms.keySet().toString());
  }
}
