package signature;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * Key that contributes no bytes to the digest, so every use of it hashes the same; one shared
 * instance is exposed as EMPTY_KEY.
 */
public final class EmptySignature implements Key {

    public static final EmptySignature EMPTY_KEY = new EmptySignature();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
