/*
 * Checks the query parser's tree shapes and its error messages. Trees are printed in brackets as
 * left, operator, right. Leaves are shown by reading NodeTerm's private term field through
 * reflection.
 */
package samo.searchEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import org.junit.Test;

public class ParserTest {

  static String tree(String query) throws Exception {
    return show(new Parser().parseTree(query));
  }

  /**
   * Inner nodes print their own toString between the two subtrees.
   */
  static String show(Node n) throws Exception {
    if (n instanceof NodeTerm) {
      Field term = NodeTerm.class.getDeclaredField("term");
      term.setAccessible(true);
      return (String) term.get(n);
    }
    return "[" + show(n.left) + " " + n + " " + show(n.right) + "]";
  }

  static void assertRefused(String query, String message) throws Exception {
    try {
      tree(query);
      fail("parsed " + query);
    } catch (SearchException e) {
      assertEquals(message, e.getMessage());
    }
  }

  @Test
  public void operatorsBracketsAndPhrases() throws Exception {
    assertEquals("kissa", tree("  kissa "));
    // operators in any case, chaining to the right
    assertEquals("[a JA [b TAI [c EI d]]]", tree("a ja b Tai c EI d"));
    assertEquals("[[a TAI b] JA c]", tree("(a TAI b) JA c"));
    assertEquals("[[a TAI b] EI [c JA d]]", tree("((a TAI b))EI(c JA d)"));
    // a quoted phrase keeps its spaces, brackets and operator words
    assertEquals("[iso (musta) ja kissa EI koira]", tree("\"iso (musta) ja kissa\" EI koira"));
  }

  @Test
  public void errors() throws Exception {
    // A missing operand, a blank query, an unclosed quote and a leading closing bracket all share
    // one message. An unclosed bracket and a stray closing bracket each get their own message. Two
    // terms with no operator between them get yet another.
    assertRefused("a JA", "Virheellinen hakulause");
    assertRefused("  ", "Virheellinen hakulause");
    assertRefused("\"a JA b", "Virheellinen hakulause");
    assertRefused(") a", "Virheellinen hakulause");
    assertRefused("(a JA b", "sulku hukassa");
    assertRefused("a JA b)", "Parse error");
    assertRefused("a b", "Boolen operaattoria ei l\u00f6ydy");
  }
}
