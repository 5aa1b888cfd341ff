/*
 * Hosts the IxveVan model in a Sceneform SceneView with a fixed camera, one directional sun light
 * and pinch scaling. The constructor sets up the camera and light, builds the IxveVan scene, and
 * derives the scale limits from the editor's scale. Only then does it call applyScale, which reads
 * both those limits and scene.rootNode. Every later scale change, from setBuilderScale or
 * ScaleListener, goes through applyScale and is clamped to those limits.
 */
package app.ixvevan;

import android.content.Context;
import android.view.ScaleGestureDetector;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.sceneform.Camera;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.SceneView;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Color;
import com.google.ar.sceneform.rendering.Light;

import gestures.SceneTouchListener;

import app.syvinex.color.SkinCatalog;

public final class IxveVanView extends SceneView {
	/**
	 * baseScale is the reference size, minScale is half of it and maxScale is ten times it; all
	 * three are set once in the constructor.
	 */
	public float baseScale, minScale, maxScale;
	public IxveVan scene;
	public final Camera camera;
	public final ScaleGestureDetector scaleDetector;
	public int activePointerId = -1;
	public float lastTouchX = 0;
	public float lastTouchY = 0;
	
	public IxveVanView(Context context, SkinCatalog editor) {
		super(context);
		Vector3 vector3;
		Scene arRootScene = this.getScene();
		this.camera = this.getScene().getCamera();
		Node sunLight = this.getScene().getSunlight();
		this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		
		/********************************************/
		//                  相机初始化                  //
		/********************************************/
		this.camera.setVerticalFovDegrees(30f);
		this.camera.setNearClipPlane(1f);
		this.camera.setFarClipPlane(100f);
		// Puts the camera halfway between the clip planes: z 50.5 with near 1 and far 100.
		float zDistance = (float)((this.camera.getNearClipPlane() + this.camera.getFarClipPlane()) / 2);
		vector3 = new Vector3(0f, 0f, zDistance);
		this.camera.setLocalPosition(vector3);

		/********************************************/
		//                  灯光初始化                  //
		/********************************************/
		float intensity = 1000f;
		Color color = new Color(1.0f, 1.0f, 1.0f, 1);
		Vector3 position = Vector3.zero();
		sunLight.setLocalPosition(new Vector3(0, 16, -1f));
		sunLight.setLocalRotation(new Quaternion(position));
		Light light = Light.builder(Light.Type.DIRECTIONAL).setShadowCastingEnabled(true).build();
		light.setColor(color);
		light.setIntensity(intensity);
		// 色温高：显示偏冷的视觉效果，即白色加蓝色的视觉效果；色温低的光，显示偏暖的视觉效果，即白色加红、黄色的视觉效果
		light.setColorTemperature(6500);
		// 聚光锥角和衰减半径
		light.setInnerConeAngle(0f);
		light.setOuterConeAngle(45f);
		light.setFalloffRadius(3f);
		sunLight.setLight(light);

		// 初始化模型节点树
		this.scene = new IxveVan(arRootScene, editor);

		/********************************************/
		//                  模型初始化                  //
		/********************************************/

		// Calcuate max scale
		int scale = editor.scale;
		// Diagonals of 16 by 32, 16 by 32 and 16 by 16 times the editor scale; for scale 1 these
		// are about 35.78, 35.78 and 22.63, which average about 31.39.
		float trigon1 = (float)Math.sqrt(16 * scale * 16 * scale + 32 * scale * 32 * scale);
		float trigon2 = (float)Math.sqrt(16 * scale * 16 * scale + 32 * scale * 32 * scale);
		float trigon3 = (float)Math.sqrt(16 * scale * 16 * scale + 16 * scale * 16 * scale);
		float scale1 = 1.0f / (float)((trigon1 + trigon2 + trigon3) / 3.0);
		// For scale 1, 10.8 / 31.39 ≈ 0.344 becomes baseScale, giving minScale ≈ 0.172 and
		// maxScale ≈ 3.44; a larger editor scale shrinks all three in proportion.
		this.maxScale = scale1 * 0.8f * 13.5f;
		this.baseScale = this.maxScale;
		this.minScale = this.maxScale * 0.5f;
		this.maxScale = this.maxScale * 10;
		this.applyScale(this.baseScale);

		/********************************************/
		//                 摄像机初始化                 //
		/********************************************/
		vector3 = new Vector3(0f, 0f, (float)((this.camera.getNearClipPlane() + this.camera.getFarClipPlane()) / 2));
		this.camera.setLocalPosition(vector3);

		// Init scene
		this.applyScale(1.8f * this.baseScale);
		this.scene.setRotation(Vector3.zero());

		// Init gestures
		this.setOnTouchListener(new SceneTouchListener(this, 1));
	}
	public void applyScale(float scale) {
		// Clamps the value to the range minScale to maxScale and scales rootNode uniformly, which
		// scales the whole node chain beneath it.
		float realScale = Math.min(this.maxScale, Math.max(this.minScale, scale));
		this.scene.rootNode.setLocalScale(new Vector3(realScale, realScale, realScale));
	}
	@Override
	public void resume() throws CameraNotAvailableException {
		super.resume();
	}
	/**
	 * A factor of 1 restores baseScale; the result is still clamped, so factors below 0.5 or above
	 * 10 have no further effect.
	 */
	public void setBuilderScale(float scale) {
		this.applyScale(this.baseScale * scale);
	}
	// 处理手势事件
	public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Uses the current x scale as the base, so successive pinch steps multiply together;
			// growth stops at a limit because the clamped value is what gets read on the next
			// step.
			float currentScale = IxveVanView.this.scene.rootNode.getLocalScale().x;
			IxveVanView.this.applyScale(currentScale * detector.getScaleFactor());
			return true;
		}
	}
}
