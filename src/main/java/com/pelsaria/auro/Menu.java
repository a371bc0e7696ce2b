/*
 * Shows the menu layout; the log-in button hands the login and password fields to a new
 * Authorization task, and the register button hands phone, login and password to a new
 * Registration task.
 */
package com.pelsaria.auro;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.pelsaria.auro.ServerConnect.Authorization;
import com.pelsaria.auro.ServerConnect.Registration;

public class Menu extends Activity {

    /**
     * Static, so shared by all instances: null until onCreate sets it to the newest Menu.
     */
    private static Context mainContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);
        mainContext = this;
        findViewById(R.id.logIn).setOnClickListener(v -> new Authorization().execute(text(R.id.login), text(R.id.psw)));
        findViewById(R.id.register).setOnClickListener(v -> new Registration().execute(text(R.id.tel), text(R.id.login), text(R.id.psw)));
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    public Context getMainContext() {
        return mainContext;
    }
}
