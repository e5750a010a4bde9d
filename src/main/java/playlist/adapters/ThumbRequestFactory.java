package playlist.adapters;

import cloudfetchers.CloudThumbFetcher;
import imagefetchers.DataFetcher;
import imagemodels.ImageSource;
import imagefactories.RequestFactory;
import cloudservices.AbstractCloudService;

public final class ThumbRequestFactory implements RequestFactory<ImageSource> {

  public final AbstractCloudService cloudService;

  public ThumbRequestFactory(AbstractCloudService service) {
    cloudService = service;
  }

  @Override
  public DataFetcher create(int reqWidth, int reqHeight, Object model) {
    ImageSource imageSource = (ImageSource) model;
    return new CloudThumbFetcher(cloudService.client, imageSource);
  }

}
