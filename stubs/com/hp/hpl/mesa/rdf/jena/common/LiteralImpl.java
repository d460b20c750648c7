/*
 * Stand-in for the old Jena 1 API: only the members this project calls,
 * handing the real work on to Apache Jena.
 */
package com.hp.hpl.mesa.rdf.jena.common;

import com.hp.hpl.mesa.rdf.jena.model.Literal;

public class LiteralImpl extends NodeImpl implements Literal {
  LiteralImpl(org.apache.jena.rdf.model.Literal literal) {
    super(literal);
  }

  public String getString() {
    return node.asLiteral().getLexicalForm();
  }

  /** The text of the literal, without language or datatype. */
  public String toString() {
    return getString();
  }
}
