package features;

// Something that names the features it supports.
public interface FeatureSource {
    String[] getFeatures();
}
