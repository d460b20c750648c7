package samo.fdg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import samo.Fixture;

public class SocketFdgTest {

  @Test
  public void sendsEveryCharacterOfTheText() throws Exception {
    Fixture.startFdg();
    // The Greek and accented letters check that no character is dropped or mangled on the way to
    // the server and back.
    assertEquals("\u03c9mega \u00e4iti", new SocketFdg("localhost", 12345).getLemma("\u03a9mega \u00c4iti"));
  }
}
