/*
 * Runs HtmlParseTest.main against the local bus site and checks what it prints: the site's line
 * for the request, the route name, then one line per stop.
 */
package com.talsanor.smartbus.model;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;

import org.junit.Test;

import site.BusSite;

public class HtmlParseMainTest {

	@Test
	public void mainPrintsRoute118AndItsStops() throws Exception {
		HttpServer site = BusSite.start(URI.create(System.getProperty("wuxibus.url")).getPort());
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			HtmlParseTest.main(new String[0]);
		} finally {
			System.setOut(out);
			site.stop(0);
		}
		String[] lines = printed.toString("UTF-8").split("\n");
		// The site logs no stop for this post, shown as a dash.
		assertEquals("POST /bustravelguide/default.aspx route=118 direction=33490805 stop=-", lines[0]);
		assertEquals("118", lines[1]);
		// lines[2] to lines[9] hold stops 1 to 8, each printed as id, name and a time that is
		// still null.
		assertEquals("1 , 火车北站 , null", lines[2]);
		assertEquals("8 , 牛王庙 , null", lines[9]);
		// The count pins the output to exactly eleven lines, so any extra print fails the test.
		assertEquals(11, lines.length);
	}
}
