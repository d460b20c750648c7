package samo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import samo.indexer.IndexMain;

/** The database and the FDG stand-in of samo/test/utils/tst_config.xml, as the tests use them. */
public class Fixture {

  public static final String DB = "jdbc:postgresql://localhost:5432/hakemisto";
  public static final String CONFIG = "systemConfig=file:samo/test/utils/tst_config.xml";

  /** Starts the FDG stand-in on port 12345 unless one already answers there. */
  public static synchronized void startFdg() throws Exception {
    // Any process already listening on the port counts as the server, so all tests share one
    // instance.
    if (answers()) return;
    // Exceptions are swallowed here, so a server that fails to start shows only as the wait below
    // running out.
    Thread server = new Thread(() -> {
      try { fdg.FdgServer.main(new String[] { "12345" }); } catch (Exception e) { }
    });
    // A daemon thread, so the server does not keep the JVM alive after the tests finish.
    server.setDaemon(true);
    server.start();
    // Waits at most 100 × 50 ms = 5 s. If nothing answers by then, it returns without an error.
    for (int i = 0; i < 100 && !answers(); i++) Thread.sleep(50);
  }

  private static boolean answers() {
    // A connection that opens is enough to count as an answer. It is closed at once.
    try (Socket s = new Socket("localhost", 12345)) {
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /** Empties the index and indexes the example documents, as the README does. */
  public static void indexExamples() throws Exception {
    startFdg();
    IndexMain.main(new String[] { CONFIG, "reset=YES",
        "sourceConfig=file:samo/test/utils/sources.xml" });
  }

  public static Connection db() throws Exception {
    return DriverManager.getConnection(DB, "hakemisto", "hakemisto");
  }

  /** The first column of the first row of a query, or null. */
  public static Object value(String sql) throws Exception {
    // Both the connection and the result set are closed, even when the query fails.
    try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
      return rs.next() ? rs.getObject(1) : null;
    }
  }

  /** A temporary file that holds the text. */
  public static File file(String suffix, String text) throws Exception {
    File file = File.createTempFile("samo", suffix);
    file.deleteOnExit();
    Files.writeString(file.toPath(), text);
    return file;
  }

  public interface Main {
    void run() throws Exception;
  }

  /** What a program prints to standard output when given the standard input. */
  public static String output(String stdin, Main main) throws Exception {
    PrintStream stdout = System.out;
    InputStream in = System.in;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    // getBytes uses the platform charset, so non-ASCII input depends on it.
    System.setIn(new ByteArrayInputStream(stdin.getBytes()));
    try {
      main.run();
    } finally {
      // Restored in finally, so a failing program does not leave later tests printing into this
      // buffer.
      System.setOut(stdout);
      System.setIn(in);
    }
    return out.toString();
  }
}
