package model;

import com.google.ar.sceneform.math.Vector3;
import com.lanratix.craftmods.serializable.CAUserWork;

import java.util.ArrayList;
import java.util.List;

/** A piece of furniture being made: its work and where its seats are. */
public final class ComponentsConfig {
    public final CAUserWork userWork;
    public List<Vector3> seatPositions = new ArrayList<>();

    public ComponentsConfig(CAUserWork userWork) {
        this.userWork = userWork;
    }
}
