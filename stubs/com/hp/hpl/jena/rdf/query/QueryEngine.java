/*
 * Stand-in for the old Jena 1 API: only the members this project calls,
 * handing the real work on to Apache Jena.
 */
package com.hp.hpl.jena.rdf.query;

import org.apache.jena.query.QueryExecutionFactory;

/** Runs a query through ARQ over its source model. */
public class QueryEngine implements QueryExecution {
  private final org.apache.jena.query.QueryExecution execution;

  public QueryEngine(Query query) {
    execution = QueryExecutionFactory.create(query.sparql, query.source);
  }

  public QueryResults exec() {
    return new QueryResults(execution.execSelect());
  }

  public void close() {
    execution.close();
  }
}
