/*
 * Stand-in for the old Jena 1 API: only the members this project calls,
 * handing the real work on to Apache Jena.
 */
package com.hp.hpl.jena.rdf.query;

import com.hp.hpl.mesa.rdf.jena.common.NodeImpl;

import org.apache.jena.query.QuerySolution;

/** One row of a query: a Literal or a Resource for each variable. */
public class ResultBinding {
  private final QuerySolution solution;

  ResultBinding(QuerySolution solution) {
    this.solution = solution;
  }

  public Object get(String name) {
    return NodeImpl.wrap(solution.get(name));
  }
}
