// Stand-in for in.mayanknagwanshi.imagepicker.ImageSelectActivity (imagepicker library, not served
// by any registry): lets the user pick an image from the gallery (ACTION_GET_CONTENT), copies it to
// a file of the app (JPEG-compressed when asked) and returns its path as extra "result_file_path".
package in.mayanknagwanshi.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageSelectActivity extends Activity {

    private static final String FLAG_COMPRESS = "flag_compress";
    private static final String RESULT_FILE_PATH = "result_file_path";
    private static final int PICK = 1;
    private static final int MAX_SIDE = 1280;

    /**
     * The camera, gallery and crop flags are ignored, so only the gallery picker opens and nothing
     * is cropped, while the library honours these flags and can also take a camera photo or crop
     * the image.
     */
    public static void startImageSelectionForResult(Activity activity, boolean compress, boolean camera,
                                                    boolean gallery, boolean crop, int requestCode) {
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        intent.putExtra(FLAG_COMPRESS, compress);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) return;
        String path = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                path = save(getContentResolver().openInputStream(data.getData()));
            } catch (Exception e) {
                path = null;
            }
        }
        if (path != null) setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, path));
        else setResult(RESULT_CANCELED);
        finish();
    }

    private String save(InputStream in) throws Exception {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = getFilesDir();
        dir.mkdirs();
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            if (getIntent().getBooleanExtra(FLAG_COMPRESS, false)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) return null;
                float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
                if (scale < 1f) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                            Math.round(bitmap.getHeight() * scale), true);
                }
                OutputStream os = new FileOutputStream(out);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                } finally {
                    os.close();
                }
            } else {
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                } finally {
                    os.close();
                }
            }
        } finally {
            in.close();
        }
        return out.getAbsolutePath();
    }
}
