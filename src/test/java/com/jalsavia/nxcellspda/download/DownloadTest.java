/*
 * Checks that a download fetches the file from a local MockWebServer into the public Downloads
 * folder and ends with the right toast. The download can start from any web screen's listener or
 * from a storage-permission answer. Each test queues responses, starts the download, then waits on
 * DownloadManager's executor, drains the main looper and reads the latest toast. It then checks
 * the Range header the server got and the bytes on disk. Together these show the resume rules: an
 * existing file's length sets the start, a 206 appends, a 200 replaces and a 416 counts as done.
 */
package com.jalsavia.nxcellspda.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import app.base.BaseActivity;
import app.download.DownloadManager;
import app.download.DownloadPermissionCallback;

import com.jalsavia.nxcellspda.R;
import com.jalsavia.nxcellspda.activity.HoneywellWebViewActivity;
import com.jalsavia.nxcellspda.activity.SEUICWebViewActivity;
import com.jalsavia.nxcellspda.activity.UBXWebViewActivity;
import com.jalsavia.nxcellspda.activity.WebViewActivity;
import com.jalsavia.nxcellspda.activity.iDataWebViewActivity;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Every web screen must hand downloads to the same path, so the listener tests loop over all
     * five.
     */
    private static final List<Class<? extends Activity>> SCREENS = List.of(HoneywellWebViewActivity.class,
            SEUICWebViewActivity.class, UBXWebViewActivity.class, WebViewActivity.class, iDataWebViewActivity.class);
    private static final List<String> STORAGE = List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE);

    private final MockWebServer server = new MockWebServer();
    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. server.url builds links with whatever port was
        // chosen.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Answers the permission request; returns the toast the download ends with. */
    private String answerPermission(String name, List<String> denied) throws Exception {
        // Either all of STORAGE is granted or, when anything is denied, nothing is. The callback
        // receives both lists.
        List<String> granted = denied.isEmpty() ? STORAGE : Collections.emptyList();
        new DownloadPermissionCallback(server.url("/files/" + name).toString(), 27, activity).onResult(granted, denied);
        return waitForWorker();
    }

    private static String waitForWorker() throws Exception {
        ((DownloadManager) DownloadManager.lazyInstance.getValue()).executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        // Draining the main looper runs anything the worker queued there, such as showing its
        // toast, before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static File downloaded(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    private static String text(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** Each screen's download listener, as its WebView holds it, for a link the page offers. */
    private static DownloadListener listenerOf(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", "http://pda.test/index");
        // Setting the screen up and idling lets it attach its download listener to the WebView
        // with id webView.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getDownloadListener();
    }

    @Test
    public void eachScreenDownloadsALinkedFileWhole() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            // Each screen gets its own file name so it cannot find the previous screen's file.
            // Finding that file would change the Range from bytes=0- to bytes=10-.
            String name = screen.getSimpleName() + ".txt";
            server.enqueue(new MockResponse().setBody("0123456789"));
            listenerOf(screen).onDownloadStart(server.url("/files/" + name).toString(), "", "", "text/plain", 10);

            assertEquals("文件：" + name + "，下载成功！", waitForWorker());
            // With no file on disk, the request still carries a Range, starting at zero.
            assertEquals("bytes=0-", server.takeRequest().getHeader("Range"));
            assertEquals("0123456789", text(downloaded(name)));
        }
    }

    @Test
    public void aMissingUrlOnlyTellsTheUser() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            // The toast is cleared for each screen so the assertion cannot pass on the previous
            // screen's message.
            ShadowToast.reset();
            listenerOf(screen).onDownloadStart(null, "", "", "", 0);

            assertEquals("文件下载链接不存在", waitForWorker());
        }
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void partFileResumesFromItsLengthAndA416CountsAsComplete() throws Exception {
        File file = downloaded("part.bin");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "01234".getBytes(StandardCharsets.UTF_8));
        // Two responses are queued for the two rounds below: a 206 with the missing half, then a
        // 416.
        server.enqueue(new MockResponse().setResponseCode(206).setBody("56789"));
        server.enqueue(new MockResponse().setResponseCode(416));

        assertEquals("文件：part.bin，下载成功！", answerPermission("part.bin", Collections.emptyList()));
        // The five bytes already on disk make the request start at byte 5. The 206 body is
        // appended to them to give all ten.
        assertEquals("bytes=5-", server.takeRequest().getHeader("Range"));
        assertEquals("0123456789", text(file));
        List<String> progress = ShadowLog.getLogsForTag("Download").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("Progress")).collect(Collectors.toList());
        // Only the last Progress line under tag Download is checked, and it must read 100% once
        // the file is whole.
        assertEquals("Progress1: 100%", progress.get(progress.size() - 1));

        ShadowToast.reset();
        assertEquals("文件：part.bin，下载成功！", answerPermission("part.bin", Collections.emptyList()));
        // In the second round the file already holds 10 bytes, so the request starts at 10. The
        // 416 leaves the file untouched and still ends in the success toast.
        assertEquals("bytes=10-", server.takeRequest().getHeader("Range"));
        assertEquals("0123456789", text(file));
    }

    @Test
    public void aServerIgnoringTheRangeReplacesThePartFile() throws Exception {
        File file = downloaded("whole.bin");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "01234".getBytes(StandardCharsets.UTF_8));
        server.enqueue(new MockResponse().setBody("0123456789"));

        assertEquals("文件：whole.bin，下载成功！", answerPermission("whole.bin", Collections.emptyList()));
        assertEquals("bytes=5-", server.takeRequest().getHeader("Range"));
        // A 200 answer to a ranged request replaces the file. Appending instead would have left
        // 012340123456789.
        assertEquals("0123456789", text(file));
    }

    @Test
    public void serverErrorEndsWithTheFailureMessage() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));

        assertEquals("\u6587\u4ef6\uff1abroken.zip\uff0c\u4e0b\u8f7d\u5931\u8d25\uff01", answerPermission("broken.zip", Collections.emptyList()));
        // File.length() is 0 both for an empty file and for a missing one, so either outcome
        // passes.
        assertEquals(0, downloaded("broken.zip").length());
    }

    @Test
    public void deniedPermissionTellsTheUserAndFetchesNothing() throws Exception {
        assertEquals("未获得相应权限，功能受限", answerPermission("denied.txt", STORAGE));
        // With storage denied, the server sees no request at all.
        assertEquals(0, server.getRequestCount());
    }
}
