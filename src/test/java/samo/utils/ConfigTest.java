/*
 * Builds config files from XML fragments. It checks which ones Config rejects as corrupt, which
 * optional values read as null, and how property names and weights come out of namespace elements.
 */
package samo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ConfigTest {

  /**
   * The two elements present in every config that is accepted here: the database location with a
   * port, and the FDG host with a port.
   */
  static final String DB = "<db><location port='5432'>jdbc:postgresql://localhost/x</location></db>";
  static final String FDG = "<fdg><location port='12345'>localhost</location></fdg>";

  static Config config(String body) throws Exception {
    File f = File.createTempFile("config", ".xml");
    f.deleteOnExit();
    Files.writeString(f.toPath(), "<config>" + body + "</config>");
    return new Config(f.toURI().toURL());
  }

  /**
   * Accepts any exception, as long as its message starts with the corrupt-config text.
   */
  static void assertCorrupt(String body) throws Exception {
    try {
      config(body);
      fail("accepted " + body);
    } catch (Exception e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("Config file is corrupt."));
    }
  }

  @Test
  public void missingOrMalformedElements() throws Exception {
    assertCorrupt(FDG);
    assertCorrupt(DB);
    // A non-numeric port, a blank ontology location and a non-numeric property weight are each
    // refused.
    assertCorrupt(DB.replace("5432", "x") + FDG);
    assertCorrupt(DB + FDG + "<ontologyLocation> </ontologyLocation>");
    assertCorrupt(DB + FDG + "<namespace name='n#'><property weight='x'>p</property></namespace>");

    // With only the required elements present, every optional getter gives null.
    Config bare = config(DB + FDG);
    assertNull(bare.getIndexUserName());
    assertNull(bare.getOntologyLocation());
    assertNull(bare.getStopWordList());
    assertNull(bare.getWantedPropertyNames());
  }

  @Test
  public void propertyWeightsByNamespaceAndName() throws Exception {
    // Namespace and property names are trimmed and then joined, so ' n# ' with ' p ' becomes n#p.
    Config c = config(DB + FDG + "<namespace name=' n# '><property weight='0.5'> p </property>"
        + "<property weight='2'>a</property></namespace>");
    assertEquals("[n#a, n#p]", c.getWantedPropertyNames().toString());
    assertEquals(0.5f, c.getWeightForProperty("n#p"), 0);
    try {
      // An unknown name throws rather than giving a default weight.
      c.getWeightForProperty("n#q");
      fail();
    } catch (Exception e) {
      assertEquals("No property by name 'n#q' !!!", e.getMessage());
    }
  }
}
