/*
 * Turns one speech recognizer result into text by joining each word's first candidate.
 */
package com.evvenix.dota2.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the speech recognizer's result JSON, {"sn":1,"ls":true,"ws":[{"cw":[{"w":"..."}]}]}: each
 * ws entry is one word, whose first candidate (cw[0]) is the best.
 */
public class SearchVoiceParser {

    /** The best candidates of all words joined in order; "" when the JSON can't be read. */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            // A missing key, an empty cw array or malformed JSON throws JSONException, which drops
            // the whole result instead of returning a partial string.
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // Words are joined with no separator: ws [{cw:[{w:"ab"}]},{cw:[{w:"c"}]}] gives
                // "abc".
                text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            return "";
        }
        return text.toString();
    }
}
