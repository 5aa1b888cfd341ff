/*
 * A number input for an entity's experience reward, with precision 1, a maximum of 1024 and a
 * starting value of 10. Binding copies the reward's "on_death" value when the record has a reward,
 * and commit writes nothing back.
 */
package app.experience;

import android.content.Context;

import com.google.gson.JsonObject;
import com.lanratix.craftmods.utils.CAConstUtils.CAComponentsType;

import app.entity.definition.ComponentTypeLists;
import app.entity.definition.EntityComponents;
import app.ui.NumberInputView;

public final class ExperienceComponent extends NumberInputView {

   public ExperienceComponent(Context context){
       super(context);

       precision = 1f;
       maxValue = 1024f;

       setValue(10f);
       setComponentsType(CAComponentsType.CAComponentsTypeExperience);
       setTipViewResId(ComponentTypeLists.getStringResId(componentsType));
   }

   @Override
   public void onBindItem(EntityComponents baseRecord) {
       JsonObject component = baseRecord.experienceReward;
       // Without an experienceReward object, the preset value stays unchanged.
       if(component != null) {

           final float on_death = (float)EntityComponents.getDoubleOrZero(component, "on_death");
           setValue(on_death);
       }
   }

   @Override
   public void commit() {

   }
}
