/*
 * Sends one local file as the raw body of an asynchronous POST to the "upload" path resolved
 * against the Retrofit base URL, with the file name as the name query parameter, and reports back
 * through UploadListener on the main thread. Success is decided only by the JSON ResultEntity's
 * isSuccess, not by the HTTP status, and its data string is passed on as the URL. uploadImage and
 * uploadVoice both just call upload.
 */
package cn.calrorix.hh.base.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import api.ApiFactory;

import cn.calrorix.hh.base.utils.FileTypeUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import x.lib.retrofit.ResultEntity;

/**
 * Uploads a local file to the server's file store ({@code POST upload?name=...}, the bytes as the
 * body) and answers, on the main thread, the URL it is served at.
 */
public class ImageUploader {

    public static void upload(Context context, String path, UploadListener listener) {
        File file = new File(path);
        // OkHttp runs its callbacks on its own threads, so every listener call is posted through
        // this main-looper handler.
        Handler main = new Handler(Looper.getMainLooper());
        // A null MIME type, for example for an unknown extension, falls back to
        // application/octet-stream below.
        String mime = FileTypeUtils.getMimeType(path);
        Request request = new Request.Builder()
                .url(ApiFactory.getRetrofit().baseUrl().newBuilder("upload").addQueryParameter("name", file.getName()).build())
                .post(RequestBody.create(MediaType.parse(mime == null ? "application/octet-stream" : mime), file))
                .build();
        ApiFactory.getRetrofit().callFactory().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.failed(path));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResultEntity<String> result;
                try {
                    // Unparseable JSON throws a RuntimeException, which becomes a null result and
                    // so a failed call.
                    result = new Gson().fromJson(response.body().string(), new TypeToken<ResultEntity<String>>() {
                    }.getType());
                } catch (RuntimeException e) {
                    result = null;
                }
                // An effectively final copy of result that the lambda can capture, because result
                // itself is assigned twice.
                ResultEntity<String> answer = result;
                main.post(() -> {
                    if (answer != null && answer.isSuccess()) {
                        listener.complete(path, answer.getData());
                    } else {
                        listener.failed(path);
                    }
                });
            }
        });
    }

    public static void uploadImage(Context context, String path, UploadListener listener) {
        upload(context, path, listener);
    }

    public static void uploadVoice(Context context, String path, UploadListener listener) {
        upload(context, path, listener);
    }

    public interface UploadListener {
        /** The file at path is stored and served at url. */
        void complete(String path, String url);

        void progress(double progress);

        void failed(String path);
    }
}
