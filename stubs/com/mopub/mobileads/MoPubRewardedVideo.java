// Stand-in for the MoPub SDK's rewarded video type; the SDK itself holds each rewarded video.
package com.mopub.mobileads;

public class MoPubRewardedVideo {
}
