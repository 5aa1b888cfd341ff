/*
 * Holds one brush stroke's colouring state and the colour maths applied to it: a brush colour, a
 * grid point, and either a GridSource or a layer index plus side that picks a face of a
 * CubeBoneRenderer in layerSpecs. currentColor, getGridSize and layerSpec all use the GridSource
 * when it is non-null and the layer face otherwise, so those fields must be set consistently
 * before they are called. The mode methods convert the brush colour to HSVA with argbToHsv, change
 * saturation and value, and convert back with hsvToArgb. blendWithBase and normalizeSaturation mix
 * in the colour already at the point, while copy and mirror build new states without touching this
 * one.
 */
package app.syvinex.color;

import android.util.Size;

import androidx.appcompat.widget.s0_2;

import app.editor.util.Color2;
import app.editor.util.FloatQuad;
import app.render.cube2.CubeBoneRenderer;

import geometry.Point2;

import com.lanratix.craftmods.utils.CAConstUtils;

import skin.preview.GridSource;

import scene.SceneNode;

import java.util.List;
import java.util.Random;

public final class ColoringState {

    public Color2 color;
    public Point2 point;
    /**
     * Index into layerSpecs; mirror swaps some values of it with their partner index.
     */
    public int  layer;
    /**
     * When non-null, colours and sizes come from this source, and layer, side and layerSpecs are
     * not consulted.
     */
    public GridSource  gridSource;
    public CAConstUtils.CAColoringSide side;
    public List<SceneNode> layerSpecs;
    public List<Integer> layerIds;
    public CAConstUtils.CAColoringAdjustType adjustType  ;
    public int strength;


    /**
     * A new Random is built on each call and the result is min + u*(max-min) with u in [0,1), so
     * it lies in [min, max) and equals min when both bounds match.
     */
    public static float randomBetween(float min, float max) {
        double rand = new Random().nextDouble() * (max - min) + min;
        return (float) rand;
    }

    /**
     * Weights the front colour by the weight, truncated to a multiple of 1/255, times its own
     * alpha, and the back colour by (1 - weight) times its alpha; RGB is the normalised mix and
     * alpha is the sum of the weights, capped at 255. Example: opaque red over opaque blue at
     * weight 0.5 gives front weight 127/255, back weight 0.5 and about (169, 0, 85, 254).
     */
    public static Color2 blend(Color2 frontColor, Color2 backColor, float weight) {
        // Returns the same front object rather than a new Color2.
        if (1.0 == weight) return frontColor;  // 直接返回前景色

        int r1 = frontColor.red, g1 = frontColor.green, b1 = frontColor.blue;
        float backAlpha = backColor.alpha / 255f;

        float frontWeight = (int)(255f * weight) / 255f * (frontColor.alpha / 255f);  // the front color counts as much as it is opaque
        float backWeight = (1 - weight) * backAlpha;  // 混合因子计算

        // 两者都透明则返回背景色
        if (frontWeight == 0 && backWeight == 0) return backColor;

        int r2 = backColor.red, g2 = backColor.green, b2 = backColor.blue;
        float e = 1 - frontWeight;
        float newAlpha = frontWeight + backWeight;  // 输出 alpha
        // Only zero when both weights are zero, which the early return above excludes, so the
        // divisions below are defined.
        float total = backWeight * e + frontWeight;

        // RGB 混合
        float rf = ((r2 / 255f) * backWeight * e + (r1 / 255f) * frontWeight) / total;
        float gf = ((g2 / 255f) * backWeight * e + (g1 / 255f) * frontWeight) / total;
        float bf = ((b2 / 255f) * backWeight * e + (b1 / 255f) * frontWeight) / total;

        // Channels are truncated, not rounded, so a result can land one step below the exact
        // value.
        int newR = (int)(rf * 255);
        int newG = (int)(gf * 255);
        int newB = (int)(bf * 255);
        int newA = (int)Math.min(255, 255 * newAlpha);

        return new Color2(newR, newG, newB, newA);
    }

