/*
 * Card that lets the user choose which families an entity avoids, using a multi-select picker
 * filled from the addon family picker source. onBindItem reads the component's avoidMobType JSON,
 * keeps only its string entries, and pushes them into both the picker and avoidMobTypes. When the
 * component is absent, the card removes itself. commit copies the picker's current selection back
 * into avoidMobTypes.
 */
package app.behavior.avoidmob;

import android.content.Context;

import com.google.gson.JsonPrimitive;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.CardComponentView;
import app.ui.MultiPickerView;

import app.entity.definition.EntityComponents;
import app.entity.definition.SkinscraftUtils;

public final class AvoidMobBehaviorView extends CardComponentView {
  public final MultiPickerView avoidMobPicker;
  //避免的生物种类
  public List<String> avoidMobTypes = new ArrayList<>();

  public AvoidMobBehaviorView(Context context) {
    super(context, 0);
    setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeAvoidMob);
    avoidMobPicker = new MultiPickerView(context, false);
    avoidMobPicker.allowMultiple = true;
    var addOns = SkinscraftUtils.loadAddonPickerTypes
      (CAConstUtils.CAAddonPickerSourceType.CAAddonPickerSourceTypeFamily);
    avoidMobPicker.pickerOptions = addOns;
    avoidMobPicker.label = context.getString(R.string.behavior_avoid_mob_type_items);
    avoidMobPicker.setTipViewResId(R.string.behavior_avoid_mob_type_items);
    addView(avoidMobPicker);
    addSpacer();
  }

  @Override
  public void commit() {
    List<String> itemAvoid = avoidMobPicker.getPickers();
    // An empty selection is replaced by a fresh list rather than kept as the picker's own list.
    if (itemAvoid.size() > 0) {
      avoidMobTypes = itemAvoid;
    }else {
      avoidMobTypes = new ArrayList<>();
    }
  }

  @Override
  public void onBindItem(EntityComponents components) {
    var avoidMob = components.avoidMobType;
    if (avoidMob != null) {
      List<String> types = new ArrayList<>();
      var elements = EntityComponents.collectEntityTypes(avoidMob);
      for (var element : elements) {
        // Non-string elements such as numbers or objects are skipped, so ["player", 3] yields just
        // ["player"].
        if (element instanceof JsonPrimitive && element.getAsJsonPrimitive().isString()) {
          types.add(element.getAsString());
        }
      }
      setBehavior_avoid_mob_type_items(types);
    } else {
      removeSelf();
    }
  }


  public void setBehavior_avoid_mob_type_items(List<String> items) {
    avoidMobTypes = items;
    // The picker gets its own copy, so null items show as an empty selection while avoidMobTypes
    // still holds the null.
    List<String> type = new ArrayList<>();
    if (items != null && items.size() > 0) {
      type.addAll(items);
    }
    avoidMobPicker.setPickers(type);
  }


}
