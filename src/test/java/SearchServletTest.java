/*
 * Drives SearchServlet.doGet without a servlet container, using dynamic proxies for the request
 * and the response. It checks the rendered HTML for a query that has hits and for a malformed
 * query.
 */
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import samo.Fixture;

public class SearchServletTest {

  /**
   * The request proxy answers getParameter from the map and every other method with null. The
   * response proxy answers only getWriter, with a writer into a StringWriter from which the page
   * is read back. Any proxied call that returns a primitive would throw on that null.
   */
  static String page(final Map params) throws Exception {
    StringWriter page = new StringWriter();
    final PrintWriter writer = new PrintWriter(page);
    ClassLoader loader = SearchServletTest.class.getClassLoader();
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(loader,
        new Class[] { HttpServletRequest.class },
        (proxy, method, args) -> method.getName().equals("getParameter") ? params.get(args[0]) : null);
    HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(loader,
        new Class[] { HttpServletResponse.class },
        (proxy, method, args) -> method.getName().equals("getWriter") ? writer : null);
    new SearchServlet().doGet(request, response);
    return page.toString();
  }

  @Test
  public void rendersTheHitsOrTheError() throws Exception {
    Fixture.indexExamples();
    // hakulause carries the query and syvStr the expansion depth, as the servlet reads them; kissa
    // without koira leaves a single hit.
    String hits = page(Map.of("hakulause", "kissa EI koira", "syvStr", "1"));
    assertTrue(hits, hits.contains("Tuloksen koko = 1\n<ul>\n"
        + "<li><a href=\"http://example.org/doc/2\"> http://example.org/doc/2</a>\n</ul>"));
    // A trailing operator makes the parser refuse the query, and the servlet renders the parser's
    // message inside an h2 heading.
    String error = page(Map.of("hakulause", "kissa JA", "syvStr", "0"));
    assertTrue(error, error.contains("<h2>Virhe : Virheellinen hakulause</h2>"));
  }
}
