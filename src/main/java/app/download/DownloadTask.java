/*
 * Downloads one url into a destination file, resuming after the bytes already on disk. run sends a
 * Range request from the file's current length, treats a 416 answer as already finished, and
 * otherwise copies the body through a RandomAccessFile positioned at the resume offset, calling
 * the listener's onComplete at end of stream. Between buffer writes it briefly takes pauseLock, so
 * another thread holding that lock stalls the copy. Exceptions set FAILED, are logged and raise a
 * toast rather than propagating.
 */
package app.download;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.concurrent.locks.ReentrantLock;

import listener.DownloadListener;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import app.util.ToastUtils;

public final class DownloadTask implements Runnable, Comparable {
	public final String url;
	public final String destination;
	public final OkHttpClient client;
	public final DownloadListener listener;
	public final ReentrantLock pauseLock;
	public volatile DownloadStatus status;

	public DownloadTask(String url, String destination, OkHttpClient client, DownloadListener listener) {
		Intrinsics.checkNotNullParameter(destination, "destination");
		Intrinsics.checkNotNullParameter(client, "client");
		this.url = url;
		this.destination = destination;
		this.client = client;
		this.listener = listener;
		this.pauseLock = new ReentrantLock();
		this.status = DownloadStatus.PENDING;
	}

	@Override
	public final int compareTo(Object other) {
		// Every pair compares equal, so the manager's priority queue has no rule to order tasks
		// by.
		Intrinsics.checkNotNullParameter((DownloadTask) other, "other");
		return 0;
	}

	@Override
	public final void run() {
		File file = new File(this.destination);
		long length = 0;
		try {
			// The length of an existing file becomes the resume offset; a new file starts at 0
			// after its parent directories are made.
			if (file.exists()) {
				length = file.length();
			} else {
				File parentFile = file.getParentFile();
				if (parentFile != null) {
					parentFile.mkdirs();
				}
				file.createNewFile();
			}
			this.status = DownloadStatus.STARTED;
			Intrinsics.checkNotNullParameter(this.status, "status");

			// resume from the bytes already on disk
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url(this.url);
			requestBuilder.header("Range", "bytes=" + length + "-");
			Request request = requestBuilder.build();
			Response response = this.client.newCall(request).execute();
			// 416 means the range start lies at or past the resource's end, taken here as the file
			// being complete, e.g. a 1000-byte file asking for bytes=1000-.
			if (response.code() == 416) {
				response.close();
				this.status = DownloadStatus.COMPLETED;
				Intrinsics.checkNotNullParameter(this.status, "status");
				this.listener.onComplete(); // complete
				return;
			}
			if (!response.isSuccessful()) {
				response.close();
				String message = "Failed to download file: " + response.message();
				Intrinsics.checkNotNullParameter(message, "message");
				throw new DownloadException(message);
			}
			ResponseBody responseBody = response.body();
			InputStream inputStream = responseBody != null ? responseBody.source().inputStream() : null;
			RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
			// A 206 answer continues at the resume offset, so new bytes follow those already saved.
			// A server that ignores the range sends the whole file, which replaces them.
			if (response.code() != HttpURLConnection.HTTP_PARTIAL) {
				length = 0;
			}
			// setLength cuts off anything past the offset, so after a full-body answer the file is
			// emptied before writing from position 0.
			randomAccessFile.setLength(length);
			randomAccessFile.seek(length);

			Throwable streamError = null;
			try {
				Throwable fileError = null;
				try {
					byte[] buffer = new byte[4096];
					// The resumed offset is added to the body's contentLength(). With no body the total
					// is -1, which leaves progress at 0.
					long totalBytes = responseBody != null ? responseBody.contentLength() + length : -1L;
					while (true) {
						Integer read = inputStream != null ? inputStream.read(buffer) : null;
						int count = read != null ? read : -1;
						if (read != null && read == -1) {
							this.status = DownloadStatus.COMPLETED;
							Intrinsics.checkNotNullParameter(this.status, "status");
							this.listener.onComplete(); // complete
							break;
						}
						// waits here while another thread holds the lock
						ReentrantLock reentrantLock = this.pauseLock;
						reentrantLock.lock();
						reentrantLock.unlock();
						int percent = 0;
						randomAccessFile.write(buffer, 0, count);
						length += count;
						if (totalBytes > 0) {
							// e.g. 500 bytes resumed with a contentLength of 1500 gives totalBytes
							// 2000; after 1000 more bytes, length is 1500 and percent is 75.
							percent = (int) ((100 * length) / totalBytes);
						}
						// Logs on every buffer whose percent is a multiple of ten, so several
						// lines may share a value, and an unknown total logs every buffer at 0.
						if (percent % 10 == 0) {
							Log.d("Download", "Progress1: " + percent + "%");
						}
					}
				} catch (Throwable fileThrowable) {
					fileError = fileThrowable;
					throw fileThrowable;
				} finally {
					// closeFinally closes the file, attaching any close failure as suppressed when
					// an error is already in flight.
					CloseableKt.closeFinally(randomAccessFile, fileError);
				}
			} catch (Throwable streamThrowable) {
				streamError = streamThrowable;
				throw streamThrowable;
			} finally {
				CloseableKt.closeFinally(inputStream, streamError);
			}
		} catch (Exception e) {
			// Exceptions end here instead of reaching the executor, so the manager's worker still
			// goes on to startNext.
			this.status = DownloadStatus.FAILED;
			Intrinsics.checkNotNullParameter(this.status, "status");
			Log.e("Download", "onError: " + e.getMessage());
			String message = "\u6587\u4ef6\uff1a" + this.listener.fileName + "\uff0c\u4e0b\u8f7d\u5931\u8d25\uff01";
			Intrinsics.checkNotNullParameter(message, "msg");
			ToastUtils.show(message, "success");
		}
	}
}
