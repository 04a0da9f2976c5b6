/*
 * Holds one banner as two strings, its cover image and its link address; each stays null until a
 * setter or the parser fills it.
 */
package com.garravo.xm.bean;

/**
 * A banner of the home page (platform/byIndex).
 */
public class Banner {
    private String bannerCover;
    private String bannerUrl;

    public String getBannerCover() {
        return bannerCover;
    }

    public void setBannerCover(String bannerCover) {
        this.bannerCover = bannerCover;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }
}
