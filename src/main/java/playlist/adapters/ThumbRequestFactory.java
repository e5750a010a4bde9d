/*
 * A Glide stream model loader that fetches a GlideUrl with a given cloud service's OkHttp client
 * instead of Glide's default network stack.
 */
package playlist.adapters;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import java.io.InputStream;
import cloud.AbstractCloudService;

public final class ThumbRequestFactory implements StreamModelLoader<GlideUrl> {

  public final AbstractCloudService cloudService;

  public ThumbRequestFactory(AbstractCloudService service) {
    cloudService = service;
  }

  @Override
  public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int reqWidth, int reqHeight) {
    // The requested width and height play no part here; the fetcher streams the whole image from
    // the URL.
    GlideUrl imageSource = (GlideUrl) model;
    return new OkHttpStreamFetcher(cloudService.httpClient, imageSource);
  }

}
