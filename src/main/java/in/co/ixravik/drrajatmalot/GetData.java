/*
 * Carries the text fields of one fetched item, whether a post, offer, event, about entry or store
 * product, as nullable strings with getters and setters. Fields have package access, so classes in
 * this package can read or write them without the accessors, and nothing here validates or
 * converts any value.
 */
package in.co.ixravik.drrajatmalot;

public class GetData {
    /**
     * All fields stay null until set; which ones are filled depends on the kind of item, so
     * readers must expect null for unused ones.
     */
    String seo_post_title, seo_post_content, seo_post_date, images, offer_exp_date, seo_about_time, seo_about_us, event_start_time, event_end_time;
    String seo_post_image, seo_post_time;
    String seo_currency_type, seo_store_id, store_color, store_size, amount;

    /**
     * Kept as text, so prices must be parsed before any arithmetic.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSeo_currency_type() {
        return seo_currency_type;
    }

    public void setSeo_currency_type(String seo_currency_type) {
        this.seo_currency_type = seo_currency_type;
    }

    public String getSeo_store_id() {
        return seo_store_id;
    }

    public void setSeo_store_id(String seo_store_id) {
        this.seo_store_id = seo_store_id;
    }

    public String getStore_color() {
        return store_color;
    }

    public void setStore_color(String store_color) {
        this.store_color = store_color;
    }

    public String getStore_size() {
        return store_size;
    }

    public void setStore_size(String store_size) {
        this.store_size = store_size;
    }

    /**
     * Shown by EventDescription followed by a comma and seo_post_time.
     */
    public String getEvent_start_time() {
        return event_start_time;
    }

    public void setEvent_start_time(String event_start_time) {
        this.event_start_time = event_start_time;
    }

    public String getEvent_end_time() {
        return event_end_time;
    }

    public void setEvent_end_time(String event_end_time) {
        this.event_end_time = event_end_time;
    }

    public String getSeo_about_us() {
        return seo_about_us;
    }

    public void setSeo_about_us(String seo_about_us) {
        this.seo_about_us = seo_about_us;
    }

    public String getSeo_post_time() {
        return seo_post_time;
    }

    public void setSeo_post_time(String seo_post_time) {
        this.seo_post_time = seo_post_time;
    }

    public String getSeo_post_date() {
        return seo_post_date;
    }

    public void setSeo_post_date(String seo_post_date) {
        this.seo_post_date = seo_post_date;
    }

    public String getOffer_exp_date() {
        return offer_exp_date;
    }

    public void setOffer_exp_date(String offer_exp_date) {
        this.offer_exp_date = offer_exp_date;
    }

    public String getSeo_about_time() {
        return seo_about_time;
    }

    public void setSeo_about_time(String seo_about_time) {
        this.seo_about_time = seo_about_time;
    }

    public String getSeo_post_title() {
        return seo_post_title;
    }

    public void setSeo_post_title(String seo_post_title) {
        this.seo_post_title = seo_post_title;
    }

    /**
     * EventDescription treats an empty value as no image and appends any other value to its media
     * host base; it calls equals on it, so it must not be null there.
     */
    public String getSeo_post_image() {
        return seo_post_image;
    }

    public void setSeo_post_image(String seo_post_image) {
        this.seo_post_image = seo_post_image;
    }

    /**
     * May hold HTML, which EventDescription renders as styled text through Html.fromHtml.
     */
    public String getSeo_post_content() {
        return seo_post_content;
    }

    public void setSeo_post_content(String seo_post_content) {
        this.seo_post_content = seo_post_content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
