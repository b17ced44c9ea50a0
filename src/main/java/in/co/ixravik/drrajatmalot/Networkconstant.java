/*
 * Holds the server endpoints and the client identifier as interface constants, which are
 * implicitly public, static and final.
 */
package in.co.ixravik.drrajatmalot;

public interface Networkconstant {

    /**
     * The content-list URLs carry the client id in their query string; get_detail instead receives
     * it as a request parameter from HomeActivity.getUserDetail.
     */
    String posturl="http://appserver.example/android-api-posts-posting.php?clientID=YOUR_CLIENT_ID";
    String clientId="YOUR_CLIENT_ID";
    String offer="http://appserver.example/android-api-posts-offer.php?clientID=YOUR_CLIENT_ID";
    String event="http://appserver.example/android-api-posts-event.php?clientID=YOUR_CLIENT_ID";
    String gallery="http://appserver.example/android-api-client-gallery.php?clientID=YOUR_CLIENT_ID";
    String aboutus="http://appserver.example/android-api-about.php?clientID=YOUR_CLIENT_ID";
    String store="http://appserver.example/android-api-client-store.php?clientID=YOUR_CLIENT_ID";
    String get_detail="http://appserver.example/android-api-user-details.php";
    String addcart ="http://appserver.example/android-api-client-addtocart.php";
    /**
     * These end with a question mark, so callers append their own query parameters.
     */
    String check_out ="http://appserver.example/android-api-client-checkout.php?";
    String view_cart ="http://appserver.example/android-api-client-fetchcart.php?";
}
