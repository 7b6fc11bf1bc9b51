// Stand-in for the Facebook SDK's GraphResponse, used by this app's LoginActivity (sign-in stand-in).
package com.facebook;

public final class GraphResponse {
    GraphResponse() {
    }
}
