/*
 * Drives the home activity under Robolectric against a local HTTP server. Before each test, a
 * loopback server starts; the test sets its status and body, the server counts requests, and
 * Utils.serverUrl points at it. One test swaps in the apps server instead. The tests cover launch
 * and the permission request, the more-apps grid and its links, server errors and incomplete
 * replies, rating, the exit dialog, and the creation button with and without permissions and
 * network.
 */
package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.PhotoFrameApp;
import com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import appsserver.AppsServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String CAMERA = Manifest.permission.CAMERA;
    private HttpServer server;
    /**
     * These default to 404 with an empty body until a test sets its own; they are volatile because
     * the server thread reads them.
     */
    private volatile int status = 404;
    private volatile String body = "";
    /**
     * Counts requests, so a test can check that the home screen asked the server exactly once.
     */
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // Port 0 binds a free loopback port; the handler sends the body's UTF-8 byte length as the
        // response length.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Set in @Before, so it is in place before any test launches the activity.
        Utils.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static PhotoFrameActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Also checks that the manifest makes PhotoFrameActivity the launcher entry.
        assertEquals(PhotoFrameActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(PhotoFrameActivity.class, launch).setup().get();
    }

    private static RecyclerView awaitServices(PhotoFrameActivity home) throws Exception {
        // Reads the private httpClient by reflection to wait on its dispatcher; renaming that
        // field breaks these tests.
        Field field = PhotoFrameActivity.class.getDeclaredField("httpClient");
        field.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) field.get(home)).dispatcher();
        // Waits while calls are running or queued, at most 250 rounds of 20 ms, about five
        // seconds. It then idles the main looper so callbacks posted there run before the grid is
        // read.
        for (int i = 0; i < 250 && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return home.findViewById(R.id.rv_service);
    }

    @Test
    public void opensFromLauncherAndAsksForPermissions() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PhotoFrameApp);
        PhotoFrameActivity home = launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.Btngallery).isShown());
        assertTrue(home.findViewById(R.id.BtnCreation).isShown());
        assertTrue(home.findViewById(R.id.Btnrate).isShown());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Request code 4 and the order WRITE then CAMERA must match what the activity asks for at
        // launch.
        assertEquals(4, request.requestCode);
        assertArrayEquals(new String[]{WRITE, CAMERA}, request.requestedPermissions);
    }

    @Test
    public void moreAppsGridShowsServerAppsAndOpensLink() throws Exception {
        AppsServer apps = AppsServer.start(0);
        try {
            Utils.serverUrl = apps.url();
            PhotoFrameActivity home = launch();
            RecyclerView grid = awaitServices(home);
            // Waits for all three rows and their logos, since rows and images arrive after the
            // launch returns.
            for (int i = 0; i < 250 && !(grid.getChildCount() == 3 && logosLoaded(grid)); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(3, grid.getChildCount());
            assertTrue(logosLoaded(grid));
            String[] names = {"Photo Collage Maker", "Birthday Frames", "Nature Photo Frames"};
            for (int i = 0; i < 3; i++) {
                TextView name = grid.getChildAt(i).findViewById(R.id.tv_app_service_name);
                assertEquals(names[i], name.getText().toString());
            }
            grid.getChildAt(2).performClick();
            Intent link = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("https://example.com/apps/nature-photo-frames", link.getDataString());
            // no app can view the link
            shadowOf(home.getApplication()).checkActivities(true);
            // With checkActivities on, starting an intent that no activity resolves throws, and
            // the activity must answer with this toast instead.
            grid.getChildAt(0).performClick();
            assertEquals("Unable to open this link", ShadowToast.getTextOfLatestToast());
        } finally {
            apps.stop();
        }
    }

    private static boolean logosLoaded(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.iv_app_service_logo)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void replyLackingAKeyAddsNoRow() throws Exception {
        status = 200;
        // The entry lacks app_link, so the reply yields no rows even though the request was made.
        body = "{\"Apps\":[{\"app_name\":\"A\",\"app_logo\":\"http://127.0.0.1:1/a.png\"}]}";
        RecyclerView grid = awaitServices(launch());
        assertEquals(1, hits.get());
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void failingServerLeavesGridEmpty() throws Exception {
        status = 500;
        // A well-formed body with status 500 must still give no rows, so rows come only from
        // successful replies.
        body = "{\"Apps\":[{\"app_name\":\"A\",\"app_logo\":\"l\",\"app_link\":\"http://a\"}]}";
        RecyclerView grid = awaitServices(launch());
        assertEquals(1, hits.get());
        assertEquals(0, grid.getAdapter().getItemCount());
        // With the server stopped, the request cannot connect; the launch must not crash and the
        // grid must stay empty.
        server.stop(0);
        grid = awaitServices(launch());
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void rateOpensMarketOrToastsWithoutOne() {
        PhotoFrameActivity home = launch();
        home.findViewById(R.id.Btnrate).performClick();
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market URI carries this app's package name.
        assertEquals("market://details?id=" + home.getPackageName(), market.getDataString());
        shadowOf(home.getApplication()).checkActivities(true);
        home.findViewById(R.id.Btnrate).performClick();
        // The expected toast text starts with a space, and the assertion must match it exactly.
        assertEquals(" Unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksToExitYesFinishesNoStays() {
        PhotoFrameActivity home = launch();
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Negative dismisses the dialog and keeps the activity; positive, after a second Back,
        // finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void creationWithoutPermissionsAsksAndOpensNothing() {
        PhotoFrameActivity home = launch();
        // Only CAMERA is granted, so tapping creation must ask for WRITE alone and start nothing
        // but the permission request.
        shadowOf(home.getApplication()).grantPermissions(CAMERA);
        home.findViewById(R.id.BtnCreation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);
        // Robolectric records the permission request as a started intent, so every started intent
        // left must be that one.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
    }

    @Test
    public void creationOpensMyWorkOnlineAfterAdErrorAndOfflineDirectly() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE, CAMERA);
        PhotoFrameActivity home = launch();
        home.findViewById(R.id.BtnCreation).performClick();
        // Online, the tap shows a progress dialog and starts nothing until the main looper idles;
        // then the dialog closes and MyWorkActivity starts.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertEquals(MyWorkActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // With no active network, the next tap opens MyWorkActivity at once, without the dialog
        // step.
        shadowOf((ConnectivityManager) home.getSystemService("connectivity")).setActiveNetworkInfo(null);
        home.findViewById(R.id.BtnCreation).performClick();
        Intent direct = shadowOf(home).getNextStartedActivity();
        assertNotNull(direct);
        assertEquals(MyWorkActivity.class.getName(), direct.getComponent().getClassName());
    }
}