    //**
    // 从HSVA转换到ARGB. 根据HSVA系统中的给定Hue，Saturation和Value 以及Alpha返回一个颜色值。
    // */
    public static Color2 hsvToArgb(FloatQuad hsv) {
        float red, green, blue;

        // Reads x0 as hue in turns, y0 as saturation, x1 as value and y1 as alpha, each expected
        // in 0..1; zero saturation skips the sector logic and gives a grey of the value.
        if (hsv.y0 != 0) {
            // 计算色调扇形索引（0-5）
            double var_h = (hsv.x0 - Math.floor(hsv.x0)) * 1;
            float sector = (float) (var_h * 6);
            // The sector picks which channel takes the full value, which takes p, and which ramps
            // through q or t. Example: hue 0.25, saturation 1, value 1 gives sector 1.5, i 1, f
            // 0.5, p 0, q 0.5, so the colour is (128, 255, 0).
            int i = (int) sector;
            float f = (float) (sector - Math.floor(sector) * 1);
            // 计算RGB分量
            float p = hsv.x1 * (1 - hsv.y0);
            float q = hsv.x1 * (1 - hsv.y0 * f);
            float t = hsv.x1 * (1 - hsv.y0 * (1 - f));
            switch (i) {
                case 0:
                    // Adding 0.5 before the int cast at the end rounds each channel to the nearest
                    // integer.
                    red   = (hsv.x1 * 255 + 0.5f) ;
                    green = (t * 255 + 0.5f) ;
                    blue  = (p * 255 + 0.5f) ;
                    break;

                case 1:
                    red   = (q * 255 + 0.5f );
                    green = (hsv.x1 * 255 + 0.5f) ;
                    blue  = (p * 255 + 0.5f);
                    break;

                case 2:
                    red   = (p * 255 + 0.5f );
                    green = (hsv.x1 * 255 + 0.5f) ;
                    blue  = (t * 255 + 0.5f) ;
                    break;

                case 3:
                    red   = (p * 255 + 0.5f);
                    green = (q * 255 + 0.5f);
                    blue  = (hsv.x1 * 255 + 0.5f) ;
                    break;

                case 4:
                    red   = (t * 255 + 0.5f);
                    green = (p * 255 + 0.5f);
                    blue  = (hsv.x1 * 255 + 0.5f) ;
                    break;

                case 5:
                    red   = (hsv.x1 * 255 + 0.5f) ;
                    green = (p * 255 + 0.5f);
                    blue  = (q * 255 + 0.5f);
                    break;

                default:
                    red = green = blue = 0;
            }
        }else{
            //  若 hsv.y0==0，则 r=g=b=hsv.x1 (表示无色，仅返回明度)
            red   = hsv.x1 * 255 + 0.5f ;
            green = hsv.x1 * 255 + 0.5f ;
            blue  = hsv.x1 * 255 + 0.5f ;
        }

        // Alpha is truncated, unlike the rounded colour channels.
        return new Color2((int)red, (int)green, (int)blue, (int)(hsv.y1 * 255));
    }

    //  argbToHsv 把ARGB颜色转换为HSVA系统值包括Hue、Saturation、Value和Alpha。
    //  返回颜色的Hue、Saturation、Value值和Alpha值。 * @param color 指定的ARGB颜色
    public static FloatQuad argbToHsv(Color2 color) {
        // Returns hue, saturation, value and alpha, each in 0..1, with hue wrapped into [0,1).
        // Example: (255, 0, 128) gives a raw hue of about -0.502/6, which wraps to about 0.916.
        int r = color.red;
        int g = color.green;
        int b = color.blue;
        int max = Math.max(Math.max(r, b), g);   // 获取R/G/B最大值
        int min = Math.min(Math.min(r, b), g);   // 获取R/G/B最小值
        float var_h, var_s, var_v = (float) max / 255;
        // Black, or any colour whose max equals its min, gets saturation 0, so the hue block is
        // skipped and del_max is never zero there.
        var_s = max == 0 ? 0f : (max - min) / (1f * max);
        var_h = 0;
        if (var_s != 0) {
            float del_max = max - min;
            float del_r = (max - r) * 1 / del_max;
            float del_g = (max - g) * 1 / del_max;
            float del_b = (max - b) * 1 / del_max;
            // Red is tested first, so when channels tie for the maximum, red wins, then green.
            if (r == max) {
                var_h = del_b - del_g;
            } else if (g == max) {
                var_h = del_r + 2f - del_b;
            } else {
                var_h = del_g + 4f - del_r;
            }
            var_h /= 6;
            if (var_h < 0) {
                var_h += 1;
            }
        }
        return new FloatQuad(var_h, var_s, var_v, color.alpha / 255.0f);
    }

