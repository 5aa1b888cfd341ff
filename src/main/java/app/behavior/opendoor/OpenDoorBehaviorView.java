/*
 * Card with one switch for whether an entity closes doors after opening them. onBindItem reads
 * close_door_after from the openDoor JSON through getBoolOrFalse and shows it on the switch. A
 * missing openDoor object removes the card. commit reads the switch back into closeDoorAfter.
 */
package app.behavior.opendoor;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.R;
import com.lanratix.craftmods.utils.CAConstUtils;

import app.ui.CardComponentView;
import app.ui.SwitchView;

import app.entity.definition.EntityComponents;

public final class OpenDoorBehaviorView extends CardComponentView {
  public final SwitchView closeDoorSwitch;
  public boolean closeDoorAfter;

  public OpenDoorBehaviorView(Context context) {
    super(context, 0);
    setComponentsType(CAConstUtils.CAComponentsType.CAComponentsTypeOpenDoor);
    closeDoorSwitch = new SwitchView(context, false);
    closeDoorSwitch.setTipViewResId(R.string.behavior_open_door_close_door_after);
    closeDoorSwitch.setSwitchOn(closeDoorAfter);
    addView(closeDoorSwitch);
    addSpacer();

  }

  @Override
  public void commit() {
    closeDoorAfter = closeDoorSwitch.getSwitchOn();
  }

  @Override
  public void onInit() {
    // onInit sets the default to true, and onBindItem replaces it with the stored value.
    closeDoorAfter = true;
  }

  @Override
  public void onBindItem(EntityComponents components) {
    JsonObject openDoor = components.openDoor;
    if (openDoor != null) {
      // This local shadows the field, and the setter below assigns both the field and the switch.
      boolean closeDoorAfter = EntityComponents.getBoolOrFalse(openDoor, "close_door_after");
      setBehavior_open_door_close_door_after(closeDoorAfter);
    } else {
      removeSelf();
    }
  }


  public void setBehavior_open_door_close_door_after(boolean enabled) {
    closeDoorAfter = enabled;
    closeDoorSwitch.setSwitchOn(enabled);
  }
}
