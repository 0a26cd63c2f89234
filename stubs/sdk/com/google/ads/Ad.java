// Stand-in for the legacy AdMob SDK (com.google.ads), which no registry serves: an ad that a listener hears of.
package com.google.ads;

public interface Ad {
}
