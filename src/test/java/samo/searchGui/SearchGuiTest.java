package samo.searchGui;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import samo.Fixture;

public class SearchGuiTest {

  static String main(String... args) throws Exception {
    return Fixture.output("", () -> SearchGui.main(args));
  }

  @Test
  public void printsTheHitsInWeightOrder() throws Exception {
    Fixture.indexExamples();
    // depth 2 brings in leijona (doc 2) and amurintiikeri (doc 3) under kissa
    assertTrue(main("kissa TAI koira", "2").contains("Viite 0: http://example.org/doc/2\n"
        + "Viite 1: http://example.org/doc/1\nViite 2: http://example.org/doc/3\n"));
    assertTrue(main("kissa TAI koira", "0").contains("Viite 0: http://example.org/doc/1\n"
        + "Viite 1: http://example.org/doc/2\n"));
    assertTrue(main("susi", "1").contains("Haulla ei l\u00f6ytynyt yht\u00e4\u00e4n viitett\u00e4!"));
  }
}
