package com.galbeto.coolmatch;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;
import backend.Store;
import interfaces.RestInterface;
import places.PlacesServer;
import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import sharedprefrence.UserSharedPrefrence;

/** Starts the backend and places replacements on free ports and points the app's settings at them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer backend;
    protected PlacesServer places;
    protected Store store;

    @Before
    public void startServers() throws Exception {
        backend = BackendServer.start(0);
        places = PlacesServer.start(0);
        store = backend.getStore();
        System.setProperty("coolmatch.backend.url", backend.getUrl());
        System.setProperty("coolmatch.places.url", "http://127.0.0.1:" + places.getPort());
        System.clearProperty("coolmatch.facebook.profile");
    }

    /** Points the app at a port nothing listens on, so its requests fail until backendUp. */
    protected static void backendDown() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("coolmatch.backend.url", "http://127.0.0.1:" + closed.getLocalPort());
        }
    }

    protected void backendUp() {
        System.setProperty("coolmatch.backend.url", backend.getUrl());
    }

    @After
    public void stopServers() {
        backend.stop();
        places.stop();
    }

    /** Runs the main looper until done holds (Retrofit posts its callbacks there); 10 s at most. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The message of the latest alert (Util.showAlert), or null. */
    public static String alertText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The app's REST interface on the replacement, answering on the calling thread. */
    protected RestInterface api() {
        return new RestAdapter.Builder().setEndpoint(backend.getUrl())
                .setExecutors(Runnable::run, Runnable::run).build().create(RestInterface.class);
    }

    protected static <T> T call(Consumer<Callback<T>> request) {
        AtomicReference<T> result = new AtomicReference<>();
        request.accept(new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                result.set(t);
            }

            @Override
            public void failure(RetrofitError error) {
                throw error;
            }
        });
        return result.get();
    }

    /** A user made through the replacement's own calls, at the given stage. */
    protected Store.User newUser(String name, String gender, String lookingFor, int age, int stage) {
        String email = name.toLowerCase() + "@example.com";
        AppTestBase.<Model.UserRegistration.Registration>call(cb -> api().insertUser(name, gender, lookingFor, email, "secret1", "Pune, Maharashtra, India", 18.52, 73.85,
                "Pune", "Maharashtra", "India", "411001", "1990-1-1", age, "5550100", null, "Android", "", "", "", cb));
        Store.User user = store.userByEmail(email);
        AppTestBase.<Model.UserRegistration.Registration>call(cb -> api().updateStage(user.UserId, stage, cb));
        return user;
    }

    /** Stores the user as the app does after a log in. */
    protected static void logIn(Store.User user) {
        new UserSharedPrefrence(RuntimeEnvironment.getApplication())
                .createUserLoginSharedPrefrence(new Gson().toJson(user));
    }
}
