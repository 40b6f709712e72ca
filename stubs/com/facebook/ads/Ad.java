// A stand-in for the ad network's SDK: an ad object, as the listeners receive it.
package com.facebook.ads;

public interface Ad {
}
