package samo.fdg;

import java.io.Reader;

/**
 * A class implementing this <code>interface</code> parses a sentence.
 */
public interface SentenceParser{

  /**
   * Parses the sentences read from the given reader.
   * @param r <code>Reader</code> containing the text to parse
   * @param callback receives each parsed <code>Sentence</code>
   * @throws SentenceParseException if parsing <code>Sentence</code> fails
   */
  public void analyse(Reader r, Analysis callback)
    throws SentenceParseException;
  /**
   * Delivers sentences through the same callback protocol as the Reader form.
   */
  public void analyse(String s, Analysis callback) throws SentenceParseException;
  /**
   * Returns the first sentence of the text; NaiveSentenceParser always throws here.
   */
  public Sentence analyse(String s) throws SentenceParseException;
  /**
   * Parses lemmas from sentence given.
   * @param sentence <code>String</code> containing the sentence to parse
   * @return <code>String</code> object containing sentences lemmas.
   * @throws SentenceParseException if parsing <code>Sentence</code> fails
   */
  public String getLemma(String sentence) throws SentenceParseException;
}
