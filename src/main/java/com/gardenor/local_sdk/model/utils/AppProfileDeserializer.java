/*
 * Implements Gson's JsonDeserializer for AppProfile. It reads the "CGR" member as a string, parses
 * that string a second time into a Network, and wraps the Network in an AppProfile.
 */
package com.gardenor.local_sdk.model.utils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.gardenor.local_sdk.model.object.AppProfile;
import com.gardenor.local_sdk.model.object.Network;

import java.lang.reflect.Type;

/**
 * Builds an AppProfile from the "CGR" member, whose value is a JSON
 * document embedded as a string.
 */
public class AppProfileDeserializer implements JsonDeserializer<AppProfile> {

    @Override
    public AppProfile deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonElement cgr = json.getAsJsonObject().get("CGR");
        // A new plain Gson is made on each call, so the outer parser's context and adapters play
        // no part in reading the Network.
        Gson cgrGson = new Gson();
        // Every backslash is stripped before the inner parse, which also removes backslashes
        // inside string values. A missing "CGR" member makes cgr null and throws here.
        String strCgr = cgr.getAsString().replaceAll("\\\\", "");
        Network network = cgrGson.fromJson(strCgr, Network.class);
        return new AppProfile(network);
    }
}
