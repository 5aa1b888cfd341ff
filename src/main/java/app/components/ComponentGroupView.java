/*
 * Fills a group container with setting views chosen by addonType. A value of 1 gives an id view
 * plus sliders and material pickers, and 2 gives id and name setting items. Any other value falls
 * through to the default id, command, name and inventory views. Each branch ends with a spacer.
 */
package app.components;

import android.content.Context;

import app.addon.view.BehaviorItemContainer;
import app.addons.BlackAshSlider;
import app.addons.BlueAshSlider;
import app.addons.DownfallSlider;
import app.addons.FoundationMaterialPicker;
import app.addons.IdComponent;
import app.addons.MidMaterialPicker;
import app.addons.RedAshSlider;
import app.addons.SeaFloorDepthSlider;
import app.addons.SeaFloorMaterialPicker;
import app.addons.SeaMaterialSelector;
import app.addons.TemperatureSlider;
import app.addons.TopMaterialSelector;
import app.addons.WhiteAshSlider;
import app.ui.texture.IdSettingItem;
import app.ui.texture.NameSettingItem;

public final class ComponentGroupView extends BehaviorItemContainer {
  public ComponentGroupView(Context context,int addonType) {
    super(context);
    switch (addonType) {
      case 1: {
        addView(new IdComponent(getContext()));
        addView(new DownfallSlider(getContext()));
        addView(new TemperatureSlider(getContext()));
        addView(new SeaFloorDepthSlider(getContext()));
        addView(new BlueAshSlider(getContext()));
        addView(new RedAshSlider(getContext()));
        addView(new BlackAshSlider(getContext()));
        addView(new WhiteAshSlider(getContext()));
        addView(new SeaFloorMaterialPicker(getContext()));
        addView(new FoundationMaterialPicker(getContext()));
        addView(new MidMaterialPicker(getContext()));
        addView(new TopMaterialSelector(getContext()));
        addView(new SeaMaterialSelector(getContext()));
        addSpacer();
        // Returning here keeps the default views below from being added as well.
        return;
      }
      case 2: {
        addView(new IdSettingItem(getContext()));
        addView(new NameSettingItem(getContext()));
        addSpacer();
        return;
      }
    }
    // Reached for addonType values other than 1 and 2, such as 0.
    var idView = new IdView(getContext());
    addView(idView);
    var commandView = new CommandInputView(getContext());
    addView(commandView);
    // The command view must be created before it can be linked to the id view.
    idView.setRelatedCommandView(commandView);
    addView(new NameView(getContext()));
    addView(new InventoryView(getContext()));
    addSpacer();
  }
}
