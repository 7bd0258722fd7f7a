/*
 * Describes one product entry with a name, a total price, a discount and a list of items shown
 * with it, each item being a title and an image path. All state is private and reached only
 * through setters and getters. None of them validate or compute anything, so the total and the
 * discount are stored exactly as given.
 */
package com.example.administrator.kuruibao.bean;

import java.math.BigDecimal;
import java.util.List;

public class ShiShiBean {

    /**
     * totalPrice : 163.80
     * name : T恤／POLO衫
     * collocationSkuBeanList : [{"skuTitle":"Armani/阿玛尼","imageMd5":"/201412/1418190364Z8yLUP9y.png"},{"skuTitle":"Chisie/赤谜","imageMd5":"/201501/1419823793qSZwwnz2.png"}]
     * skuTitle : Nike/耐克
     * imageMd5 : /201411/1417319822U0tf6rPw.png
     * discountFee : 1.80
     */


    private BigDecimal totalPrice;
    private String name;
    /**
     * The setter stores the given list and the getter returns that same object, so changes made
     * through either reference are seen by the bean.
     */
    private List<CollocationSkuBean> collocationSkuBeanList;
    /**
     * BigDecimal keeps amounts such as 1.80 exact, trailing zero included, where a float or double
     * would not.
     */
    private BigDecimal discountFee;

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCollocationSkuBeanList(List<CollocationSkuBean> collocationSkuBeanList) {
        this.collocationSkuBeanList = collocationSkuBeanList;
    }

    public void setDiscountFee(BigDecimal discountFee) {
        this.discountFee = discountFee;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public String getName() {
        return name;
    }

    public List<CollocationSkuBean> getCollocationSkuBeanList() {
        return collocationSkuBeanList;
    }

    public BigDecimal getDiscountFee() {
        return discountFee;
    }

    public static class CollocationSkuBean {
        /**
         * skuTitle : Armani/阿玛尼
         * imageMd5 : /201412/1418190364Z8yLUP9y.png
         */

        private String skuTitle;
        private String imageMd5;

        /**
         * Declaring this constructor removes the implicit no-argument one, so every instance
         * starts with both values supplied.
         */
        public CollocationSkuBean(String skuTitle, String imageMd5) {
            this.skuTitle = skuTitle;
            this.imageMd5 = imageMd5;
        }

        public void setSkuTitle(String skuTitle) {
            this.skuTitle = skuTitle;
        }

        public void setImageMd5(String imageMd5) {
            this.imageMd5 = imageMd5;
        }

        public String getSkuTitle() {
            return skuTitle;
        }

        public String getImageMd5() {
            return imageMd5;
        }
    }
}
