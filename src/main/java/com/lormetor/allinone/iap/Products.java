package com.lormetor.allinone.iap;

import java.util.ArrayList;
import java.util.List;

/**
 * The product catalogue read from iap.json.
 */
public class Products {
    /**
     * Starts empty, so lookups and queries work before iap.json is read.
     */
    public List<Product> products = new ArrayList<Product>();
}
