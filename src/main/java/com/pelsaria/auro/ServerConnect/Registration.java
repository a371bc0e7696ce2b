/*
 * Registers a new account at the server's "/reg" endpoint in the background, then handles the
 * reply on the UI thread the same way the login task does. The phone number, login and password
 * are posted as a form. The reply body, or a fixed connection-error string when anything throws,
 * is checked in onPostExecute: "true" opens UnityPlayerActivity and anything else shows a toast.
 */
package com.pelsaria.auro.ServerConnect;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelsaria.auro.Menu;
import com.pelsaria.auro.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Registration extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... values) {

        String result;
        try {
            // Arguments come as phone, login, password, while the form lists them as login, psw,
            // tel; a missing argument throws and is reported as a connection error.
            String tel = values[0];
            String login = values[1];
            String psw = values[2];

            HttpClient httpclient = new DefaultHttpClient();

            HttpPost http = new HttpPost(System.getProperty("server.url", "http://203.0.113.1") + "/reg");
            List<BasicNameValuePair> nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair("login",login));
            nameValuePairs.add(new BasicNameValuePair("psw",psw));
            nameValuePairs.add(new BasicNameValuePair("tel",tel));

            http.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            ResponseHandler<String> responseHandler = new BasicResponseHandler();

            // For a reply with status 300 or above the handler throws, so the user sees the
            // network-error toast rather than the data-check one.
            result = httpclient.execute(http, responseHandler);

        } catch (Exception e){

            e.printStackTrace();
            result = "Error with connection";
        }

        return result;

    }
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The context comes from a new Menu instance's getMainContext, and both the activity start
        // and the toasts use it.
        Context context = new Menu().getMainContext();
        if (result.equals("true")) {
            Intent intent = new Intent(context, UnityPlayerActivity.class);
            context.startActivity(intent);
        }
        else {
            // The connection-error string is matched by its text, so a server body equal to it is
            // also shown as a network error.
            if (result.equals("Error with connection"))
                Toast.makeText(context, "\u0421\u0435\u0442\u0435\u0432\u0430\u044f \u043e\u0448\u0438\u0431\u043a\u0430", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(context, "\u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0432\u0432\u0435\u0434\u0435\u043d\u043d\u044b\u0435 \u0434\u0430\u043d\u043d\u044b\u0435", Toast.LENGTH_SHORT).show();
        }
    }
}
