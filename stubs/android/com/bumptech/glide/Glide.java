// Stand-in for Glide (com.github.bumptech.glide:glide): image loading without a network; the view shows the placeholder or error drawable asked for.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
