/*
 * Builds Message from server JSON and from local values and checks the derived fields: the checked
 * flag from "T"/"F", and the date shown in English, French and short form. The server date keeps
 * its seconds, but every formatted string drops them.
 */
package com.teltano.family.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class MessageTest {

    @Test
    public void fromServerJson() throws Exception {
        Message message = new Message(new JSONObject().put("serverId", "41").put("userId", "3")
                .put("objectMessage", "Hello").put("textMessage", "See you").put("personId", "9")
                .put("checked", "T").put("trash", "F").put("urlImageServer", "")
                .put("date", "2026-03-05 14:30:10"));
        // A message built from server JSON reports "T" here, a value the JSON does not carry.
        assertEquals("T", message.getFromUser2Person());
        assertTrue(message.isChecked());
        // "2026-03-05 14:30:10" becomes "2026-03-05 14:30" in English and "05-03-2026 14:30" in
        // French order.
        assertEquals("2026-03-05 14:30", message.getDateStrEN());
        assertEquals("05-03-2026 14:30", message.getDateStrFR());
        assertEquals("2026-03-05", message.getDateStrENShort());
    }

    @Test
    public void fromLocalValues() {
        Message message = new Message("41", "3", "Hi", "Text", "9", "F", "2026-03-05 14:30", "F", null);
        assertEquals("05-03-2026 14:30", message.getDateStrFR());
        assertFalse(message.isChecked());
        // A date that does not match the expected pattern leaves getDate() null rather than
        // throwing.
        message.setDate("5 March");
        assertNull(message.getDate());
        // The six-argument constructor with null flags gives an unchecked message.
        assertFalse(new Message("Hi", "Text", "3", "9", null, null).isChecked());
    }
}
