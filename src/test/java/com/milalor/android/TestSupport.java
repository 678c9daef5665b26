package com.milalor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milalor.android.ui.activity.home.HomeActivity;
import com.milalor.android.ui.activity.home.IndexFragment;
import com.milalor.android.ui.activity.home.PersonFragment;
import com.milalor.android.ui.activity.home.personal.BalanceActivity;
import com.milalor.android.utils.helper.AccountManager;
import com.milalor.android.utils.helper.LocationHelper;

import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;

/** Shared by the tests: the API stand-in, logging in, waiting for answers, reading the screen. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * The stand-in on the port of the app's api_base_url setting, with fresh seed data. The statics
     * the app keeps between screens are reset, and event subscribers left by earlier tests (their
     * application, screens and tabs) are unregistered.
     */
    public static ApiServer server() {
        ReflectionHelpers.setStaticField(LocationHelper.class, "instance", null);
        HomeActivity.selectedTab = 0;
        IndexFragment.longitude = 0;
        IndexFragment.latitude = 0;
        IndexFragment.address = null;
        PersonFragment.wxBound = false;
        PersonFragment.zfbBound = false;
        PersonFragment.shopsUrl = null;
        BalanceActivity.payMode = 0;
        // ButterKnife drops clicks until a posted task turns its static flag on again.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Local broadcasts reach only the screens of this test.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        EventBus bus = EventBus.getDefault();
        Map<Object, ?> subscribers = ReflectionHelpers.getField(bus, "typesBySubscriber");
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            if (subscriber != RuntimeEnvironment.getApplication()) {
                bus.unregister(subscriber);
            }
        }
        ApiServer server = ApiServer.start(Uri.parse(baseUrl()).getPort());
        server.reset();
        return server;
    }

    public static String baseUrl() {
        return RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
    }

    /** Logs the phone in through the stand-in's SMS flow and saves the token as the app does; returns the token. */
    public static String login(ApiServer server, String phone) throws Exception {
        String smsId = get("account/send/code?phone=" + phone).getAsJsonObject("result").get("sms_id").getAsString();
        String token = get("account/check/code?phone=" + phone + "&sms_id=" + smsId + "&code=" + server.lastSmsCode(phone))
                .getAsJsonObject("result").get("token").getAsString();
        AccountManager.saveToken(token);
        return token;
    }

    /** Calls the stand-in directly with the saved token and returns the answer's envelope. */
    public static JsonObject get(String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        conn.setRequestProperty("token", AccountManager.getToken());
        try (InputStreamReader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** Runs the main looper until the condition holds: answers come from io threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews, buttons and fields, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the view, then lets the main looper run, as between two taps of a user. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the screen started last, built and set up; fails if it is another one. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The class name of the activity the screen started last. */
    public static String startedName(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The text of the activity's TextView with this id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** True when a shown view on screen has this text, e.g. a prompt bar. */
    public static boolean shows(Activity activity, String text) {
        return texts(activity).contains(text);
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
