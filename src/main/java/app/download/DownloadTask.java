package app.download;

import F4.C_2;
import F4.E_2;
import F4.w_2;
import F4.y_2;

import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

import listener.DownloadListener;

import n4.Intrinsics;

import util.ToastUtils;

public final class DownloadTask implements Runnable, Comparable {
	public final String url;
	public final String destination;
	public final w_2 client;
	public final DownloadListener listener;
	public final ReentrantLock pauseLock;
	public volatile DownloadStatus status;

	public DownloadTask(String str, String destination, w_2 client, DownloadListener listener) {
		Intrinsics.e(destination, "destination");
		Intrinsics.e(client, "client");
		this.url = str;
		this.destination = destination;
		this.client = client;
		this.listener = listener;
		this.pauseLock = new ReentrantLock();
		this.pauseLock.newCondition();
		this.status = DownloadStatus.PENDING;
	}

	@Override
	public final int compareTo(Object obj) {
		Intrinsics.e((DownloadTask) obj, "other");
		// Every pair of tasks compares equal, so the priority queue imposes no order among them.
		return 0;
	}

	@Override
	public final void run() {
		// An existing file's length becomes the resume offset. A missing file is created empty,
		// with its parent directories, so the offset starts at 0.
		File file = new File(this.destination);
		long length = 0;
		try {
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
			Intrinsics.e(this.status, "status");

			// resume from the bytes already on disk
			B0.e_2 requestBuilder = new B0.e_2();
			requestBuilder.F(this.url);
			requestBuilder.q("Range", "bytes=" + length + "-");
			y_2 request = requestBuilder.e();
			w_2 httpClient = this.client;
			httpClient.getClass();
			C_2 response = new J4.j_2(httpClient, request).e();
			// HTTP 416 means the requested start offset is not satisfiable, which is treated as
			// the file already being fully on disk.
			if (response.e == 416) {
				this.status = DownloadStatus.COMPLETED;
				Intrinsics.e(this.status, "status");
				this.listener.onComplete(); // complete
				return;
			}
			if (!response.s()) {
				String message = "Failed to download file: " + response.d;
				Intrinsics.e(message, "message");
				throw new DownloadException(message);
			}
			E_2 responseBody = response.h;
			InputStream inputStream = responseBody != null ? responseBody.u().O() : null;
			RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
			// Writing starts at the resume offset, so new bytes follow those already saved instead
			// of overwriting them.
			randomAccessFile.seek(length);

			Throwable streamError = null;
			try {
				Throwable fileError = null;
				try {
					byte[] bArr = new byte[4096];
					E_2 responseBody2 = response.h;
					// The resumed offset is added to the body's s() value. With no body the total
					// is -1, which leaves progress at 0.
					long totalBytes = responseBody2 != null ? responseBody2.s() + length : -1L;
					while (true) {
						Integer read = inputStream != null ? inputStream.read(bArr) : null;
						int count = read != null ? read : -1;
						if (read != null && read == -1) {
							this.status = DownloadStatus.COMPLETED;
							Intrinsics.e(this.status, "status");
							this.listener.onComplete(); // complete
							break;
						}
						// waits here while another thread holds the lock
						ReentrantLock reentrantLock = this.pauseLock;
						reentrantLock.lock();
						reentrantLock.unlock();
						int i = 0;
						randomAccessFile.write(bArr, 0, count);
						length += count;
						if (totalBytes > 0) {
							// Computed in long before the cast so 100 * length cannot overflow
							// int. For example, 2000 of 4000 bytes gives 50.
							i = (int) ((100 * length) / totalBytes);
						}
						// Logs whenever the percentage is a multiple of 10, including every chunk
						// while it stays at 0.
						if (i % 10 == 0) {
							Log.d("Download", "Progress1: " + i + "%");
						}
					}
				} catch (Throwable fileThrowable) {
					fileError = fileThrowable;
					throw fileThrowable;
				} finally {
					k4.a_2.g(randomAccessFile, fileError);
				}
			} catch (Throwable streamThrowable) {
				streamError = streamThrowable;
				throw streamThrowable;
			} finally {
				k4.a_2.g(inputStream, streamError);
			}
		} catch (Exception e) {
			this.status = DownloadStatus.FAILED;
			Intrinsics.e(this.status, "status");
			Log.e("Download", "onError: " + e.getMessage());
			String message = "\u6587\u4ef6\uff1a" + (String) this.listener.fileName + "\uff0c\u4e0b\u8f7d\u5931\u8d25\uff01";
			Intrinsics.e(message, "msg");
			ToastUtils.show(message, "success");
		}
	}
}
