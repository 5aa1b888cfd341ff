/*
 * A switch component for the causesFire flag of an explosion record. Binding keeps the component
 * only when causesFire is a primitive that reads as true, and removes it in every other case.
 */
package app.addon.components;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import addon.AddonBase;
import app.explode.AddonRecipeData;

import app.ui.SwitchView;

public final class CausesFireAnnotation extends SwitchView {
    public CausesFireAnnotation(Context context) {
        super(context, true);

        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeCausesFire);
        setTipViewResId(R.string.causes_fire);
    }

    // 仅当 causesFire 为 true 时保留此组件
    @Override
    public final void onBindRecord(AddonBase item) {
        AddonRecipeData data = (AddonRecipeData) item;
        if (data.explodeData.has("causesFire")) {
            JsonElement value = data.explodeData.get("causesFire");
            // The instanceof check keeps getAsJsonPrimitive from failing on an object, an array or
            // JSON null. Gson's getAsBoolean also reads the string "true" as true.
            if (value instanceof JsonPrimitive && data.explodeData.getAsJsonPrimitive("causesFire").getAsBoolean()) {
                return;
            }
        }
        // 属性无效
        removeSelf();
    }
}
