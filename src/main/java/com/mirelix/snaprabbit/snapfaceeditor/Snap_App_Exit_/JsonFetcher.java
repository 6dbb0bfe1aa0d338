/*
 * Downloads a JSON file with a blocking OkHttp call and parses it. It must therefore run off the
 * main thread, and only after baseUrl has been set.
 */
package com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFetcher {

    public static String fileName = "Snap_RabbitFace.txt";

    private static Response response;


    public static JSONObject fetchAppList() {

        JSONObject json = null;

        try {
            response = new OkHttpClient().newCall(new Request.Builder()
                    .url(AppConfig.baseUrl + fileName)
                    .build()).execute(); // < - get json from the url

            json = new JSONObject(response.body().string()); // < - convert it to json object


        } catch (IOException | JSONException e) {
        }

        // Null when the request or the parsing fails, so callers must check for it.
        return json;
    }
}
