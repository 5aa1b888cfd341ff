/*
 * Applies coloring to a model built from per-part cube nodes and records what each change
 * replaced, so it can be undone. The constructor hangs a five-node transform chain under the
 * Sceneform scene. The inherited cubeNodes list holds the parts, indexed by each pixel's layer.
 * Strokes enter through applyTexel and images through applyBitmap. Both can snapshot the model's
 * current color at each target point into undoTexel with copyTexelPoint and record the new pixels
 * in appliedTexel. They then pass the pixels to refreshColoredNodes, which calls onSideEvent per
 * pixel and refreshTextures on the affected nodes.
 */
package app.arscene;

import android.graphics.Bitmap;
import android.util.Size;

import app.basescene.BaseIxveVan;
import app.syvinex.color.ColoringState;
import app.syvinex.color.PixelBuffer;
import app.editor.util.Color2;
import app.editor.util.ColoringTool;
import app.editor.util.TexelHistory;
import geometry.Point2;
import app.render.cube2.CubeBoneRenderer;
import app.render.model.BoneModelNode;
import app.render.model.CubeBoneNode;
import scene.SceneNode;

import com.google.ar.sceneform.Scene;
import com.lanratix.craftmods.decorateeditor.model.CATexel;
import com.lanratix.craftmods.utils.CAConstUtils;

import skin.preview.SkinModelNode;

import java.util.ArrayList;
import java.util.Iterator;

public class ColoringScene extends BaseIxveVan {
   /**
    * Tool whose user mode, canvas size, geometry format, pixel generation and counters are read
    * and updated by the coloring methods here.
    */
   public final ColoringTool state;
   public int pendingCount = 0;

   /**
    * Builds root, position, rotation, pivot and model nodes, each a child of the one before. Only
    * rootNode is added to the scene directly, and the view's scaling and moving act on rootNode.
    */
   public ColoringScene(Scene scene, ColoringTool coloringTool) {
      this.state = coloringTool;
      this.rootNode = new SceneNode();
      scene.addChild(this.rootNode);
      this.positionNode = new SceneNode();
      this.rootNode.addChild(this.positionNode);
      this.rotationNode = new SceneNode();
      this.positionNode.addChild(this.rotationNode);
      this.pivotNode = new SceneNode();
      this.rotationNode.addChild(this.pivotNode);
      this.modelNode = new SceneNode();
      this.pivotNode.addChild(this.modelNode);
   }

   /**
    * Maps the part type to an even slot in cubeNodes, then returns that node's grandparent when it
    * is a BoneModelNode, and null otherwise. The slots are head 0, body 2, left arm 4, right arm 6
    * and left leg 8. Any other type, null included, falls to slot 10, so cubeNodes needs at least
    * 11 entries or get throws.
    */
   public final BoneModelNode getBodyPartGroup(CAConstUtils.CABodyPartType bodyPartType) {
      int bodyPartIndex;
      BoneModelNode result;

      if (CAConstUtils.CABodyPartType.CABodyPartTypeHead == bodyPartType)
         bodyPartIndex = 0;
      else if (CAConstUtils.CABodyPartType.CABodyPartTypeBody == bodyPartType)
         bodyPartIndex = 2;
      else if (CAConstUtils.CABodyPartType.CABodyPartTypeLeftArm == bodyPartType)
         bodyPartIndex = 4;
      else if (CAConstUtils.CABodyPartType.CABodyPartTypeRightArm == bodyPartType)
         bodyPartIndex = 6;
      else if (CAConstUtils.CABodyPartType.CABodyPartTypeLeftLeg == bodyPartType)
         bodyPartIndex = 8;
      else
         bodyPartIndex = 10;

      SceneNode child = (SceneNode) cubeNodes.get(bodyPartIndex);

      // A node with no parent also yields null rather than failing.
      if (child.getParent() != null && child.getParent().getParent() instanceof BoneModelNode)
         result = (BoneModelNode) child.getParent().getParent();
      else
         result = null;
      return result;
   }

