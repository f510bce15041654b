/*
 * Tests the end-of-game name entry of Host and AreaFlat against a local HttpServer. The server
 * records each query string sent to the score path and replies with the placing held in answer.
 * Each test plays a game to its end with a chosen score and fills the TextField. It presses OK or
 * Cancel through the main component's action method, then reads Ending's two private message
 * strings by reflection. answer must be set before OK is pressed, because the handler reads it
 * when the request arrives.
 */
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.TextField;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Name entry through Ending and ScoreList against a small score answer made here. */
public class NameEntryTest {
    private HttpServer server;
    private final List<String> sent = new ArrayList<>();
    private String answer;
    private Host h;
    private TextField name;
    private Button ok, cancel;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/game/cgi/addScoreAF.cgi", ex -> {
            sent.add(ex.getRequestURI().getRawQuery());
            // A second line follows the placing, so the asserted messages show that only the first
            // line is used as the placing.
            byte[] body = (answer + "\nrest\n").getBytes();
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        h = new Host(new URL("http://localhost:" + server.getAddress().getPort() + "/game/"));
        // Each component that is not a TextField is cast to Button, and any Button not labelled OK
        // becomes cancel.
        for (Component c : h.main.getComponents()) {
            if (c instanceof TextField) name = (TextField)c;
            else if (((Button)c).getLabel().equals("OK")) ok = (Button)c;
            else cancel = (Button)c;
        }
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Plays a game to its end with this score and waits for the name entry. */
    private void entry(int score) {
        h.click();
        h.main.score = score;
        // With left at 0, the hit from AreaFlatTest.hitShip ends the game, and the 90 frames let
        // the ending reach its name entry.
        h.main.left = 0;
        AreaFlatTest.hitShip(h);
        h.frames(90);
    }

    private void press(Button b) {
        // action must return true, meaning main handled the press.
        assertTrue(h.main.action(new Event(b, Event.ACTION_EVENT, b.getLabel()), b.getLabel()));
    }

    private String shown() throws Exception {
        StringBuilder s = new StringBuilder();
        // The two strings are joined with a trailing '|' each, so an empty first line shows as a
        // leading '|'.
        for (String f : new String[] {"strLank", "strNameIn"}) {
            Field field = Ending.class.getDeclaredField(f);
            field.setAccessible(true);
            s.append(field.get(h.main.ending)).append('|');
        }
        return s.toString();
    }

    @Test
    public void aValidNameIsSentAndShowsItsPlacingThenAClickReturnsToTheTitle() throws Exception {
        entry(50000);
        assertTrue(name.isVisible() && ok.isVisible() && cancel.isVisible());
        assertEquals("Nice play !|Try to input your name.|", shown());
        answer = "1";
        // The surrounding blanks are trimmed before sending, as the query below shows with
        // name=Taro-2.
        name.setText(" Taro-2 ");
        press(ok);
        assertEquals("mode=MODE_KEY_PLACEHOLDER&score=50000&area=" + h.main.stage.getArea() + "&lang=&name=Taro-2",
            sent.get(0));
        // The placing 1 is shown right-aligned before its suffix, as "  1st".
        assertEquals("You are the   1st prize!|Click to return|", shown());
        assertFalse(ok.isEnabled());
        h.click();
        assertEquals(AreaFlat.MODE_TITLE, h.main.mode);
        assertFalse(name.isVisible());

        entry(60000);
        // A placing of 0 means the name already holds a better score, and 301 means the score fell
        // out of the prizes.
        answer = "0";
        press(ok);
        assertEquals("Sorry, It isn't your best score.|Click to return|", shown());
        h.click();
        entry(70000);
        answer = "301";
        press(ok);
        assertEquals("Sorry, You didn't win a prize.|Click to return|", shown());
        h.click();
        assertEquals(AreaFlat.MODE_TITLE, h.main.mode);
    }

    @Test
    public void badNamesShowTheirMessageWithoutSending() throws Exception {
        entry(50000);
        // The cases are empty, 13 characters, and an underscore outside the allowed set.
        String[][] cases = {{"", "|Please input your name.|"}, {"ABCDEFGHIJKLM", "|Make it less than 12 characters.|"},
            {"a_b", "The characters which you can input are|a-z or A-Z or 0-9 or blank or hyphen.|"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            press(ok);
            assertEquals(c[1], shown());
            assertTrue(ok.isEnabled() && name.isEnabled());
        }
        assertTrue(sent.isEmpty());
        press(cancel);
        assertEquals(AreaFlat.MODE_TITLE, h.main.mode);
        assertFalse(ok.isVisible());
    }

    @Test
    public void aSendingErrorGivesOkAndCancelBackForARetry() throws Exception {
        entry(50000);
        // With the server stopped the send fails, so OK and Cancel come back while the name stays
        // locked.
        server.stop(0);
        name.setText("Taro");
        press(ok);
        assertEquals("Data transmitting error|Please try it one more time.|", shown());
        assertTrue(ok.isEnabled() && cancel.isEnabled());
        assertFalse(name.isEnabled());
        h.click();
        assertEquals("no return before a good send", AreaFlat.MODE_ENDING, h.main.mode);
        press(cancel);
        assertEquals(AreaFlat.MODE_TITLE, h.main.mode);
    }
}
