/*
 * Turns one touch on a layer face, or on a flat pixel grid, into a list of ColoringState entries,
 * one per pixel to be changed and each carrying its point, layer, side and color. generatePixels
 * is the entry point: it picks a branch by userMode and builds the list with the helpers
 * collectBrushArea, ditherPixels, addStroke, fillSameColor and collectPixels/paintPixels, whose
 * colors applyEdge and scaleStrokes then adjust. The tool settings are public mutable fields that
 * callers set before each call. strokeHistory is shared state that keeps the first touch point
 * across calls in gradient and shape modes, so those modes only give output once a second call on
 * the same layer and side arrives. When mirror is on, a mirrored copy made with
 * ColoringState.mirror is added next to each state.
 */
package app.editor.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Size;

import androidx.appcompat.widget.s0_2;

import aws.smithy.kotlin.runtime.auth.awssigning.d_2;

import app.syvinex.color.ColoringState;

import com.lanratix.craftmods.activity.CASkinActivity;
import com.lanratix.craftmods.serializable.CAGeometryContainerModel;
import com.lanratix.craftmods.serializable.CAGeometryModel;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.render.cube2.CubeBoneRenderer;

import geometry.Point2;

import skin.preview.GridSource;
import skin.preview.PixelGrid;

import scene.SceneNode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 着色工具：根据当前用户模式生成需要着色的像素状态列表。
 * <p>
 * 支持的模式包括：铅笔、画刷、橡皮擦、填充桶、形状、渐变、抖动、着色和调整
 * （亮度、饱和度、鲜艳度、对比度、曝光、色相、噪点），并支持镜像绘制。
 * </p>
 */
public final class ColoringTool {
    // ======================== 配置属性 ========================
    /** 画布尺寸的缩放倍数 */
    public int scale = 1;

    /** 当前颜色 */
    public Color2 color = new Color2(51, 115, 42, 255);

    public boolean antialias = true;

    /** 是否启用镜像绘制 */
    public boolean mirror;

    /** 抖动比例，大于 0 时启用抖动效果 */
    public float ditherRatio;

    /** 抖动工具：笔触大小 */
    public float ditherSize;

    /** 铅笔工具：笔触大小 */
    public float pencilSize;

    /** 铅笔工具：应用强度 */
    public float pencilOpacity;

    /** 铅笔工具：流量 */
    public float pencilFlow = 1.0F;

    /** 填充桶流量 */
    public float bucketFlow = 1.0F;

    /** 填充桶容差：值越大匹配的颜色范围越宽 */
    public float tolerance;

    /** 填充桶类型：同色填充 / 连接色填充 / 全平面填充 */
    public CAConstUtils.CABucketType bucketType = CAConstUtils.CABucketType.CABucketTypePlaneColor;

    /** 画刷强度 */
    public float brushStrength;

    /** 画刷流量 */
    public float brushFlow = 1.0F;

    /** 画刷形状 */
    public CAConstUtils.CAColoringBrushShape brushShape = CAConstUtils.CAColoringBrushShape.CAColoringBrushShape0;

    /** 橡皮擦：笔触大小 */
    public float eraserStrength;

    /** 形状工具：当前形状类型（矩形/圆形） */
    public CAConstUtils.CAColoringShape shapeType = CAConstUtils.CAColoringShape.CAColoringShapeCircleRing;

    /** 形状工具：流量 */
    public float edgeSoftness = 1.0F;

    /** 形状工具：应用强度 */
    public float strength;

    /** 渐变工具类型 */
    public CAConstUtils.CAGradientType gradientType = CAConstUtils.CAGradientType.CAGradientTypeLinear;

    /** 渐变颜色列表：起点颜色与终点颜色 */
    public ArrayList gradientColors = new ArrayList<>();

    /** 着色工具：笔触大小 */
    public float colorizeAmount;

    /** 调整工具：亮度 */
    public float brightnessLevel;

    /** 调整工具：对比度 */
    public float contrastLevel;

    /** 调整工具：饱和度 */
    public float saturationLevel;

    /** 调整工具：鲜艳度 */
    public float vibranceLevel;

    /** 调整工具：曝光 */
    public float exposureLevel;

    /** 调整工具：色相 */
    public float hueLevel;

    /** 调整工具：噪点 */
    public float noiseLevel;

    public CASkinActivity activity;

    /** 传给 applyUserMode 的平滑标志 */
    public boolean smooth;

    /** 渐变与形状工具记录的触点状态 */
    public ArrayList strokeHistory;

    /** 已生成的着色状态总数 */
    public int totalCount;

    public int regionIndex;

    public boolean enabled;

    /** 是否跳过透明像素 */
    public boolean skipTransparent;

    /** 几何模型容器 */
    public CAGeometryContainerModel geometry;

    /** 当前用户操作模式 */
    public CAConstUtils.CAColoringUserMode userMode;

    // ======================== 回调接口 ========================
    public interface ColoringCallback {}

    // ======================== 监听器接口 ========================
    public interface ColoringListener {
        /** 头部区域中已着色（不透明）的像素数 */
        void onPaintedCount(int count);
    }

    /**
     * 创建着色工具实例，初始化默认参数和可变集合。
     */
    public ColoringTool() {
        new ArrayList<>();
        // Defaults to 0.5 because ditherPixels returns nothing when the ratio is 0 or below, so
        // dither mode works without any other setup.
        ditherRatio = 0.5F;
        // This value is passed unchanged to every applyUserMode call made by ditherPixels and
        // applyEdge.
        smooth = true;
        // Starts empty, so the first gradient or shape touch becomes the anchor that later touches
        // are measured from.
        strokeHistory = new ArrayList<>();
    }

    // ======================== 核心方法：缩放与绘制 ========================
    /**
     * 系数小于 1 时，将状态颜色按系数与原色混合。
     *
     * @param factor 混合系数
     * @param state  当前操作状态
     * @param mirror 镜像状态（可为 null）
     */
    public static void scaleStrokes(float factor, ColoringState state, ColoringState mirror) {
        // Factors of 1 or more leave both states unchanged, so the default flow of 1.0 used by
        // pencilFlow, bucketFlow, brushFlow and edgeSoftness means no blending at all.
        if (factor < 1.0) {
            state.blendWithBase(factor);
            if (mirror != null) {
                mirror.blendWithBase(factor);
            }
        }
    }

    /**
     * 判断偏移点是否位于半径为 radius 的圆的边缘（在圆内且至少一个相邻点在圆外）。
     */
    public static boolean inEdge(float radius, int x, int y) {
        // A pixel inside the circle counts as an edge as soon as any one of its eight neighbours
        // falls outside. Example with radius 2: offset (2,0) is inside because distance 2 ≤ 2,
        // while (3,0) is outside, so (2,0) is an edge; (0,0) has every neighbour within about
        // 1.41, so it is not.
        if (inRadius(radius, x, y)) {
            int right = x + 1;
            if (!inRadius(radius, right, y)) {
                return true;
            }
            int left = x - 1;
            if (!inRadius(radius, left, y)) {
                return true;
            }
            int down = y + 1;
            if (!inRadius(radius, x, down)) {
                return true;
            }
            int up = y - 1;
            if (!inRadius(radius, x, up) || !inRadius(radius, right, down) || !inRadius(radius, right, up)
                    || !inRadius(radius, left, down) || !inRadius(radius, left, up)) {
                return true;
            }
        }
        return false;
    }

    public static boolean inRadius(float radius, int x, int y) {
        // The test is an inclusive Euclidean distance from the origin. Example with radius 1.5:
        // offset (1,1) has distance about 1.414 and is inside, while (2,0) has distance 2 and is
        // outside.
        return Math.sqrt(x * x + y * y) <= radius;
    }

