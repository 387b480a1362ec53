package com.dratetor.session;

/**
 * Wrapper class for internal resources.
 *
 */
@SuppressWarnings("all")
public final class R {
    // This class is non-instantiable.
    private R() {}

    /**
     * Wrapper for internal xml resources.
     */
    public static final class xml {
        // This class is non-instantiable.
        private xml() {}

        public static final int update_provider_paths = 0x7f130005;
    }
}
