/*
 * An RGBA colour with integer channels. It can be built from a hex string through Android's Color
 * parser or from the brace text toString writes, and it can be converted to 0..1 floats carried in
 * a Bounds.
 */
package app.editor.util;

import android.graphics.Color;

public final class Color2 {
    public int red;
    public int green;
    public int blue;
    public int alpha;

    public Color2(int red, int green, int blue, int alpha){
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public static Color2 empty(){
        return new Color2(0,0,0,0);
    }

    public static Color2 fromHex(String hex){

        int color = Color.parseColor(hex);
        return new Color2(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color));
    }

    // Parses the "{{r, g}, {b, a}}" form written by toString()
    public static Color2 fromString(String val) {
        // Null input gives the empty colour instead of failing.
        if (val == null){
            return empty();
        }

        String n = "";
        int r = -1;
        int g = -1;
        int b = -1;
        int a = -1;

        char[] letters = val.toCharArray();
        for (int i = 0; i < letters.length; i++) {
            char curChar = letters[i];
            // Braces and spaces are skipped except on the last character, which must fall through
            // so that the final number gets flushed.
            if (('{' == curChar|| '}' == curChar || ' ' == curChar) && i < letters.length - 1){
                continue;
            }
            // A comma or the end of the string closes a number. For example, "{{1, 2}, {3, 4}}"
            // fills r=1, g=2, b=3 and a=4 in that order, and any fifth value is ignored.
            if(',' == curChar || i == letters.length - 1){
                if(-1 == r){
                    r = Integer.parseInt(n);
                }else if(-1 == g){
                    g = Integer.parseInt(n);
                }else if(-1 == b){
                    b = Integer.parseInt(n);
                }else if(-1 == a){
                    a = Integer.parseInt(n);
                }
                n = "";
            }else{
                n += letters[i];
            }
        }


        // If fewer than four numbers were read, the result is the empty colour.
        if(-1 == r || -1 == g || -1 == b || -1 == a){
            return empty();
        }

        return new Color2(r,g,b,a);
    };

    public Color2 copy(){
        return new Color2(this.red, this.green, this.blue, this.alpha);
    }

    /**
     * Divides each channel by 255, so 255 becomes 1.0. Red, green, blue and alpha land in x, y,
     * width and height.
     */
    public Bounds toFloats() {
        float redScalar = this.red / 255.0f;
        float greenScalar = this.green / 255.0f;
        float blueScalar = this.blue / 255.0f;
        float alphaScalar = this.alpha / 255.0f;
        return new Bounds(redScalar, greenScalar, blueScalar, alphaScalar);
    }

    @Override
    public String toString(){
        return "{{"+red+", "+green+"}, {"+blue+", "+alpha+"}}";
    }

}
