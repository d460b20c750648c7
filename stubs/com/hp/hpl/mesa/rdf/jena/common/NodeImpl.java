/*
 * Stand-in for the old Jena 1 API: only the members this project calls,
 * handing the real work on to Apache Jena.
 */
package com.hp.hpl.mesa.rdf.jena.common;

import com.hp.hpl.mesa.rdf.jena.model.RDFNode;

/** An RDFNode over an Apache Jena node. */
public abstract class NodeImpl implements RDFNode {
  final org.apache.jena.rdf.model.RDFNode node;

  NodeImpl(org.apache.jena.rdf.model.RDFNode node) {
    this.node = node;
  }

  /** @return the Jena 1 view of a Jena node: a literal, a property or a resource */
  public static RDFNode wrap(org.apache.jena.rdf.model.RDFNode node) {
    if (node == null) return null;
    if (node.isLiteral()) return new LiteralImpl(node.asLiteral());
    if (node instanceof org.apache.jena.rdf.model.Property)
      return new PropertyImpl((org.apache.jena.rdf.model.Property) node);
    return new ResourceImpl(node.asResource());
  }

  /** @return the Jena node behind a node of this API */
  public static org.apache.jena.rdf.model.RDFNode unwrap(RDFNode node) {
    return ((NodeImpl) node).node;
  }

  public String toString() {
    return node.toString();
  }
}
