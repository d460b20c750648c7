/*
 * Stand-in for the old Jena 1 API: only the members this project calls,
 * handing the real work on to Apache Jena.
 */
package com.hp.hpl.mesa.rdf.jena.model;

/** A node of an RDF graph; toString() of a literal is its text. */
public interface RDFNode {
}
