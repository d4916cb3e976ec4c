// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAParser (not served): reads the asset or
// fetches the URL (through the FileDownloader) on a worker thread, without decoding it, and
// answers on the main thread: onComplete with an entity when it could be read, else onError.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SVGAParser {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private FileDownloader fileDownloader = new FileDownloader();

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void setFileDownloader(FileDownloader fileDownloader) {
        this.fileDownloader = fileDownloader;
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        WORKER.execute(() -> {
            try (InputStream in = context.getAssets().open(name)) {
                answer(callback, true);
            } catch (IOException e) {
                answer(callback, false);
            }
        });
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        WORKER.execute(() -> fileDownloader.resume(url, in -> {
            answer(callback, true);
            return Unit.INSTANCE;
        }, e -> {
            answer(callback, false);
            return Unit.INSTANCE;
        }));
    }

    private void answer(ParseCompletion callback, boolean read) {
        if (callback == null) return;
        mainHandler.post(() -> {
            if (read) callback.onComplete(new SVGAVideoEntity());
            else callback.onError();
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Told of the audio of an animation; the stand-in plays no audio. */
    public interface PlayCallback {
    }

    /** Fetches an animation file; override to fetch it another way (a cache, a client). */
    public static class FileDownloader {
        /** Runs on a worker thread; hands the content to complete, or the error to failure. */
        public void resume(URL url, Function1<InputStream, Unit> complete, Function1<Exception, Unit> failure) {
            try (InputStream in = url.openStream()) {
                complete.invoke(in);
            } catch (Exception e) {
                failure.invoke(e);
            }
        }
    }
}
