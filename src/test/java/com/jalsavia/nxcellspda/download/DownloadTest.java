package com.jalsavia.nxcellspda.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import app.base.BaseActivity;
import app.download.DownloadManager;
import app.download.DownloadPermissionCallback;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final List<String> STORAGE = List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE);

    private final MockWebServer server = new MockWebServer();
    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Answers the permission request, waits for the download worker and shows its toast. */
    private String grantAndWait(String name, List<String> denied) throws Exception {
        List<String> granted = denied.isEmpty() ? STORAGE : Collections.emptyList();
        new DownloadPermissionCallback(server.url("/files/" + name).toString(), 27, activity).onResult(granted, denied);
        ((DownloadManager) DownloadManager.lazyInstance.getValue()).executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static File downloaded(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    private static String text(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void grantedPermissionDownloadsTheWholeFile() throws Exception {
        server.enqueue(new MockResponse().setBody("0123456789"));

        assertEquals("文件：report.pdf，下载成功！", grantAndWait("report.pdf", Collections.emptyList()));
        assertEquals("bytes=0-", server.takeRequest().getHeader("Range"));
        assertEquals("0123456789", text(downloaded("report.pdf")));
    }

    @Test
    public void partFileResumesFromItsLengthAndA416CountsAsComplete() throws Exception {
        File file = downloaded("part.bin");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "01234".getBytes(StandardCharsets.UTF_8));
        server.enqueue(new MockResponse().setResponseCode(206).setBody("56789"));
        server.enqueue(new MockResponse().setResponseCode(416));

        assertEquals("文件：part.bin，下载成功！", grantAndWait("part.bin", Collections.emptyList()));
        assertEquals("bytes=5-", server.takeRequest().getHeader("Range"));
        assertEquals("0123456789", text(file));

        ShadowToast.reset();
        assertEquals("文件：part.bin，下载成功！", grantAndWait("part.bin", Collections.emptyList()));
        assertEquals("bytes=10-", server.takeRequest().getHeader("Range"));
        assertEquals("0123456789", text(file));
    }

    @Test
    public void serverErrorEndsWithTheFailureMessage() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));

        assertEquals("文件：broken.zip，下载失败！", grantAndWait("broken.zip", Collections.emptyList()));
        assertEquals(0, downloaded("broken.zip").length());
    }

    @Test
    public void deniedPermissionTellsTheUserAndFetchesNothing() throws Exception {
        assertEquals("未获得相应权限，功能受限", grantAndWait("denied.txt", STORAGE));
        assertEquals(0, server.getRequestCount());
    }
}
