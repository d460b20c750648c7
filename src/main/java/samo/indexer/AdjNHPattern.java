package samo.indexer;

import samo.fdg.Sentence;

/*
    A specialized class for matching just one pattern:
    &A>* &NH     (any number of premodifying adjectives, then a nominal head)
    returns the length of the match, or 0 if there is none
*/
class AdjNHPattern implements TermPattern
{
  /**
   * Matches at most one NH after the adjectives, so the result is the adjective count plus one. An
   * unbounded loop is fine: every state either advances position or returns.
   */
  public
  int find( Sentence s, int position )
  {
    int start_position = position;
    final int START_STATE = 0;
    final int PREADJ_STATE = 1;
    final int NH_STATE = 2;
    int state = START_STATE;

    while( true )
    {
	switch( state )
	{
	case START_STATE:
	  {
	    if( s.getToken( position ).containsTag("&A>") )
	    {
	      state = PREADJ_STATE;
	      position ++;
	    }
	    else if( s.getToken( position ).containsTag("&NH") )
	    {
	      state = NH_STATE;
	      position ++;
	    }
	    else
	    {
		return 0;
	    }
	  }
	  break;
	case PREADJ_STATE:
	  {
	    if( s.getToken( position ).containsTag("&A>") )
	    {
	      state = PREADJ_STATE;
	      position ++;
	    }
	    else if( s.getToken( position ).containsTag("&NH") )
	    {
	      state = NH_STATE;
	      position ++;
	    }
	    else
	    {
		return 0;
	    }
	  }
	  break;
	case NH_STATE:
	  {
	    // Example: start 3, two adjectives then a head leaves position at 6, so the match length
	    // is 3.
	    return ( position - start_position );
	  }
	}
    
    }

  }
}
