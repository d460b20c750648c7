/*
 * Stand-in for the old Jena 1 API: only the members this project calls,
 * handing the real work on to Apache Jena.
 */
package com.hp.hpl.mesa.rdf.jena.common;

import com.hp.hpl.mesa.rdf.jena.model.Property;

public class PropertyImpl extends ResourceImpl implements Property {
  PropertyImpl(org.apache.jena.rdf.model.Property property) {
    super(property);
  }

  public String getLocalName() {
    return node.as(org.apache.jena.rdf.model.Property.class).getLocalName();
  }
}
