/*
 * Runs the command-line search against the example index and checks the printed references in
 * weight order and the message for no hits. It also runs a search in a separate process, with a
 * config stripped of its namespace weights.
 */
package samo.searchGui;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

import samo.Fixture;

public class SearchGuiTest {

  /**
   * Runs SearchGui.main with the query and the depth as arguments and returns what it printed.
   */
  static String main(String... args) throws Exception {
    return Fixture.output("", () -> SearchGui.main(args));
  }

  @Test
  public void printsTheHitsInWeightOrder() throws Exception {
    Fixture.indexExamples();
    // depth 2 brings in leijona (doc 2) and amurintiikeri (doc 3) under kissa
    assertTrue(main("kissa TAI koira", "2").contains("Viite 0: http://example.org/doc/2\n"
        + "Viite 1: http://example.org/doc/1\nViite 2: http://example.org/doc/3\n"));
    // At depth 0 doc 3 is not found, and doc 1 now ranks above doc 2.
    assertTrue(main("kissa TAI koira", "0").contains("Viite 0: http://example.org/doc/1\n"
        + "Viite 1: http://example.org/doc/2\n"));
    // susi is in no document of the example index at any depth.
    assertTrue(main("susi", "1").contains("Haulla ei l\u00f6ytynyt yht\u00e4\u00e4n viitett\u00e4!"));
  }

  @Test
  public void searchesWithAConfigThatGivesNoPropertyWeights() throws Exception {
    Fixture.indexExamples();
    // The config is copied to its relative path under a temporary directory. The greedy dotall
    // pattern removes everything from the first namespace element to the last, and the file:
    // locations are made absolute so they still resolve from there.
    Path dir = Files.createTempDirectory("search");
    Path config = dir.resolve("samo/test/utils/tst_config.xml");
    Files.createDirectories(config.getParent());
    Files.writeString(config, Files.readString(Path.of("samo/test/utils/tst_config.xml"))
        .replaceAll("(?s)<namespace.*</namespace>", "")
        .replace("file:samo", "file:" + new File("samo").getAbsolutePath()));
    // the config is read from the working directory, so the search runs in its own process
    Process search = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), "samo.searchGui.SearchGui", "koira", "0")
        .directory(dir.toFile()).redirectErrorStream(true).start();
    // Reading to the end of the stream waits for all the process's output, and the merged error
    // stream makes a failure show in the assertion message.
    String out = new String(search.getInputStream().readAllBytes());
    assertTrue(out, out.contains("Viite 0: http://example.org/doc/1\n"));
  }
}
