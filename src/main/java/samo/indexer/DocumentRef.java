/*
 * Pairs a resource name, kept as the inherited Occurrence name, with a key term; a null resource
 * or term is stored as an empty string. equals needs both term and resource to match, while
 * targetEquals compares only the resource. Predicates are kept as the inherited occurrences.
 */
package samo.indexer;

import java.util.Set;

public
class DocumentRef
extends Occurrence
{
  private String keyTerm;
  private Set predicateSet;
  public DocumentRef( String resource, String term )
  {
    if( resource == null )
	{
	    resource = "";
	}
    if( term == null )
	{
	    term = "";
	}

    super.setName( resource );
    this.keyTerm = term;
  }
  public String aboutResource()
  {
    return super.getName();
  }
  public String keyTerm()
  {
    return keyTerm;
  }
  public boolean equals(Object object)
  {
    if( object instanceof DocumentRef )
    {
	DocumentRef that = (DocumentRef)object;
	return ( (this.keyTerm.equals(that.keyTerm())) &&
		 (super.getName().equals(that.aboutResource())) );
    }
    else
    {
	return false;
    }
  }

  public boolean targetEquals(Object object)
  {
    if( object instanceof DocumentRef )
    {
      DocumentRef that = (DocumentRef)object;
      return ( (super.getName().equals(that.aboutResource())) );
    }
    else
    {
	return false;
    }
  }
  public void addPredicate(Predicate predicate)
  {
      super.addOccurrence(predicate);
  }
  public Set getPredicates()
  {
    return super.getOccurrences();
  }
}
