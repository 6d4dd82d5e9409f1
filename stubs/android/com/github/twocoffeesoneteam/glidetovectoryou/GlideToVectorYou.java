// Stand-in for GlideToVectorYou (com.github.corouteam:GlideToVectorYou), which no registry serves: hands the request on to Glide as a PictureDrawable request, after registering with Glide what the library's own Glide module registers: an SVG decoder (androidsvg) and the SVG-to-PictureDrawable transcoder (support.Helpers)
package com.github.twocoffeesoneteam.glidetovectoryou;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

import support.Helpers;

public class GlideToVectorYou {
    private static Glide registered;
    private RequestBuilder<PictureDrawable> requestBuilder;

    private GlideToVectorYou() {
    }

    public static GlideToVectorYou init() {
        return new GlideToVectorYou();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public GlideToVectorYou with(Context context) {
        Glide glide = Glide.get(context);
        synchronized (GlideToVectorYou.class) {
            if (registered != glide) {
                registered = glide;
                glide.getRegistry().register(SVG.class, PictureDrawable.class, (ResourceTranscoder) new Helpers())
                        .append(InputStream.class, SVG.class, new ResourceDecoder<InputStream, SVG>() {
                            @Override
                            public boolean handles(InputStream source, Options options) {
                                return true;
                            }

                            @Override
                            public Resource<SVG> decode(InputStream source, int width, int height, Options options) throws IOException {
                                try {
                                    return new SimpleResource<>(SVG.getFromInputStream(source));
                                } catch (SVGParseException e) {
                                    throw new IOException("Cannot load SVG from stream", e);
                                }
                            }
                        });
            }
        }
        this.requestBuilder = Glide.with(context).as(PictureDrawable.class);
        return this;
    }

    public RequestBuilder<PictureDrawable> getRequestBuilder() {
        return requestBuilder;
    }
}
