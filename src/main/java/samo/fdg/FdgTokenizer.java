package samo.fdg;

import java.util.NoSuchElementException;

/** 
 * An implementation for <code>StringTokenizer</code>, used for internal parsing.
 * @see java.util.StringTokenizer
 */
public class FdgTokenizer{
  /**
   * a <code>StringToken</code> (head)
   */
  private StringToken head = null;
  /**
   * a <code>StringToken</code> (tail)
   */
  private StringToken tail = null;
  /**
   * the <code>tokens</code> in the <code>FdgTokenizer</code>
   */
  private int tokens = 0;
  
  /**
   * constructor
   * @param text text to be splitted into tokens
   * @param splitter point where the text should be splitted
   */    
  public FdgTokenizer(String text, char splitter) {
    // Unlike StringTokenizer, empty fields are kept: "a\t\tb" gives "a", "", "b" and "\ta" gives
    // "", "a". A trailing splitter adds no empty token, and empty text gives none.
    tokenize(text, splitter, 0);
  }

  /**
   * @return if there is more tokens
   */
  public boolean hasNext() {
    return (head != null);
  }

  /**
   * @return next token
   */
  public String next() throws NoSuchElementException {
    // Tokens are consumed; tokenCount still reports the total.
    if(head == null) throw new NoSuchElementException(" CnxTokenizer next() : No next element");
    String text = head.text;
    head = head.next;
    return text;
  }

  /**
   * returns count of tokens in the tokenizer
   * @return token count
   */
  public int tokenCount() {
    return tokens;
  }

  /**
   * tokenizes the text
   * @param text the text to be tokenized
   * @param splitter where the text is split
   * @param startIndex where in string to start
   */
  private void tokenize(String text, char splitter, int startIndex) {
    // Recursion uses one stack frame per splitter found.
    if(!(startIndex<text.length())) return;
    int splitterIndex = text.indexOf(splitter, startIndex);
    if(splitterIndex == -1) new StringToken(text.substring(startIndex, text.length()));    
    else {
      new StringToken(text.substring(startIndex, splitterIndex));
      tokenize(text, splitter,splitterIndex+1);
    }
  }

  /**
   * istantiation of a StringToken
   */
  private class StringToken {

    /**the text of the StringToken*/
    String text;
    /**the next StringToken*/
    StringToken next;
    
    /**
     * constructor, setting properties of new token and adding it to token list.
     * @param text the string the token consists of
     */
    public StringToken(String text) {
      // Counted at creation, so tokenCount is the total number of tokens, not the number
      // remaining.
      ++tokens;
      this.text=text;
      // The inner class appends itself to the enclosing tokenizer's list.
      if(tail==null) head=tail=this;
      else {
        tail.next=this;
        tail=this;
      }
    }
  }
}
