/*
 * Stand-in for the old Jena 1 API: only the members this project calls,
 * handing the real work on to Apache Jena.
 */
package com.hp.hpl.mesa.rdf.jena.mem;

import com.hp.hpl.mesa.rdf.jena.common.NodeImpl;
import com.hp.hpl.mesa.rdf.jena.common.StatementImpl;
import com.hp.hpl.mesa.rdf.jena.model.Model;
import com.hp.hpl.mesa.rdf.jena.model.Property;
import com.hp.hpl.mesa.rdf.jena.model.Resource;
import com.hp.hpl.mesa.rdf.jena.model.Statement;
import com.hp.hpl.mesa.rdf.jena.model.StmtIterator;

import java.io.Reader;
import java.io.Writer;

import org.apache.jena.rdf.model.ModelFactory;

/** An in-memory model, kept in an Apache Jena model. */
public class ModelMem implements Model {
  private final org.apache.jena.rdf.model.Model model = ModelFactory.createDefaultModel();

  /** @return the Apache Jena model that holds the statements */
  public org.apache.jena.rdf.model.Model jenaModel() {
    return model;
  }

  public Model read(Reader reader, String base, String lang) {
    model.read(reader, base, lang);
    return this;
  }

  public Model write(Writer writer, String lang, String base) {
    model.write(writer, lang, base);
    return this;
  }

  public StmtIterator listStatements() {
    final org.apache.jena.rdf.model.StmtIterator it = model.listStatements();
    return new StmtIterator() {
        public boolean hasNext() {
          return it.hasNext();
        }
        public Statement next() {
          org.apache.jena.rdf.model.Statement s = it.nextStatement();
          return new StatementImpl((Resource) NodeImpl.wrap(s.getSubject()),
                                   (Property) NodeImpl.wrap(s.getPredicate()),
                                   NodeImpl.wrap(s.getObject()), ModelMem.this);
        }
      };
  }

  public Model add(Statement s) {
    model.add(NodeImpl.unwrap(s.getSubject()).asResource(),
              NodeImpl.unwrap(s.getPredicate()).as(org.apache.jena.rdf.model.Property.class),
              NodeImpl.unwrap(s.getObject()));
    return this;
  }
}
