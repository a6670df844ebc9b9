package in.midezo.android.tracking;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

/**
 * Generates random alphanumeric strings.
 */
class RandomString {

    /**
     * Lowercase is derived with Locale.ROOT so the letters do not change under locale-specific
     * case rules.
     */
    private static final String LOWER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toLowerCase(Locale.ROOT);
    /**
     * 26 uppercase, 26 lowercase and 10 digits give 62 symbols.
     */
    private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + LOWER + "0123456789";

    private final Random random;

    private final char[] symbols;

    private final char[] buf;

    /**
     * The buffer is reused by every call. new String copies it, so earlier results are not changed
     * later.
     */
    String nextString() {
        for (int idx = 0; idx < buf.length; ++idx)
            buf[idx] = symbols[random.nextInt(symbols.length)];
        return new String(buf);
    }

    /**
     * Create an alphanumeric string generator.
     */
    RandomString(int length) {
        this(length, new SecureRandom());
    }

    /**
     * Create an alphanumeric strings from a secure generator/
     */
    RandomString() {
        // The default is 16 characters drawn from SecureRandom.
        this(16);
    }

    /**
     * Create a generator over the given symbols.
     */
    private RandomString(int length, Random random, String symbols) {
        // The length must be at least 1 and there must be at least 2 symbols.
        if (length < 1) throw new IllegalArgumentException();
        if (symbols.length() < 2) throw new IllegalArgumentException();
        this.random = random;
        this.symbols = symbols.toCharArray();
        this.buf = new char[length];
    }

    /**
     * Create an alphanumeric strings from the given generator.
     */
    RandomString(int length, Random random) {
        this(length, random, ALPHANUMERIC);
    }
}
