/*
 * A mutable record that pairs an ad type and unit id with the provider's ad object.
 */
package com.lormetor.allinone.ads;

public class AdsWrapper {
  public int adsType;
  public String unitId;
  public Object ads;
}
