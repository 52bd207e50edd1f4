/*
 * Holds one address-book contact as a mutable bean: name, remark, phone with a country code that
 * defaults to "86", a key, the linked user id, and followed and VIP flags. The key also serves as
 * the display label. Equality and hashing use only the phone and the key.
 */
package com.vellano.picsns.view.buddy.contact;

import com.vellano.picsns.util.Labeled;

/**
 * Contact info of a local address book contact.
 */
public final class ContactInfo implements Labeled {
    private long userId;

    private String name;

    private String remark;

    private String phone;

    /**
     * prefix country code before phone no like -> +86(china)
     */
    private String countryCode = "86";

    private String key;

    private boolean followed;

    private boolean vip;

    public final long getUserId() {
        return userId;
    }

    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final boolean isFollowed() {
        return followed;
    }

    public final void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public final String getCountryCode() {
        return countryCode;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ContactInfo)) {
            return false;
        }
        ContactInfo other = (ContactInfo) o;
        // Two contacts are equal when both their phone and key strings match; name, remark, user
        // id, country code and the flags are ignored.
        return phone.equals(other.phone) && key.equals(other.key);
    }

    @Override
    public final int hashCode() {
        // Combines the two fields as 31 * hash(phone) + hash(key), counting a null field as 0; for
        // example, a phone hash of 1 and a key hash of 2 give 33.
        return 31 * (phone == null ? 0 : phone.hashCode()) + (key == null ? 0 : key.hashCode());
    }

    @Override
    public final String getLabel() {
        // The key is returned as the label.
        return key;
    }

    public final boolean isVip() {
        return vip;
    }

    public final void setVip(boolean vip) {
        this.vip = vip;
    }

}
