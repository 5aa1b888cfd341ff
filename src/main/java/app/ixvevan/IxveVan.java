/*
 * Builds a paintable 3D model scene from the first geometry of a SkinCatalog and applies colour
 * edits to it layer by layer. The constructor creates a fixed node chain and one BodyPartNode per
 * cube. It numbers the cubes so that each cube's index equals its position in cubeNodes, which
 * every texel's layer field later relies on. An edit flows through buildTexels, which samples a
 * texture into ColoringState entries on editTexel (and optional snapshot copies on historyTexel).
 * applyTexels then writes those entries into each face's PreviewCache and refreshes the cubes it
 * touched. commitEdit pushes the snapshot onto the shared Registry2 history. releaseNodes drops
 * every face cache, after which no painting method can run.
 */
package app.ixvevan;

import android.graphics.Bitmap;
import android.util.Size;

import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.math.Vector3;
import com.lanratix.craftmods.decorateeditor.model.CATexel;
import com.lanratix.craftmods.serializable.CABoneCubeModel;
import com.lanratix.craftmods.serializable.CAGeometryBoneModel;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;
import com.lanratix.craftmods.serializable.CAGeometryModel;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.editor.util.Color2;

import geometry.Point2;

import scene.BaseModelScene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bodyparts.BodyPartGroup;
import bodyparts.BodyPartNode;

import app.syvinex.color.ColoringState;
import app.syvinex.color.PixelBuffer;
import app.syvinex.color.PreviewCache;
import app.syvinex.color.Registry2;
import app.syvinex.color.SkinCatalog;

import scene.SceneNode;

