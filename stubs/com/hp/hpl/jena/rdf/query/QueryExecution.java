/*
 * Stand-in for the old Jena 1 API: only the members this project calls,
 * handing the real work on to Apache Jena.
 */
package com.hp.hpl.jena.rdf.query;

public interface QueryExecution {
  public QueryResults exec();
  public void close();
}