   /**
    * Handles one stroke event. In gradient, adjust and shape modes each call replaces the preview
    * from the call before it: the saved colors are written back, the undo list is reset and
    * appliedTexel is refilled with only the new pixels. In other modes appliedTexel accumulates
    * and the undo list keeps the first color seen at each point.
    */
   public final void applyTexel(ColoringState texel) {
      ColoringTool selectedColoringType = this.state;
      CAConstUtils.CAColoringUserMode mode = selectedColoringType.userMode;
      ArrayList<SceneNode> nodes = this.cubeNodes;
      if (mode == CAConstUtils.CAColoringUserMode.CAColoringUserModeGradient
            || mode == CAConstUtils.CAColoringUserMode.CAColoringUserModeAdjust
            || mode == CAConstUtils.CAColoringUserMode.CAColoringUserModeShape) {
         // restore the colors saved by the previous stroke
         if (selectedColoringType.isSameGroup(texel)) {
            Iterator undoIterator = this.undoTexel.texels.iterator();

            while (undoIterator.hasNext()) {
               ColoringState previous = (ColoringState) undoIterator.next();
               CubeBoneNode node = (CubeBoneNode) nodes.get(previous.layer);
               node.onSideEvent(previous);
            }
         }

         // Cleared whether or not isSameGroup let the restore run, so a stroke in another group
         // drops the old snapshots without writing them back.
         this.undoTexel.texels.clear();
      }

      ArrayList<ColoringState> pixels = selectedColoringType.generatePixels(texel,
            this.cubeNodes, null);
      // An empty result stops here, after any restore and clearing above has already happened.
      if (pixels.size() == 0) {
         return;
      }

      if (mode == CAConstUtils.CAColoringUserMode.CAColoringUserModeGradient
            || mode == CAConstUtils.CAColoringUserMode.CAColoringUserModeAdjust
            || mode == CAConstUtils.CAColoringUserMode.CAColoringUserModeShape) {
         // In the preview modes appliedTexel holds only the pixels of the latest call.
         this.appliedTexel.texels.clear();
         this.appliedTexel.texels.addAll(pixels);
      }

      if (mode != CAConstUtils.CAColoringUserMode.CAColoringUserModeAdjust
            || this.undoTexel.texels.size() <= 0) {
         for (ColoringState pixel : pixels) {
            // Outside the preview modes appliedTexel keeps one entry per point across calls, so
            // painting a point red and then blue leaves a single blue entry.
            if (mode != CAConstUtils.CAColoringUserMode.CAColoringUserModeGradient
                  && mode != CAConstUtils.CAColoringUserMode.CAColoringUserModeAdjust
                  && mode != CAConstUtils.CAColoringUserMode.CAColoringUserModeShape) {
               // replace an earlier texel at the same point
               ColoringState existing = this.appliedTexel.findTexel(pixel);
               ArrayList texels = this.appliedTexel.texels;
               if (existing != null) {
                  texels.remove(existing);
               }
               texels.add(pixel);
            }

            // In those same modes a point already in undoTexel gets no new snapshot, so undo
            // restores the color from before the first touch, not an intermediate one.
            if (mode != CAConstUtils.CAColoringUserMode.CAColoringUserModeAdjust
                  && mode != CAConstUtils.CAColoringUserMode.CAColoringUserModeGradient
                  && mode != CAConstUtils.CAColoringUserMode.CAColoringUserModeShape
                  && this.undoTexel.findTexel(pixel) != null) {
               continue;
            }

            // The snapshot reads the model's current color, so it has to be taken before
            // refreshColoredNodes below writes the new one.
            ColoringState previous = this.copyTexelPoint(pixel);
            this.undoTexel.texels.add(previous);
         }
      }

      this.refreshColoredNodes(pixels);
   }

   /**
    * Creates new CATexel objects rather than clearing the old ones, so the undo CATexel that
    * applyBitmap hands to pushTexel is not changed by later strokes. The tool's stroke history is
    * emptied too.
    */
   public final void initTexels() {
      this.undoTexel = new CATexel();
      this.undoTexel.selected = false;
      this.undoTexel.type = CATexel.CATexelType.CATexelTypeColoring;
      this.appliedTexel = new CATexel();
      this.appliedTexel.selected = false;
      this.appliedTexel.type = CATexel.CATexelType.CATexelTypeColoring;
      this.state.strokeHistory.clear();
   }

