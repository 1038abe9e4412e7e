package com.galdevia.beautiful_photos.upload_order;

/**
 * Result screen after the upload of any product but Photos; it behaves as Prints_thankyou does.
 */
public class Thankyou_Activity extends Prints_thankyou {
}
