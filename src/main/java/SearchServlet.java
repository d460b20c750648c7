/*
 * Handles GET and POST requests by passing the hakulause phrase and the integer syvStr depth to a
 * search engine and rendering the returned list as an HTML page of links. One engine object in a
 * field serves every request this servlet handles. An exception from parsing the depth or from the
 * engine call produces a short error heading instead of the page. All request-derived or result
 * text is passed through escapeHtml before it is written.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import samo.searchGui.SearchGui;

public class SearchServlet extends HttpServlet { 

  SearchGui sGui = new SearchGui(); 

  public void doGet(HttpServletRequest request, HttpServletResponse response) 
           throws ServletException, IOException
  { 
    String hakulause;
    int syvyys;

    List lista;

    PrintWriter out = response.getWriter();

    hakulause = request.getParameter("hakulause");
  
     response.setContentType("text/html");

     try {
       // A missing or non-numeric syvStr gives the error page below.
       syvyys = Integer.parseInt(request.getParameter("syvStr"));
       lista = sGui.callEngine(hakulause, syvyys);
    } 
    catch (Exception e) {
    
	    // A null exception message is printed as the text "null", since escapeHtml maps null to
	    // that.
	    out.println("<h2>" 
			+ "Virhe : " + escapeHtml(e.getMessage())
			+ "</h2>");
	    
	    // sulje stream
	    try {
		    out.close();
	    } catch (Exception e1) {
	    }
	    return;
    } 
    

    // Reached only after the engine call succeeded, so lista has been assigned.
    createHTMLPage(lista, out);
    out.close();
    return;
        
  }


  public void doPost(HttpServletRequest request, HttpServletResponse response) 
               throws ServletException, IOException
  { 
        doGet(request,response); 
  }


  
  private void createHTMLPage(List lista, PrintWriter out) 
  {
	  String line = "Ei tulosta";
	  out.println("<html><head><title>"
	   +"SAMO - hakukoneen osumalista"
	   +"</title></head>");
	  out.println("<body><h1> SAMO - hakukone</h1><br>"
	   +"<h2>Osumat:</h2><br>");
	  out.println("Tuloksen koko = " + lista.size());
	  // The list element is opened and closed under the same condition, so an empty result
	  // produces no empty list.
	  if ( lista.size() > 0 )
		  out.println("<ul>");
	  
	  for (int i = 0; i < lista.size(); i++ ) {
		  try {
			  // Null entries are skipped. A non-String entry makes the cast throw, and the catch
			  // below handles it.
			  if ( lista.get(i) != null ) {
				  line = (String) lista.get(i);
				  out.println("<li>" + "<a href=\"" + escapeHtml(line) + "\">"
					      + " " + escapeHtml(line) 
					      +"</a>" );
			  }
		  } catch (Exception e) {
			  // The stack trace goes into the HTML response, and the loop continues with the next
			  // entry.
			  e.printStackTrace(out);
		  }
	  }
	  if ( lista.size() > 0 )
		  out.println("</ul>");
	  out.println("</body></html>");
  }

  // escapes text for safe inclusion in HTML content and quoted attributes
  private static String escapeHtml(String text)
  {
	  if (text == null)
		  return "null";
	  // The capacity is only a starting size. Each escaped character adds several characters, so
	  // the buffer can grow.
	  StringBuffer sb = new StringBuffer(text.length());
	  for (int i = 0; i < text.length(); i++) {
		  char c = text.charAt(i);
		  switch (c) {
		  case '&': sb.append("&amp;"); break;
		  case '<': sb.append("&lt;"); break;
		  case '>': sb.append("&gt;"); break;
		  case '"': sb.append("&quot;"); break;
		  // Single quotes are escaped too, so the result also fits single-quoted attributes.
		  // Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
		  case '\'': sb.append("&#39;"); break;
		  default: sb.append(c);
		  }
	  }
	  return sb.toString();
  }

}
