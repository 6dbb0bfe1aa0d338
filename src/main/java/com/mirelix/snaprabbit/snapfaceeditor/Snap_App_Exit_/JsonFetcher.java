package com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_;

import com.d.a.s;
import com.d.a.v;
import com.d.a.x;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFetcher {

    public static String fileName = "Snap_RabbitFace.txt";

    private static x response;


    public static JSONObject fetchAppList() {

        JSONObject json = null;

        try {
            response = new s().a(new v.a_2()
                    .a(AppConfig.baseUrl + fileName)
                    .a()).a(); // < - get json from the url

            json = new JSONObject(response.g().f()); // < - convert it to json object


        } catch (IOException | JSONException e) {
        }

        return json;
    }
}
