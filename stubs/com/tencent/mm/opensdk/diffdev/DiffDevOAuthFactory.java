// Stand-in for the chat SDK's DiffDevOAuthFactory: hands out its one OAuth client, made on first call.
package com.tencent.mm.opensdk.diffdev;

public final class DiffDevOAuthFactory {
    private static Object oauth;

    private DiffDevOAuthFactory() {}

    public static synchronized Object getDiffDevOAuth() {
        if (oauth == null) {
            // A bare Object, unlike the SDK's factory, which gives an IDiffDevOAuth.
            oauth = new Object();
        }
        return oauth;
    }
}
