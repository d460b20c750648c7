import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.io.StringReader;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.junit.Test;

import samo.Fixture;

public class Change2basicTest {

  /**
   * Builds RDF/XML for one class in which only the label varies, so the input and the expected
   * output differ in that literal alone; the comment and the relative subClassOf must come through
   * unchanged.
   */
  static String rdf(String label) {
    return "<rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#'"
        + " xmlns:rdfs='http://www.w3.org/2000/01/rdf-schema#'>"
        + "<rdf:Description rdf:about='http://example.org/onto#kissa'>"
        + "<rdfs:label>" + label + "</rdfs:label><rdfs:comment>Ei Muutu</rdfs:comment>"
        + "<rdfs:subClassOf rdf:resource='elain'/></rdf:Description></rdf:RDF>";
  }

  /**
   * Parses with a fixed base so that the relative 'elain' resolves to the same URI in both models
   * being compared.
   */
  static Model read(java.io.Reader reader) {
    return ModelFactory.createDefaultModel().read(reader, "http://somewhere/", "RDF/XML");
  }

  @Test
  public void rewritesLabelsIntoLemmasAndKeepsTheRest() throws Exception {
    Fixture.startFdg();
    File in = Fixture.file(".rdf", rdf("Iso Kissa"));
    File out = Fixture.file(".rdf", "");
    // Fixture.output captures standard output during the run and restores it even if main throws.
    String printed = Fixture.output("", () -> Change2basic.main(new String[] { in.getPath(), out.getPath() }));
    assertTrue(printed, printed.contains("vanha_teksti=Iso Kissa, uusi_teksti=iso kissa"));
    // Isomorphism compares the two graphs regardless of statement order, so the rewriter may write
    // the triples in any order.
    assertTrue(read(new FileReader(out)).isIsomorphicWith(read(new StringReader(rdf("iso kissa")))));
  }

  @Test
  public void printsTheUsageWithoutArguments() throws Exception {
    assertEquals("Kaytto: java Change2basic lahdetiedosto kohdetiedosto\n",
        Fixture.output("", () -> Change2basic.main(new String[0])));
  }
}
