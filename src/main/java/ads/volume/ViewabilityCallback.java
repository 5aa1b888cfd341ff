package ads.volume;

// Told of the device's media volume by VolumeObserver (app.visibility.ViewabilityManager).
public interface ViewabilityCallback {
}
