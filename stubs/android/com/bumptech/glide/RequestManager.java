// Stand-in for Glide (com.github.bumptech.glide:glide).
package com.bumptech.glide;

public final class RequestManager {
    RequestManager() {
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
