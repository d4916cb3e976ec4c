// Stand-in for the uCrop fork's crop screen (not served): shows the image and, on 确定, saves the
// largest centred area of the requested aspect ratio (scaled down to the maximum result size) to
// the output Uri. Back cancels; a failure answers UCrop.RESULT_ERROR with the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int statusBarColor = intent.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, 0);
        if (statusBarColor != 0) getWindow().setStatusBarColor(statusBarColor);
        // The only control is 确定 at the top, so there are no bottom controls to hide.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> crop());
        LinearLayout.LayoutParams top = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        top.gravity = Gravity.END;
        root.addView(done, top);
        ImageView image = new ImageView(this);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        UCropImageEngine.OnCallbackListener<Bitmap> loaded = bitmap -> {
            source = bitmap;
            if (bitmap == null) fail(new IOException("cannot read " + input));
            else image.setImageBitmap(bitmap);
        };
        if (UCrop.imageEngine != null) {
            UCrop.imageEngine.loadImage(this, input, intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0),
                    intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0), loaded);
        } else {
            try (InputStream in = getContentResolver().openInputStream(input)) {
                loaded.onCall(BitmapFactory.decodeStream(in));
            } catch (IOException | RuntimeException e) {
                fail(e);
            }
        }
    }

    private void crop() {
        if (source == null) return;
        Intent intent = getIntent();
        float x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int width = source.getWidth(), height = source.getHeight();
        float ratio = x > 0 && y > 0 ? x / y : (float) width / height;
        int cropWidth = Math.min(width, Math.round(height * ratio));
        int cropHeight = Math.min(height, Math.round(cropWidth / ratio));
        Bitmap result = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        int maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        float scale = Math.min(maxWidth > 0 ? (float) maxWidth / cropWidth : 1f, maxHeight > 0 ? (float) maxHeight / cropHeight : 1f);
        if (scale < 1f) {
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(cropWidth * scale)), Math.max(1, Math.round(cropHeight * scale)), true);
        }
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                : getContentResolver().openOutputStream(output)) {
            // Picks PNG only from the output path's extension and otherwise JPEG. uCrop takes the
            // format from its Options, JPEG by default, whatever the extension.
            boolean png = output.getPath() != null && output.getPath().endsWith(".png");
            result.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException | RuntimeException e) {
            fail(e);
            return;
        }
        // uCrop also returns the crop's aspect ratio and its x and y offsets in this result. Here
        // only the output Uri, width and height are returned.
        setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, result.getWidth())
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, result.getHeight()));
        finish();
    }

    private void fail(Throwable error) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}
