/*
 * Checks Text's setters and toJSON: header, footer and resume are trimmed while content keeps its
 * spaces. All fields go under a single text key, and null or unset fields are left out.
 */
package com.teltano.games.legacy.games.untexteunjour;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    @Test
    public void trimmedFieldsAndJsonUnderText() throws Exception {
        Text text = new Text();
        text.setHeader("  Once  ");
        text.setFooter("\tend\n");
        text.setResume(" short ");
        text.setContent(" body ");
        text.setAuthor("Ann");
        text.setTitle(null);
        JSONObject json = text.toJSON();
        assertEquals(1, json.length());
        JSONObject inner = json.getJSONObject("text");
        assertEquals("Once", inner.getString("header"));
        assertEquals("end", inner.getString("footer"));
        assertEquals("short", inner.getString("resume"));
        assertEquals(" body ", inner.getString("content"));
        assertEquals("Ann", inner.getString("author"));
        // A null title and a never-set birth leave no key.
        assertFalse(inner.has("title") || inner.has("birth"));
        text.setHeader(null);
        // A null setter argument is stored as null, not trimmed.
        assertNull(text.getHeader());
    }
}
