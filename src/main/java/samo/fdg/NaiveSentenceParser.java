package samo.fdg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * A Naive Sentence Parser. Splits the <code>String</code> in which it's executed
 * to "sentences" according to punctuation signs. The sentences are returned
 * by calling <code>nextSentence(Sentence)</code>. No other tokenization is done.
 * 
 * @see samo.fdg.SentenceParser
 * @see samo.fdg.Sentence
 */
public class NaiveSentenceParser implements SentenceParser{

  /**
   * Lines are joined with a line break between them, so they split into words as one text.
   */
  public void analyse(Reader reader, Analysis callback) 
    throws SentenceParseException 
  { 
    StringBuffer input = new StringBuffer(400);
    BufferedReader inr = new BufferedReader(reader);
    String line=null;
    try {
      while((line=inr.readLine())!=null) {
        input.append(line).append('\n');
      }
      inr.close();
    } catch(IOException ioe) {
      throw new SentenceParseException("Error parsing sentence: " +
                                       ioe.getMessage());
    }
    analyse(input.toString(), callback);
  }

  public void analyse(String text, Analysis callback) 
    throws SentenceParseException
  { 
    StringTokenizer st = new StringTokenizer(text);
    ArrayList sentence = new ArrayList();
    while (st.hasMoreElements()) {
      String token = st.nextToken();
      System.out.println("  NaiveSentenceParser working with '" + 
                         token + "'");
      if (token == null || token.length() == 0)
        continue;
      boolean endOfSentence = false;
      // Checked before stripping, because stripping removes the period. Only a trailing '.' ends a
      // sentence, not '?' or '!'.
      if (token.equals(".") || token.endsWith("."))
        endOfSentence = true;
      // tokenizer could do better job??
      while (token.length()>0 && ! Character.isLetterOrDigit(token.charAt(0)))
        token = token.substring(1);
      while (token.length()>0 && 
             ! Character.isLetterOrDigit(token.charAt(token.length()-1)))
        token = token.substring(0,token.length()-1);
      // A token made only of punctuation is dropped, but a lone "." still closes the sentence.
      if (token.length() > 0)
        sentence.add(token);
      if (endOfSentence && sentence.size() > 0) {
        System.out.println("  got Sentence: " + sentence);
        if (! callback.nextSentence(createSentence(sentence)))
          return;
        sentence.clear();
      }
    }
    if (sentence.size() > 0) {
      System.out.println("  last Sentence: " + sentence);
      callback.nextSentence(createSentence(sentence));
      sentence.clear();
    }
  }
  
  public Sentence analyse(String text)
    throws SentenceParseException
  {
    // The single-sentence form is not supported by this parser.
    throw new SentenceParseException("oneSentenceAnalysis not implemented!");
  }

  public String getLemma(String sentence) 
   throws SentenceParseException 
  {
    // Returns the input unchanged.
    return sentence;
  }

  /** Creates a new sentence, which does not have any extra information
   * of the words (lemmas, pos-tags, etc.)
   */
  private Sentence createSentence(ArrayList words) {
    Sentence s = new Sentence(words.size());
    for (int i=0;i<words.size();i++) {
      // token zero is the dummy root, words start from one
      s.setWord(i+1,(String)words.get(i));
      s.setLemma(i+1,(String)words.get(i));
      // Every word gets the same single tag.
      s.addTag(i+1,"swehg-foo-bar");
    }
    return s;
  }
}
