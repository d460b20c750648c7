/*
 * Exercises Index directly against the test database. It covers the argument checks in add,
 * rollback of the whole set when one entry is bad, accumulation of occurrences per document and
 * predicate, and that reads leave no transaction open. Each test starts from a reset and ends by
 * terminating any session left idle in a transaction.
 */
package samo.indexer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static samo.Fixture.value;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class IndexTest {

  Index index;

  /**
   * Query suffix that matches sessions of the hakemisto database which sit idle inside an open
   * transaction.
   */
  static final String OPEN =
      " FROM pg_stat_activity WHERE datname = 'hakemisto' AND state = 'idle in transaction'";

  /** Ends what a failed test left open, so that the next reset does not wait for it. */
  @After
  public void endOpenTransactions() throws Exception {
    // pg_terminate_backend ends each matching session; wrapping it in count makes the function run
    // for every row while returning a single value.
    value("SELECT count(pg_terminate_backend(pid))" + OPEN);
  }

  @Before
  public void emptyIndex() throws Exception {
    // The port is passed separately from the JDBC URL, which already names the same port.
    index = new Index(samo.Fixture.DB, 5432, "hakemisto", "hakemisto");
    index.reset();
  }

  /**
   * An IndexData that gives only a term name and a count, which is enough for add.
   */
  static IndexData data(final String term, final int times) {
    return new IndexData() {
      public String getTermName() { return term; }
      public int getHowManyTimes() { return times; }
    };
  }

  /**
   * Expects add to throw with exactly the given message; any exception type is accepted.
   */
  static void assertRefused(Index index, Set datas, String about, String predicate, String message) {
    try {
      index.add(datas, about, predicate);
      fail("accepted: " + message);
    } catch (Exception e) {
      assertEquals(message, e.getMessage());
    }
  }

  @Test
  public void addRefusesBadArgumentsAndRollsBackTheWholeSet() throws Exception {
    Set one = Collections.singleton(data("kissa", 1));
    assertRefused(index, null, "u", "p", "Invalid parameters! -null for indexDataTokens is not acceptable.");
    assertRefused(index, one, "u", null, "Invalid parameters! -null for predicate is not acceptable.");
    assertRefused(index, one, null, "p", "Invalid parameters! -null for about is not acceptable.");
    assertRefused(index, Collections.emptySet(), "u", "p", "Invalid parameters! Size of Set indexDataTokens is 0.");
    assertRefused(index, one, " ", "p", "Invalid parameters! about is an empty string.");
    assertRefused(index, one, "u", " ", "Invalid parameters! Predicate is an empty string.");

    // LinkedHashSet keeps insertion order, so the valid kissa entry comes before each bad one in
    // iteration and must be rolled back with it.
    Set bad = new LinkedHashSet();
    bad.add(data("kissa", 2));
    bad.add(data(" ", 1));
    assertRefused(index, bad, "u", "p", "term is an empty string!");
    // In insertion order, toArray()[1] is the bad second entry; it is removed to make room for the
    // next bad case.
    bad.remove(bad.toArray()[1]);
    bad.add(data(null, 1));
    assertRefused(index, bad, "u", "p", "term is null!");
    bad.remove(bad.toArray()[1]);
    bad.add(null);
    assertRefused(index, bad, "u", "p", "IndexData-token is null!");
    // After the refusals a good add still works, and only its term exists: kissa, which came
    // before each bad entry, left nothing behind.
    index.add(Collections.singleton(data("koira", 1)), "v", "p");
    assertEquals(1L, value("SELECT count(*) FROM term"));
    assertNull(index.getReferences("kissa"));
  }

  @Test
  public void addAccumulatesOccurrencesPerPredicate() throws Exception {
    // The two adds for the same document and predicate sum to 2 + 3 = 5. Another predicate or
    // another document gets its own row, while num_of_references counts the two documents u and v.
    index.add(Collections.singleton(data("kissa", 2)), "u", "p");
    index.add(Collections.singleton(data("kissa", 3)), "u", "p");
    index.add(Collections.singleton(data("kissa", 1)), "u", "q");
    index.add(Collections.singleton(data("kissa", 1)), "v", "p");
    assertEquals(2, value("SELECT num_of_references FROM term WHERE word = 'kissa'"));
    assertEquals(5, value("SELECT occurrences_of_term FROM property, docref WHERE docref_id = id"
        + " AND about_uri = 'u' AND name = 'p'"));
    // getReferences gives one reference per document, here u and v.
    assertEquals(2, index.getReferences("kissa").size());
  }

  @Test
  public void readsEndTheirTransaction() throws Exception {
    // updateWeights on an empty index must close its transaction, as must each getReferences call,
    // whether or not it finds the term.
    index.updateWeights();
    index.add(Collections.singleton(data("kissa", 1)), "u", "p");
    assertEquals(1, index.getReferences("kissa").size());
    // An unknown term yields null, not an empty set.
    assertNull(index.getReferences("koira"));
    // a read left open would hold off the TRUNCATE of a reset from another process for ever
    assertEquals(0L, value("SELECT count(*)" + OPEN));
  }
}
