/*
 * Lets Glide load string models that are not web addresses by fetching them through
 * AmplifyStreamFetcher. The string itself is used as the cache key.
 */
package app.image;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public final class LocalPathModelLoader implements ModelLoader<String, InputStream> {
    // Anything that is not a web address is treated as a storage key.
    @Override
    public final boolean handles(final String model) {
        return !model.startsWith("https") && !model.startsWith("www");
    }

    @Override
    public final LoadData<InputStream> buildLoadData(final String model, final int width, final int height, final Options options) {
        return new LoadData<>(new ObjectKey(model), new AmplifyStreamFetcher(model));
    }
}
