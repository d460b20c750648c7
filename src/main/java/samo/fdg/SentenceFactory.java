package samo.fdg;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Factory for Sentence -objects.
 * @see Sentence
 */
class SentenceFactory {
  /**
   * a <code>Vector</code> of lines created
   */
  private Vector lines = new Vector(1000);
  
  /**
   * creates a Sentence from given BufferedReader.
   * @param br the buffered reader, used to create the Sentence
   * @return a Sentence created
   * @throws IOException if there is a problem in parsing the 
   * Sentence
   */
  public synchronized Sentence createSentence(BufferedReader br) 
                     throws IOException
  {
    // Returns null at end of stream, which ends the reading loop in SocketFdg. The method is
    // synchronized because the lines buffer is reused between calls.
    Sentence s = null;
    if(readNext(br, this.lines)) { 
      // One line per word; line i becomes token i+1.
      s = new Sentence(this.lines.size());
      for(int i = 0; i < this.lines.size(); i++) {
        // Tab-separated columns: index, word, lemma, unused, then tags. Empty fields still count
        // as columns because FdgTokenizer keeps them.
        FdgTokenizer tokenizer = new FdgTokenizer((String)this.lines.get(i), '\t');
        for(int j = 0; tokenizer.hasNext(); j++) {
          switch(j) {
	    //unused data -> discard
	    case 0: tokenizer.next(); break;
	    //set word, second item
	    case 1: s.setWord(i+1,tokenizer.next());break;
	    //set lemma third item
	    case 2: s.setLemma(i+1,tokenizer.next());break;
	    //unused data -> discard
	    case 3: tokenizer.next(); break;
          // Applies to every column from the fifth on, so each extra column is also split into
          // tags.
          default:
	    //the remaining items are space separated tags
            for(FdgTokenizer feattok = new FdgTokenizer(tokenizer.next(), ' ');
                feattok.hasNext(); ) 
              {  s.addTag(i+1, feattok.next()); }  
            break;
          }
        }
      }
    }
    return s;
  }
  
  /**
   * reads a sentence from <code>BufferedReader</code>.
   * @param br BufferedReader to read the sentence from
   * @param fbuf the vector of previously read features
   * @return returns true if a sentence was read, false otherwise
   * @throws IOException if reading the data fails
   */
  private static boolean readNext(BufferedReader br, Vector fbuf) 
                         throws IOException 
  {
    fbuf.clear();
    String line = null;
    while((line = br.readLine()) != null && !line.startsWith("1\t"));
    if (line==null) return false;
    // If that first line is itself an end marker, true is returned with an empty buffer, giving a
    // sentence with only the root.
    if (!endOfSen(line)) {
      fbuf.add(line);
      while ((line=br.readLine()) != null) {
        // The terminating line is consumed but not stored.
        if (! endOfSen(line)) { fbuf.add(line); } else { break; }
      }
    }
    return true;
  }
  
  /**
   * checks if the end of sentence is reached
   * @param line the line to be checked
   * @return true if the end is found, false otherwise
   */
  private static boolean endOfSen(String line) {
    // A sentence ends at an empty line, or where the text after the first tab starts with "<p>" or
    // "<s>", as in "5\t<s>".
    int i=line.indexOf('\t');
    if (line.equals("")) { return true; }
    if (i<0) { return false; }
    if (line.length()<=i+3) { return false; }
    if (line.charAt(i+1)!='<') { return false; }
    if (line.charAt(i+3)!='>') { return false; }
    char c=line.charAt(i+2);
    if (c!='p' && c!='s') { return false; }
    return true;
  }
}
