/*
 * Builds a Products list from a JSON object whose keys are the game's product names and whose
 * values carry sku and type, in the object's order.
 */
package com.lormetor.allinone.iap;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Reads iap.json, an object keyed by product name whose entries give the product's sku and type.
 */
public class ProductsDeserializer implements JsonDeserializer<Products> {
    @Override
    public Products deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Products products = new Products();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            JsonObject item = entry.getValue().getAsJsonObject();
            Product product = new Product();
            product.name = entry.getKey();
            // A missing sku or type makes get return null and getAsString throw, which fails the
            // whole read.
            product.sku = item.get("sku").getAsString();
            product.productType = item.get("type").getAsString();
            products.products.add(product);
        }
        return products;
    }
}
