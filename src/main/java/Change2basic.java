/*
 * Reads an RDF/XML file named by the first argument into an in-memory model and copies each
 * statement into a second model, which is written as RDF/XML to the file named by the second
 * argument. When a statement's predicate local name is "label", its object text is first sent to a
 * socket-based sentence parser and replaced by the lemma string returned. Each such change is
 * traced to standard output. Reading and writing use the same base URI.
 */
import com.hp.hpl.mesa.rdf.jena.common.StatementImpl;
import com.hp.hpl.mesa.rdf.jena.mem.ModelMem;
import com.hp.hpl.mesa.rdf.jena.model.Model;
import com.hp.hpl.mesa.rdf.jena.model.Property;
import com.hp.hpl.mesa.rdf.jena.model.RDFNode;
import com.hp.hpl.mesa.rdf.jena.model.Resource;
import com.hp.hpl.mesa.rdf.jena.model.Statement;
import com.hp.hpl.mesa.rdf.jena.model.StmtIterator;

import java.io.FileReader;
import java.io.FileWriter;

import samo.fdg.SentenceParser;
import samo.fdg.SocketFdg;

public class Change2basic {

  public static void main(String[] args) throws Exception {
    try {
      String input_fn = args[0];
      String output_fn = args[1];
      
      // parataan data ...
      Model mallimuisti = new ModelMem();
      FileReader fr = new FileReader(input_fn);
      mallimuisti.read(fr,"http://somewhere/","RDF/XML");
      fr.close();
      Model mallimuisti2 = new ModelMem();
      // The constructor only checks that the port lies in 10000–65535, which 12345 does. Each
      // getLemma call later opens its own connection.
      SentenceParser parser = new SocketFdg("fdg-server.example", 12345);
      StmtIterator iter = mallimuisti.listStatements();
      while (iter.hasNext()) {
        Statement s = iter.next();       // get next statement
        Resource subject   = s.getSubject();     // get the subject
        Property predicate = s.getPredicate();   // get the predicate
        RDFNode object = s.getObject(); 
        // s2 is built for the output model from the original subject, predicate and object, so
        // statements other than labels pass through unchanged.
        StatementImpl s2 = 
          new StatementImpl(subject,predicate,object,mallimuisti2);
        String predicate_name = predicate.getLocalName();
        // label texts are replaced by their lemmatized forms
        if (predicate_name.equals("label")) {
          String vanha_teksti = object.toString();
          String uusi_teksti = parser.getLemma(vanha_teksti);
          
          System.out.println
            ("-------------------------Muutetaan-------------------------");
          System.out.println("subject=" + subject);
          System.out.println("predicate=" + predicate);
          System.out.println("predicate_name=" + predicate_name);
          System.out.println("object=" + object);
          System.out.println("vanha_teksti=" + vanha_teksti 
                             + ", uusi_teksti=" + uusi_teksti);
          // The change is made on s2 before it is added, so the output model receives the
          // lemmatized text.
          s2.set(uusi_teksti);
        }
        mallimuisti2.add(s2);
      }
      // The output file is opened only after every statement has been handled, so a failure during
      // the loop leaves no output written by this run.
      FileWriter fw = new FileWriter(output_fn);
      mallimuisti2.write(fw,"RDF/XML","http://somewhere/");
      fw.close();
    } catch (Exception e) {
      // Any failure, including missing arguments, an unreadable file or an unreachable parser,
      // ends here: the error goes to standard error, then the usage line is printed.
      System.err.println(e);
      System.out.println("Kaytto: java Change2basic lahdetiedosto kohdetiedosto");
    }
  }
}
