package regions;

import java.util.HashMap;
import java.util.Map;

// The partition of each region outside the standard one; any other region is in the standard partition.
public final class RegionTable {
    public static final Map<String, Object> values = new HashMap<>();
    public static final Object fallback = "aws";

    static {
        values.put("cn-north-1", "aws-cn");
        values.put("cn-northwest-1", "aws-cn");
        values.put("us-gov-east-1", "aws-us-gov");
        values.put("us-gov-west-1", "aws-us-gov");
        values.put("us-iso-east-1", "aws-iso");
        values.put("us-iso-west-1", "aws-iso");
        values.put("us-isob-east-1", "aws-iso-b");
    }

    private RegionTable() {
    }
}
