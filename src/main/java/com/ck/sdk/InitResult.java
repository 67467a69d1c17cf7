/*
 * Carries whether channel initialisation succeeded; the no-argument constructor means success.
 */
package com.ck.sdk;

public class InitResult {
    public final boolean success;

    public InitResult() {
        this(true);
    }

    public InitResult(boolean success) {
        this.success = success;
    }
}
