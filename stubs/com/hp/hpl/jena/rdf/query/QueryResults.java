/*
 * Stand-in for the old Jena 1 API: only the members this project calls,
 * handing the real work on to Apache Jena.
 */
package com.hp.hpl.jena.rdf.query;

import org.apache.jena.query.ResultSet;

/** The rows of a query, each a ResultBinding. */
public class QueryResults {
  private final ResultSet results;

  QueryResults(ResultSet results) {
    this.results = results;
  }

  public boolean hasNext() {
    return results.hasNext();
  }

  public Object next() {
    return new ResultBinding(results.next());
  }

  public void close() {
    results.close();
  }
}
