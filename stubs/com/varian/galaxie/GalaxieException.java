package com.varian.galaxie;

/**
 * Stand-in for the error type of the Galaxie chromatography data system SDK (see GalaxieSDK).
 */
public class GalaxieException extends Exception {
    public GalaxieException(String message) {
        super(message);
    }
}
