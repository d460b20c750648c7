package samo.fdg;

/**
 * An exception which is thrown in case of an erroneous
 * sentence.
 * @see Sentence
 * @see SentenceParser
 */
public class SentenceParseException extends Exception {

  /**
   * The contructor
   * @param message Message concerning the exception
   */
  public SentenceParseException(String message){
    // Carries only a message; callers reduce I/O causes to their message text.
    super(message);
  }
}
