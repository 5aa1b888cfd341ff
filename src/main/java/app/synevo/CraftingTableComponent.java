/*
 * Card holding a text field for the custom description of a block's crafting table. Binding copies
 * minecraft:crafting_table.custom_description into the field. It removes the card when that
 * description is absent or empty. commit reads the field back into craftingTableName.
 */
package app.synevo;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import addon.AddonBase;
import data.BlockDataWrapper;
import app.ui.CardComponentView;
import app.ui.TextInputView;

public final class CraftingTableComponent extends CardComponentView {

    public final TextInputView craftingTableView;
    public String craftingTableName;

    public CraftingTableComponent(Context context) {
        super(context, 0);
        setComponentsType(CAComponentsType.CAComponentsTypeCraftingTable);
        craftingTableView = new TextInputView(context);
        craftingTableView.setTipViewResId(R.string.crafting_table);
        addView(craftingTableView);
        addSpacer();
    }

    @Override
    public final void commit() {
        TextInputView view = craftingTableView;
        // The view commits its own edit first, so getText returns the latest input.
        view.commit();
        craftingTableName = view.getText();
    }

    @Override
    public final void onBindRecord(AddonBase record) {
        BlockDataWrapper data = (BlockDataWrapper) record;
        String craftingTableName = null;
        if (data.components.has("minecraft:crafting_table")) {
            JsonObject table = data.components.getAsJsonObject("minecraft:crafting_table");
            if (table.has("custom_description")) {
                craftingTableName = table.getAsJsonPrimitive("custom_description").getAsString();
            }
        }
        // An empty string counts as missing, so a table whose custom_description is an empty
        // string still removes the card.
        if (craftingTableName != null && craftingTableName.length() > 0) {
            setCrafting_table_name(craftingTableName);
        } else {
            removeSelf();
        }
    }

    public void setCrafting_table_name(String craftingTableName) {
        this.craftingTableName = craftingTableName;
        TextInputView view = craftingTableView;
        // A null name is shown as an empty field instead of being passed to the view.
        if (craftingTableName == null) {
            view.setText("");
        } else {
            view.setText(craftingTableName);
        }
    }
}
