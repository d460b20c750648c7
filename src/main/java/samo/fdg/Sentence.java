package samo.fdg;

/**
 * Container for sentence analysis.
 * @see Token
 * @see Analysis
 */

public class Sentence{

  /**
   * The tokens this sentence consists of.
   */
  private Token[] tokens;
  
  /**
   * Create a new sentence with the specified number of tokens.
   * Token number zero is reserved for dummy root, so the actual
   * sentence starts from number one and ends to size().
   *
   * @param int the desired number of tokens in the sentence
   */
    Sentence(int size) {
	// Size zero is allowed and gives a sentence holding only the root.
	if (size < 0)
	    throw new ArrayIndexOutOfBoundsException(size + "<0");
	// Slot zero is the root, so n words need n+1 slots; size() subtracts it again.
	tokens = new Token[size+1];
	for (int i=0; i<tokens.length;i++)
	    tokens[i] = new Token(i);

	// Only the root gets empty strings; other tokens keep null word and lemma until set.
	tokens[0].setWord("");
	tokens[0].setLemma("");
    }

  /**
   * Method to get the Token specified by the integer.
   * Note that token number zero is the dummy root and also
   * index of the first real word is one.
   * 
   * @param int The index of the Token.
   * @return The Token specified.
   * @exception ArrayIndexOutOfBoundsException Throws if there is no Token 
   * specified by the index
   */
  public Token getToken(int index) {
    // Indexes below zero or above size() throw ArrayIndexOutOfBoundsException.
    return tokens[index];
  }

  /**
   * Method to get lemmatized form of the sentence.
   *
   * @param int The index of the first token. Note that index 
   * zero returns the dummy root of the tree structure.
   * @param int The index of the token to stop at. This token
   * will not be included.
   * @return The lemmatized sentence as a String.
   */
  public String getLemma(int start, int stop){
    String returnString="";
    
    // When start equals stop, the lemma of that single token is returned instead of an empty
    // string.
    if (start == stop)
      return getToken(start).getLemma();

    // The range is half-open: for words a b c, getLemma(1, 4) gives "a b c". A null lemma appears
    // as "null".
    for (int i=start; i<stop; i++){
      if (i != start)
        returnString+= " ";
      returnString += getToken(i).getLemma();
    }
    return returnString;
  }

  /**
   * Returns number of the tokens in the sentence.
   *
   * @return The number of the tokens in the sentence.
   */
  public int size(){
    return tokens.length-1;
  } 

  public String toString(){
    String returnString = "";
    // The root line at index zero is included.
    for(int i=0; i< tokens.length; i++)
      returnString += tokens[i].toString() + "\n";
    return returnString;
  }

  //we want these for interal usage, so they're package protected
  void setWord(int pos, String word) {
	  tokens[pos].setWord(word);
  } 

  void setLemma(int pos, String lemma) {
	  tokens[pos].setLemma(lemma);
  } 

  void addTag(int pos, String tag) {
	  tokens[pos].addTag(tag);
  }
}
