/*
 * Loads a small RDF/XML ontology from a string and queries it by label, for the direct subclasses
 * of a label and for all classes sharing a label. The shared label mixes a comma, quotes, brackets
 * and a backslash, and the tests check that such a label is still matched exactly.
 */
package samo.searchEngine;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class OntologyTest {

  /**
   * The ontology's label and subClassOf properties are given in this RDF Schema namespace.
   */
  static final String RDFS = "http://www.w3.org/TR/1999/PR-rdf-schema-19990303#";

  static Ontology ontology() throws Exception {
    Ontology o = new Ontology();
    o.OntologyToBeUsed(new StringReader(
        "<rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#' xmlns:s='" + RDFS + "'>"
        + "<rdf:Description rdf:about='http://x/a'><s:label>kissa, \"iso\" (a\\b)</s:label></rdf:Description>"
        + "<rdf:Description rdf:about='http://x/b'><s:label>kissa, \"iso\" (a\\b)</s:label></rdf:Description>"
        + "<rdf:Description rdf:about='http://x/c'><s:label>leijona</s:label>"
        + "<s:subClassOf rdf:resource='http://x/a'/></rdf:Description>"
        + "<rdf:Description rdf:about='http://x/d'><s:label>tiikeri</s:label>"
        + "<s:subClassOf rdf:resource='http://x/c'/></rdf:Description>"
        + "</rdf:RDF>"));
    return o;
  }

  /**
   * Turns the result nodes into strings and sorts them, so the comparison ignores the order in
   * which Ontology returns them.
   */
  static List strings(List nodes) {
    List l = new ArrayList();
    for (int i = 0; i < nodes.size(); i++) l.add(nodes.get(i).toString());
    Collections.sort(l);
    return l;
  }

  @Test
  public void subClassesAndHomonymsOfAnEscapedLabel() throws Exception {
    Ontology o = ontology();
    String term = "kissa, \"iso\" (a\\b)";
    // one level down only
    assertEquals(List.of("leijona"), strings(o.getSubClasses(term)));
    // both classes labelled with the term match, each giving its own label
    assertEquals(List.of(term, term), strings(o.getHomonymes(term)));
    assertEquals(List.of("leijona"), strings(o.getHomonymes("leijona")));
    // tiikeri has no subclasses, and the result is an empty list rather than null.
    assertEquals(List.of(), o.getSubClasses("tiikeri"));
  }
}
