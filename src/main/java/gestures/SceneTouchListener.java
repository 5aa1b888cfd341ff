/*
 * Turns the preview's model with one-finger drags and leaves pinches to the view's scale detector.
 * The followed pointer's id and last position live on the IxveVanView rather than on this
 * listener, so each event reads and updates that shared state. Each move rotates the scene's root
 * node by the distance dragged since the previous event.
 */
package gestures;

import android.view.MotionEvent;
import android.view.View;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

import app.ixvevan.IxveVanView;

// Touch on the 3D preview: two fingers zoom (through the view's scale detector), one finger turns the model.
public final class SceneTouchListener implements View.OnTouchListener {
    /**
     * At 0.5, a 40-pixel drag to the right turns the model 20 degrees about Y, and a 40-pixel drag
     * down turns it 20 degrees about X.
     */
    public static final float DEGREES_PER_PIXEL = 0.5f;
    public final IxveVanView view;
    public final int kind;

    public SceneTouchListener(IxveVanView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        IxveVanView scene = this.view;
        // Every event reaches the scale detector first, so its isInProgress state is current when
        // a move is handled below.
        scene.scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The first finger becomes the one followed, and its position becomes the drag
                // start.
                scene.activePointerId = event.getPointerId(0);
                scene.lastTouchX = event.getX();
                scene.lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(scene.activePointerId);
                // A negative index means the followed pointer is not in this event, as after up
                // sets the id to -1. During a pinch the move is skipped, so zooming does not also
                // turn the model.
                if (index < 0 || scene.scaleDetector.isInProgress()) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                Quaternion turn = Quaternion.multiply(
                        Quaternion.axisAngle(new Vector3(0f, 1f, 0f), (x - scene.lastTouchX) * DEGREES_PER_PIXEL),
                        Quaternion.axisAngle(new Vector3(1f, 0f, 0f), (y - scene.lastTouchY) * DEGREES_PER_PIXEL));
                // The turn multiplies the current rotation from the left, so it applies after it,
                // about the parent's fixed Y and X axes however the model is already oriented.
                scene.scene.rootNode.setLocalRotation(Quaternion.multiply(turn, scene.scene.rootNode.getLocalRotation()));
                // Storing the new position makes the next move rotate only by the change since
                // this event.
                scene.lastTouchX = x;
                scene.lastTouchY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                if (event.getPointerId(index) == scene.activePointerId) {
                    // If the followed finger lifts, the other of the first two pointers takes
                    // over, and its position becomes the drag start, so the model does not jump.
                    int other = index == 0 ? 1 : 0;
                    scene.activePointerId = event.getPointerId(other);
                    scene.lastTouchX = event.getX(other);
                    scene.lastTouchY = event.getY(other);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // -1 matches no pointer, so moves are ignored until the next down.
                scene.activePointerId = -1;
                break;
        }
        // Returning true consumes every event, which keeps the rest of the gesture's events coming
        // to this listener.
        return true;
    }
}
