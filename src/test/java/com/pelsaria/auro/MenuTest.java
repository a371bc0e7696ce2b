/*
 * Robolectric tests tap Menu's buttons against an in-process GameServer on a free port, published
 * through the server.url system property. The click helper fills the fields, taps, waits for
 * queued background work and flushes the main looper before the started activity or latest toast
 * is checked.
 */
package com.pelsaria.auro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.*;

import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * JUnit makes a new instance per test, so each test gets a fresh Menu.
     */
    private final Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the bound address.
        server = GameServer.start(0);
        System.setProperty("server.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void click(int button, String tel, String login, String psw) throws Exception {
        ((EditText) menu.findViewById(R.id.tel)).setText(tel);
        ((EditText) menu.findViewById(R.id.login)).setText(login);
        ((EditText) menu.findViewById(R.id.psw)).setText(psw);
        // Clears earlier toasts so the check after a click sees only the toast that click caused.
        reset();
        menu.findViewById(button).performClick();
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in order, so this countdown fires only
        // after work queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertGameOpened() {
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerThenLogIn() throws Exception {
        click(R.id.register, "5550101", "anna", "secret");
        assertGameOpened();
        // Same login as the first registration, so the stub server's putIfAbsent rejects it.
        click(R.id.register, "5550102", "anna", "other");
        assertEquals("Проверьте введенные данные", getTextOfLatestToast());
        click(R.id.logIn, "", "anna", "secret");
        assertGameOpened();
        click(R.id.logIn, "", "anna", "other");
        assertEquals("Проверьте Логин/Пароль", getTextOfLatestToast());
    }

    @Test
    public void noServer() throws Exception {
        server.stop(0);
        click(R.id.logIn, "", "anna", "secret");
        assertEquals("Сетевая ошибка", getTextOfLatestToast());
        click(R.id.register, "5550101", "anna", "secret");
        assertEquals("Сетевая ошибка", getTextOfLatestToast());
    }
}
