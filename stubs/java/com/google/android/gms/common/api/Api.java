/*
 * Stand-in for Google Play services (com.google.android.gms.common.api): App Indexing is not served and
 * play-services-basement is not pulled in for one unused client. The token of an API that
 * GoogleApiClient.Builder.addApi accepts.
 */
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
