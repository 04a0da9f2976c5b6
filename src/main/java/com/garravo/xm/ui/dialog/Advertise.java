/*
 * Data holder for one advertisement: an id plus a list of images, each with a title, an image
 * address and a link target, all read and written through plain getters and setters.
 */
package com.garravo.xm.ui.dialog;

import java.util.List;

public class Advertise {
    private int adId;

    private List<AdvertiseImage> images;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }


    public List<AdvertiseImage> getImages() {
        return images;
    }

    public void setImages(List<AdvertiseImage> images) {
        this.images = images;
    }

    /**
     * AdvertiseImage is an inner, non-static class, so creating one in code needs an enclosing
     * Advertise instance.
     */
    public class AdvertiseImage {
        private String adTitle;

        private String aiImage;

        private String aiUrl;

        public String getAdTitle() {
            return adTitle;
        }

        public void setAdTitle(String adTitle) {
            this.adTitle = adTitle;
        }

        public String getAiImage() {
            return aiImage;
        }

        public void setAiImage(String aiImage) {
            this.aiImage = aiImage;
        }

        public String getAiUrl() {
            return aiUrl;
        }

        public void setAiUrl(String aiUrl) {
            this.aiUrl = aiUrl;
        }
    }
}
