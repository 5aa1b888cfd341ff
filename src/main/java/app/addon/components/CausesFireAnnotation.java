package app.addon.components;

import android.content.Context;

import com.google.gson.m_2;
import com.google.gson.q_2;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils$CAComponentsType;

import addon.AddonBase;
import app.addon.recipe.AddonRecipeData;

import app.ui.SwitchView;

public final class CausesFireAnnotation extends SwitchView {
    public CausesFireAnnotation(Context context) {
        super(context, true);

        setComponentsType(CAConstUtils$CAComponentsType.CAComponentsTypeCausesFire);
        setTipViewResId(R.string.causes_fire);
    }

    // 仅当 causesFire 为 true 时保留此组件
    @Override
    public final void onBindRecord(AddonBase item) {
        AddonRecipeData data = (AddonRecipeData) item;
        if (data.json.u("causesFire")) {
            m_2 value = data.json.q("causesFire");
            if (value instanceof q_2 && data.json.t("causesFire").b()) {
                return;
            }
        }
        // 属性无效
        removeSelf();
    }
}
