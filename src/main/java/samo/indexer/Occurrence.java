package samo.indexer;

import java.util.HashSet;
import java.util.Set;

/**
 * Common base of the things found in the index: a named occurrence with a
 * weight, holding the occurrences under it (the predicates of a DocumentRef).
 */
public
class Occurrence
{
  private String name;
  private float weight = 0;
  /**
   * A HashSet, so an occurrence equal to one already held is not added a second time.
   */
  private Set occurrences = new HashSet();

  public
  Occurrence()
  {
  }
  public void setName( String name )
  {
    this.name = name;
  }
  public String getName()
  {
    return name;
  }
  public float getWeight()
  {
    return weight;
  }
  public void setWeight( float weight )
  {
    this.weight = weight;
  }
  public void addOccurrence( Occurrence occurrence )
  {
    occurrences.add( occurrence );
  }
  /**
   * Returns the set itself, so whatever a caller adds to it is added to this occurrence.
   */
  public Set getOccurrences()
  {
    return occurrences;
  }
}
