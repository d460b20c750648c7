package samo.utils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;

/**
 * <p>Titre    	: Easier streamtokenizer</p>
 * <p>Description: Palauttaa readerin sisällön sanoina</p>
 */

public class StreamStringTokenizer {
    
  private StreamTokenizer streamTokenizer;

  /**
   * Reads tokens from standard input and prints them
   * @param args String[]
   */
  public static void main(String args[]) {
    try {
      InputStreamReader inputStreamReader = new InputStreamReader(System.in);
      StreamStringTokenizer streamStringTokenizer = new StreamStringTokenizer(inputStreamReader);

      while(streamStringTokenizer.hasMoreTokens()) {
        System.out.println("[" + streamStringTokenizer.nextToken() + "]");
      }
      // Closing is skipped if tokenizing throws.
      inputStreamReader.close();
    }
    catch (Exception e) {
      e.printStackTrace(System.err);
    }
  }

  /**
   * Constructor
   * @param reader Reader
   */
  public StreamStringTokenizer(Reader reader) {
    streamTokenizer = new StreamTokenizer(reader);
    // Numbers become TT_NUMBER tokens, so nextToken returns null for them and not the digits.
    streamTokenizer.parseNumbers();
  }

  /**
   * Onko tokeneita vielä jäljellä
   * @throws Exception
   * @return boolean
   */

  public boolean hasMoreTokens() throws Exception {

    boolean b = false;

    // ttype starts at -4, not TT_EOF, so the first call always reads ahead.
    if(streamTokenizer.ttype != StreamTokenizer.TT_EOF) {
      streamTokenizer.nextToken();

      if(streamTokenizer.ttype != StreamTokenizer.TT_EOF) {
        b = true;
      }
      // pushBack makes the next nextToken return the same token, so this check consumes nothing.
      streamTokenizer.pushBack();
    }
    return b;
  }
  /**
   * Palauttaa seuraavan sanan, tai null jos seuraava token ei ole sana
   * @throws Exception
   * @return String
   */
  public String nextToken() throws Exception {
    // At end of stream this gives TT_EOF and the method returns null.
    streamTokenizer.nextToken();

    switch(streamTokenizer.ttype) {
      case StreamTokenizer.TT_WORD:
        return streamTokenizer.sval;
      default:
        return null;
    }
  }

}
