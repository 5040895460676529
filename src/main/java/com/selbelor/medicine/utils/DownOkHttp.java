/*
 * One shared instance holds an OkHttpClient and the target folder; setPath must be called before
 * down, and the folder is kept for later downloads. down works out the file name and enqueues the
 * request. On the worker thread it creates the folder, streams the body into the file while
 * reporting progress, and then calls back with the path. Every failure ends in fail, which logs,
 * deletes any partial file and shows a toast.
 */
package com.selbelor.medicine.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（发票等），下载到setPath设置的文件夹
 */
public class DownOkHttp {

    /**
     * Created lazily by getInstance, so path is shared and setPath affects every later caller.
     */
    private static DownOkHttp instance;
    /**
     * One client is reused for every download.
     */
    private final OkHttpClient client;
    //保存文件的文件夹
    private String path;

    private DownOkHttp() {
        client = new OkHttpClient();
    }

    // 单例模式
    public static DownOkHttp getInstance() {
        if (instance == null) {
            instance = new DownOkHttp();
        }
        return instance;
    }

    /**
     * Folder the next downloads are saved in. It is created on download if missing.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Downloads url in the background and saves it in the folder from setPath, named after the
     * last segment of the url path (query dropped), e.g. ".../bill/2024/abc.pdf?x=1" saves as
     * "abc.pdf". An existing file of that name is overwritten.
     * <p>
     * The callback runs on OkHttp's worker thread, not on the main thread. onLoading reports
     * whole percentages 0..100, each value once, and only when the server sends a length.
     * onResponse gets the absolute path of the saved file. A failure (no folder, empty url, a
     * network error or a non-2xx answer) calls neither method: it is logged and shown as a
     * toast, and a partly written file is deleted.
     */
    public void down(String url, final OnDownCallback callback) {
        // Checked before any network call; the callback hears nothing of this failure either.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            LogUtil.e("DownOkHttp---下载地址或保存路径为空 url = " + url + " path = " + path);
            UIUtils.showToastSafely("下载失败");
            return;
        }
        final File dir = new File(path);
        // The target file is fixed before the request, so a later setPath does not move a download
        // that has already started.
        final File file = new File(dir, getFileName(url));
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail("DownOkHttp---下载失败 " + e.getLocalizedMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body is closed and reported without touching the
                // disk.
                if (!response.isSuccessful() || body == null) {
                    fail("DownOkHttp---下载失败 code = " + response.code(), null);
                    response.close();
                    return;
                }
                // The folder is created only after a good response arrives; if mkdirs fails and
                // the folder is still absent, the download ends here.
                if (!dir.exists() && !dir.mkdirs()) {
                    fail("DownOkHttp---创建文件夹失败 " + dir.getAbsolutePath(), null);
                    response.close();
                    return;
                }
                // contentLength is -1 when the length is unknown, and the total > 0 check then
                // skips all progress calls.
                long total = body.contentLength();
                InputStream is = null;
                OutputStream os = null;
                try {
                    is = body.byteStream();
                    os = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int lastRate = -1;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Multiplying before dividing keeps whole percentages; for example,
                            // 3,000 of 8,000 bytes gives 37. The long arithmetic keeps large files
                            // from overflowing.
                            int rate = (int) (sum * 100 / total);
                            // Progress is reported only when the percentage changes, so many small
                            // reads within one percent produce a single call.
                            if (rate != lastRate) {
                                lastRate = rate;
                                if (callback != null) callback.onLoading(rate);
                            }
                        }
                    }
                    os.flush();
                } catch (IOException e) {
                    // The output is closed before fail deletes the file, and it is set to null so
                    // that finally does not close it again.
                    closeQuietly(os);
                    os = null;
                    // The return still runs finally, which closes the input stream and the
                    // response.
                    fail("DownOkHttp---写入文件失败 " + e.getLocalizedMessage(), file);
                    return;
                } finally {
                    closeQuietly(is);
                    closeQuietly(os);
                    response.close();
                }
                LogUtil.d("DownOkHttp---下载完成 " + file.getAbsolutePath());
                // Reached only after a complete write, with both streams and the response already
                // closed.
                if (callback != null) callback.onResponse(file.getAbsolutePath());
            }
        });
    }

    private void fail(String log, File partFile) {
        LogUtil.e(log);
        if (partFile != null && partFile.exists()) {
            partFile.delete();
        }
        // Every failure shows the same toast; the details appear only in the log.
        UIUtils.showToastSafely("下载失败");
    }

    /**
     * Last segment of the url path, without query or fragment; a timestamp name when it is
     * empty.
     */
    private static String getFileName(String url) {
        String name = url;
        int cut = name.indexOf('?');
        if (cut >= 0) name = name.substring(0, cut);
        cut = name.indexOf('#');
        if (cut >= 0) name = name.substring(0, cut);
        name = name.substring(name.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(name)) {
            // Milliseconds since the epoch, with no extension.
            name = String.valueOf(System.currentTimeMillis());
        }
        return name;
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c == null) return;
        try {
            // Errors on close are ignored; only read and write errors count as download failures.
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * 下载回调, called on a background thread.
     */
    public interface OnDownCallback {
        //下载完成，path为保存文件的绝对路径
        void onResponse(String path);

        //下载进度，0-100
        void onLoading(int rate);
    }
}
