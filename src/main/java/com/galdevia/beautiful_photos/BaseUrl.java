/*
 * Holds the service endpoint URLs and an amount string copied from AddressActivity's total
 * whenever an instance is created.
 */
package com.galdevia.beautiful_photos;

public class BaseUrl {

     public static String signedUrl = "https://photo-orders.example/get_signed_url/";
     public static String orderUrl = "https://photo-orders.example/update_user_order_details/";
     public static String notificationURL = "https://photo-orders.example/register_device/";

    public String amount = String.valueOf(AddressActivity.productTotalAmount);

}
