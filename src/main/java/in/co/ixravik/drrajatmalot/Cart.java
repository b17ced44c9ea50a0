/*
 * Holds one cart line as seven strings, each with a plain getter and setter and no checks;
 * quantity and amount are text, so any arithmetic must parse them first.
 */
package in.co.ixravik.drrajatmalot;

public class Cart {
    /**
     * Every field is null until its setter runs; setters store the value as given, so empty or
     * non-numeric text is kept unchanged.
     */
    private String seo_cart_id, seo_product_id, seo_product_name, seo_buy_quantity, seo_buy_color, seo_buy_size, seo_buy_amount;

    public String getSeo_cart_id() {
        return seo_cart_id;
    }

    public void setSeo_cart_id(String seo_cart_id) {
        this.seo_cart_id = seo_cart_id;
    }

    public String getSeo_product_id() {
        return seo_product_id;
    }

    public void setSeo_product_id(String seo_product_id) {
        this.seo_product_id = seo_product_id;
    }

    public String getSeo_product_name() {
        return seo_product_name;
    }

    public void setSeo_product_name(String seo_product_name) {
        this.seo_product_name = seo_product_name;
    }

    /**
     * Returned exactly as set, e.g. "2" as text rather than the number 2.
     */
    public String getSeo_buy_quantity() {
        return seo_buy_quantity;
    }

    public void setSeo_buy_quantity(String seo_buy_quantity) {
        this.seo_buy_quantity = seo_buy_quantity;
    }

    public String getSeo_buy_color() {
        return seo_buy_color;
    }

    public void setSeo_buy_color(String seo_buy_color) {
        this.seo_buy_color = seo_buy_color;
    }

    public String getSeo_buy_size() {
        return seo_buy_size;
    }

    public void setSeo_buy_size(String seo_buy_size) {
        this.seo_buy_size = seo_buy_size;
    }

    public String getSeo_buy_amount() {
        return seo_buy_amount;
    }

    public void setSeo_buy_amount(String seo_buy_amount) {
        this.seo_buy_amount = seo_buy_amount;
    }

}
