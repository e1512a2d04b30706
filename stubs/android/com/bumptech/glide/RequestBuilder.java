// Stand-in for Glide (com.github.bumptech.glide:glide): no image can be fetched here, so a load ends as a failed one: the error drawable if given, else the placeholder.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

/**
 * The image is set inside into() itself, not later as in Glide. apply() copies only the error id
 * and drops the other options.
 */
public final class RequestBuilder {
    private final String url;
    private Drawable placeholderDrawable;
    private int placeholderId;
    private int errorId;

    RequestBuilder(String url) {
        this.url = url;
    }

    public RequestBuilder placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        placeholderId = 0;
        return this;
    }

    public RequestBuilder placeholder(int resourceId) {
        placeholderId = resourceId;
        placeholderDrawable = null;
        return this;
    }

    public RequestBuilder error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestBuilder apply(RequestOptions options) {
        if (options.getErrorId() != 0) {
            errorId = options.getErrorId();
        }
        return this;
    }

    public void into(ImageView view) {
        view.setTag(url);
        if (errorId != 0) {
            view.setImageResource(errorId);
        } else if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        } else {
            view.setImageDrawable(placeholderDrawable);
        }
    }
}
