// Stand-in for Play Billing's Purchase: made from the purchase's JSON and its signature, as the SDK does. Nothing on
// this machine makes one: only a test may, to pass it where the code takes purchases. The code reads the SDK's
// shrunk fields: a, the JSON; b, the signature; c, the parsed JSON.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Purchase {
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;

    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.a = jsonPurchaseInfo;
        this.b = signature;
        this.c = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return a;
    }

    public String getSignature() {
        return b;
    }

    public String getPurchaseToken() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray array = c.optJSONArray("productIds");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                products.add(array.optString(i));
            }
        } else if (c.has("productId")) {
            products.add(c.optString("productId"));
        }
        return products;
    }

    // 4 in the JSON is "pending" (2); any other state is "purchased" (1).
    public int getPurchaseState() {
        return c.optInt("purchaseState", 1) == 4 ? PENDING : PURCHASED;
    }

    public boolean isAcknowledged() {
        return c.optBoolean("acknowledged", true);
    }
}