   /**
    * Copies a bitmap onto every face texel of the model. With CAImageColoringTypeInit, only
    * appliedTexel is reset and texels whose alpha is not above 0 are still written. No snapshots
    * are taken in that case, the opaque count goes to regionIndex and nothing is pushed to
    * history. Any other type resets both lists, skips those texels, snapshots each written point,
    * adds the applied count to totalCount and pushes the undo CATexel to TexelHistory. A null
    * bitmap does nothing.
    */
   public final void applyBitmap(Bitmap bitmap, CAConstUtils.CAImageColoringType bitmapType) {
      if (bitmap == null) {
         return;
      }

      if (CAConstUtils.CAImageColoringType.CAImageColoringTypeInit == bitmapType) {
         this.appliedTexel = new CATexel();
         this.appliedTexel.selected = false;
         this.appliedTexel.type = CATexel.CATexelType.CATexelTypeColoring;
      } else {
         this.initTexels();
      }

      PixelBuffer pixelBuffer = PixelBuffer.fromBitmap(bitmap);
      int isInit = CAConstUtils.CAImageColoringType.CAImageColoringTypeInit == bitmapType
            ? 1
            : 0;
      ArrayList<SceneNode> nodes = this.cubeNodes;
      ColoringTool tool = this.state;
      Size canvasSize = tool.getCanvasSize();
      // Canvas coordinates are scaled by upScale / scale, using the width ratio for both axes.
      // With a canvas 64 wide and a bitmap 32 wide, scale = ceil(2.0) = 2 and upScale = max(1, 0)
      // = 1, so x 10 reads x 5. A 128-wide bitmap gives scale 1 and upScale 2, so x 10 reads x 20.
      // Integer division makes a 96-wide bitmap give 1 and 1, with no scaling.
      int scale = Math.max(1, (int) Math.ceil(canvasSize.getWidth() * 1.0 / pixelBuffer.size.getWidth()));
      int upScale = Math.max(1, pixelBuffer.size.getWidth() / canvasSize.getWidth());
      CubeBoneRenderer previousNode = null;

      int coloredCount = 0;

      for (SceneNode sceneNode : nodes) {
         CubeBoneRenderer node = (CubeBoneRenderer) sceneNode;
         // skip a part whose children include the previous part
         if (previousNode != null) {
            // previousNode advances only on nodes that are read, so after a skip the comparison is
            // still against the last part actually read.
            ArrayList children = node.children;
            if (children != null && children.contains(previousNode)) {
               continue;
            }
         }

         for (CAConstUtils.CAColoringSide side : CAConstUtils.CAColoringSide.values()) {
            Size faceSize = node.getFaceSize(side);
            if (faceSize.getWidth() != 0 && faceSize.getHeight() != 0) {
               int offsetY = node.getUvOffsetY(side);
               int offsetX = node.getUvOffsetX(side);

               for (int row = 0; row < faceSize.getHeight(); ++row) {
                  for (int column = 0; column < faceSize.getWidth(); ++column) {
                     int pixelY = offsetY + row;
                     int pixelX = offsetX + column;
                     // map canvas coordinates onto a bitmap of another size
                     Size bufferSize = pixelBuffer.size;
                     if (bufferSize.getWidth() != canvasSize.getWidth()
                           || bufferSize.getHeight() != canvasSize.getHeight()) {
                        pixelY = pixelY * upScale / scale;
                        pixelX = pixelX * upScale / scale;
                     }

                     Color2 color;
                     // A -1 index, or one too near the end of the buffer to hold four channels,
                     // falls back to Color2.empty().
                     int index = pixelBuffer.indexOf(pixelY, pixelX);
                     if (-1 != index
                           && index + 3 < pixelBuffer.pixels.length) {
                        color = new Color2(pixelBuffer.pixels[index],
                              pixelBuffer.pixels[index + 1],
                              pixelBuffer.pixels[index + 2],
                              pixelBuffer.pixels[index + 3]);
                     } else {
                        color = Color2.empty();
                     }

                     Color2 transparent = Color2.empty();
                     // Texels with alpha above 0 are counted. Outside init mode the rest are
                     // skipped, and in init mode they are recorded as Color2.empty().
                     if (color.alpha > 0) {
                        ++coloredCount;
                     } else {
                        if (isInit == 0) {
                           continue;
                        }

                        color = transparent;
                     }

                     int pointRow = row;
                     // Bottom faces of a SkinModelNode are flipped vertically: with face height 8,
                     // row 0 becomes 7 and row 7 becomes 0.
                     if (side == CAConstUtils.CAColoringSide.CAColoringSideBottom
                           && this instanceof SkinModelNode) {
                        pointRow = faceSize.getHeight() - 1 - row;
                     }

                     int pointColumn = column;
                     // Unless the geometry uses the old texture format, bottom faces are also
                     // mirrored horizontally: with width 4, column 1 becomes 2.
                     if (!tool.geometry.isOldTextureFormat
                           && CAConstUtils.CAColoringSide.CAColoringSideBottom == side) {
                        pointColumn = faceSize.getWidth() - 1 - column;
                     }

                     ColoringState pixel = new ColoringState();
                     pixel.color = color;
                     pixel.point = new Point2(pointRow, pointColumn);
                     pixel.layer = node.index;
                     pixel.side = side;
                     this.appliedTexel.texels.add(pixel);
                     // Snapshots are read while the model still shows its old colors, because the
                     // refresh runs only after the loop.
                     if (isInit == 0) {
                        ColoringState previous = this.copyTexelPoint(
                              pixel);
                        this.undoTexel.texels.add(previous);
                     }
                  }
               }
            }
         }

         previousNode = node;
      }

      if (isInit != 0) {
         tool.regionIndex = coloredCount;
      }

      if (CAConstUtils.CAImageColoringType.CAImageColoringTypeInit == bitmapType) {
         CATexel applied = this.appliedTexel;
         if (CATexel.CATexelType.CATexelTypeColoring == applied.type) {
            this.refreshColoredNodes(applied.texels);
         }
      } else {
         this.refreshColoredNodes(this.appliedTexel.texels);
         int totalCount = tool.totalCount;
         tool.totalCount = this.appliedTexel.texels.size() + totalCount;
         TexelHistory.instance.pushTexel(this.undoTexel);
      }

   }

