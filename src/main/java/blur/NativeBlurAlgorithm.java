package blur;

import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.view.View;

import androidx.annotation.RequiresApi;

// Blurs a layer with the platform's render effect (Android 12 on)
@RequiresApi(31)
public final class NativeBlurAlgorithm {
    public float radius = 20.0f;

    public final void apply(View view) {
        view.setRenderEffect(RenderEffect.createBlurEffect(this.radius, this.radius, Shader.TileMode.CLAMP));
    }
}
