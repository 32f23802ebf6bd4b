/*
 * Answers GET and POST alike by picking an XML location from the optional "file" request
 * parameter, or the default in the field, and writing an HTML heading naming it. It then parses
 * that location with a SAX reader whose events SimpleHandler writes into the same response writer
 * as nested lists. SAX and configuration failures are printed to standard error, and the response
 * still ends with "Fine.".
 */
package it.velbenor.at;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Servlet02 extends HttpServlet {
private String xml_file="http://localhost:8080/AT_servlets/test.xml";

public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,IOException {
	
//recupera il parametro relativo al file e lo imposta come suo indirizzo
	String xml_file=this.xml_file;
	// A missing parameter gives null, so the default is kept; for example ?file=a.xml makes the
	// parse read a.xml instead.
	String param=request.getParameter("file");
	if (param!=null) 
		xml_file=param; 

	PrintWriter out = response.getWriter();
	out.println("<html><h2>Questa servlet usa un parser SAX per scandire il file "+escapeHtml(xml_file)+"</h2></html>");
  
	try {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        // niente entita' esterne nel documento analizzato
        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        SAXParser saxp = spf.newSAXParser();
        XMLReader parser = saxp.getXMLReader();

        // The handler shares this writer, so its list output lands after the "Parsing di" line
        // below.
        parser.setContentHandler(new SimpleHandler(out));
		out.println("Parsing di "+escapeHtml(xml_file)+" con "+parser.getClass().getName()+"<br>");
		parser.parse(xml_file);
	} catch (SAXException e) {
		e.printStackTrace();
		// A SAXException can wrap another exception, which is printed as well.
		if (e.getException() != null)
			e.getException().printStackTrace();
	} catch (ParserConfigurationException e) {
		e.printStackTrace();
	} 
	// Reached after either caught exception; an IOException from the parse skips it and
	// propagates.
	out.println("<br>Fine.");
}

public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	doPost(request, response);
}

// sostituisce i caratteri speciali HTML
private static String escapeHtml(String s) {
	// The ampersand is replaced first, since otherwise the entities added later would have their
	// own "&" escaped; "a<b" becomes "a&lt;b".
	return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
}
}
