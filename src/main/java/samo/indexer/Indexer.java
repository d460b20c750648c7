/*
 * Turns text into a map from term lemmas to occurrence counts. index passes the input to the
 * SentenceParser with this object as callback, and sentences delivered through nextSentence are
 * buffered. Each buffered sentence is then scanned at every position with every TermPattern, and
 * each distinct match length yields the lemma of that span. That lemma is counted in the output
 * map unless it is a stop word. The buffer is emptied after every call.
 */
package samo.indexer;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import samo.fdg.Analysis;
import samo.fdg.Sentence;
import samo.fdg.SentenceParseException;
import samo.fdg.SentenceParser;

public 
class Indexer 
implements Analysis
{
  private SentenceParser parser;
  private Set/*<String>*/ stoplist;
  /**
   * Filled by nextSentence during parser.analyse and emptied at the end of index, including when
   * parsing throws.
   */
  private Vector/*<Sentence>*/ sentences;
  private Vector/*<TermPattern>*/ patterns;
  
  public Indexer(SentenceParser parser)
  {
    this(parser, new AdjNHPattern());
  }
  
  public Indexer(SentenceParser parser, boolean dummy) // the flag is ignored
  {
    this(parser);
  }
  
  //constructor with a custom term pattern
  public Indexer(SentenceParser parser, TermPattern pattern)
  {
      // Nulls are only reported; a null pattern still goes into the list.
      if( parser == null )
	  System.err.println("You just got yourself an Indexer instance with null parser.");
      if( pattern == null )
	  System.err.println("You just got yourself an Indexer instance with null termpattern.");
       
    this.parser = parser;
    this.stoplist = new TreeSet();
    this.sentences = new Vector/*<Sentence>*/(100);
    this.patterns = new Vector(10);
    // default: one pattern
    this.patterns.add(pattern);
  }

  //methods:
  public void index(String input, Map output)
  throws IndexException
  {
    // Clearing first means output holds only this input's terms.
    output.clear();
    try {
      parser.analyse(input, this);
    }
    catch (SentenceParseException sentenceParseException) {
      // Sentences buffered before the failure are dropped so they do not carry over into the next
      // call.
      this.sentences.clear();
      throw new IndexException(sentenceParseException.getMessage());
    }
    //Indexing
    System.err.println("***Indexer:this.sentences.size(): "+this.sentences.size());
    for(int i=0; i < this.sentences.size(); i++)
    {
      findTerms((Sentence)this.sentences.get(i),output);
    }
    System.err.println("resmap: sentence's terms: '"+output+"'");
    this.sentences.clear();
  }
  
  public void addToStopList(String term) throws IndexException
  {
    stoplist.add(term);
  }
  
  /**
   * Only buffers the sentence for index to scan later; it returns true for every sentence.
   */
  public boolean nextSentence(Sentence sentence)
  {
    this.sentences.add(sentence);
    return true;
  }
  
  public void addTermPattern(TermPattern addme)
  {
    patterns.add(addme);
  }
  
  /**
   * At each start position every pattern is tried. A length already found at that position is
   * skipped, because it would give the same lemma span again. For example, two patterns both
   * matching length 2 at i=3 add the span 3 to 5 once.
   */
  private void findTerms(Sentence sentence, Map resmap)
  {
    System.err.println("Indexer.findTerms for '"+sentence.toString()+"'");
    //TreeSet contains the length of all matching term patterns
    TreeSet knownLengths = new TreeSet();
    // Positions start at 1 when passed to patterns, and getLemma is half-open. Example: i=2 with
    // length 3 takes the lemma of span 2 to 5.
    for(int i=1; i <= sentence.size(); i++) {
      knownLengths.clear();
      for(int j=0; j < patterns.size(); j++) {
        TermPattern termPattern = (TermPattern)patterns.get(j);
        System.out.println("Working on termpattern " +j);
        int pattern_length = termPattern.find(sentence,i);
        Integer lengthInt = new Integer(pattern_length);
        if(pattern_length > 0 &&
           ! knownLengths.contains(lengthInt)) {
          knownLengths.add(lengthInt);
          System.err.println("Indexer.findTerm::getting lemma with " + i + ", " + (i + pattern_length));
          System.err.println("(the lemma: '"+sentence.getLemma(i, i + pattern_length)+"')");
          addTerm(resmap,sentence.getLemma(i, i + pattern_length));
        }
      }
    }
  }
  
  /**
   * An existing key is incremented without consulting the stop list. A new key enters with count 1
   * only if it is not a stop word, so stop words never get into the map. A null term is reported,
   * and processing continues.
   */
  private void addTerm(Map resmap, String term)
  {
    if( term == null )
    {
      System.err.println("Attempt to index.addTerm a null term!");
    }
    
    if(resmap.containsKey(term)) {
      ((IndexDataImpl)resmap.get(term)).add();
    }
        
    else if(!stoplist.contains(term))
    {
      resmap.put(term,new IndexDataImpl(term));
    }
    
  }
  
  /**
   * Occurrence holder that starts at 1 for the first sighting; add counts each repeat.
   */
  private class IndexDataImpl 
  implements IndexData
  {
    private String termName;
    private int howMany;
    IndexDataImpl(String termName)
    {
      this.termName = termName;
      this.howMany = 1;
    }
    public String getTermName()
    {
      return this.termName;
    }
    public void add()
    {
      this.howMany++;
    }
    public int getHowManyTimes()
    {
      return this.howMany;
    }
    
  }
  
}