   /**
    * Calls onSideEvent for each pixel on the node at its layer and collects each layer once, in
    * first-seen order. It then refreshes textures once per collected layer, or on every node in
    * adjust mode. A layer outside cubeNodes makes get throw.
    */
   public final void refreshColoredNodes(ArrayList<ColoringState> list) {
      ArrayList<Integer> layers = new ArrayList<>();
      Iterator iterator = list.iterator();

      while (iterator.hasNext()) {
         ColoringState pixel = (ColoringState) iterator.next();
         CubeBoneNode node = (CubeBoneNode) this.cubeNodes
               .get(pixel.layer);
         if (!layers.contains(pixel.layer)) {
            layers.add(pixel.layer);
         }

         node.onSideEvent(pixel);
      }

      // adjust mode may change every part, otherwise only the touched layers are refreshed
      if (CAConstUtils.CAColoringUserMode.CAColoringUserModeAdjust == this.state.userMode) {
         Iterator nodeIterator = this.cubeNodes.iterator();

         while (nodeIterator.hasNext()) {
            CubeBoneNode node = (CubeBoneNode) nodeIterator.next();
            node.refreshTextures();
         }
      } else {
         Iterator layerIterator = layers.iterator();

         while (layerIterator.hasNext()) {
            Integer layer = (Integer) layerIterator.next();
            CubeBoneNode node = (CubeBoneNode) this.cubeNodes.get(layer);
            node.refreshTextures();
         }
      }

   }

   /**
    * Returns null for any type other than coloring. The copy keeps the same points, layers and
    * sides but takes each color from the model as it is now. Its selected flag is the inverse of
    * the source's.
    */
   public final CATexel copyTexel(CATexel texel) {
      if (CATexel.CATexelType.CATexelTypeColoring == texel.type) {
         CATexel copy = new CATexel();
         copy.type = texel.type;
         copy.selected = !texel.selected;
         Iterator iterator = texel.texels.iterator();

         while (iterator.hasNext()) {
            ColoringState pixel = (ColoringState) iterator.next();
            ColoringState pixelCopy = this.copyTexelPoint(pixel);
            copy.texels.add(pixelCopy);
         }

         return copy;
      } else {
         return null;
      }
   }

   // copies the point with the color the model currently has there
   public final ColoringState copyTexelPoint(ColoringState point) {
      CubeBoneRenderer node = (CubeBoneRenderer) this.cubeNodes.get(point.layer);
      ColoringState copy = new ColoringState();
      copy.color = node.getFaceQuad(point.point, point.side);
      // The Point2 object is shared with the source rather than duplicated.
      copy.point = point.point;
      copy.layer = point.layer;
      copy.side = point.side;
      return copy;
   }
}
