/*
 * Wraps one non-null value as a Glide Resource that always reports size 1 and frees nothing on
 * recycle. Its resource class is the value's runtime class.
 */
package resource;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class SimpleResource<T> implements Resource<T> {
    protected final T value;

    @Override
    public void recycle() {
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public Class<T> getResourceClass() {
        return (Class<T>)this.value.getClass();
    }

    @Override
    public final T get() {
        return this.value;
    }

    public SimpleResource(T value) {
        Preconditions.checkNotNull(value);
        this.value = value;
    }
}
