/*
 * Runs the indexer's main against the database and the example sources, then checks the stored
 * rows with SQL. The checks cover reference counts and stop words, occurrence counts per
 * predicate, normalised tf-idf weights, skipping of a resource without a URI, and emptying by
 * reset. Each test first rebuilds the index through Fixture.indexExamples.
 */
package samo.indexer;

import static org.junit.Assert.assertEquals;
import static samo.Fixture.value;

import java.io.File;

import org.junit.Test;

import samo.Fixture;

public class IndexMainTest {

  /**
   * SQL string literals, quotes included, that are spliced into the queries.
   */
  static final String DOC1 = "'http://example.org/doc/1'";
  static final String DOC3 = "'http://example.org/doc/3'";

  @Test
  public void indexingStoresTermsDocumentsAndProperties() throws Exception {
    Fixture.indexExamples();
    // The about table holds one row per indexed document, and the example sources give three.
    assertEquals(3L, value("SELECT count(*) FROM about"));
    // the first word of each text is a term too; stop words are not
    assertEquals(2, value("SELECT num_of_references FROM term WHERE word = 'kissa'"));
    assertEquals(1, value("SELECT num_of_references FROM term WHERE word = 'amurintiikeri'"));
    assertEquals(0L, value("SELECT count(*) FROM term WHERE word IN ('ja', 'on', '')"));
    // Occurrences are counted per document and property, so koira written twice in the description
    // of doc 1 gives 2.
    assertEquals(2, value("SELECT occurrences_of_term FROM property, docref WHERE docref_id = id"
        + " AND about_uri = " + DOC1 + " AND term_word = 'koira'"
        + " AND name = 'http://purl.org/dc/elements/1.1/description'"));
  }

  @Test
  public void updateWeightsWritesNormalisedTfIdf() throws Exception {
    Fixture.indexExamples();
    // doc 3 holds six terms found in no other document, so all have the same idf;
    // amurintiikeri and metsassa occur twice, the rest once: 2 / sqrt(4 + 4 + 1 + 1 + 1 + 1)
    assertEquals(2 / Math.sqrt(12), (Double) value("SELECT weight FROM docref WHERE about_uri = "
        + DOC3 + " AND term_word = 'amurintiikeri'"), 1e-9);
    // Normalisation keeps every weight in the range (0, 1], whatever the term counts are.
    assertEquals(0L, value("SELECT count(*) FROM docref WHERE weight <= 0 OR weight > 1"));
  }

  @Test
  public void aBlankNodeIsSkippedAndTheRestIndexed() throws Exception {
    Fixture.indexExamples();
    // The first description has no rdf:about, which makes it a blank node. Its word susi must not
    // reach the term table, while the named doc 4 is still indexed.
    File rdf = Fixture.file(".rdf", "<rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#'"
        + " xmlns:dc='http://purl.org/dc/elements/1.1/'>"
        + "<rdf:Description><dc:description>Nimeton susi</dc:description></rdf:Description>"
        + "<rdf:Description rdf:about='http://example.org/doc/4'><dc:title>Kettu</dc:title>"
        + "</rdf:Description></rdf:RDF>");
    File sources = Fixture.file(".xml", "<sources><file_uri>" + rdf.toURI() + "</file_uri></sources>");
    // There is no reset this time, so doc 4 is added on top of the existing example index.
    IndexMain.main(new String[] { Fixture.CONFIG, "sourceConfig=" + sources.toURI() });
    assertEquals("http://example.org/doc/4", value("SELECT about_uri FROM docref WHERE term_word = 'kettu'"));
    assertEquals(0L, value("SELECT count(*) FROM term WHERE word = 'susi'"));
  }

  @Test
  public void resetEmptiesTheIndex() throws Exception {
    Fixture.indexExamples();
    // No sourceConfig is given, so nothing is indexed after the reset and all four tables must be
    // empty.
    IndexMain.main(new String[] { Fixture.CONFIG, "reset=YES", "updateWeights=NO" });
    assertEquals(0L, value("SELECT (SELECT count(*) FROM term) + (SELECT count(*) FROM about)"
        + " + (SELECT count(*) FROM docref) + (SELECT count(*) FROM property)"));
  }
}
