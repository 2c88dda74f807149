/*
 * Tests the print preview against two local CloudPrintServer instances: office, with printers p1
 * (ONLINE) and p2 (OFFLINE), and empty, with none. setUp starts both on free ports and writes an
 * HTML page under face360/print. pointAt rewrites the app's cloud print URL, so each step reaches
 * whichever server the preference names at that moment. Choosing a printer first passes the
 * account request answered through ShareActivityTest.answer; tearDown stops both servers.
 */
package com.cyvevex.face360;

import static com.cyvevex.face360.ShareActivityTest.account;
import static com.cyvevex.face360.ShareActivityTest.answer;
import static com.cyvevex.face360.ShareActivityTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.cloudprint.CloudPrintServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class PreviewPrintActivityTest {
    /**
     * The preview's WebView and the submitted job content are both compared with these exact
     * bytes.
     */
    static final String HTML = "<html><body><p>01/02/2024</p><img src=\"https://googledrive.com/host/abc/x.jpg\"></body></html>";

    final Application app = RuntimeEnvironment.getApplication();
    final CloudPrintServer office = new CloudPrintServer(Arrays.asList(
            new CloudPrintServer.Printer("p1", "Office", "ONLINE"), new CloudPrintServer.Printer("p2", "Home", "OFFLINE")));
    final CloudPrintServer empty = new CloudPrintServer(Collections.emptyList());
    File page;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        // Port 0 lets each server take a free port, which pointAt reads back through getPort.
        office.start(0);
        empty.start(0);
        pointAt(office);
        // The job title is this file name without ".html".
        page = new File(Environment.getExternalStorageDirectory(), "face360/print/print_face360_uk_1700000000000_300.html");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), HTML.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        office.stop();
        empty.stop();
    }

    void pointAt(CloudPrintServer server) {
        AppPrefs.setCloudPrintUrl(app, "http://127.0.0.1:" + server.getPort());
    }

    PreviewPrintActivity open() {
        return Device.start(PreviewPrintActivity.class, new Intent().putExtra("namefile", page.getPath()));
    }

    static AlertDialog printers(PreviewPrintActivity preview) throws Exception {
        // Because the printer list arrives from a background request, the helper waits for a
        // dialog that differs from the last one and has a list view.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        pick(preview);
        Device.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void pick(PreviewPrintActivity preview) {
        // Toasts are cleared first so that awaitToast sees only this attempt's messages; the
        // account request is answered with code 200 and one account.
        ShadowToast.reset();
        preview.findViewById(R.id.btn_print).performClick();
        answer(preview, 200, account("ann@example.com"));
    }

    void awaitToast(String text) throws Exception {
        Device.waitUntil(() -> text.equals(toast()));
    }

    @Test
    public void printsPageOnChosenPrinterAndCloses() throws Exception {
        PreviewPrintActivity preview = open();
        assertEquals(HTML, shadowOf((WebView) preview.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
        AlertDialog choose = printers(preview);
        assertEquals(app.getString(R.string.info_select_printer), shadowOf(choose).getTitle().toString());
        ListView list = choose.getListView();
        assertEquals("Home", list.getAdapter().getItem(1).toString());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.waitUntil(preview::isFinishing);
        assertEquals("Print job added.", toast());
        CloudPrintServer.Job job = office.getJobs().get(0);
        assertEquals("p2", job.printerId);
        assertEquals("text/html", job.contentType);
        assertEquals("print_face360_uk_1700000000000_300", job.title);
        assertArrayEquals(HTML.getBytes(StandardCharsets.UTF_8), job.content);
    }

    @Test
    public void printFailuresAreReported() throws Exception {
        PreviewPrintActivity preview = open();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        preview.findViewById(R.id.btn_print).performClick();
        Device.frames(preview, 0);
        assertNotNull(preview.getSupportFragmentManager().findFragmentByTag("DIALOG_LOSE_CONNECTION"));
        assertNull(shadowOf(preview).getNextStartedActivityForResult());
        shadowOf(cm).setActiveNetworkInfo(network);

        pointAt(empty);
        pick(preview);
        awaitToast(app.getString(R.string.info_no_printer));

        String dead;
        // Binds a loopback port and closes it when the block ends, so the URL points at a port
        // with nothing listening.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            dead = "http://127.0.0.1:" + socket.getLocalPort();
        }
        AppPrefs.setCloudPrintUrl(app, dead);
        pick(preview);
        awaitToast(app.getString(R.string.info_server_error));

        pointAt(office);
        AlertDialog choose = printers(preview);
        AppPrefs.setCloudPrintUrl(app, dead);
        ShadowToast.reset();
        // The list was fetched from office, but the job is sent to the dead URL, so the toast
        // reports a server error and the preview stays open.
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast(app.getString(R.string.info_server_error));
        assertFalse(preview.isFinishing());

        pointAt(office);
        choose = printers(preview);
        pointAt(empty);
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.waitUntil(preview::isFinishing);
        // No item was clicked, so the job names p1, the first printer in the list.
        assertEquals("Error!Printer not found: p1", toast());

        preview = open();
        ShareActivityTest.back(preview);
        assertTrue(preview.isFinishing());
        // Once the page file is deleted, opening the preview finishes the activity at once.
        assertTrue(page.delete());
        assertTrue(open().isFinishing());
    }
}
