/*
 * Shows a coloring scene in a Sceneform SceneView, setting up the camera and a shadow-casting
 * directional light, and turns touch gestures into changes to coloringScene's nodes. onTouchEvent
 * feeds a gesture detector whose callbacks rotate the model with one finger and move it with two.
 * Pinching scales it through ScaleListener and applyScale, which clamps the value. A press that
 * hits a node with a parent and a grandparent starts a drag instead, routed to the overridable
 * onDrag hooks, with touchingModel, lastX, lastY and activePointerId carrying state between
 * callbacks. coloringScene must be set before gestures, setSize or applyScale run, since they
 * dereference it.
 */
package app.arscene;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.basescene.BaseIxveVan;
import app.syvinex.color.ColoringState;
import app.editor.util.ColoringTool;
import geometry.BodySize;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.sceneform.Camera;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.SceneView;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Color;
import com.google.ar.sceneform.rendering.Light;

import androidx.core.view.GestureDetectorCompat;

import skin.preview.CubePreviewScene;
import skin.preview.CubeTouchScene;

public class IxveVanView extends SceneView
      implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
   /**
    * Fed only from two-finger scroll events in onScroll, not from every touch.
    */
   public final ScaleGestureDetector scaleDetector;
   public final ColoringTool state;
   public final Camera camera;
   public final Scene scene;
   /**
    * minScale and maxScale stay 0 until setSize runs, and until then applyScale clamps any scale
    * to 0.
    */
   public float minScale;
   public float maxScale;
   public ColoringState selectedPoint;
   public ColoringScene coloringScene;
   public GestureDetectorCompat gestureDetector;

   public float baseScale;
   /**
    * Stays -1 until the first onDown, so findPointerIndex returns -1 and the scroll handlers
    * ignore the event.
    */
   public int activePointerId = -1;
   public boolean touchingModel;
   public float lastX = 0.0F;
   public float lastY = 0.0F;

   public IxveVanView(Context context, ColoringTool sel) {
      super(context);
      this.state = sel;
      this.scene = this.getScene();
      this.camera = this.getScene().getCamera();
      Node sunlight = this.getScene().getSunlight();
      this.scaleDetector = new ScaleGestureDetector(context,
            new ScaleListener());
      this.camera.setVerticalFovDegrees(30.0F);
      this.camera.setNearClipPlane(1.0F);
      this.camera.setFarClipPlane(100.0F);
      // The camera sits on the z axis midway between the clip planes: (1 + 100) / 2 = 50.5.
      float cameraDistance = (camera.getNearClipPlane() + camera.getFarClipPlane()) / 2.0F;
      this.camera.setLocalPosition(
            new Vector3(0.0F, 0.0F, cameraDistance));
      Color lightColor = new Color(1.0F, 1.0F, 1.0F, 1.0F);
      sunlight.setLocalPosition(new Vector3(0.0F, 16.0F, -1.0F));
      sunlight.setLocalRotation(new Quaternion(Vector3.zero()));
      Light light = Light.builder(Light.Type.DIRECTIONAL).setShadowCastingEnabled(true).build();
      light.setColor(lightColor);
      light.setIntensity(1000.0F);
      light.setColorTemperature(6500.0F);
      light.setInnerConeAngle(0.0F);
      light.setOuterConeAngle(45.0F);
      light.setFalloffRadius(3.0F);
      sunlight.setLight(light);
      this.gestureDetector = new GestureDetectorCompat(this.getContext(), this);
      this.gestureDetector.setOnDoubleTapListener(this);

   }

   @Override
   public final void resume() throws CameraNotAvailableException {
      super.resume();
   }

   @Override
   public final boolean onDown(MotionEvent n) {
      Node node = this.scene.hitTest(n).getNode();
      // Only a hit node with both a parent and a grandparent counts as the model, and
      // CubeTouchScene views never enter drag mode.
      boolean hitModel = node != null && node.getParent() != null
            && node.getParent().getParent() != null;
      this.touchingModel = hitModel && !(this instanceof CubeTouchScene);
      if (this.touchingModel) {
         this.onDragStart(n);
      }

      this.lastX = n.getX();
      this.lastY = n.getY();
      this.activePointerId = n.getPointerId(0);
      // Returning true from onDown is what lets the detector go on to report scrolls, flings and
      // taps.
      return true;
   }

   @Override
   public final boolean onFling(MotionEvent n, MotionEvent o, float p,
         float q) {
      if (this.touchingModel) {
         this.onDragEnd();
         this.touchingModel = false;
      }

      return true;
   }

   @Override
   public final void onLongPress(MotionEvent e) {
   }

   @Override
   public final boolean onScroll(MotionEvent n, MotionEvent o, float dx,
         float dy) {
      // one finger rotates the model, two fingers move it
      if (1 == n.getPointerCount() && 1 == o.getPointerCount()) {
         // A drag on the model takes over one-finger moves. Otherwise 200 px of movement turns 90
         // degrees, so 100 px to the right gives a 45-degree yaw, and vertical movement drives
         // pitch.
         if (this.touchingModel) {
            this.onDragMove(o);
         } else {
            int pointerIndex = o.findPointerIndex(this.activePointerId);
            if (pointerIndex >= 0) {
               float x = o.getX(pointerIndex);
               float y = o.getY(pointerIndex);
               float pitch = (y - this.lastY) / 200.0F * 90.0F;
               float yaw = (x - this.lastX) / 200.0F * 90.0F;
               Vector3 rotation = new Vector3(pitch,
                     yaw, 0.0F);
               this.coloringScene.rotateBy(rotation);
               this.onRotated();
               this.lastX = x;
               this.lastY = y;
            }
         }
      } else if (1 == n.getPointerCount() && 2 == o.getPointerCount()
            && !(this instanceof CubeTouchScene)) {
         // Two-finger moves apply only when the gesture began with one pointer, and never in
         // CubeTouchScene.
         int pointerIndex = o.findPointerIndex(this.activePointerId);
         if (pointerIndex >= 0) {
            float x = o.getX(pointerIndex);
            float y = o.getY(pointerIndex);
            float moveX = x - this.lastX;
            float moveY = y - this.lastY;
            float depth = this.coloringScene.rootNode.getLocalPosition().z;
            Vector3 delta = new Vector3(moveX, moveY, depth);
            Vector3 origin = new Vector3(0.0F, 0.0F, delta.z);
            Vector3 unit = new Vector3(1.0F, 1.0F, delta.z);
            // Projecting world (0,0) and (1,1) at the root's depth gives pixels per world unit. If
            // (1,1) lands 40 px right of (0,0), a 20 px move becomes 20 / 40 * 1 + 0 = 0.5 units.
            Vector3 originOnScreen = this.camera.worldToScreenPoint(origin);
            Vector3 unitOnScreen = this.camera.worldToScreenPoint(unit);
            // convert the screen delta into world units at the model's depth
            float worldX = delta.x
                  / (unitOnScreen.x - originOnScreen.x) * (unit.x - origin.x) + origin.x;
            float worldY = delta.y
                  / (unitOnScreen.y - originOnScreen.y) * (unit.y - origin.y) + origin.y;
            Vector3 translation = new Vector3(worldX, worldY, delta.z);
            this.coloringScene.moveBy(translation);
            this.lastX = x;
            this.lastY = y;
         }

         this.scaleDetector.onTouchEvent(o);
      }

      return true;
   }

   @Override
   public final void onShowPress(MotionEvent e) {
   }

   @Override
   public final boolean onSingleTapUp(MotionEvent e) {
      // A tap on the model counts as a final drag move followed by the end of the drag, and a tap
      // elsewhere goes to onTapModel.
      if (this.touchingModel) {
         this.onDragMove(e);
         this.onDragEnd();
         this.touchingModel = false;
      } else {
         this.onTapModel(e);
      }

      return true;
   }

   @Override
   public final boolean onDoubleTap(MotionEvent e) {
      return true;
   }

   @Override
   public final boolean onDoubleTapEvent(MotionEvent e) {
      return true;
   }

   @Override
   public final boolean onSingleTapConfirmed(MotionEvent e) {
      return true;
   }

   @Override
   public final boolean onTouchEvent(MotionEvent e) {
      boolean handled = this.gestureDetector.onTouchEvent(e);
      // A lift that produced no fling or tap still ends the drag here.
      if (e.getActionMasked() == MotionEvent.ACTION_UP && this.touchingModel) {
         this.onDragEnd();
         this.touchingModel = false;
      }

      return handled ? true
            : super.onTouchEvent(e);
   }

   /**
    * A size is replaced by 5, 5, 5 only when all three dimensions are below 5. For 5, 5, 5 each
    * face diagonal is about 7.071, so scale = 10.8 / 7.071 ≈ 1.527 and the limits become about
    * 0.0764 and 15.27. The base scale is then applied at once.
    */
   public void setSize(BodySize size) {
      if (size.width < 5 && size.height < 5 && size.depth < 5) {
         size = new BodySize(5, 5, 5);
      }

      float heightDepth = (float) Math
            .sqrt((size.height * size.height + size.depth * size.depth));
      float widthHeight = (float) Math
            .sqrt((size.width * size.width + size.height * size.height));
      float widthDepth = (float) Math
            .sqrt((size.width * size.width + size.depth * size.depth));
      float averageDiagonal = (heightDepth + widthHeight + widthDepth) / 3.0F;
      float scale = 1.0F / averageDiagonal * 0.8F * 13.5F;
      this.baseScale = scale;
      this.minScale = 0.05F * scale;
      this.maxScale = 10.0F * scale;
      this.applyScale(this.baseScale);
   }

   /**
    * Requests a multiple of baseScale, still clamped: with a base of 1.527 and n = 2 the request
    * is 3.054.
    */
   public void setBuilderScale(float n) {
      this.applyScale(this.baseScale * n);
   }

   /**
    * These five hooks are empty here and are called from the gesture handlers, and subclasses can
    * override them.
    */
   public void onDragStart(MotionEvent e) {
   }

   public void onDragMove(MotionEvent e) {
   }

   public void onDragEnd() {
   }

   public void onRotated() {
   }

   public void onTapModel(MotionEvent e) {
   }

   /**
    * Applies one clamped value to all three axes of rootNode: with maxScale 15.27, a request of 20
    * gives 15.27.
    */
   public final void applyScale(float scale) {
      float clamped = Math.min(this.maxScale,
            Math.max(this.minScale, scale));
      this.coloringScene.rootNode.setLocalScale(
            new Vector3(clamped, clamped, clamped));
   }

   /**
    * A pinch multiplies rootNode's current x scale by the detector's factor. For a
    * CubePreviewScene it does nothing and returns false.
    */
   public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
      @Override
      public final boolean onScale(ScaleGestureDetector detector) {
         BaseIxveVan ixveVan = IxveVanView.this.coloringScene;
         if (ixveVan instanceof CubePreviewScene) {
            return false;
         } else {
            float currentScale = ixveVan.rootNode
                  .getLocalScale().x;
            float newScale = detector.getScaleFactor() * currentScale;
            IxveVanView.this.applyScale(newScale);
            return true;
         }
      }
   }
}
