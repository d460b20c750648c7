package samo.searchEngine;

/**
 * <p>Titre : Term</p>
 * <p>Description : Termi, joka koostuu termin merkkijonosta, tyypistä ja
 * tason arvosta.</p>
 */
public class Term {

	/**
	 * Alkuperäinen haettu termi
	 * Original Term
	 */
	public static final int ORIGINAL = 1;
	/**
	 * Alkuperäisen haetun termin homonyymi
	 * Homonym of the original term
	 */
	public static final int HOMONYM = 2;
	/**
	 * Alkuperäisen termin synonyymi
	 * Synonym of the original term
	 */
	public static final int SYNONYM = 3;
	/**
	 * Alkuperäisen termin hyponyymi
	 * Hyponym of the original term
	 */
	public static final int HYPONYM = 4;
	
	/**
	 * Termi
	 */
	public String term;
	/**
	 * Termin tyyppi: ORIGINAL, HOMONYM, SYNONYM tai HYPONYM
	 */
	public int type ;
	/**
	 * Termin taso
	 */
	public int level;

	/**
	 * Constructor
	 * @param term String
	 * @param type int
	 * @param level int
	 */
	public Term(String term, int type, int level) {
		// Type is stored as given; nothing checks it against ORIGINAL, HOMONYM, SYNONYM or
		// HYPONYM.
		this.term = term;
		this.type = type;
		this.level = level;
	}
	/**
	 * Constructor
	 * @param term String
	 * @param type int
	 */
	public Term(String term, int type) {
		// Level is not set by this constructor, so it stays at the int default 0.
		this.term = term;
		this.type = type;
	}

	
	/**
	 * For displaying and debugging purposes
	 */
	public String toString(){
		// Prints the type as its raw number, e.g. "kissa, 3, 0" for a synonym at level 0.
		return term + ", " + type + ", " + level;
		
	}

}
