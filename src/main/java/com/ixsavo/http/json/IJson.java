package com.ixsavo.http.json;

import com.google.gson.Gson;

/** The Gson that screens parse nested JSON strings with. */
public interface IJson {
    Gson gson = new Gson();
}
