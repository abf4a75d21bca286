/*
 * Holds one user's profile as mutable fields with plain getters and setters; no setter validates
 * or converts its value. It also serves as a PersonalInfo, whose three methods return the same
 * data as the snake-case accessors. The sex checks and getReg_time are the only members that
 * compute anything from a field.
 */
package com.gm88.game.bean;

import com.gm88.v2.bean.PersonalInfo;

import java.io.Serializable;

/**
 * The logged-in user as kept on the device (AppUtils saves it with Gson). Filled by UserInfoStore
 * from the server's user.center reply (BnUserInfoV2) or from a JSON object.
 */
public class BnUserInfo implements PersonalInfo, Serializable {
    /**
     * Fields are stored exactly as set; a caller that needs a non-null value must check for null
     * itself, except for the two personal_* fields.
     */
    private String  token;
    private String  avatar;
    private String  uid;
    private String  name;
    private String  coupon;
    private int     couponUnreceive;
    private int     coupon_cnt;
    private String  point;
    private String  phoneMob;
    /**
     * "1" is man and "2" is woman, as in User.
     */
    private String  sex;
    private String  birthday;
    private String  address;
    private String  describe;
    private int     vipLevel;
    private int     vipScore;
    private String  regions;
    private String  contactPerson;
    private String  contactPhone;
    private String  idName;
    private String  idNumber;
    private boolean signed;
    private String  invite_code;
    private String  login_type;
    private int     user_gold;
    /**
     * These two start as "", so an object created with new and never given a title or icon returns
     * "" rather than null.
     */
    private String  personal_title = "";
    private String  personal_icon  = "";
    private boolean bind_qq;
    private boolean bind_wechat;
    /**
     * Seconds, as the server's BnUserInfoV2 gives it.
     */
    private long    reg_time;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public int getCouponUnreceive() {
        return couponUnreceive;
    }

    public void setCouponUnreceive(int couponUnreceive) {
        this.couponUnreceive = couponUnreceive;
    }

    public int getCoupon_cnt() {
        return coupon_cnt;
    }

    public void setCoupon_cnt(int coupon_cnt) {
        this.coupon_cnt = coupon_cnt;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPhoneMob() {
        return phoneMob;
    }

    public void setPhoneMob(String phoneMob) {
        this.phoneMob = phoneMob;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Any string is accepted: setSex("0") stores "0", and then isHasSex, isMan and isWomen all
     * return false.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Only the exact strings "1" and "2" count. null, "", " 1" or "3" give false, so a user with
     * an unknown sex is neither man nor woman.
     */
    public boolean isHasSex() {
        return sex != null && (sex.equals("1") || sex.equals("2"));
    }

    /**
     * Null-safe: with sex null, both isMan and isWomen return false and do not throw.
     */
    public boolean isMan() {
        return sex != null && sex.equals("1");
    }

    public boolean isWomen() {
        return sex != null && sex.equals("2");
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getVipScore() {
        return vipScore;
    }

    public void setVipScore(int vipScore) {
        this.vipScore = vipScore;
    }

    public String getRegions() {
        return regions;
    }

    public void setRegions(String regions) {
        this.regions = regions;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public int getUser_gold() {
        return user_gold;
    }

    public void setUser_gold(int user_gold) {
        this.user_gold = user_gold;
    }

    public String getPersonal_title() {
        return personal_title;
    }

    public void setPersonal_title(String personal_title) {
        this.personal_title = personal_title;
    }

    public String getPersonal_icon() {
        return personal_icon;
    }

    public void setPersonal_icon(String personal_icon) {
        this.personal_icon = personal_icon;
    }

    public boolean isBind_qq() {
        return bind_qq;
    }

    public void setBind_qq(boolean bind_qq) {
        this.bind_qq = bind_qq;
    }

    public boolean isBind_wechat() {
        return bind_wechat;
    }

    public void setBind_wechat(boolean bind_wechat) {
        this.bind_wechat = bind_wechat;
    }

    /**
     * Read as text by DateTimeUtil.formatTimestampStringWith; 0 (never set) formats as "".
     */
    public String getReg_time() {
        // The long is turned to text with no unit change. For example, reg_time 1500000000 becomes
        // "1500000000", still in seconds.
        return String.valueOf(reg_time);
    }

    public void setReg_time(long reg_time) {
        this.reg_time = reg_time;
    }

    /**
     * Delegates to the snake-case getter, so a subclass that overrides getPersonal_title changes
     * this result too.
     */
    @Override
    public String getPersonalTitle() {
        return getPersonal_title();
    }

    @Override
    public String getPersonalIcon() {
        return getPersonal_icon();
    }

    /**
     * Reads the uid field directly, so it returns the same value as getUid.
     */
    @Override
    public String getUserId() {
        return uid;
    }

    /**
     * Only uid, name, avatar, phoneMob, sex, vipLevel, user_gold, signed and login_type are
     * printed. token, idName, idNumber, the contact fields and the address are not included in the
     * text.
     */
    @Override
    public String toString() {
        return "BnUserInfo{" + "uid='" + uid + '\'' + ", name='" + name + '\'' + ", avatar='" + avatar + '\'' + ", phoneMob='"
                + phoneMob + '\'' + ", sex='" + sex + '\'' + ", vipLevel=" + vipLevel + ", user_gold=" + user_gold + ", signed="
                + signed + ", login_type='" + login_type + '\'' + '}';
    }
}