    /**
     * Mixes the brush colour over the colour at the point and stores the result in color. Unlike
     * blend, the brush's own alpha is not used, base RGB is scaled by base alpha, and output alpha
     * is (1 - a) * baseAlpha + a. Example: weight 0 with base (200, 100, 0, 128) gives (100, 50,
     * 0, 128); weight 1 keeps a copy of the brush colour.
     */
    public void blendWithBase(float weight) {
        Color2 baseColor = currentColor();
        Color2 blend = color.copy();
        if (1.0 != weight) { // 如果需要进行插值计算
            int r1 = blend.red, g1 = blend.green, b1 = blend.blue;
            // The weight is truncated to a multiple of 1/255, as in blend.
            int backColor2 = (int)(255f * weight);      // 调整权重value

            float a = backColor2/255f;
            float baseAlpha = baseColor.alpha / 255f;
            float p = 1 - a;
            int rbValue = baseColor.red;
            int gbValue = baseColor.green;
            int bbValue = baseColor.blue;
            float r = rbValue / 255f;
            float g = gbValue / 255f;
            float b = bbValue / 255f;

            //  计算混合后的RGB值
            float r2 = (r * baseAlpha * p + (r1 / 255f) * a);
            float g2 = (g * baseAlpha * p + (g1 / 255f) * a);
            float b2 = (baseAlpha * b * p + (b1 / 255f) * a);
            float q = p * baseAlpha + a;

            // 计算新的颜色值
            blend = new Color2((int)(255 * r2), (int)(255 * g2), (int)(255 * b2), (int)( 255 * q));
        }
        // 保存到ColoringState
        color = blend;
    }

    public Color2 currentColor() {
        // Needs point set and, when there is no GridSource, valid layerSpecs, layer and side.
        return gridSource != null ? this.gridSource.colorAt(this.point) : this.layerSpec().getFaceQuad(this.point, this.side);
    }

    public CubeBoneRenderer layerSpec() {
        // Null whenever a GridSource is set; otherwise the entry at layer must be a
        // CubeBoneRenderer or the cast fails.
        return gridSource != null ? null : (CubeBoneRenderer) this.layerSpecs.get(this.layer);
    }

    public Size getGridSize() {
        // Size of the surface being painted: the source's grid size, or the face size of the layer
        // for the current side.
        return gridSource != null ? this.gridSource.getGridSize() : this.layerSpec().getFaceSize(this.side);
    }

    public void normalizeSaturation() {
        // Keeps hue and saturation from the brush colour but takes value and alpha from the colour
        // at the point; the value is scaled by 0.7 when the brush hue is below 0.2 and the base
        // value is above 0.7. Example: base value 0.9 with brush hue 0.1 gives value 0.63.
        FloatQuad hsva = argbToHsv(this.currentColor());
        FloatQuad cHsva = argbToHsv(this.color);
        float s = Math.max(Math.min(1.0f, cHsva.y0 - 0.0f), 0.0f);
        float v = cHsva.x0 < 0.2 && hsva.x1 > 0.7 ? hsva.x1 * 0.7f : hsva.x1;
        this.color = hsvToArgb(new FloatQuad(cHsva.x0, s, v, hsva.y1));
    }

    /**
     * Color2 and Point2 are rebuilt, so the copy's colour and point change independently, but
     * layerSpecs, layerIds and gridSource are the same objects as in this state. Needs color and
     * point non-null.
     */
    public ColoringState  copy() {
        ColoringState newState = new ColoringState();
        newState.color = new Color2(color.red, color.green, color.blue, color.alpha);
        newState.point = new Point2(point.row, point.col);
        newState.layer = this.layer;
        newState.side  = this.side;
        newState.strength = this.strength;
        newState.layerIds = this.layerIds;
        newState.layerSpecs = this.layerSpecs;
        newState.adjustType = this.adjustType;
        newState.gridSource = this.gridSource;
        return newState;
    }

