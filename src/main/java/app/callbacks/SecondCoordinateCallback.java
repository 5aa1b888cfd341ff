package app.callbacks;

import callback.ValueCallback;

public final class SecondCoordinateCallback implements ValueCallback<int[]> {
    public final MediaPicker owner;

    public final int index;

    public SecondCoordinateCallback(MediaPicker animator, int index) {
        this.owner = animator;
        this.index = index;
    }

    @Override
    public final void onResult(int[] coordinates) {
        int x = coordinates[0];
        int z = coordinates[1];
        int index = this.index;
        MediaPicker.applySize(this.owner, x, z, index);
    }
}