    /**
     * 计算位图相对网格尺寸的整数缩放倍数；无法整除或横纵倍数不同时返回 1。
     */
    public static int detectPixelScale(Bitmap bitmap, Size size, boolean compact) {
        // Integer division gives a whole-number ratio per axis. Example: a 128×128 bitmap over a
        // 64×64 grid gives 2 on each axis.
        int scaleX = bitmap.getWidth() / size.getWidth();
        int scaleY = bitmap.getHeight() / size.getHeight();
        int maxScale;
        if (compact) {
            maxScale = 2;
        } else {
            maxScale = 20;
        }
        // The scale is kept only when both axes divide exactly and agree. Example: 130×128 over
        // 64×64 leaves a remainder of 2, so the result is 1. 640×640 over 16×16 gives 40, which is
        // capped to 20, or to 2 when compact is set.
        if (bitmap.getWidth() % size.getWidth() == 0 && bitmap.getHeight() % size.getHeight() == 0 && scaleX == scaleY) {
            if (scaleX > maxScale) {
                scaleX = maxScale;
            }
        } else {
            scaleX = 1;
        }
        return scaleX;
    }

    public static boolean isInBounds(Point2 point, Size size) {
        // Row is checked against height and col against width, and both ranges include 0 and the
        // last index. Negative coordinates, which brush neighbours and shape offsets can produce,
        // fail here.
        int row = point.row;
        if (row >= 0) {
            int height = size.getHeight();
            if (row <= height - 1) {
                int col = point.col;
                if (col >= 0 && col <= size.getWidth() - 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 添加形状工具的一笔绘制到结果列表中。
     */
    public final void addStroke(ColoringState state, Point2 point, ArrayList result) {
        // Each output pixel needs its own state object with its own point, so the template state
        // is copied rather than moved.
        ColoringState stroke = state.copy();
        stroke.point = point;
        // The point is set before currentColor is read, so the transparency test applies to this
        // pixel and not to the template's original point.
        if (skipTransparent && stroke.currentColor().alpha == 0) {
            return;
        }

        ColoringState mirrorStroke;
        if (mirror) {
            // The mirror is taken from the copy after its point is set, so it mirrors this pixel.
            mirrorStroke = stroke.mirror();
        } else {
            mirrorStroke = null;
        }

        // Order matters: applyEdge first applies the user mode at the strength and copies the
        // result into the mirror, and only then does scaleStrokes blend both by edgeSoftness.
        // Reversing the steps would let the mirror's color overwrite the blended one.
        applyEdge(strength, stroke, mirrorStroke);
        scaleStrokes(edgeSoftness, stroke, mirrorStroke);
        result.add(stroke);
        if (mirrorStroke != null) {
            result.add(mirrorStroke);
        }
    }

    /**
     * 收集全部像素并按当前调整类型修改颜色。
     */
    public final ArrayList collectPixels(ColoringState state) {
        // Adjust mode touches the whole surface, not just the touched point. A grid source takes
        // precedence; otherwise every layer in layerSpecs is walked over every value of
        // CAColoringSide, and each element is cast to CubeBoneRenderer.
        ArrayList result = new ArrayList<>();
        GridSource gridSource = state.gridSource;
        if (gridSource != null) {
            paintPixels(result, state, gridSource.getGridSize(), null, null, gridSource);
        } else {
            for (SceneNode node : state.layerSpecs) {
                CubeBoneRenderer layer = (CubeBoneRenderer) node;
                for (CAConstUtils.CAColoringSide side : CAConstUtils.CAColoringSide.values()) {
                    paintPixels(result, state, layer.getFaceSize(side), layer, side, null);
                }
            }
        }
        return result;
    }

    /**
     * 遍历面的全部不透明像素，根据当前调整类型修改颜色后加入结果集。
     */
    public final void paintPixels(ArrayList result, ColoringState state, Size size, CubeBoneRenderer layer,
            CAConstUtils.CAColoringSide side, GridSource gridSource) {
        // The face is walked row by row, with a fresh Point2 made for every cell, so no two states
        // share a point object.
        for (int row = 0; row < size.getHeight(); row++) {
            for (int col = 0; col < size.getWidth(); col++) {
                Point2 currentPoint = new Point2(row, col);
                Color2 clr;
                if (gridSource != null) {
                    clr = gridSource.colorAt(currentPoint);
                } else {
                    clr = layer.getFaceQuad(currentPoint, side);
                }

                // Fully transparent pixels are dropped here, so adjustments change only existing
                // paint and never create pixels.
                if (clr.alpha != 0) {
                    ColoringState p = state.copy();
                    p.point = currentPoint;
                    // For face pixels the state records the owning layer index and side. Grid
                    // pixels always get layer 0 and the Right side, so downstream code sees a
                    // consistent layer and side.
                    if (layer != null) {
                        p.layer = layer.index;
                        p.side = side;
                    } else {
                        p.layer = 0;
                        p.side = CAConstUtils.CAColoringSide.CAColoringSideRight;
                    }

                    p.color = clr.copy();
                    // The level fields are read once per pixel. Their default of 0 maps to the
                    // most negative amount in every branch below, so callers are expected to set
                    // them, with 0.5 meaning neutral for brightness, saturation, hue and noise.
                    float brightV = brightnessLevel;
                    float saturationV = saturationLevel;
                    float vibranceV = vibranceLevel;
                    float contrastV = contrastLevel;
                    float exposureV = exposureLevel;
                    float hueV = hueLevel;
                    float noiseV = noiseLevel;
                    Color2 srcC = p.color.copy();
                    // Only the branch matching the state's adjustType changes the color. Any other
                    // type leaves the copied source color as it is, but the pixel is still added.
                    CAConstUtils.CAColoringAdjustType adjustType = p.adjustType;
                    if (adjustType == CAConstUtils.CAColoringAdjustType.CAColoringAdjustTypeBrightness) {
                        // In the HSV quads the code reads x0 as hue, y0 as saturation and x1 as
                        // value, and passes y1 through unchanged.
                        FloatQuad hsv = ColoringState.argbToHsv(srcC);
                        // (level − 0.5) × 2 × 0.5 simplifies to level − 0.5, so levels from 0 to 1
                        // give amounts from −0.5 to 0.5. Zero or negative amounts scale the value
                        // by (1 + amount): for example, level 0.3 gives −0.2 and a value of 0.5
                        // becomes 0.4. Positive amounts are passed to s0_2.a together with 1.0 and
                        // the value.
                        float brightness = (brightV - 0.5F) * 2.0F * 0.5F;
                        float value = hsv.x1;
                        float newL = brightness > 0.0F ? s0_2.a(1.0F, value, brightness, value) : brightness * value + value;
                        p.color = ColoringState.hsvToArgb(new FloatQuad(hsv.x0, hsv.y0, newL, hsv.y1));
                    } else if (adjustType == CAConstUtils.CAColoringAdjustType.CAColoringAdjustTypeSaturation) {
                        FloatQuad hsv = ColoringState.argbToHsv(srcC);
                        // Saturation uses the same mapping as brightness but on y0. Example: level
                        // 0.25 gives −0.25, so a saturation of 0.8 becomes 0.6.
                        float saturation = (saturationV - 0.5F) * 2.0F * 0.5F;
                        float sat = hsv.y0;
                        float delta = saturation > 0.0F ? s0_2.a(1.0F, sat, saturation, sat) : saturation * sat + sat;
                        p.color = ColoringState.hsvToArgb(new FloatQuad(hsv.x0, delta, hsv.x1, hsv.y1));
                    } else if (adjustType == CAConstUtils.CAColoringAdjustType.CAColoringAdjustTypeVibrance) {
                        // Level 0.5 gives an amount of 1.0, which is passed to Bounds.lerp as the
                        // third argument.
                        float amount = vibranceV + 0.5F;
                        Bounds rgb = srcC.toFloats();
                        float red = rgb.x;
                        // The luminance uses the Rec. 709 weights 0.2126, 0.7152 and 0.0722, with
                        // Bounds.x, y and width read as red, green and blue.
                        float partial = rgb.y * 0.7152F + 0.2126F * red;
                        float luminance = rgb.width * 0.0722F + partial;
                        float newR = Bounds.lerp(luminance, red, amount);
                        float newG = Bounds.lerp(luminance, rgb.y, amount);
                        float newB = Bounds.lerp(luminance, rgb.width, amount);
                        // The vibrance, contrast and exposure branches always write alpha 255,
                        // while the HSV branches carry the source's y1 through.
                        p.color = new Color2((int) (newR * 255.0F), (int) (newG * 255.0F), (int) (newB * 255.0F), (int) 255.0F);
                    } else if (adjustType == CAConstUtils.CAColoringAdjustType.CAColoringAdjustTypeContrast) {
                        float amount = contrastV + 0.5F;
                        Bounds rgb = srcC.toFloats();
                        // Contrast interpolates each channel against mid grey 0.5, and exposure
                        // interpolates against 0. Both use level + 0.5 as the factor, the same way
                        // vibrance does.
                        float newR = Bounds.lerp(0.5F, rgb.x, amount);
                        float newG = Bounds.lerp(0.5F, rgb.y, amount);
                        float newB = Bounds.lerp(0.5F, rgb.width, amount);
                        p.color = new Color2((int) (newR * 255.0F), (int) (newG * 255.0F), (int) (newB * 255.0F), (int) 255.0F);
                    } else if (adjustType == CAConstUtils.CAColoringAdjustType.CAColoringAdjustTypeExposure) {
                        float amount = exposureV + 0.5F;
                        Bounds rgb = srcC.toFloats();
                        float newR = Bounds.lerp(0.0F, rgb.x, amount);
                        float newG = Bounds.lerp(0.0F, rgb.y, amount);
                        float newB = Bounds.lerp(0.0F, rgb.width, amount);
                        p.color = new Color2((int) (newR * 255.0F), (int) (newG * 255.0F), (int) (newB * 255.0F), (int) 255.0F);
                    } else if (adjustType == CAConstUtils.CAColoringAdjustType.CAColoringAdjustTypeHue) {
                        FloatQuad hsv = ColoringState.argbToHsv(srcC);
                        // Hue uses the same level − 0.5 mapping on x0. Example: level 0.4 gives
                        // −0.1, so a hue of 0.5 becomes 0.45.
                        float variation = (hueV - 0.5F) * 2.0F * 0.5F;
                        float hue = hsv.x0;
                        float newH = variation > 0.0F ? s0_2.a(1.0F, hue, variation, hue) : variation * hue + hue;
                        p.color = ColoringState.hsvToArgb(new FloatQuad(newH, hsv.y0, hsv.x1, hsv.y1));
                    } else if (adjustType == CAConstUtils.CAColoringAdjustType.CAColoringAdjustTypeNoise) {
                        // Here the amount is not halved: levels from 0 to 1 map to −1 through 1.
                        float noise = (noiseV - 0.5F) * 2.0F;
                        FloatQuad hsv = ColoringState.argbToHsv(srcC);
                        float sat = hsv.y0;
                        float bri = hsv.x1;
                        float newSat;
                        float newBri;
                        // A positive amount widens saturation upward and brightness downward; a
                        // zero or negative amount does the opposite. offset is (1 − |noise|) × 0.8
                        // + 0.1. Example: noise 0.5 gives an offset of 0.5, so a saturation of 0.4
                        // is drawn from 0.4–0.7 and a brightness of 0.8 from 0.4–0.8. At noise 0
                        // the else branch runs with an offset of 0.9.
                        if (noise > 0.0F) {
                            float offset = Math.abs((1.0F - Math.abs(noise)) * 0.8F + 0.1F);
                            newSat = ColoringState.randomBetween(sat, (1.0F - sat) * offset + sat);
                            newBri = ColoringState.randomBetween(Math.max(0.0F, offset * bri), bri);
                        } else {
                            float offset = Math.abs((1.0F - Math.abs(noise)) * 0.8F + 0.1F);
                            newSat = ColoringState.randomBetween(Math.max(0.0F, sat * offset), sat);
                            newBri = ColoringState.randomBetween(bri, (1.0F - bri) * offset + bri);
                        }
                        p.color = ColoringState.hsvToArgb(new FloatQuad(hsv.x0, newSat, newBri, hsv.y1));
                    }
                    result.add(p);
                }
            }
        }
    }

    /**
     * 是否同组：渐变和形状模式下检测当前点是否与第一个历史点在同一层和面上
     */
    public final boolean isSameGroup(ColoringState state) {
        // Modes other than gradient and shape always count as the same group, and so does an empty
        // history. The comparison is against the anchor entry, not the most recent one.
        CAConstUtils.CAColoringUserMode mode = this.userMode;
        boolean same = true;
        if ((mode == CAConstUtils.CAColoringUserMode.CAColoringUserModeGradient
                || mode == CAConstUtils.CAColoringUserMode.CAColoringUserModeShape) && strokeHistory.size() >= 1) {
            ColoringState lastCS = (ColoringState) strokeHistory.get(0);
            if (lastCS.layer != state.layer || lastCS.side != state.side) {
                same = false;
            }
        }
        return same;
    }

    /**
     * 返回当前模式笔触的边长（像素数）
     */
    public final int getRadiusSteps() {
        float radius = 0.0F;
        // Only pencil, eraser, dither and colorize have a size setting. Every other mode keeps a
        // radius of 0, which gives 1.
        if (this.userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModePencil) {
            radius = this.pencilSize;
        } else if (this.userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModeEraser) {
            radius = this.eraserStrength;
        } else if (this.userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModeDither) {
            radius = this.ditherSize;
        } else if (this.userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModeColorize) {
            radius = this.colorizeAmount;
        }

        // Dividing by one third multiplies the size by 3. The result is rounded to the nearest
        // whole number, and 1 is added so the result is at least 1 for sizes of 0 or more.
        // Examples: size 0 gives 1 (the single-pixel path), 0.5 gives round(1.5) + 1 = 3, and 1.0
        // gives 4.
        return (int) (Math.round(radius / 0.3333333333333333) + 1L);
    }

    // ======================== 核心方法：绘制点生成 ========================

    /**
     * 绘制一步操作，并返回需要着色的状态集合。
     *
     * @param state       当前着色状态，包含部位/层/坐标等信息
     * @param layerSpecs  材料层列表
     * @param gridSource  网格数据源
     * @return 需要处理的着色状态列表
     */
    public final ArrayList generatePixels(ColoringState state, ArrayList layerSpecs, GridSource gridSource) {
        // Both fields are stored on the incoming state before any copy is made, so every state
        // derived below carries the same layer list and grid source.
        state.layerSpecs = layerSpecs;
        state.gridSource = gridSource;
        // A state without a side is never treated as transparent here, whatever its color.
        boolean emptyAlpha = state.side != null && state.currentColor().alpha == 0;

        // 透明像素：跳过透明像素时或橡皮擦模式下不处理
        if (skipTransparent && emptyAlpha
                || userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModeEraser && emptyAlpha) {
            // This early return skips the totalCount update at the end of the method.
            return new ArrayList<>();
        }

        // All branches work on this copy, so apart from the two fields set above the caller's
        // state is not modified.
        ColoringState pencilState = state.copy();
        ArrayList regionArray;

        if (userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModePencil) {
            // 铅笔模式
            if (getRadiusSteps() > 1) {
                regionArray = collectBrushArea(pencilState);
            } else {
                ColoringState stroke = pencilState.copy();
                ColoringState mirrorStroke = null;
                if (mirror) {
                    mirrorStroke = stroke.mirror();
                }
                // pencilOpacity defaults to 0, and applyEdge does nothing at 0, so until it is set
                // a single-pixel pencil stroke keeps the state's own color.
                applyEdge(pencilOpacity, stroke, mirrorStroke);
                scaleStrokes(pencilFlow, stroke, mirrorStroke);
                regionArray = new ArrayList<>();
                regionArray.add(stroke);
                if (mirrorStroke != null) {
                    regionArray.add(mirrorStroke);
                }
            }
        } else if (userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModeEraser) {
            // 橡皮擦模式
            ColoringState stroke = pencilState.copy();
            // The eraser writes Color2.empty() and never calls applyEdge or scaleStrokes.
            // eraserStrength therefore only sets the size of the area, and collectBrushArea passes
            // these states through unchanged.
            stroke.color = Color2.empty();
            if (getRadiusSteps() > 1) {
                regionArray = collectBrushArea(stroke);
            } else {
                ColoringState mirrorStroke = null;
                if (mirror) {
                    mirrorStroke = stroke.mirror();
                }
                regionArray = new ArrayList<>();
                regionArray.add(stroke);
                if (mirrorStroke != null) {
                    regionArray.add(mirrorStroke);
                }
            }
        } else if (CAConstUtils.CAColoringUserMode.CAColoringUserModeBucket == userMode) {
            // 填充桶模式
            CAConstUtils.CABucketType type = this.bucketType;
            if (CAConstUtils.CABucketType.CABucketTypePlaneColor == type) {
                // 全平面着色
                regionArray = new ArrayList<>();
                // Every cell of the grid is emitted, filtered only by skipTransparent. Bucket mode
                // applies no applyEdge, so each state keeps the copied state's color.
                for (int row = 0; row < pencilState.getGridSize().getHeight(); row++) {
                    for (int col = 0; col < pencilState.getGridSize().getWidth(); col++) {
                        ColoringState stroke = pencilState.copy();
                        stroke.point = new Point2(row, col);
                        if (!skipTransparent || stroke.currentColor().alpha != 0) {
                            regionArray.add(stroke);
                        }
                    }
                }
            } else if (CAConstUtils.CABucketType.CABucketTypeConnectedColor == type) {
                // 连接色填充：基于栈的四邻域泛洪
                Size targetRect = pencilState.getGridSize();
                int width = targetRect.getWidth();
                int count = targetRect.getHeight() * width;
                Point2 center = pencilState.point;
                CAConstUtils.CAColoringSide side = pencilState.side;
                Color2 targetColor = pencilState.currentColor().copy();
                CubeBoneRenderer layerSpec;
                if (pencilState.gridSource == null) {
                    // Without a grid source, the state's layer number is used as an index into
                    // layerSpecs to find the face to read.
                    layerSpec = (CubeBoneRenderer) pencilState.layerSpecs.get(pencilState.layer);
                } else {
                    layerSpec = null;
                }
                GridSource gsRef = pencilState.gridSource;

                // There is one visit flag per pixel, indexed row-major as row × width + col. For
                // example, on a 64-wide face the point (2,5) is index 133. Three arrays sized to
                // the whole face bound the stack and the result list.
                int[] visitFlags = new int[count];
                Arrays.fill(visitFlags, 0);
                Point2[] pointStack = new Point2[count];
                Point2[] resultPoints = new Point2[count];
                pointStack[0] = center;
                // The seed is marked before the loop and is always the first result, whatever its
                // color.
                visitFlags[targetRect.getWidth() * center.row + center.col] = 1;
                int stackPos = 0;
                int resultIndex = -1;

                // This is a depth-first flood: each pass pops the top point, records it, and
                // pushes qualifying 4-neighbours. The loop ends when stackPos drops to −1.
                while (stackPos >= 0) {
                    int nextPos = stackPos - 1;
                    Point2 currentPoint = pointStack[stackPos];
                    resultIndex++;
                    resultPoints[resultIndex] = currentPoint;

                    Point2[] offsetPoints = new Point2[4];
                    for (int dir = 0; dir < 4; dir++) {
                        offsetPoints[dir] = new Point2(currentPoint.row, currentPoint.col);
                    }
                    offsetPoints[0].row--;
                    offsetPoints[1].row++;
                    offsetPoints[2].col--;
                    offsetPoints[3].col++;
                    // The pop takes effect only after the point has been read and its neighbours
                    // built, so the pushes below go onto the slot the point was taken from.
                    stackPos = nextPos;

                    for (int dir = 0; dir < 4; dir++) {
                        Point2 offsetPoint = offsetPoints[dir];
                        if (isInBounds(offsetPoint, targetRect)) {
                            int offsetId = targetRect.getWidth() * offsetPoint.row + offsetPoint.col;
                            // A neighbour is marked visited the first time it is examined, even if
                            // it then fails the tolerance test. Each pixel is therefore looked at
                            // once and pushed at most once, which keeps both the stack and
                            // resultPoints within count.
                            if (1 != visitFlags[offsetId]) {
                                visitFlags[offsetId] = 1;
                                Color2 offsetColor;
                                if (gsRef != null) {
                                    offsetColor = gsRef.colorAt(offsetPoint);
                                } else {
                                    offsetColor = layerSpec.getFaceQuad(offsetPoint, side);
                                }
                                // Tolerance runs from 0 to 200 after scaling, and the test adds
                                // the smallest and largest per-channel differences. Example:
                                // tolerance 0.1 gives 20; a target of (100,100,100,255) against
                                // (110,104,100,255) gives differences 10, 4, 0 and 0, so 0 + 10 =
                                // 10 ≤ 20 and the pixel is accepted.
                                int tolVal = (int) (tolerance * 200.0F);
                                int diffR = Math.abs(offsetColor.red - targetColor.red);
                                int diffG = Math.abs(offsetColor.green - targetColor.green);
                                int diffB = Math.abs(offsetColor.blue - targetColor.blue);
                                int diffA = Math.abs(offsetColor.alpha - targetColor.alpha);
                                int maxDiff = Math.max(diffR, Math.max(diffG, Math.max(diffB, diffA)));
                                int minDiff = Math.min(diffR, Math.min(diffG, Math.min(diffB, diffA)));
                                boolean withinTolerance = minDiff + maxDiff <= tolVal;
                                // This guard keeps a push inside pointStack's bounds.
                                if (withinTolerance && stackPos < count - 1) {
                                    stackPos++;
                                    pointStack[stackPos] = offsetPoint;
                                }
                            }
                        }
                    }
                }

                regionArray = new ArrayList<>();
                // resultIndex is the last filled slot, so the loop includes it. Every reached
                // point gets its own copy of the seed state's settings.
                for (int i = 0; i <= resultIndex; i++) {
                    ColoringState stroke = pencilState.copy();
                    stroke.point = resultPoints[i];
                    regionArray.add(stroke);
                }
            } else if (CAConstUtils.CABucketType.CABucketTypeSameColor == type) {
                // 同色填充
                if (pencilState.currentColor().alpha == 0) {
                    regionArray = new ArrayList<>();
                } else {
                    regionArray = new ArrayList<>();
                    Color2 cs = pencilState.currentColor();
                    GridSource gsRef = pencilState.gridSource;
                    if (gsRef != null) {
                        // Without a grid source, matches are collected on every side of every
                        // layer, not only on the touched face.
                        fillSameColor(regionArray, gsRef.getGridSize(), null, null, pencilState, cs, gsRef);
                    } else {
                        for (SceneNode node : pencilState.layerSpecs) {
                            CubeBoneRenderer layer = (CubeBoneRenderer) node;
                            for (CAConstUtils.CAColoringSide side : CAConstUtils.CAColoringSide.values()) {
                                fillSameColor(regionArray, layer.getFaceSize(side), layer, side, pencilState, cs, null);
                            }
                        }
                    }
                }
            } else {
                // 不支持的类型
                d_2.d("Unsupport type:" + this.bucketType);
                regionArray = null;
            }

            // Mirror states are collected in a separate list and appended after the loop, because
            // adding to regionArray while iterating it with a for-each loop would throw
            // ConcurrentModificationException.
            if (regionArray != null && regionArray.size() != 0) {
                ArrayList mirrorStrokes = new ArrayList<>();
                for (ColoringState stroke : (ArrayList<ColoringState>) regionArray) {
                    ColoringState mirrorStroke;
                    if (mirror) {
                        mirrorStroke = stroke.mirror();
                    } else {
                        mirrorStroke = null;
                    }
                    // Only the flow is applied to bucket strokes. When mirror is off, scaleStrokes
                    // is still called, with a null mirror.
                    scaleStrokes(bucketFlow, stroke, mirrorStroke);
                    if (mirrorStroke != null) {
                        mirrorStrokes.add(mirrorStroke);
                    }
                }
                if (mirrorStrokes.size() > 0) {
                    regionArray.addAll(mirrorStrokes);
                }
            } else {
                // Both a null result and an empty one end up as an empty list.
                regionArray = new ArrayList<>();
            }
        } else if (CAConstUtils.CAColoringUserMode.CAColoringUserModeBrush == userMode) {
            // 画刷绘制模式
            ColoringState stroke = pencilState.copy();
            Size gridSize = stroke.getGridSize();
            ArrayList points = new ArrayList<>();
            CAConstUtils.CAColoringBrushShape shape = this.brushShape;
            Point2 point;
            // Shape0 is the centre plus its four orthogonal neighbours, and Shape1 is the same
            // without the centre. Shape3 is the centre plus its four diagonals, and Shape4 is all
            // eight neighbours without the centre. Shape2 is the centre, above, below and
            // below-left. The centre is added without a bounds check; neighbours are added only
            // when isInBounds passes.
            if (shape != CAConstUtils.CAColoringBrushShape.CAColoringBrushShape0
                    && shape != CAConstUtils.CAColoringBrushShape.CAColoringBrushShape1) {
                if (shape == CAConstUtils.CAColoringBrushShape.CAColoringBrushShape2) {
                    points.add(stroke.point);
                    point = new Point2(stroke.point.row - 1, stroke.point.col);
                    if (isInBounds(point, gridSize)) {
                        points.add(point);
                    }
                    point = new Point2(stroke.point.row + 1, stroke.point.col);
                    if (isInBounds(point, gridSize)) {
                        points.add(point);
                    }
                    point = new Point2(stroke.point.row + 1, stroke.point.col - 1);
                    if (isInBounds(point, gridSize)) {
                        points.add(point);
                    }
                    int row = stroke.point.row + 1;
                    int col = stroke.point.col + 1;
                    if ((row >= 0 && row <= gridSize.getHeight() - 1 && col >= 0 && col <= gridSize.getWidth() - 1)
                            && row >= 0 && row <= gridSize.getHeight() - 1 && col >= 0) {
                        gridSize.getWidth();
                    }
                } else if (shape == CAConstUtils.CAColoringBrushShape.CAColoringBrushShape3) {
                    points.add(stroke.point);
                    point = new Point2(stroke.point.row - 1, stroke.point.col - 1);
                    if (isInBounds(point, gridSize)) {
                        points.add(point);
                    }
                    point = new Point2(stroke.point.row - 1, stroke.point.col + 1);
                    if (isInBounds(point, gridSize)) {
                        points.add(point);
                    }
                    point = new Point2(stroke.point.row + 1, stroke.point.col - 1);
                    if (isInBounds(point, gridSize)) {
                        points.add(point);
                    }
                    point = new Point2(stroke.point.row + 1, stroke.point.col + 1);
                    if (isInBounds(point, gridSize)) {
                        points.add(point);
                    }
                } else if (shape == CAConstUtils.CAColoringBrushShape.CAColoringBrushShape4) {
                    point = new Point2(stroke.point.row - 1, stroke.point.col);
                    if (isInBounds(point, gridSize)) {
                        points.add(point);
                    }
                    point = new Point2(stroke.point.row + 1, stroke.point.col);
                    if (isInBounds(point, gridSize)) {
                        points.add(point);
                    }
                    point = new Point2(stroke.point.row, stroke.point.col - 1);
                    if (isInBounds(point, gridSize)) {
                        points.add(point);
                    }
                    point = new Point2(stroke.point.row, stroke.point.col + 1);
                    if (isInBounds(point, gridSize)) {
                        points.add(point);
                    }
                    point = new Point2(stroke.point.row - 1, stroke.point.col - 1);
                    if (isInBounds(point, gridSize)) {
                        points.add(point);
                    }
                    point = new Point2(stroke.point.row - 1, stroke.point.col + 1);
                    if (isInBounds(point, gridSize)) {
                        points.add(point);
                    }
                    point = new Point2(stroke.point.row + 1, stroke.point.col - 1);
                    if (isInBounds(point, gridSize)) {
                        points.add(point);
                    }
                    point = new Point2(stroke.point.row + 1, stroke.point.col + 1);
                    if (isInBounds(point, gridSize)) {
                        points.add(point);
                    }
                }
            } else {
                if (shape == CAConstUtils.CAColoringBrushShape.CAColoringBrushShape0) {
                    points.add(stroke.point);
                }
                point = new Point2(stroke.point.row - 1, stroke.point.col);
                if (isInBounds(point, gridSize)) {
                    points.add(point);
                }
                point = new Point2(stroke.point.row + 1, stroke.point.col);
                if (isInBounds(point, gridSize)) {
                    points.add(point);
                }
                point = new Point2(stroke.point.row, stroke.point.col - 1);
                if (isInBounds(point, gridSize)) {
                    points.add(point);
                }
                point = new Point2(stroke.point.row, stroke.point.col + 1);
                if (isInBounds(point, gridSize)) {
                    points.add(point);
                }
            }

            regionArray = new ArrayList<>();
            // Each brush point goes through the same steps as addStroke, but with brushStrength
            // and brushFlow. brushStrength defaults to 0, in which case applyEdge leaves the color
            // untouched.
            for (Point2 brushPoint : (ArrayList<Point2>) points) {
                ColoringState p = stroke.copy();
                p.point = brushPoint;
                if (skipTransparent && p.currentColor().alpha == 0) {
                    continue;
                }
                ColoringState mirrorStroke;
                if (mirror) {
                    mirrorStroke = p.mirror();
                } else {
                    mirrorStroke = null;
                }
                applyEdge(brushStrength, p, mirrorStroke);
                scaleStrokes(brushFlow, p, mirrorStroke);
                regionArray.add(p);
                if (mirrorStroke != null) {
                    regionArray.add(mirrorStroke);
                }
            }
        } else if (CAConstUtils.CAColoringUserMode.CAColoringUserModeDither == userMode) {
            // 抖动
            if (getRadiusSteps() > 1) {
                regionArray = collectBrushArea(pencilState);
            } else {
                ColoringState stroke = pencilState.copy();
                // The mirror is built before ditherPixels, which decides which of the two states
                // is opaque enough to keep.
                ColoringState mirrorStroke = mirror ? stroke.mirror() : null;
                regionArray = ditherPixels(ditherRatio, stroke, mirrorStroke);
            }
        } else if (CAConstUtils.CAColoringUserMode.CAColoringUserModeGradient == userMode) {
            // 渐变
            ColoringState current = pencilState.copy();
            // Both lists are recreated if a caller has set them to null, because the code below
            // reads their size directly.
            if (this.strokeHistory == null) {
                this.strokeHistory = new ArrayList<>();
            }
            if (this.gradientColors == null) {
                this.gradientColors = new ArrayList<>();
            }

            // The first touch only records the anchor and returns an empty list. A touch on a
            // different layer or side is rejected without being recorded, so the anchor stays the
            // same. Later matching touches are appended, and the gradient always runs from entry 0
            // to the newest entry.
            if (this.strokeHistory.size() == 0) {
                this.strokeHistory.add(current);
            } else {
                ColoringState firstS = (ColoringState) this.strokeHistory.get(0);
                if (!(firstS.layer == current.layer && firstS.side == current.side)) {
                    return new ArrayList<>();
                }
                this.strokeHistory.add(current);
            }

            if (this.strokeHistory.size() < 2) {
                regionArray = new ArrayList<>();
            } else {
                ColoringState firstS = (ColoringState) this.strokeHistory.get(0);
                ColoringState lastS = (ColoringState) this.strokeHistory.get(this.strokeHistory.size() - 1);
                Point2 startPoint = firstS.point;
                Point2 endPoint = lastS.point;
                // When the start and end are the same point the gradient has length zero, and
                // returning here avoids dividing by that zero length below.
                if (startPoint.row == endPoint.row && startPoint.col == endPoint.col) {
                    regionArray = new ArrayList<>();
                } else {
                    // Unless callers supplied exactly two colors, the pair is reset to the current
                    // color and the same RGB with alpha 0, so by default the gradient fades out.
                    if (this.gradientColors.size() != 2) {
                        this.gradientColors.clear();
                        Color2 baseColor = this.color;
                        Color2 endColor = new Color2(baseColor.red, baseColor.green, baseColor.blue, 0);
                        this.gradientColors.add(baseColor.copy());
                        this.gradientColors.add(endColor);
                    }

                    Color2 startColor = ((Color2) this.gradientColors.get(0)).copy();
                    Color2 endColor = ((Color2) this.gradientColors.get(1)).copy();
                    GridSource gsRef = current.gridSource;
                    CubeBoneRenderer layer = current.layerSpec();
                    Size gridSize = current.getGridSize();
                    // vx is the row difference and vy the column difference from start to end.
                    int vx = endPoint.row - startPoint.row;
                    int vy = endPoint.col - startPoint.col;
                    boolean linear = this.gradientType == CAConstUtils.CAGradientType.CAGradientTypeLinear;

                    regionArray = new ArrayList<>();
                    for (int row = 0; row < gridSize.getHeight(); row++) {
                        for (int col = 0; col < gridSize.getWidth(); col++) {
                            Point2 currentPoint = new Point2(row, col);
                            int cx = currentPoint.row - startPoint.row;
                            int cy = currentPoint.col - startPoint.col;
                            float lineLength = (float) Math.sqrt(vy * vy + vx * vx);
                            float ratio;
                            if (linear) {
                                // 线性：在起点到终点方向上的投影比例
                                ratio = Math.max(0.0F, (cy * vy + cx * vx) / lineLength / lineLength);
                            } else {
                                // 径向：到起点的距离与半径之比
                                ratio = Math.max(0.0F, (float) Math.sqrt(cy * cy + cx * cx) / lineLength);
                            }
                            // A ratio of 1 or more is skipped, so pixels past the end (linear) or
                            // outside the radius (radial) are untouched. Pixels behind the start
                            // clamp to 0 and get the full start color.
                            if (!(ratio >= 1.0)) {
                                Color2 srcColor = gsRef != null ? gsRef.colorAt(currentPoint)
                                        : layer.getFaceQuad(currentPoint, current.side);
                                if (!this.skipTransparent || srcColor.alpha != 0) {
                                    ColoringState p = current.copy();
                                    p.point = currentPoint;
                                    if (this.mirror) {
                                        int layerId = current.layer;
                                        // Example: on an 8-wide front face the midline is column
                                        // 4, so with a start at column 2 a pixel at column 5 is
                                        // skipped. Its mirror will come from the start's own half.
                                        if (layerId == 0 || layerId == 1 || layerId == 2 || layerId == 3) {
                                            CAConstUtils.CAColoringSide side = current.side;
                                            // 镜像时不跨越画布中线
                                            if (side != CAConstUtils.CAColoringSide.CAColoringSideLeft
                                                    && side != CAConstUtils.CAColoringSide.CAColoringSideRight
                                                    && (startPoint.col < gridSize.getWidth() / 2
                                                    && currentPoint.col >= gridSize.getWidth() / 2
                                                    || startPoint.col >= gridSize.getWidth() / 2
                                                    && currentPoint.col < gridSize.getWidth() / 2)) {
                                                continue;
                                            }
                                        }
                                    }

                                    ColoringState mirrorStroke;
                                    if (this.mirror) {
                                        mirrorStroke = p.mirror();
                                    } else {
                                        mirrorStroke = null;
                                    }

                                    if (this.gradientColors.size() > 1) {
                                        Color2 finalColor;
                                        if (linear) {
                                            // blend receives the end color first, the start color
                                            // second and the ratio third, and the mirror then
                                            // receives a copy of the same result.
                                            finalColor = p.color = ColoringState.blend(endColor.copy(), startColor.copy(), ratio);
                                        } else {
                                            finalColor = p.color = ColoringState.blend(endColor, startColor, ratio);
                                        }
                                        if (mirrorStroke != null) {
                                            mirrorStroke.color = finalColor.copy();
                                        }
                                        // A partly transparent result is blended into the existing
                                        // pixel by its alpha fraction. For example, alpha 128
                                        // gives a factor of about 0.502.
                                        float finalAlpha = p.color.alpha;
                                        if (finalAlpha < 255.0F) {
                                            scaleStrokes(finalAlpha / 255.0F, p, mirrorStroke);
                                        }
                                    } else {
                                        Color2 finalColor = current.color.copy();
                                        if (this.gradientColors.size() > 0) {
                                            finalColor = (Color2) this.gradientColors.get(0);
                                        }
                                        // Here the fade is done through the blend factor rather
                                        // than through color: at ratio 0.25 the pixel keeps 0.75
                                        // strength.
                                        float alphaFactor = 1.0F - ratio;
                                        p.color = finalColor;
                                        if (mirrorStroke != null) {
                                            mirrorStroke.color = linear ? finalColor.copy() : finalColor;
                                        }
                                        scaleStrokes(alphaFactor, p, mirrorStroke);
                                    }

                                    regionArray.add(p);
                                    if (mirrorStroke != null) {
                                        regionArray.add(mirrorStroke);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (CAConstUtils.CAColoringUserMode.CAColoringUserModeShape == userMode) {
            // 形状绘制模式
            ColoringState current = pencilState.copy();
            if (this.strokeHistory == null) {
                this.strokeHistory = new ArrayList<>();
            }

            // This mirrors the gradient's bookkeeping: the first touch anchors the shape,
            // mismatched touches are rejected without being recorded, and matching ones are
            // appended.
            if (this.strokeHistory.size() >= 1) {
                ColoringState firstS = (ColoringState) this.strokeHistory.get(0);
                if (firstS.layer != current.layer || firstS.side != current.side) {
                    return new ArrayList<>();
                }
                this.strokeHistory.add(current);
            } else if (this.strokeHistory.size() == 0) {
                this.strokeHistory.add(current);
            }

            if (this.strokeHistory.size() < 2) {
                regionArray = new ArrayList<>();
            } else {
                Size canvasSize = current.getGridSize();
                ColoringState firstS = (ColoringState) this.strokeHistory.get(0);
                ColoringState lastState = (ColoringState) this.strokeHistory.get(this.strokeHistory.size() - 1);
                Point2 startPoint = firstS.point;
                Point2 endPoint = lastState.point;
                if (startPoint.row == endPoint.row && startPoint.col == endPoint.col) {
                    regionArray = new ArrayList<>();
                } else {
                    regionArray = new ArrayList<>();
                    // The rectangle's bounds include both corners. Example: start (2,3) and end
                    // (5,1) give width 3, height 4, minRow 2 and minCol 1.
                    int width = Math.abs(startPoint.col - endPoint.col) + 1;
                    int height = Math.abs(startPoint.row - endPoint.row) + 1;
                    int minRow = Math.min(startPoint.row, endPoint.row);
                    int minCol = Math.min(startPoint.col, endPoint.col);
                    CAConstUtils.CAColoringShape shape = this.shapeType;
                    if (shape != CAConstUtils.CAColoringShape.CAColoringShapeRect
                            && shape != CAConstUtils.CAColoringShape.CAColoringShapeRectRing) {
                        if (shape == CAConstUtils.CAColoringShape.CAColoringShapeCircle
                                || shape == CAConstUtils.CAColoringShape.CAColoringShapeCircleRing) {
                            int dRow = endPoint.row - startPoint.row;
                            int dCol = endPoint.col - startPoint.col;
                            // Circles are centred on the start point, with the radius equal to the
                            // distance to the end point, not fitted to the bounding box.
                            float r = (float) Math.sqrt(dCol * dCol + dRow * dRow);
                            int diameter = (int) Math.ceil(r);
                            float r2 = r / 2.0F;
                            int boundW;
                            int boundH;
                            // The scan half-size is chosen so it reaches at least r. Example: r =
                            // 3 gives a diameter of 3 (odd), so half is 1.5 and the bound is 4,
                            // scanning offsets −3..3. r = 4 gives a diameter of 4 (even), so half
                            // is 1.5 and the bound is 5, scanning −4..4.
                            if (diameter % 2 == 0) {
                                double half = r2 - 0.5;
                                boundW = (int) (Math.ceil(half) * 2.0 + 1.0);
                                boundH = (int) (Math.ceil(half) * 2.0 + 1.0);
                            } else {
                                double half = r2;
                                boundW = (int) (Math.ceil(half) * 2.0);
                                boundH = (int) (Math.ceil(half) * 2.0);
                            }

                            for (int offRow = -boundH + 1; offRow <= boundH - 1; offRow++) {
                                for (int offCol = -boundW + 1; offCol <= boundW - 1; offCol++) {
                                    // Column offsets are passed as x and row offsets as y. For a
                                    // ring, a pixel must be on the edge, and stepping one further
                                    // away from zero in x or in y (zero steps to −1) must leave
                                    // the edge band. That keeps only the outermost layer of the
                                    // edge.
                                    boolean inCircle = CAConstUtils.CAColoringShape.CAColoringShapeCircleRing == this.shapeType
                                            ? inEdge(r, offCol, offRow)
                                            && (!inEdge(r, (offCol > 0 ? 1 : -1) + offCol, offRow)
                                            || !inEdge(r, offCol, (offRow > 0 ? 1 : -1) + offRow))
                                            : inRadius(r, offCol, offRow);
                                    int row = startPoint.row + offRow;
                                    int col = startPoint.col + offCol;
                                    // Offsets are added to the start point and clipped to the
                                    // canvas before addStroke applies the transparency filter,
                                    // strength and edgeSoftness.
                                    if (inCircle && row >= 0 && col >= 0 && row <= canvasSize.getHeight() - 1
                                            && col <= canvasSize.getWidth() - 1) {
                                        addStroke(current, new Point2(row, col), regionArray);
                                    }
                                }
                            }
                        }
                    } else {
                        for (int row = minRow; row < height + minRow; row++) {
                            for (int col = minCol; col < width + minCol; col++) {
                                // The box can reach outside the canvas, so each cell is clipped
                                // here.
                                if (row >= 0 && col >= 0 && row < canvasSize.getHeight() && col < canvasSize.getWidth()) {
                                    if (this.shapeType == CAConstUtils.CAColoringShape.CAColoringShapeRectRing) {
                                        // 空心矩形：只保留与起点或终点同行/同列的像素
                                        int startRowOffset = row - startPoint.row;
                                        // A pixel is kept only if it shares a row or column with
                                        // the start or with the end, which happens when a product
                                        // is 0. Example: start (2,1), end (5,3): pixel (3,2) gives
                                        // 1×1 and −1×−2, both non-zero, so it is skipped; pixel
                                        // (3,1) has a column offset of 0 from the start and is
                                        // kept.
                                        if ((col - startPoint.col) * startRowOffset != 0) {
                                            int endRowOffset = row - endPoint.row;
                                            if ((col - endPoint.col) * endRowOffset != 0) {
                                                continue;
                                            }
                                        }
                                    }
                                    addStroke(current, new Point2(row, col), regionArray);
                                }
                            }
                        }
                    }
                }
            }
        } else if (CAConstUtils.CAColoringUserMode.CAColoringUserModeColorize == userMode) {
            // 着色
            if (getRadiusSteps() > 1) {
                regionArray = collectBrushArea(pencilState);
            } else {
                ColoringState stroke = pencilState.copy();
                ColoringState mirrorStroke = null;
                if (mirror) {
                    // The mirror is taken from the un-normalised stroke, and each state is then
                    // normalised on its own.
                    mirrorStroke = stroke.mirror();
                }
                stroke.normalizeSaturation();
                if (mirrorStroke != null) {
                    mirrorStroke.normalizeSaturation();
                }
                regionArray = new ArrayList<>();
                regionArray.add(stroke);
                if (mirrorStroke != null) {
                    regionArray.add(mirrorStroke);
                }
            }
        } else if (CAConstUtils.CAColoringUserMode.CAColoringUserModeAdjust == userMode) {
            // 调整色相、亮度等
            regionArray = collectPixels(pencilState);
        } else {
            // Modes with no branch fall through to an empty list below.
            regionArray = null;
        }

        if (regionArray == null) {
            regionArray = new ArrayList<>();
        }

        // Mirrored states count too, and the running total is never reset anywhere in this class.
        this.totalCount = regionArray.size() + this.totalCount;
        return regionArray;
    }

    /**
     * 对像素执行抖动：只处理不透明的像素（当前状态和/或镜像状态）。
     *
     * @param ratio  抖动比例，不大于 0 时不处理
     * @param state  当前状态
     * @param mirror 镜像状态，可为 null
     * @return 需要着色的状态列表（无可处理像素时为空列表）
     */
    public final ArrayList ditherPixels(float ratio, ColoringState state, ColoringState mirror) {
        // A ratio of 0 or below, a transparent state with no usable mirror, or two transparent
        // states all give an empty list.
        if (ratio > 0.0) {
            // 当前像素和镜像像素都不透明
            if (state.currentColor().alpha > 0 && mirror != null && mirror.currentColor().alpha > 0) {
                // Both colors are first replaced with copies of their current pixel colors, so the
                // mode acts on what is already painted. applyEdge then gives the mirror the
                // state's result.
                state.color = state.currentColor().copy();
                mirror.color = mirror.currentColor().copy();
                applyEdge(ratio, state, mirror);
                ArrayList result = new ArrayList<>();
                result.add(state);
                result.add(mirror);
                return result;
            }
            // 仅当前像素不透明
            if (state.currentColor().alpha > 0) {
                state.color = state.currentColor().copy();
                // Unlike the both-opaque path, the user mode is applied directly, with no mirror
                // to update.
                state.applyUserMode(ratio, this.userMode, this.smooth);
                ArrayList result = new ArrayList<>();
                result.add(state);
                return result;
            }
            // 仅镜像像素不透明
            if (mirror != null && mirror.currentColor().alpha > 0) {
                mirror.color = mirror.currentColor().copy();
                // When only the mirror is opaque, it is processed on its own, so a stroke at a
                // transparent pixel can still change its mirrored pixel.
                mirror.applyUserMode(ratio, this.userMode, this.smooth);
                ArrayList result = new ArrayList<>();
                result.add(mirror);
                return result;
            }
        }
        return new ArrayList<>();
    }

    /**
     * 比例大于 0 时对状态应用当前用户模式，并把结果颜色复制给镜像状态。
     *
     * @param ratio  应用比例
     * @param state  当前状态
     * @param mirror 镜像状态（可为 null）
     */
    public final void applyEdge(float ratio, ColoringState state, ColoringState mirror) {
        // A ratio of 0 or below leaves both states as they are. Otherwise the mirror's own color
        // is discarded and it takes a copy of the state's new color.
        if (ratio > 0.0F) {
            state.applyUserMode(ratio, this.userMode, this.smooth);
            if (mirror != null) {
                mirror.color = state.color.copy();
            }
        }
    }

    /**
     * 同色填充：收集整个面上与目标颜色差异在容差内的所有像素。
     *
     * @param list        输出列表
     * @param size        面的尺寸
     * @param renderer    材料层（网格模式下为 null）
     * @param side        当前部位
     * @param state       当前状态
     * @param targetColor 目标颜色
     * @param gridSource  网格数据源（可为 null）
     */
    public final void fillSameColor(ArrayList list, Size size, CubeBoneRenderer renderer, CAConstUtils.CAColoringSide side,
            ColoringState state, Color2 targetColor, GridSource gridSource) {
        for (int row = 0; row < size.getHeight(); row++) {
            for (int col = 0; col < size.getWidth(); col++) {
                Color2 pixel;
                if (gridSource != null) {
                    PixelGrid grid = gridSource.grid;
                    // Grid pixels are read directly from the packed ARGB array. An index of −1
                    // becomes transparent black, and Android's Color helpers split the int into
                    // channels.
                    int idx = grid.indexOf(row, col);
                    int av = idx != -1 ? grid.pixels[idx] : Color.argb(0, 0, 0, 0);
                    pixel = new Color2(Color.red(av), Color.green(av), Color.blue(av), Color.alpha(av));
                } else {
                    pixel = renderer.getFaceQuad(new Point2(row, col), side);
                }
                // This uses the same rule as the flood fill: min + max channel difference ≤
                // tolerance × 200. At tolerance 0 only exact matches pass; at 1.0 the limit is
                // 200.
                int tolVal = (int) (tolerance * 200.0F);
                int diffR = Math.abs(pixel.red - targetColor.red);
                int diffG = Math.abs(pixel.green - targetColor.green);
                int diffB = Math.abs(pixel.blue - targetColor.blue);
                int diffA = Math.abs(pixel.alpha - targetColor.alpha);
                int maxDiff = Math.max(diffR, Math.max(diffG, Math.max(diffB, diffA)));
                int minDiff = Math.min(diffR, Math.min(diffG, Math.min(diffB, diffA)));
                if (minDiff + maxDiff <= tolVal) {
                    ColoringState p = state.copy();
                    p.point = new Point2(row, col);
                    // Layer and side are filled in the same way as in paintPixels: the renderer's
                    // index and side for faces, and layer 0 with the Right side for grids.
                    if (renderer != null) {
                        p.layer = renderer.index;
                        p.side = side;
                    } else {
                        p.layer = 0;
                        p.side = CAConstUtils.CAColoringSide.CAColoringSideRight;
                    }
                    list.add(p);
                }
            }
        }
    }

    // ======================== 工具方法：配置读取 ========================

    /** 是否没有几何模型 */
    public final boolean hasNoGeometry() {
        return geometry == null;
    }

    /** 几何模型是否为皮肤 */
    public final boolean isSkinGeometry() {
        CAGeometryContainerModel model = this.geometry;
        if (model != null) {
            // A missing container is reported as not a skin.
            return model.isSkin;
        }
        return false;
    }

    /**
     * 收集笔触方形区域内的所有像素，并按当前模式（抖动/着色/铅笔/橡皮擦）处理
     */
    public final ArrayList collectBrushArea(ColoringState state) {
        int radiusStep = this.getRadiusSteps();
        Size size = state.getGridSize();
        Point2 center = state.point;
        // The square starts half a side before the centre. Example: side 4 at (10,10) gives half
        // 2, covering rows and columns 8..11; side 3 gives half 1, covering 9..11, centred
        // exactly. Even sides therefore reach one pixel further toward lower indices.
        int half = radiusStep / 2;
        int startRow = center.row - half;
        int startCol = center.col - half;
        int endRow = radiusStep + startRow;
        int endCol = radiusStep + startCol;
        ArrayList result = new ArrayList<>();

        for (int index1 = startRow; index1 < endRow; index1++) {
            // Rows and columns outside the grid are skipped one by one, so a brush near an edge
            // yields a partial square.
            if (index1 >= 0 && index1 < size.getHeight()) {
                for (int index2 = startCol; index2 < endCol; index2++) {
                    if (index2 >= 0 && index2 < size.getWidth()) {
                        ColoringState p = state.copy();
                        p.point = new Point2(index1, index2);
                        // Only the primary pixel is checked for transparency; its mirror is added
                        // regardless of its own color.
                        if (this.skipTransparent && p.currentColor().alpha == 0) {
                            continue;
                        }

                        ColoringState mirror = null;
                        if (this.mirror) {
                            mirror = p.mirror();
                        }

                        // Dither may add zero, one or two states per pixel, depending on which of
                        // the pair is opaque.
                        if (CAConstUtils.CAColoringUserMode.CAColoringUserModeDither == this.userMode) {
                            result.addAll(ditherPixels(this.ditherRatio, p, mirror));
                        } else if (CAConstUtils.CAColoringUserMode.CAColoringUserModeColorize == this.userMode) {
                            p.normalizeSaturation();
                            result.add(p);
                            if (mirror != null) {
                                mirror.normalizeSaturation();
                                result.add(mirror);
                            }
                        } else {
                            // Pencil gets opacity and flow. The eraser and any other mode fall
                            // through and add the states unchanged; for the eraser they already
                            // carry Color2.empty().
                            if (CAConstUtils.CAColoringUserMode.CAColoringUserModePencil == this.userMode) {
                                this.applyEdge(this.pencilOpacity, p, mirror);
                                scaleStrokes(this.pencilFlow, p, mirror);
                            }
                            result.add(p);
                            if (mirror != null) {
                                result.add(mirror);
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /** 由第一个几何模型的描述获取画布尺寸（含缩放） */
    public final Size getCanvasSize() {
        ArrayList<CAGeometryModel> geomArray = this.geometry.geomArray;
        Size size;
        // Only the first model's texture size is used. Without models or a description the base
        // size is 1×1.
        if (geomArray != null && geomArray.size() != 0) {
            CAGeometryModel model = this.geometry.geomArray.get(0);
            if (model.descriptionModel == null) {
                size = new Size(1, 1);
            } else {
                size = new Size(model.descriptionModel.getTextureWidth(), model.descriptionModel.getTextureHeight());
            }
        } else {
            size = new Size(1, 1);
        }
        // Both dimensions are multiplied by scale. Example: a 64×32 texture with scale 2 gives
        // 128×64.
        return new Size(size.getWidth() * this.scale, size.getHeight() * this.scale);
    }
}
