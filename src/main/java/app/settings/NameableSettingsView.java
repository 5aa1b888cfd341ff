/*
 * Edits the nameable component with two switches, always show name and allow name-tag renaming,
 * each backed by a boolean field. onInit sets both fields to true, and onBindItem loads them from
 * the entity's nameable JSON or removes the card when that object is absent. commit copies the
 * switch states back into the fields, and the two setters keep each field and its switch in step.
 */
package app.settings;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.entity.definition.EntityComponents;
import app.ui.CardComponentView;
import app.ui.SwitchView;
import util.DisplayUtils;

public final class NameableSettingsView extends CardComponentView {
    
    public boolean allowNameTagRenaming;
    public boolean alwaysShow;
    
    public SwitchView alwaysShowSwitch;
    public SwitchView allowRenamingSwitch;
    
    public NameableSettingsView(Context context) {
        super(context, true, true, false);
        setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeNameable);
        
        Context ctx = context;
        
        // 始终显示名字
        alwaysShowSwitch = new SwitchView(ctx, false);
        alwaysShowSwitch.setTipViewResId(R.string.nameable_always_show);
        // The switch takes whatever the field holds at this point in construction; later values
        // arrive through the setters.
        alwaysShowSwitch.setSwitchOn(alwaysShow);
        addView(alwaysShowSwitch);
        
        // 允许命名牌重命名
        allowRenamingSwitch = new SwitchView(ctx, false);
        allowRenamingSwitch.getViewLayout().bottomMargin = DisplayUtils.dpToPx(10);
        allowRenamingSwitch.setTipViewResId(R.string.nameable_allow_name_tag_renaming);
        allowRenamingSwitch.setSwitchOn(allowNameTagRenaming);
        addView(allowRenamingSwitch);
    }
    
    @Override
    public final void commit() {
        // While the user edits, the switches hold the current state; the fields change only here
        // or through the setters.
        alwaysShow = alwaysShowSwitch.getSwitchOn();
        allowNameTagRenaming = allowRenamingSwitch.getSwitchOn();
    }
    
    @Override
    public final void onInit() {
        alwaysShow = true;
        allowNameTagRenaming = true;
    }
    
    @Override
    public final void onBindItem(EntityComponents item) {
        JsonObject nameable = item.nameable;
        if (nameable != null) {
            // getBoolOrFalse reads a missing key as false, so a nameable object without these keys
            // turns both switches off.
            setNameable_allow_name_tag_renaming(EntityComponents.getBoolOrFalse(nameable, "allow_name_tag_renaming"));
            setNameable_always_show(EntityComponents.getBoolOrFalse(item.nameable, "always_show"));
        } else {
            // Without a nameable object the card removes itself instead of showing defaults.
            removeSelf();
        }
    }
    
    public void setNameable_allow_name_tag_renaming(boolean allowNameTagRenaming) {
        this.allowNameTagRenaming = allowNameTagRenaming;
        allowRenamingSwitch.setSwitchOn(allowNameTagRenaming);
    }
    
    public void setNameable_always_show(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        alwaysShowSwitch.setSwitchOn(alwaysShow);
    }
}