public final class IxveVan extends BaseModelScene {
	public final SkinCatalog editor;
	/**
	 * Set by buildTexels: it stays true only if every sampled pixel in the first row of every face
	 * was transparent; bottomEdgeClear does the same for each face's last row.
	 */
	public boolean topEdgeClear = false;
	public boolean bottomEdgeClear = false;
	public IxveVan(Scene arRootScene, SkinCatalog editor) {
		super();
		this.editor = editor;
		// The node chain runs root, pivot, body, offset, then boneRoot; only rootNode is attached
		// to the Sceneform scene, and every bone group hangs under boneRoot.
		this.rootNode = new SceneNode();
		arRootScene.addChild(this.rootNode);
		this.pivotNode = new SceneNode();
		this.rootNode.addChild(this.pivotNode);
		this.bodyNode = new SceneNode();
		this.pivotNode.addChild(this.bodyNode);
		this.offsetNode = new SceneNode();
		this.bodyNode.addChild(this.offsetNode);
		this.boneRoot = new SceneNode();
		this.offsetNode.addChild(this.boneRoot);

		// 初始化模型的每个部件
		if (this.editor != null &&
				 this.editor.geometry != null &&
				 this.editor.geometry.geomArray != null &&
				 this.editor.geometry.geomArray.size() != 0) {
			// Only the first entry of geomArray is built; any further geometries are not turned
			// into nodes.
			int scale = this.editor.scale;
			int geometryIndex = 0;
			CAGeometryModel geometry = this.editor.geometry.geomArray.get(geometryIndex);

			// Build bone group nodes
			ArrayList<BodyPartGroup> boneGroups = new ArrayList<>();
			for (int boneIndex = 0; boneIndex < geometry.bones.size(); boneIndex++) {
				CAGeometryBoneModel boneModel = geometry.bones.get(boneIndex);
				BodyPartGroup boneGroup = new BodyPartGroup(boneModel, scale);
				boneGroups.add(boneGroup);
			}
			// A running cube counter across all bones, so the first cube of the second bone
			// continues where the first bone stopped; it must match the cube's position in
			// cubeNodes.
			int index = 0;
			for (int boneIndex = 0; boneIndex < geometry.bones.size(); boneIndex++) {
				CAGeometryBoneModel boneModel = geometry.bones.get(boneIndex);
				BodyPartGroup boneGroup = boneGroups.get(boneIndex);
				this.boneRoot.addChild(boneGroup);
				this.boneNodes.add(boneGroup);

				for (int cubeIndex = 0; cubeIndex < boneModel.cubes.size(); cubeIndex++) {
					CABoneCubeModel cubeModel = boneModel.cubes.get(cubeIndex);
					BodyPartNode bodyPartNode = new BodyPartNode(this.editor, boneModel, cubeModel);
					bodyPartNode.index = index;
					bodyPartNode.build();
					boneGroup.node.addChild(bodyPartNode);
					this.cubeNodes.add(bodyPartNode);
					index += 1;
				}
			}

			// 把中心对齐地面
			Vector3 offset = new Vector3(0, -16, 0);
			// With scale 2 the offset node moves down 32 units.
			this.offsetNode.setLocalPosition(offset.scaled(scale));
		}
	}
	// 把编辑的内容提交
	public void commitEdit() {
		// The history list keeps at most 50 entries: a 51st entry drops the oldest at position 0,
		// and the pending list is cleared whenever a new snapshot is recorded.
		Registry2 registry = Registry2.instance;
		if (this.historyTexel != null) {
			registry.entries.add(this.historyTexel);
			if (registry.entries.size() > 50) {
				registry.entries.remove(0);
			}
			registry.pending.clear();
		}
		// Needs editTexel to be set. The forward flag is the inverse of its selected field, so a
		// texel created with selected true is applied with forward false.
		this.applyTexels(this.editTexel.texels, !this.editTexel.selected, false);
		this.historyTexel = null;
		this.editTexel = null;
		this.editor.activity.updateUndoRedoButtons();
	}
	// 用指定的位图重新绘制全模型
	public void paintBitmap(Bitmap bitmap, boolean allLayer) {
		// A null bitmap leaves editTexel and the model untouched.
		if (bitmap == null)
			return;
		PixelBuffer pixelBitmap = PixelBuffer.fromBitmap(bitmap);
		this.editTexel = new CATexel();
		this.editTexel.selected = true;
		this.editTexel.type = CATexel.CATexelType.CATexelTypeColoring;
		// Samples every cube at strength 1 with no replaceable layers, records the opaque count in
		// rowIndex and keeps no history; editTexel must exist first because buildTexels appends to
		// it.
		this.buildTexels(pixelBitmap, 1, new ArrayList<>(), this.cubeNodes, true, false);
		this.applyTexels(this.editTexel.texels, false, allLayer);
		// columnIndex grows by every texel built, transparent ones included, which is one per face
		// pixel of every cube.
		this.editor.columnIndex += this.editTexel.texels.size();
	}
	// 收集输出的原子信息
	public void buildTexels(PixelBuffer texture, int strength, ArrayList<Integer> layerIds, ArrayList<SceneNode> cubeNodes,
							 boolean accurateValue, boolean histroy) {
		// Both edge flags start true and can only be cleared during this pass.
		this.topEdgeClear = true;
		this.bottomEdgeClear = true;
		CAGeometryContainerModel geometry = this.editor.geometry;
		Size size = this.editor.getGeometrySize();
		// The ratio of geometry width to texture width, rounded up and at least 1: a 64-wide
		// geometry with a 32-wide texture gives step 2, while a 128-wide texture gives ceil(0.5) =
		// 1.
		int step = Math.max(1, (int)Math.ceil(size.getWidth() * 1.0 / texture.size.getWidth()));

		int newTexels = 0;
		for (BodyPartNode bodyPart : (ArrayList<BodyPartNode>)(ArrayList<?>)cubeNodes) {
			for (CAConstUtils.CAColoringSide side : CAConstUtils.CAColoringSide.values()) {
				Size size1 = bodyPart.sizeOf(side);
				if (0 == size1.getWidth() || 0 == size1.getHeight()) {
					continue;
				}
				int offsetY = bodyPart.offsetY(side);
				int offsetX = bodyPart.offsetX(side);
				for (int y = 0; y < size1.getHeight(); ++y) {
					for (int x = 0; x < size1.getWidth(); ++x) {
						int ypos = offsetY + y;
						int xpos = offsetX + x;
						// Coordinates are divided only when the texture size differs from the
						// geometry size; with step 2 and a face offset of 0, face pixel x 10, y 5
						// reads texture pixel x 5, y 2.
						if ((texture.size.getWidth() != size.getWidth()) || (texture.size.getHeight() != size.getHeight())) {
							ypos /= step;
							xpos /= step;
						}
						// 底面的坐标需要翻转
						int pointY = side == CAConstUtils.CAColoringSide.CAColoringSideBottom ? size1.getHeight() - 1 - y : y;
						// The horizontal flip of the bottom face applies only when the geometry is
						// not in the old texture format; the texture read below always uses the
						// unflipped position.
						int pointX = !geometry.isOldTextureFormat && (side == CAConstUtils.CAColoringSide.CAColoringSideBottom) ? size1.getWidth() - 1 - x : x;

						// Matrix coord to array index + RGB values
						int offset = texture.indexOf(ypos, xpos);
						Color2 rgb;
						if (-1 != offset) {
							if (offset + 3 < texture.pixels.length) {
								rgb = new Color2(texture.pixels[offset],
										texture.pixels[offset + 1],
										texture.pixels[offset + 2],
										texture.pixels[offset + 3]);
							} else {
								rgb = Color2.empty();
							}
						} else {
							rgb = Color2.empty();
						}
						Color2 vec = Color2.empty();
						// Transparent samples are replaced by a fresh empty colour, so every face
						// pixel still produces a texel, and that texel erases at this strength
						// when applied.
						if (rgb.alpha > 0)
							++newTexels;
						else
							rgb = vec;

						// Build coloring texel
						ColoringState coloringState = new ColoringState();
						coloringState.color = rgb;
						coloringState.point = new Point2(pointY, pointX);
						coloringState.layer = bodyPart.index;
						coloringState.side = side;
						coloringState.strength = strength;
						// Every texel from this call shares the same layerIds list instance.
						coloringState.layerIds = layerIds;
						this.editTexel.texels.add(coloringState);

						// Build history texel
						if (histroy) {
							// The snapshot holds the colour currently stored for this pixel at
							// this strength, before applyTexels overwrites it; historyTexel must
							// be non-null when histroy is true.
							coloringState = this.cloneWithHistory(coloringState);
							this.historyTexel.texels.add(coloringState);
						}
						// Once a flag is false it stays false; it clears on the first opaque pixel
						// in a face's first row, or in its last row for the bottom flag.
						if (this.topEdgeClear)
							this.topEdgeClear = y != 0 || rgb.alpha <= 0;
						if (this.bottomEdgeClear)
							this.bottomEdgeClear = size1.getHeight() - 1 != y || rgb.alpha <= 0;
					}
				}
			}
		}
		if (accurateValue)
			this.editor.rowIndex = newTexels;
	}
	// 把指定属性组的像素写到模型中
	public void applyTexels(ArrayList<ColoringState> texels, boolean forward, boolean allLayer) {
		// Collects each touched cube once, so refresh runs a single time per cube after all texels
		// are written.
		ArrayList<Integer> bodyPartIndexs = new ArrayList<>();
		for (ColoringState coloringState : texels) {
			if (!bodyPartIndexs.contains(coloringState.layer))
				bodyPartIndexs.add(coloringState.layer);
			BodyPartNode bodyPart = (BodyPartNode) this.cubeNodes.get(coloringState.layer);
			PreviewCache previewCache = (PreviewCache) bodyPart.caches.get(coloringState.side.ordinal());
			Color2 color = coloringState.color;
			Point2 point = coloringState.point;
			int strength = coloringState.strength;
			List<Integer> layerIds = coloringState.layerIds;
			// allLayer writes straight to the face without reading or updating the per-pixel layer
			// caches.
			if (allLayer) {
				previewCache.layout.setPixel(color, point);
			} else {
				// For each pixel, cacheByKey maps strength to a colour string for every layer
				// written there, and cacheByIndex holds the strength currently shown; both are
				// keyed by the pixel index as a string.
				int index = previewCache.layout.indexOf(point.row, point.col);
				String key = String.valueOf(index);
				Color2 currColor = color.copy();
				HashMap<String, Map<String, String>> cacheByKey = previewCache.cacheByKey;
				Map<String, String> layers;
				if (cacheByKey.containsKey(key)) {
					layers = cacheByKey.get(key);
				} else {
					layers = new HashMap<>();
				}
				HashMap<String, Integer> cacheByIndex = previewCache.cacheByIndex;
				int cacheStrength;
				if (cacheByIndex.containsKey(key)) {
					cacheStrength = cacheByIndex.get(key);
				} else {
					cacheStrength = 0;
				}
				// A pixel whose shown strength is listed in layerIds may be overwritten even by a
				// weaker stroke.
				boolean fixedLayer = layerIds != null ? layerIds.contains(Integer.valueOf(cacheStrength)) : false;
				if (color.alpha > 0) {
					// An opaque colour replaces the shown one only if its strength is greater,
					// unless the shown layer is replaceable; equal strength does not overwrite.
					if (fixedLayer || strength > cacheStrength) {
						previewCache.layout.setPixel(color, point);
						cacheByIndex.put(key, strength);
					}
				} else {
					String targetKey = String.valueOf(cacheStrength);
					if (layers.containsKey(targetKey)) {
						Color2 testColor = Color2.fromString(layers.get(targetKey));
						if (testColor.alpha > 0) {
							int targetStrength = SkinCatalog.maxLayer;
							Color2 result = Color2.empty();
							boolean accurateLayer = layerIds != null ? layerIds.contains(targetStrength + 1) : false;
							if (forward)
								accurateLayer = strength == targetStrength + 1;
							boolean aboveCache = (targetStrength + 1) > cacheStrength;

							// Find a pixel top down
							while (targetStrength >= 0 && (result.alpha == 0 || accurateLayer || aboveCache)) {
								String targetKey2 = String.valueOf(targetStrength);
								result = Color2.empty();
								// Layer 0 is never taken as a result, even when a colour is stored
								// for it.
								if (layers.containsKey(targetKey2) && targetStrength > 0)
									result = Color2.fromString(layers.get(targetKey2));
								-- targetStrength;
								if (layerIds != null)
									accurateLayer = layerIds.contains(targetStrength + 1);
								if (forward)
									accurateLayer = strength == targetStrength + 1;
								aboveCache = (targetStrength + 1) > cacheStrength;
							}

							// Update to cache
							if (result.alpha > 0 && ++targetStrength > 0) {
								previewCache.layout.setPixel(result, point);
								cacheByIndex.put(key, targetStrength);
							} else {
								// No lower layer was found: the transparent colour is drawn and
								// the pixel loses its shown-strength entry.
								previewCache.layout.setPixel(currColor, point);
								cacheByIndex.remove(key);
							}
						}
					}
				}
				// The stroke's own colour is stored under its strength even when transparent; this
				// happens after the search, so the search above still saw the old colour.
				layers.put(String.valueOf(strength), color.toString());
				cacheByKey.put(key, layers);
			}
		}

		// Refresh the bodyparts
		for (int index : bodyPartIndexs)
			((BodyPartNode) this.cubeNodes.get(index)).refresh();
	}
	public void releaseNodes() {
		// Sets each face cache's layout and bitmap to null and drops the cache list; applyTexels,
		// cloneWithHistory and copyTexel all dereference caches, so none of them can run
		// afterwards.
		for (SceneNode cube : (ArrayList<SceneNode>) this.cubeNodes) {
			BodyPartNode axisCube = (BodyPartNode)cube;
			for (CAConstUtils.CAColoringSide side : CAConstUtils.CAColoringSide.values()) {
				PreviewCache middleMap = (PreviewCache) axisCube.caches.get(side.ordinal());
				middleMap.layout = null;
				middleMap.bitmap = null;
			}
			axisCube.caches.clear();
			axisCube.caches = null;
		}
	}
	// 克隆一份历史笔迹来作为备份使用
	public CATexel copyTexel(CATexel tap) {
		CATexel texel = new CATexel();
		texel.type = tap.type;
		texel.selected = !tap.selected; // 用于 applyTexels 方法的第二个参数
		// Each entry is replaced by a snapshot of the colour currently stored for its pixel and
		// strength, so the copy records the state before the original is applied.
		for (ColoringState coloringState : (ArrayList<ColoringState>) tap.texels) {
			coloringState = this.cloneWithHistory(coloringState);
			texel.texels.add(coloringState);
		}
		return texel;
	}
	/**
	 * Reads the colour stored in the face cache for this texel's pixel and strength, or empty when
	 * nothing is stored. The point object is shared with the input, not copied. layerIds comes
	 * from editor.layerReplaces for this strength, or is a new empty list.
	 */
	public ColoringState cloneWithHistory(ColoringState tata) {
		BodyPartNode bodyPart = (BodyPartNode) this.cubeNodes.get(tata.layer);
		int layerStrength = tata.strength;
		ColoringState tate = new ColoringState();

		// Query the color stored for this layer
		Point2 point = tata.point;
		CAConstUtils.CAColoringSide side = tata.side;
		PreviewCache previewCache = (PreviewCache) bodyPart.caches.get(side.ordinal());
		Map<String, String> cacheStrengths = (Map<String, String>) previewCache.cacheByKey.get(String.valueOf(previewCache.layout.indexOf(point.row, point.col)));
		String layerKey = String.valueOf(layerStrength);
		if (cacheStrengths != null && cacheStrengths.containsKey(layerKey))
			tate.color = Color2.fromString(cacheStrengths.get(layerKey));
		else
			tate.color = Color2.empty();
		tate.point = tata.point;
		tate.layer = tata.layer;
		tate.side = tata.side;
		tate.strength = layerStrength;
		tate.layerIds = this.editor.layerReplaces.containsKey(tate.strength) ? (List<Integer>) this.editor.layerReplaces.get(tate.strength) : new ArrayList<>();
		return tate;
	}
}
