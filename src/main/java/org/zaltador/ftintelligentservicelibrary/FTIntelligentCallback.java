package org.zaltador.ftintelligentservicelibrary;

/**
 * Told when the user leaves the customer-service page (quit button, or back when allowed).
 */
public interface FTIntelligentCallback {
    void onBackPressed();
}
