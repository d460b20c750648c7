package samo.fdg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * A class which handles sending a <code>String</code> over a socket,
 * and receiving the analysed sentence back in a <code>Sentence</code>
 * 
 * @see SentenceParser
 * @see Sentence
 */
public class SocketFdg implements SentenceParser{

  /**
   * Sentence factory
   */
  private SentenceFactory sentenceFactory;
  
  /**
   * Host in which to connect to
   */  
  private String host;
  
  /**
   * Port to connect to
   */
  private int port;
  
  /**
   * Socket timeout.
   */
  private static int SOCKET_TIMEOUT =5000;

  /**
   * The constructor
   * @param host host to connect to
   * @param port port to connect to
   * @throws SentenceParseException if the port is not between 10000 and 65535
   */
  public SocketFdg(String host, int port) throws SentenceParseException{
    // The accepted range is 10000 to 65535 inclusive.
    if(port<10000 || port>65535)
      throw new SentenceParseException("port must be between 10000 and 65535");
    this.host=host;
    this.port=port;
    // One factory per instance, so its synchronized method serializes reads between threads
    // sharing this object.
    sentenceFactory = new SentenceFactory();
  }

  /**
   * Sends the text read from the reader to the server and passes
   * each analysed sentence to the callback.
   */
  public void analyse(Reader r, Analysis callback) 
    throws SentenceParseException
  { 
      Socket s = null;
      // calling thread will throw the Exception
      ThreadException exceptionContainer = new ThreadException();
      SentenceParseException ex = null;
      
      try {
          // Every call opens a new connection.
          s = new Socket(host, port);
          // Reads wait at most 5000 ms; a stalled server surfaces as a SocketTimeoutException,
          // reported as an input/output error.
          s.setSoTimeout(SOCKET_TIMEOUT);
          // Sending runs on its own thread so the reply can be read while input is still being
          // written; otherwise a large input could block both ends once the socket buffers fill.
          plug(new BufferedReader(r), s, exceptionContainer);
                
          BufferedReader br =
              new BufferedReader(new InputStreamReader(s.getInputStream()));
          Sentence sentence;
          // Stops at end of stream, when the factory returns null, or when the callback returns
          // false.
          while((sentence = sentenceFactory.createSentence(br)) != null) {
              if (! callback.nextSentence(sentence))
                  break;
          }
      } catch(UnknownHostException uhe) {
          ex = new SentenceParseException("Unknown host: " + uhe.getMessage());
      } catch(IOException ioe) {
          ex = new SentenceParseException("input/output error: " 
                                          +ioe.getMessage());
      } finally {
          // An error from the writer thread replaces any error from reading.
          if(exceptionContainer.getException()!=null)
              ex = new SentenceParseException(exceptionContainer.getException()
                                              .getMessage());                
        // The socket is always closed, even when the callback stopped early.
        if(s!=null) try { s.close(); } catch(IOException ioe){}
        // The caller's reader is always closed here.
        try { r.close(); } catch (IOException ioe) { }
      }
      // Thrown only after cleanup, so the socket and reader are already closed.
      if(ex!=null) throw ex;
  }
  
  public void analyse(String text, Analysis callback) 
    throws SentenceParseException
  {
    analyse(new StringReader(text), callback);
  }

  public Sentence analyse(String text)
    throws SentenceParseException
  {
    // A one-element array lets the anonymous callback hand the result out, since captured locals
    // must be final.
    final Sentence[] st = new Sentence[1];
    analyse(text, new Analysis() {
        public boolean nextSentence(Sentence sentence) {
          st[0] = sentence;
          // Stops after the first sentence; the rest of the reply is not read.
          return false;
        }
      });
    // Null if the server returned no sentence.
    return st[0];
  }

  /**
   * Parses the lemmas of the sentence given.
   * @return <code>String</code> object containing all lemmas parsed.
   * @throws SentenceParseException if parsing <code>Sentence</code> fails
   */
  public String getLemma(String sentence) throws SentenceParseException{
    
      final String[] lemma = new String[1];
      analyse(sentence, new Analysis() {
              public boolean nextSentence(Sentence sentence) {
                  // Lemmas of tokens 1 to size(), skipping the root; for three words this is
                  // getLemma(1, 4). Only the first sentence of the text is used.
                  lemma[0] = sentence.getLemma(1,sentence.size()+1);
                  return false;
              }
          });
      return lemma[0];
  }

  
  /**
   * Will plug in the input reader and the socket. All input 
   *  will go through that socket.
   * @param reader Reader to read from.
   * @param socket Socket to write to.
   * @exception IOException On I/O errors.
   * @exception UnknownHostException If the socket cannot be established.
   */
  private static void plug(final BufferedReader reader, final Socket socket,
                           final ThreadException error) 
    throws IOException, UnknownHostException
  {
      // The thread is not joined; the caller's read loop and the finally block end the exchange.
      new Thread() {
              public void run() {
                  try {
                      // written in the charset that the reply is read in
                      Writer os = new OutputStreamWriter(socket.getOutputStream());
                      int c = 0;
                      while((c=reader.read())!=-1) 
                          os.write(c);
                      os.flush();
                      // Shutting down output signals end of input, so the server can finish its
                      // reply and close, which ends the read loop.
                      socket.shutdownOutput();
                  } catch(IOException ioe) {
                      /** 
                       * Painful as we would like to do, we must let calling
                       * thread throw the Exception at us
                       */
                      error.setException(ioe);
                  }
              }
          }.start();
  }
}
