package com.lanratix.craftmods.serializable;

import java.io.Serializable;

// the answer of "ca_follow_relation": whether the signed-in user follows the other one
public class CAFollowingResultModel implements Serializable {
    /**
     * Java serialization records field names, so renaming this changes the serialized form.
     */
    public boolean has_follow;
}
