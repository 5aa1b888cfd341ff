/*
 * A single-choice picker of weapon types that starts on "sword". When bound, it switches to the
 * parent of the item's creative category, read from itemComponents.
 */
package app.ui.recipe;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;

import app.data.EntityBehaviorModel;

import app.entity.definition.SkinscraftUtils;

import app.ui.MultiPickerView;

import java.util.ArrayList;
import java.util.List;

public final class TypeComponent extends MultiPickerView {

    public TypeComponent(Context context) {
        super(context, false);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeType);
        setTipViewResId(R.string.type);
        pickerOptions = SkinscraftUtils.loadAddonPickerTypes(CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeWeaponType);
        List<String> temp = new ArrayList<>();
        temp.add("sword");
        setPickers(temp);
        label = context.getString(R.string.type);
    }

    @Override
    public final void onBindRecord(AddonBase addonBase) {
        EntityBehaviorModel model = (EntityBehaviorModel) addonBase;
        // The preset selection stays in place when the record has no category or no parent.
        if (model.itemComponents.has("minecraft:creative_category")) {
            JsonObject comp = model.itemComponents.getAsJsonObject("minecraft:creative_category");
            if (comp.has("parent")) {
                // The prefix is stripped to get the picker option; for example,
                // "itemGroup.name.sword" becomes "sword", and a parent without the prefix is used
                // unchanged.
                String cate = comp.getAsJsonPrimitive("parent").getAsString().replace("itemGroup.name.", "");
                List<String> temp = new ArrayList<>();
                temp.add(cate);
                setPickers(temp);
            }
        }
    }
}
