/*
 * Stand-in for the old Jena 1 API: only the members this project calls,
 * handing the real work on to Apache Jena.
 */
package com.hp.hpl.mesa.rdf.jena.common;

import com.hp.hpl.mesa.rdf.jena.model.Resource;

public class ResourceImpl extends NodeImpl implements Resource {
  ResourceImpl(org.apache.jena.rdf.model.Resource resource) {
    super(resource);
  }

  public String getURI() {
    return node.asResource().getURI();
  }
}
