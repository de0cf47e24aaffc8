/*
 * Stand-in for the ad SDK's star rating, which can't be had here (kept in the package the code
 * imports): a rating value out of a scale, e.g. 4.6 of 5.
 */
package com.nostra13.universalimageloader.core;

public class StarRating {
    private final double value;
    private final double scale;

    public StarRating(double value, double scale) {
        this.value = value;
        this.scale = scale;
    }

    public double getValue() {
        return value;
    }

    public double getScale() {
        return scale;
    }
}
