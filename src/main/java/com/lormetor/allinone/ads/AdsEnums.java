package com.lormetor.allinone.ads;

/**
 * Ad formats with the int codes passed as adsType throughout the ads API.
 */
public enum AdsEnums {
    BANNER(0),
    INTERSTITIAL(1),
    REWARD_VIDEO(2);

    private final int value;

    private AdsEnums(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
