/*
 * Carries no options; Builder.build returns a new empty instance.
 */
package com.lorvalin.ads.image.config;

/**
 * Options for ImageLoader2; the ad views use the defaults.
 */
public class ImageConfig {

    public static class Builder {
        public ImageConfig build() {
            return new ImageConfig();
        }
    }
}
