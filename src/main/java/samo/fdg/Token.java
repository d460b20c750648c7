package samo.fdg;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**A class for conveying the analysed representation of the 
 * underlying tokens.*/
public class Token {
	
	private int pos;	
	private String word;
	private String lemma;
	/**
	 * A TreeSet keeps tags sorted and collapses duplicates; toString lists them in that order.
	 */
	private Set tagSet;
	
	/**
	 * 
         * @param pos position of the Token in Sentence
	 */
	 Token(int pos){
		// The position is fixed at creation and matches the token's index in its Sentence.
		this.pos = pos;
		tagSet = new TreeSet();
	}	
	
	/**
	 * 
	 * @return original word
	 */
	public String getWord(){
		return word;
	}
	
	/**
	 * 
	 * @return lemma
	 */
	public String getLemma(){
		return lemma;
	}
	
	/**
	 * 
	 * @return position of the token in the Sentence
	 */
	public int getPosition(){
		return pos;
	}

	public boolean containsTag(String tag){
		return tagSet.contains(tag);
	}	

	public String toString(){
		// A null word or lemma prints as "null". A tab follows the lemma even without tags, and
		// each tag is followed by a space.
		String str = ""+getPosition() +"\t" + getWord() + "\t" + getLemma() +"\t";
		Iterator iter = tagSet.iterator();
		while (iter.hasNext())
			str+=iter.next()+" ";			
		return str;
	}

	/**
	 * The setters are package-private, so only code in samo.fdg fills tokens.
	 */
	void setLemma(String lemma) {
		this.lemma = lemma;
	}

	void setWord(String word) {
		this.word = word;
	}

	void addTag(String tag) {
		tagSet.add(tag);
	}

}
