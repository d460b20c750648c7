/*
 * Stand-in for the FDG parser server, with no real morphology or syntax:
 * it splits the text into sentences and words, gives each word its lower
 * case form as the lemma and the tag &NH, and answers in the line format
 * that samo.fdg.SocketFdg reads.
 */
package fdg;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A client connects, writes its text and shuts down its output. The server
 * reads to the end of input, answers each sentence as lines
 * N&lt;TAB&gt;word&lt;TAB&gt;lemma&lt;TAB&gt;&lt;TAB&gt;tags numbered from 1,
 * ends each sentence with an empty line and closes the connection.
 */
public class FdgServer extends Thread {

  private Socket socket;

  FdgServer(Socket socket) {
    this.socket = socket;
  }

  /**
   * Serves on the port given as the only argument, one thread per connection.
   */
  public static void main(String[] args) throws IOException {
    ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
    System.out.println("FdgServer listening on port " + args[0]);
    while (true)
      new FdgServer(server.accept()).start();
  }

  public void run() {
    try {
      // SocketFdg writes and reads in the platform charset
      Reader in = new InputStreamReader(socket.getInputStream());
      StringBuffer text = new StringBuffer();
      for (int c; (c = in.read()) != -1; )
        text.append((char) c);
      Writer out = new OutputStreamWriter(socket.getOutputStream());
      out.write(analyse(text.toString()));
      out.flush();
    } catch (IOException e) {
      System.err.println("FdgServer: " + e);
    } finally {
      try { socket.close(); } catch (IOException e) { }
    }
  }

  /**
   * Sentences end at '.', '!' or '?'; words are runs of letters and digits;
   * each punctuation mark is a token of its own without a tag.
   */
  static String analyse(String text) {
    StringBuffer out = new StringBuffer();
    int n = 0;
    for (int i = 0; i < text.length(); ) {
      char c = text.charAt(i);
      if (Character.isLetterOrDigit(c)) {
        int end = i;
        while (end < text.length() && Character.isLetterOrDigit(text.charAt(end)))
          end++;
        String word = text.substring(i, end);
        out.append(++n).append('\t').append(word).append('\t')
           .append(word.toLowerCase()).append("\t\t&NH\n");
        i = end;
        continue;
      }
      if (!Character.isWhitespace(c)) {
        out.append(++n).append('\t').append(c).append('\t').append(c).append("\t\t\n");
        if (".!?".indexOf(c) >= 0) {
          out.append('\n');
          n = 0;
        }
      }
      i++;
    }
    if (n > 0)
      out.append('\n');
    return out.toString();
  }
}
