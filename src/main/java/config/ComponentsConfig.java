package config;

import com.lanratix.craftmods.utils.CAConstUtils;

import java.io.Serializable;
import java.util.ArrayList;

/** Which components the component picker offers for a behavior: those allowed, less those excluded. */
public final class ComponentsConfig implements Serializable {
    public ArrayList<CAConstUtils.CAComponentsType> allowedComponents;
    public ArrayList<CAConstUtils.CAComponentsType> excludedComponents;

    public ComponentsConfig(int capacity) {
        allowedComponents = new ArrayList<>(capacity);
        excludedComponents = new ArrayList<>(capacity);
    }
}
