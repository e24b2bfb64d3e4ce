// Stand-in for the IronSource ad SDK (see README): the banner size that MainActivity asks for.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}
