/*
 * Tests the search engine's rules without a real index. It covers the set operators on document
 * references, weight counting and sorting in Processer, expansion of terms with ontology
 * subclasses by depth, lemma failures from FDG, and merging of references in findReferences. A
 * stub index answers every term with one document and records each term asked.
 */
package samo.searchEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

import samo.Fixture;
import samo.fdg.NaiveSentenceParser;
import samo.fdg.SocketFdg;
import samo.indexer.DocumentRef;
import samo.indexer.Index;
import samo.indexer.Predicate;

public class SearchRulesTest {

  static final String TITLE = "http://purl.org/dc/elements/1.1/title";

  /** An index that knows one document for each term and records what it was asked. */
  static class TermIndex extends Index {
    List asked = new ArrayList();

    public Set getReferences(String term) {
      asked.add(term);
      DocumentRef d = ref("doc:" + term, 0.5f);
      d.addPredicate(new Predicate(TITLE, 2));
      return new HashSet(List.of(d));
    }
  }

  static DocumentRef ref(String uri, float weight) {
    DocumentRef d = new DocumentRef(uri, "t");
    d.setWeight(weight);
    return d;
  }

  /**
   * Uses the naive parser, so no FDG server is needed. The weight table gives the title property
   * 1.0 and property d 0.5; any other property gets no weight.
   */
  static Processer processer(Index index) throws Exception {
    Ontology ontology = new Ontology();
    ontology.OntologyToBeUsed(new FileReader("samo/test/utils/ontology.rdf"));
    Hashtable weights = new Hashtable();
    weights.put(TITLE, Float.valueOf(1.0f));
    weights.put("d", Float.valueOf(0.5f));
    return new Processer(new NaiveSentenceParser(), index, ontology, weights);
  }

  /**
   * A node with a fixed result, used to combine operator nodes without parsing a query.
   */
  static Node sets(final DocumentRef... refs) {
    return new Node() {
      public Set processNode(Processer proc) {
        return new HashSet(Arrays.asList(refs));
      }
    };
  }

  static String show(Set refs) {
    Set shown = new TreeSet();
    for (Iterator i = refs.iterator(); i.hasNext(); ) {
      DocumentRef d = (DocumentRef) i.next();
      shown.add(d.aboutResource() + ":" + d.getWeight());
    }
    return shown.toString();
  }

  /**
   * Wires the operands into the operator node and evaluates it, passing a null processer because
   * the fixed operands never use it.
   */
  static String apply(Node op, Node left, Node right) throws Exception {
    op.left = left;
    op.right = right;
    return show(op.processNode(null));
  }

  @Test
  public void andOrNotKeepTheHeavierReferenceOfATarget() throws Exception {
    Node l = sets(ref("a", 1), ref("b", 2), ref("c", 4));
    Node r = sets(ref("b", 3), ref("c", 1), ref("d", 1));
    // AND keeps the targets found on both sides, b and c, each with its larger weight: 3 from the
    // right and 4 from the left. OR keeps every target, and NOT keeps only the left targets absent
    // on the right.
    assertEquals("[b:3.0, c:4.0]", apply(new NodeAnd(), l, r));
    assertEquals("[a:1.0, b:3.0, c:4.0, d:1.0]", apply(new NodeOr(), l, r));
    assertEquals("[a:1.0]", apply(new NodeNot(), l, r));
    assertEquals("[]", apply(new NodeAnd(), l, sets()));
  }

  @Test
  public void countWeightAndSortReferences() throws Exception {
    Processer proc = processer(null);
    Set preds = new HashSet(List.of(new Predicate(TITLE, 3), new Predicate("d", 1), new Predicate("x", 5)));
    // 2 * (3 * 1.0 + 1 * 0.5 + 5 * nothing) + depth 1
    assertEquals(8f, proc.countWeight(2, preds, 1), 0);
    Set refs = new HashSet(List.of(ref("b", 2), ref("a", 1), ref("d", 4), ref("c", 3)));
    // Sorting lists the URIs by descending weight: d 4, c 3, b 2, a 1.
    assertEquals(List.of("d", "c", "b", "a"), proc.sortReferences(refs));
  }

  /**
   * Parses the query, expands the tree to the given depth against the ontology file and evaluates
   * it. It returns the distinct terms asked from the index, in sorted order.
   */
  static List expand(String query, int depth) throws Exception {
    TermIndex index = new TermIndex();
    Processer proc = processer(index);
    Node root = new Parser().parseTree(query);
    root.preProcess(proc, depth);
    root.processNode(proc);
    return new ArrayList(new TreeSet(index.asked));
  }

  @Test
  public void termsExpandWithHyponymsByDepth() throws Exception {
    assertEquals(List.of("kissa"), expand("kissa", 0));
    // Depth 1 adds leijona and tiikeri as subclasses of kissa in the ontology file, and depth 2
    // reaches one level further, to amurintiikeri.
    assertEquals(List.of("kissa", "leijona", "tiikeri"), expand("kissa", 1));
    assertEquals(List.of("amurintiikeri", "kissa", "leijona", "tiikeri"), expand("kissa", 2));
    // the excluded side is not expanded
    assertEquals(List.of("kissa", "koira"), expand("koira EI kissa", 2));
  }

  /**
   * Preprocesses the parsed query through SocketFdg on the given port, with no ontology, and
   * expects it to fail with the given message.
   */
  static void assertNoLemma(int fdgPort, String query, String message) throws Exception {
    try {
      new Parser().parseTree(query).preProcess(new Processer(new SocketFdg("localhost", fdgPort),
          new TermIndex(), null, new Hashtable()), 0);
      fail(query);
    } catch (SearchException e) {
      assertEquals(message, e.getMessage());
    }
  }

  @Test
  public void aTermWithoutALemmaIsASearchError() throws Exception {
    Fixture.startFdg();
    // nothing listens on 12399; an empty phrase gives no sentence
    assertNoLemma(12399, "kissa", "Virhe: Fdg! input/output error: Connection refused");
    assertNoLemma(12345, "\"\"", "Virhe: Fdg!");
  }

  @Test
  public void findReferencesAddsTheLevelAndMergesADocument() throws Exception {
    // The third Term argument is the level that gets added. kissa gives 1 + 2 = 3 and 1 + 0 = 1,
    // merged into 4 for its single document; leijona gives 1 + 1 = 2.
    Set found = processer(new TermIndex()).findReferences(List.of(
        new Term("kissa", 1, 2), new Term("leijona", 4, 1), new Term("kissa", 4, 0)));
    // 0.5 * 2 occurrences * title weight 1.0, plus the level; kissa twice: 3 + 1
    assertEquals("[doc:kissa:4.0, doc:leijona:2.0]", show(found));
  }
}
