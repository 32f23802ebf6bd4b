/*
 * Turns each element start into an opening list whose item holds the qualified name, and each end
 * into the matching close, so list nesting mirrors element nesting.
 */
package it.velbenor.at;

import java.io.PrintWriter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Elenca gli elementi SAX come liste HTML annidate.
 * Non gestisce gli attributi.
 */

class SimpleHandler extends DefaultHandler {
	private PrintWriter w;
	
	public SimpleHandler(PrintWriter w) {
		this.w=w;
	}

//	Elencazione delle componenti
		
	  public void startElement(String uri,String localName,String qName,Attributes attributes) throws SAXException {
		w.println("<UL><LI>"+qName);
	  }
	
// End Element
	public void endElement(String uri,String localName,String qName) throws SAXException {
		// Closes exactly what startElement opened; <a><b/></a> becomes UL LI a, UL LI b, /LI /UL,
		// /LI /UL.
		w.println("</LI></UL>");
	}
}
