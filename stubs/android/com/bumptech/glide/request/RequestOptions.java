// Stand-in for Glide (com.github.bumptech.glide:glide).
package com.bumptech.glide.request;

/**
 * fitCenter() changes nothing here, unlike Glide.
 */
public class RequestOptions {
    private int errorId;

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions fitCenter() {
        return this;
    }

    public int getErrorId() {
        return errorId;
    }
}
