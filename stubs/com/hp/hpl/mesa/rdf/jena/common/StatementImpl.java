/*
 * Stand-in for the old Jena 1 API: only the members this project calls,
 * handing the real work on to Apache Jena.
 */
package com.hp.hpl.mesa.rdf.jena.common;

import com.hp.hpl.mesa.rdf.jena.model.Model;
import com.hp.hpl.mesa.rdf.jena.model.Property;
import com.hp.hpl.mesa.rdf.jena.model.RDFNode;
import com.hp.hpl.mesa.rdf.jena.model.Resource;
import com.hp.hpl.mesa.rdf.jena.model.Statement;

import org.apache.jena.rdf.model.ResourceFactory;

/** A statement for a model; changing its object leaves the statements of other models untouched. */
public class StatementImpl implements Statement {
  private Resource subject;
  private Property predicate;
  private RDFNode object;

  public StatementImpl(Resource subject, Property predicate, RDFNode object, Model model) {
    this.subject = subject;
    this.predicate = predicate;
    this.object = object;
  }

  public Resource getSubject() {
    return subject;
  }

  public Property getPredicate() {
    return predicate;
  }

  public RDFNode getObject() {
    return object;
  }

  /** Replaces the object by a plain literal. */
  public Statement set(String text) {
    object = NodeImpl.wrap(ResourceFactory.createPlainLiteral(text));
    return this;
  }
}
