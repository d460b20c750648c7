/*
 * A term and its occurrence count, as stored by Index.add.
 */
package samo.indexer;

public
interface IndexData
{
  String getTermName();
  int getHowManyTimes();
}
