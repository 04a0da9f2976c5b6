/*
 * Maps the root of the targets file to a single images list. Each Images entry holds an image and
 * a name as Strings, with plain getters and setters.
 */
package com.garravo.xm.bean;

import java.util.List;

/**
 * Content of the AR targets.json file written by JsonUtil.
 */
public class TargetJsonBen {
    private List<Images> images;

    public List<Images> getImages() {
        return images;
    }

    public void setImages(List<Images> images) {
        this.images = images;
    }

    /**
     * Both fields stay null unless they are set.
     */
    public static class Images {
        private String image;
        private String name;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