    public void applyUserMode(float strength, CAConstUtils.CAColoringUserMode userMode, boolean add) {
        // Only pencil, brush, shape and dither modes change color; any other mode leaves it as it
        // was.
        float str = (float) (strength * 0.7);
        if (userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModePencil ||
                userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModeBrush ||
                userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModeShape) {
            // Saturation and value each move randomly by up to half the scaled strength, clamped
            // to 0..1, while hue and alpha are kept. Example: strength 1 gives delta 0.35, so
            // saturation 0.5 becomes a value in [0.15, 0.85).
            float delta = str / 2;
            FloatQuad hsva = argbToHsv(color);
            // 计算饱和度的变化（S）
            float random_S = randomBetween(
                    (float) Math.max(hsva.y0 - delta, 0.0),
                    (float) Math.min(hsva.y0 + delta, 1.0)
            );
            // 计算亮度的变化（V）
            float random_V = randomBetween(
                    (float) Math.max(hsva.x1 - delta, 0.0),
                    (float) Math.min(hsva.x1 + delta, 1.0)
            );
            // 将调整后的HSVA转换为颜色对象
            color = (hsvToArgb(new FloatQuad(hsva.x0, random_S, random_V, hsva.y1)));
        }else if(userMode == CAConstUtils.CAColoringUserMode.CAColoringUserModeDither) {

            // The dither ranges below use the value returned here in place of the scaled strength.
            str = s0_2.a(1.0f, str, 0.8f, 0.1f);
            FloatQuad hsva = argbToHsv(color);
            float upper, lower, newV;
            float sV = hsva.y0;     // 原饱和度
            float vV = hsva.x1;     // 原亮度
            // With add, saturation rises by up to str of its gap to 1 while value falls as low as
            // value times str; without add the directions swap. Example with str 0.5: saturation
            // 0.4 and value 0.8 become saturation in [0.4, 0.7) and value in [0.4, 0.8).
            if (add) {
                // 增加时的逻辑
                upper = sV + ((1.0f - sV) * str); // 饱和度上限（增加）
                float randomS = randomBetween(sV, upper); // 随机生成一个在sV和upper之间的值
                lower = vV * str;                      // 亮度下限（减少）
                newV = randomBetween(Math.max(0.0f, lower), vV); // 随机生成一个在lower和vV之间的值
                sV = randomS;                     // 更新sV值
            } else {
                // 减少时的逻辑
                lower = sV * str;                  // 饱和度下限（减少）
                float randomS = randomBetween(Math.max(0.0f, lower), sV); // 随机生成一个在lower和sV之间的值
                upper = vV + ((1.0f - vV) * str);       // 亮度上限（增加）
                sV = randomS;                 // 更新sV值
                newV = randomBetween(vV, upper); // 随机生成一个在vV和upper之间的值
            }

            // 将调整后的HSVA转换为颜色对象
            this.color = hsvToArgb(new FloatQuad(hsva.x0, sV, newV, hsva.y1));
        }
    }

    /**
     * Returns a mirrored copy and leaves this state unchanged.
     */
    public ColoringState mirror() {

        // 复制当前颜色状态
        ColoringState mirrored = this.copy();
        int layer_index = mirrored.layer;

        // Swaps layer 4 with 6, 5 with 7, 8 with 10 and 9 with 11; any other layer keeps its
        // index.
        if(layer_index == 4){
            mirrored.layer = 6;
        }else if(layer_index == 5){
            mirrored.layer = 7;
        }else if(layer_index == 6){
            mirrored.layer = 4;
        }else if(layer_index == 7){
            mirrored.layer = 5;
        }else if(layer_index == 8){
            mirrored.layer = 10;
        }else if(layer_index == 9){
            mirrored.layer = 11;
        }else if(layer_index == 10){
            mirrored.layer = 8;
        }else if(layer_index == 11){
            mirrored.layer = 9;
        }

        // 翻转左右侧操作
        if (this.side == CAConstUtils.CAColoringSide.CAColoringSideLeft) {
            mirrored.side = CAConstUtils.CAColoringSide.CAColoringSideRight;
        } else if (this.side == CAConstUtils.CAColoringSide.CAColoringSideRight) {
            mirrored.side = CAConstUtils.CAColoringSide.CAColoringSideLeft;
        }

        // 水平翻转位置 (x保持不变, y=网格宽度-1-原y坐标)
        int newX = mirrored.point.row;
        // getGridSize runs on the mirrored state after layer and side are switched, so the width
        // is that of the target face. Example: width 8 turns column 2 into column 5, and the row
        // is kept.
        int newY = (mirrored.getGridSize().getWidth() - 1) - mirrored.point.col;
        mirrored.point = new Point2(newX, newY);
        return mirrored;
    }
}
