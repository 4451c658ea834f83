package resource;

import engine.ResourceHolder;
import util.Checks;

/**
 * Wraps one non-null value. Recycling does nothing and the size is always 1.
 */
public class SimpleResource<T> implements ResourceHolder<T> {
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
        // The class comes from the runtime value, so it may be a subclass of T.
        return (Class<T>)this.value.getClass();
    }

    @Override
    public final T get() {
        return this.value;
    }

    public SimpleResource(T t) {
        Checks.checkNotNull(t);
        this.value = t;
    }
}
