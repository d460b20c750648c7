/*
 * Stand-in for the old Jena 1 API: only the members this project calls,
 * handing the real work on to Apache Jena.
 */
package com.hp.hpl.jena.rdf.query;

import com.hp.hpl.mesa.rdf.jena.mem.ModelMem;
import com.hp.hpl.mesa.rdf.jena.model.Model;

/**
 * An RDQL query of the form
 * SELECT ?a, ?b WHERE (s, p, o), (s, p, o)
 * kept as the same SELECT in SPARQL.
 */
public class Query {
  String sparql;
  org.apache.jena.rdf.model.Model source;

  public Query(String rdql) {
    int where = rdql.indexOf("WHERE");
    StringBuffer sb = new StringBuffer(rdql.substring(0, where).replace(',', ' '));
    sb.append("WHERE {");
    for (int i = where + 5; i < rdql.length(); i++) {
      char c = rdql.charAt(i);
      if (c == '"') {
        // a quoted literal is copied as it is; its escapes are the same in SPARQL
        int start = i;
        for (i++; rdql.charAt(i) != '"'; i++)
          if (rdql.charAt(i) == '\\') i++;
        sb.append(rdql, start, i + 1);
      } else if (c == '<') {
        int end = rdql.indexOf('>', i);
        sb.append(rdql, i, end + 1);
        i = end;
      } else if (c == ')') {
        sb.append(" .");
      } else if (c == '(' || c == ',') {
        sb.append(' ');
      } else {
        sb.append(c);
      }
    }
    sparql = sb.append(" }").toString();
  }

  /** The model that the query is run over. */
  public void setSource(Model model) {
    source = ((ModelMem) model).jenaModel();
  }
}
