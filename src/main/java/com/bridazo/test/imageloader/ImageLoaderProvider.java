/*
 * Hands out Glide request managers after changing, once, how Glide loads String models: a String
 * is taken as a package name, and PackageIconFetcher draws that package's icon into a bitmap and
 * passes it to Glide as PNG bytes. Registration is guarded by a static flag under the class lock,
 * so String loads mean package icons only when they go through with().
 */
package com.bridazo.test.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;

import com.bridazo.test.utils.PackageIconLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Glide for the app. The app loads String models only as package names: they load the app's icon.
 */
public final class ImageLoaderProvider {
    /**
     * Set after the first registration, so later calls go straight to Glide.with.
     */
    private static boolean registered;

    public static synchronized RequestManager with(Context context) {
        if (!registered) {
            Glide.get(context).register(String.class, InputStream.class, new ModelLoaderFactory<String, InputStream>() {
                @Override
                public ModelLoader<String, InputStream> build(Context context, GenericLoaderFactory factories) {
                    return new ModelLoader<String, InputStream>() {
                        @Override
                        public DataFetcher<InputStream> getResourceFetcher(String packageName, int width, int height) {
                            return new PackageIconFetcher(packageName);
                        }
                    };
                }

                @Override
                public void teardown() {
                }
            });
            // Removing the String-to-ParcelFileDescriptor loader leaves only the InputStream
            // loader above for String models.
            Glide.get(context).unregister(String.class, ParcelFileDescriptor.class);
            registered = true;
        }
        return Glide.with(context);
    }

    /** The package's icon as PNG bytes. */
    private static final class PackageIconFetcher implements DataFetcher<InputStream> {
        private final String packageName;

        PackageIconFetcher(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            Drawable icon = PackageIconLoader.loadIcon(packageName);
            if (icon == null) {
                // With no icon, the load fails and Glide takes its error path instead of decoding
                // empty data.
                throw new FileNotFoundException(packageName);
            }
            // Icons without an intrinsic size report -1, and createBitmap rejects sizes below 1,
            // so each side is at least 1; a 144×144 icon gives a 144×144 bitmap, and a width of -1
            // gives 1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            icon.draw(new Canvas(bitmap));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return new ByteArrayInputStream(out.toByteArray());
        }

        @Override
        public void cleanup() {
        }

        @Override
        public String getId() {
            // Glide keys its cache on this id, so loads of the same package share cached results.
            return packageName;
        }

        @Override
        public void cancel() {
        }
    }
}
