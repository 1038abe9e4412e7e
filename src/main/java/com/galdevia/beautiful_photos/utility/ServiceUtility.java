package com.galdevia.beautiful_photos.utility;

import java.util.Random;

/**
 * Order number and null-safe helpers for the checkout and payment screens.
 */
public class ServiceUtility {

    public static Object chkNull(Object pData) {
        return (pData == null ? "" : pData);
    }

    public static int randInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }
}
