package app.entity.definition;

import java.util.ArrayList;
import java.util.List;

// The component picker's data: entries offered, labels picked, tags its title, enabled whether several may be picked.
public final class UserFilter {

    public ArrayList entries = new ArrayList();
    public String tags;
    public boolean enabled;
    /**
     * Starts empty rather than null, so labels can be added without setup.
     */
    public List<String> labels = new ArrayList<>();
}
