/*
 * A Glide Transformation that hands back the same resource at any size and writes nothing into the
 * disk cache key. getInstance() returns one shared instance cast to the caller's type.
 */
package resource;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class EmptyTransformation<T> implements Transformation<T> {
    private static final Transformation<?> INSTANCE = new EmptyTransformation<Object>();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    public static <T> EmptyTransformation<T> getInstance() {
        return (EmptyTransformation<T>)INSTANCE;
    }

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    private EmptyTransformation() {
    }
}
