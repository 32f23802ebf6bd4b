/*
 * Starts the webapp from src/main/webapp under /AT_servlets in an embedded Jetty once for all
 * tests, then checks that Servlet02 renders XML elements as nested UL/LI lists ending in
 * "<br>Fine.". Each document is passed as a temp file URI in the file parameter, via query or POST
 * body.
 */
package it.velbenor.at;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Avvia la webapp (web.xml, test.xml, la servlet) in Jetty e la interroga via HTTP.
 */
public class Servlet02Test {
	/**
	 * Expected page when no file is given: each element opens "<UL><LI>name" and closes
	 * "</LI></UL>" after its children.
	 */
	private static final String TEST_XML="<UL><LI>catalogo\n<UL><LI>libro\n<UL><LI>titolo\n</LI></UL>\n</LI></UL>\n</LI></UL>\n<br>Fine.";
	private static Server server;

	@BeforeClass
	public static void avvia() throws Exception {
		// Port 8080 must be free, and pagina hard-codes the same port.
		server=new Server(8080);
		server.setHandler(new WebAppContext("src/main/webapp", "/AT_servlets"));
		server.start();
	}

	@AfterClass
	public static void ferma() throws Exception {
		server.stop();
	}

//	GET con la query, oppure POST se c'e' un corpo
	private static String pagina(String query, String corpo) throws Exception {
		HttpURLConnection c=(HttpURLConnection) new URL("http://localhost:8080/AT_servlets/Servlet02"+query).openConnection();
		if (corpo!=null) {
			// Enabling output turns the request into a POST carrying corpo.
			c.setDoOutput(true);
			c.getOutputStream().write(corpo.getBytes(StandardCharsets.UTF_8));
		}
		// The "\\A" delimiter makes next() return the whole body as one token.
		try (Scanner s=new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
			return s.next();
		}
	}

//	scrive un documento temporaneo e ne restituisce l'URL, codificato come parametro
	private static String documento(String xml) throws Exception {
		File f=File.createTempFile("doc", ".xml");
		f.deleteOnExit();
		Files.write(f.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		// Encoding keeps the URI's ':' and '/' intact as a parameter value.
		return URLEncoder.encode(f.toURI().toString(), "UTF-8");
	}

	@Test
	public void senzaFileElencaTestXml() throws Exception {
		assertTrue(pagina("", null).contains(TEST_XML));
	}

	@Test
	public void conFileElencaIlDocumento() throws Exception {
		String p=pagina("", "file="+documento("<a><b/><c><d/></c></a>"));
		assertTrue(p.contains("<UL><LI>a\n<UL><LI>b\n</LI></UL>\n<UL><LI>c\n<UL><LI>d\n</LI></UL>\n</LI></UL>\n</LI></UL>\n<br>Fine."));
		// la richiesta seguente senza file torna a test.xml
		assertTrue(pagina("", null).contains(TEST_XML));
	}

	@Test
	public void documentoMalformatoFinisceConFine() throws Exception {
		String p=pagina("?file="+documento("<a><b></b></x>"), null);
		// The mismatched "</x>" ends output after b's list, leaving a's list unclosed but still
		// ending in "Fine.".
		assertTrue(p.contains("<UL><LI>a\n<UL><LI>b\n</LI></UL>\n<br>Fine."));
	}
}
