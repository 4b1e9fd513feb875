/*
 * Integration tests drive the example JSF page and the Dojo file servlet over HTTP, at a base URL
 * taken from the example.url system property. Each test starts with an empty cookie store, so it
 * gets a fresh session. fetch sends a form body when given one, requires status 200 and returns
 * the response bytes, and page decodes them as UTF-8. The postback test loads the page to scrape
 * its view state, posts slider values with it, then posts again with only the view state.
 */
package org.galvefen.faces;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

/**
 * Runs against the example web app, started by the build in Jetty.
 */
public class ExampleAppIT {

    /**
     * Paths are appended directly to this value, so it must end with a slash.
     */
    private static final String URL = System.getProperty("example.url", "http://localhost:8080/");

    @Before
    public void newSession() {
        // Replacing the default handler discards the session cookie from any earlier test.
        CookieHandler.setDefault(new CookieManager());
    }

    @Test
    public void pageRendersTheSlider() throws IOException {
        String page = page(null);
        assertContains(page, "dojo.require(\"dijit.form.HorizontalRuleLabels\");");
        assertContains(page, "@import \"/dojo/dijit/themes/tundra/tundra.css\";");
        assertContains(page, "<div id=\"form:slider:hrSlider\"");
        assertContains(page, "style=\"width:300px;\" minimum=\"0\" maximum=\"1000\"");
        assertContains(page, "value=\"800,200\" dojoType=\"dojox.form.HorizontalRangeSlider\"");
        assertContains(page, "name=\"form:slider:minValue\" size=\"10\" value=\"200\"");
        assertContains(page, "name=\"form:slider:maxValue\" size=\"10\" value=\"800\"");
    }

    @Test
    public void postSetsTheBoundValues() throws IOException {
        // The inner GET supplies the view state token, which JSF needs to process the POST as a
        // postback of that view.
        String page = page("form:slider:minValue=300&form:slider:maxValue=700&" + viewState(page(null)));
        assertContains(page, "<span id=\"position1\">300</span> to <span id=\"position2\">700</span>");
        assertContains(page, "name=\"form:slider:minValue\" size=\"10\" value=\"300\"");
        assertContains(page, "style=\"width:300px;\" minimum=\"0\" maximum=\"1000\"");

        // No slider fields are sent this time, so the 300 and 700 must come from the values bound
        // by the previous post.
        page = page(viewState(page));
        assertContains(page, "<span id=\"position1\">300</span> to <span id=\"position2\">700</span>");
    }

    @Test
    public void servletServesDojoFiles() throws IOException {
        // dojo.js must match the build output byte for byte, and a class file under the servlet
        // path must answer 404.
        assertArrayEquals(Files.readAllBytes(Paths.get("target/classes/dojo/dojo.js")), fetch("dojo/dojo/dojo.js", null));
        assertEquals(404, status("dojo/dojo/no-such-file.js"));
        assertEquals(404, status("dojo/org/galvefen/faces/webapp/DojoServlet.class"));
    }

    private static String viewState(String page) {
        Matcher m = Pattern.compile("name=\"javax.faces.ViewState\" id=\"javax.faces.ViewState\" value=\"([^\"]*)\"").matcher(page);
        assertTrue(m.find());
        // Returns the form marker, the submit button and the token, ready to join other fields
        // with an ampersand.
        return "form=form&form:submit=Submit&javax.faces.ViewState=" + m.group(1);
    }

    private static String page(String post) throws IOException {
        return new String(fetch("index.jsf", post), "UTF-8");
    }

    private static int status(String path) throws IOException {
        // Unlike fetch, no status is asserted, so callers can check error codes.
        return ((HttpURLConnection) new URL(URL + path).openConnection()).getResponseCode();
    }

    private static byte[] fetch(String path, String post) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(URL + path).openConnection();
        if (post != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(post.getBytes("UTF-8"));
            }
        }
        // The POST body written above is sent before this response code is read.
        assertEquals(200, connection.getResponseCode());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return bytes.toByteArray();
    }

    private static void assertContains(String page, String expected) {
        // The whole page goes into the failure message so the mismatch can be seen.
        assertTrue("page lacks " + expected + ":\n" + page, page.contains(expected));
    }
}
