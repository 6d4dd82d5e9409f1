package signature;

import java.security.MessageDigest;
import java.util.Objects;

import com.bumptech.glide.load.Key;

/**
 * Key whose identity is the wrapped object: equality and hash follow it, and the digest is fed its
 * toString() bytes in charset Key.CHARSET.
 */
public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object obj) {
        // Rejecting null here means equals, hashCode and updateDiskCacheKey(MessageDigest) never meet a null field.
        Objects.requireNonNull(obj, "Argument must not be null");
        this.object = obj;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Two objects with equal toString() output produce the same digest bytes even when equals
        // says they differ.
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ObjectKey{object=");
        builder.append(this.object);
        builder.append('}');
        return builder.toString();
    }
}
