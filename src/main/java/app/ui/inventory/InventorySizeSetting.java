/*
 * Inventory-size editor card with a number input capped at 27 and a step of 1. Binding loads the
 * size from the entity's inventory component, or removes the card when there is none. commit
 * copies the input's value back into inventorySize.
 */
package app.ui.inventory;

import android.content.Context;

import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import util.DisplayUtils;

import app.entity.definition.EntityComponents;
import app.ui.NumberInputView;
import app.ui.CardComponentView;

public final class InventorySizeSetting extends CardComponentView {
    public int inventorySize;
    public final NumberInputView sizeBar;

    @Override
    public final void commit() {
        // The float value is truncated, so 12.9 would become 12.
        inventorySize = (int) sizeBar.getValue();
    }

    @Override
    public final void onInit() {
        inventorySize = 5;
    }

    @Override
    public final void onBindItem(EntityComponents data) {
        if (data.inventory != null) {
            setInventory_size(EntityComponents.getIntOrZero(data.inventory, "inventory_size"));
        } else {
            // With no inventory component, the card takes itself out instead of showing a size.
            removeSelf();
        }
    }

    public void setInventory_size(int inventorySize) {
        this.inventorySize = inventorySize;
        // Updates the field and the input together, so they agree until the next commit.
        sizeBar.setValue(inventorySize);
    }

    public InventorySizeSetting(Context context) {
        super(context, true, true, false);

        setComponentsType(CAComponentsType.CAComponentsTypeInventory);

        sizeBar = new NumberInputView(context);
        sizeBar.setTipViewResId(R.string.inventory_size);
        sizeBar.getViewLayout().bottomMargin = DisplayUtils.dpToPx(10);
        sizeBar.precision = 1.0F;
        sizeBar.maxValue = 27.0F;
        sizeBar.setValue(inventorySize);
        addView(sizeBar);
    }
}
