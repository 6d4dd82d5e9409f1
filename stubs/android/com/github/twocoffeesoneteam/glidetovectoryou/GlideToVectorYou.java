// Stand-in for GlideToVectorYou (com.github.corouteam:GlideToVectorYou), which no registry serves: hands the request on to Glide as a PictureDrawable request (no SVG decoder is registered, so an SVG shows Glide's error state)
package com.github.twocoffeesoneteam.glidetovectoryou;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class GlideToVectorYou {
    private RequestBuilder<PictureDrawable> requestBuilder;

    private GlideToVectorYou() {
    }

    public static GlideToVectorYou init() {
        return new GlideToVectorYou();
    }

    public GlideToVectorYou with(Context context) {
        this.requestBuilder = Glide.with(context).as(PictureDrawable.class);
        return this;
    }

    public RequestBuilder<PictureDrawable> getRequestBuilder() {
        return requestBuilder;
    }
}
