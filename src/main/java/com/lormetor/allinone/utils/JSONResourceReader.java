package com.lormetor.allinone.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import com.lormetor.allinone.iap.Products;
import com.lormetor.allinone.iap.ProductsDeserializer;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * This is a convenience class which loads data from a resource JSON file
 * into a string. This string can then either be printed out as is, or
 * processed by a parser such as GSON to give the data back in a structured
 * form.
 */
public class JSONResourceReader {
    private static final String LOGTAG = "JSONResourceReader";
    private String jsonString;

    /**
     * Initialises the JSONReader object with the raw resource id
     */
    public JSONResourceReader(final Resources resources, final int id) {
        final InputStream resourceReader = resources.openRawResource(id);
        final Writer writer = new StringWriter();
        try {
            try {
                // Read errors are logged, not rethrown, so construction never fails on a bad
                // resource.
                final BufferedReader reader = new BufferedReader(new InputStreamReader(resourceReader, "UTF-8"));
                String line = reader.readLine();
                while (line != null) {
                    // Lines are joined without separators; harmless for JSON unless a string value
                    // spans lines.
                    writer.write(line);
                    line = reader.readLine();
                }
            } catch (final Exception e) {
                Log.e(LOGTAG, "Unhandled exception while using JSONResourceReader", e);
            } finally {
                try {
                    // Only the raw stream is closed; the wrapping readers hold no other resource.
                    resourceReader.close();
                } catch (final Exception e) {
                    Log.e(LOGTAG, "Unhandled exception while using JSONResourceReader", e);
                }
            }
        } finally {
            // Runs even when reading fails, so jsonString keeps whatever lines were read before
            // the error, or an empty string.
            jsonString = writer.toString();
        }
    }

    /**
     * Loads a file from the app's assets by name instead of a raw resource id.
     */
    public JSONResourceReader(final Context context, final String name) {
        final StringBuilder buf = new StringBuilder();
        final AssetManager assetManager = context.getAssets();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(assetManager.open(name), "utf-8"));
            String str;
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // On an I/O error the partial or empty content is kept.
        jsonString = buf.toString();
    }

    /**
     * Parses the loaded JSON into an instance of the given class using GSON,
     * with a custom deserializer registered for Products.
     *
     * @param type A class type to be used in constructing a GSON instance
     * @return An instance of the given Class to be used when processing the
     * resource file.
     */
    public <T> T constructUsingGson(Class<T> type) {
        // A new Gson is built on every call; pretty printing affects output only, not parsing.
        return new GsonBuilder()
                .registerTypeAdapter(Products.class, new ProductsDeserializer())
                .setPrettyPrinting()
                .create()
                .fromJson(jsonString, type);
    }
}
