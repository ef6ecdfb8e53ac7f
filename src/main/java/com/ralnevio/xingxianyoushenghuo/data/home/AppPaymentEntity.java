/*
 * Describes one payment option by title and name plus a nested PaymentConfig; the outer toString
 * embeds the config's own toString.
 */
package com.ralnevio.xingxianyoushenghuo.data.home;

import java.io.Serializable;

public class AppPaymentEntity implements Serializable {

    private static final long serialVersionUID = -8825154647801367166L;
    public String title;
    public String name;
    public PaymentConfig config;

    @Override
    public String toString() {
        return "AppPaymentEntity [title=" + title + ", name=" + name + ", config=" + config + "]";
    }

    /**
     * Inner, not static: each config holds a reference to an enclosing AppPaymentEntity and needs
     * one to be created, and serializing a config also writes that outer object.
     */
    public class PaymentConfig implements Serializable {
        public String account;
        public String partner_id;
        public String alipay_key;
        public String alipay_public_key;

        public String publishable_key;

        public String business_private_key;
        public String business_pkcs8_private_key;

        @Override
        public String toString() {
            // Shows only publishable_key, with no separator: a value pk1 prints as
            // publishable_keypk1, and null prints as publishable_keynull.
            return "publishable_key" + publishable_key;
        }

    }
}
