/*
 * Stand-in for the old Jena 1 API: only the members this project calls,
 * handing the real work on to Apache Jena.
 */
package com.hp.hpl.mesa.rdf.jena.model;

import java.io.Reader;
import java.io.Writer;

public interface Model {
  /** Reads statements in the given language ("RDF/XML") into the model. */
  public Model read(Reader reader, String base, String lang);
  public Model write(Writer writer, String lang, String base);
  public StmtIterator listStatements();
  public Model add(Statement statement);
}
