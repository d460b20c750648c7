/*
 * Checks StreamStringTokenizer.main by feeding text to standard input through Fixture.output and
 * comparing the captured output.
 */
package samo.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import samo.Fixture;

public class StreamStringTokenizerTest {

  /**
   * The comma and the 3 between "koira" and "kertaa" each expect a "[null]" line.
   */
  @Test
  public void mainPrintsEachWordOfStandardInputInBrackets() throws Exception {
    // numbers and punctuation marks are no words
    assertEquals("[Kissa]\n[ja]\n[koira]\n[null]\n[null]\n[kertaa]\n",
        Fixture.output("Kissa ja\nkoira, 3 kertaa", () -> StreamStringTokenizer.main(new String[0])));
  }
}
