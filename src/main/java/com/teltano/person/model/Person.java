package com.teltano.person.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the shared screens need to know of a person: names and its JSON form.
 */
public interface Person {

    String getName();

    String getFirstName();

    JSONObject toJSON() throws JSONException;
}
