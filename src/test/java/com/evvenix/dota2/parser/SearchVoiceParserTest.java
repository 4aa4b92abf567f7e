/*
 * Checks that parseIatResult builds text from a recognizer JSON reply by taking, for each entry of
 * ws, the first candidate w of its cw list and joining them in order, and that truncated JSON
 * gives an empty string.
 */
package com.evvenix.dota2.parser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchVoiceParserTest {

    @Test
    public void joinsTheBestCandidateOfEachWordInOrder() {
        String json = "{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"暗影\"},{\"w\":\"按印\"}]},"
                + "{\"cw\":[{\"w\":\"刺客\"}]}]}";
        assertEquals("暗影刺客", SearchVoiceParser.parseIatResult(json));
    }

    @Test
    public void badJsonGivesEmptyText() {
        assertEquals("", SearchVoiceParser.parseIatResult("{\"ws\":[{\"cw\":"));
    }
}
