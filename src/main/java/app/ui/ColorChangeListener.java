package app.ui;

public final class ColorChangeListener implements ae.a_2 {
    public final ColorPickerView2 owner;
    public ColorChangeListener(ColorPickerView2 w){
        this.owner = w;
    }

    @Override
    public final void a(xd.a_2 color) {
        // 记录选中颜色的十六进制值
        owner.colorHex = "#"+color.b;
    }
}
