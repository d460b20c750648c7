/*
 * Pairs a predicate name with a count of term occurrences, which Processer.countWeight multiplies
 * by the weight stored for that name.
 */
package samo.indexer;

public class Predicate extends Occurrence {
    private int occurrencesOfTerm = 0;
    private String name;
    
    public Predicate(String name) {
        this.name = name;
    }
    
    public int getOccurrencesOfTerm() {
        return this.occurrencesOfTerm;
    }
    
    public void setOccurrencesOfTerm(int number) {
        // Negative counts are stored as 0, so -3 becomes 0.
        number = number < 0 ? 0 : number;
        
        this.occurrencesOfTerm = number;
    }
    
    public Predicate(String name, int occurrencesOfTerm) {
        this.name = name;
        this.occurrencesOfTerm = occurrencesOfTerm;	
    }
    
    public String getName() {
        return this.name;
    }
    
}
