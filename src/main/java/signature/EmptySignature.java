package signature;

import java.security.MessageDigest;

import m1.e_2;

/**
 * Key that contributes no bytes to the digest, so every use of it hashes the same; one shared
 * instance is exposed as b.
 */
public final class EmptySignature implements e_2 {

    public static final EmptySignature b = new EmptySignature();

    @Override
    public void b(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
