package app.entity.definition;

import java.util.ArrayList;
import java.util.List;

public final class UserFilter {

    public ArrayList entries = new ArrayList();
    public String tags;
    public boolean enabled;
    public List<String> labels = new ArrayList<>();
}
