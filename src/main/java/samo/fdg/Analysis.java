package samo.fdg;

/**
 * Returning false means no further sentences are delivered; SocketFdg uses this to take only the
 * first.
 */
public interface Analysis{
  /**
   * a new <code>Sentence</code> was parsed
   * @param sentence the parsed sentence
   * @return a boolean value which indicates wether or not the parsing should 
   * continue. If an implementation 
   * returns <code>false</code>, the activity of <code>SocketFdg</code> and 
   * <code>NaiveSentenceParser</code> will be stopped, even if there are more 
   * sentences.
   */
  public boolean nextSentence(Sentence sentence);
}
