package com.galdevia.beautiful_photos.upload_order;

/**
 * Posts the order details to the order server.
 */
public class HTTPURLConnection {

    /**
     * Returns the reply body, or null when the request fails or is not 200. cod is already in the body.
     */
    public String ServerData(String path, String json, String cod) {
        return new RequestHandler().multipost(path, json);
    }
}
