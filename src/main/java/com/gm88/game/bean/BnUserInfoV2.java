/*
 * Carries a user's account and profile as one serializable bean: balances, phone and password
 * state, avatar, sex, birthday, address and intro, VIP level and growth, identity fields, login
 * type and token, and whether WeChat or QQ is bound. Every getter returns its field as stored, and
 * every setter assigns its field without checks, so any validation or formatting happens outside
 * this class. Most balance and count figures are strings, while vip, growth, new_coupon and
 * user_gold are ints, so callers must know which form each value comes in.
 */
package com.gm88.game.bean;

import java.io.Serializable;

public class BnUserInfoV2 implements Serializable {
    /**
     * user_name and name are separate fields with separate accessors; nothing here keeps them in
     * step.
     */
    private String  user_name;
    //钱币余额
    private String  coins;
    //代金券金额
    private String  coupon;
    //绑定号码
    private String  phone_mob;
    //是否设置密码
    private boolean has_passWord;
    //是否绑定手机号
    private boolean has_bindPhone;
    private String  avatar;
    private String  name;
    private String  user_id;
    /**
     * coupon_cnt and user_point are text, like coins and coupon, so they must be parsed before any
     * arithmetic.
     */
    private String  coupon_cnt;
    private String  user_point;
    private boolean signed;
    private String  invite_code;
    private String  sex;
    private String  birthday;
    private String  address;
    private String  intro;
    /**
     * vip, growth and new_coupon are ints that read 0 until set, while unset string fields stay
     * null.
     */
    private int     vip;
    private String  regions;
    private String  linkman;
    private String  tel;
    private int     growth;
    private int     new_coupon;
    private String  idName;
    private String  idNo;
    private String  login_type;
    /**
     * Primitive flags such as new_user, bind_wechat and bind_qq read false until set, so an unset
     * value looks the same as an explicit false.
     */
    private boolean new_user;
    /**
     * Default to an empty string rather than null, so their getters return "" until a setter runs.
     */
    private String  personal_title = "";
    private String  personal_icon  = "";
    private String token;

    private boolean bind_wechat;
    private boolean bind_qq;
    /**
     * reg_time is a long and user_gold an int, and both read 0 until set; PageList keeps its own
     * user_gold as a String.
     */
    private long reg_time;
    private int user_gold;

    /**
     * Leaves every field at its default: null strings, zero numbers, false flags, and an empty
     * title and icon.
     */
    public BnUserInfoV2() {
    }

    @Override
    public String toString() {
        // Prints the account, contact and balance fields, but leaves out new_user, personal_title,
        // personal_icon, bind_wechat, bind_qq, reg_time and user_gold.
        return "BnUserInfoV2{" +
                "avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", user_id='" + user_id + '\'' +
                ", coupon_cnt='" + coupon_cnt + '\'' +
                ", user_point='" + user_point + '\'' +
                ", signed=" + signed +
                ", invite_code='" + invite_code + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", address='" + address + '\'' +
                ", intro='" + intro + '\'' +
                ", vip=" + vip +
                ", regions='" + regions + '\'' +
                ", linkman='" + linkman + '\'' +
                ", tel='" + tel + '\'' +
                ", growth=" + growth +
                ", new_coupon=" + new_coupon +
                ", idName='" + idName + '\'' +
                ", idNo='" + idNo + '\'' +
                ", login_type='" + login_type + '\'' +
                ", token='" + token + '\'' +
                ", user_name='" + user_name + '\'' +
                ", coins='" + coins + '\'' +
                ", coupon='" + coupon + '\'' +
                ", phone_mob='" + phone_mob + '\'' +
                ", has_passWord=" + has_passWord +
                ", has_bindPhone=" + has_bindPhone +
                '}';
    }

    public boolean isHas_passWord() {
        return has_passWord;
    }

    public void setHas_passWord(boolean has_passWord) {
        this.has_passWord = has_passWord;
    }

    public boolean isHas_bindPhone() {
        return has_bindPhone;
    }

    public void setHas_bindPhone(boolean has_bindPhone) {
        this.has_bindPhone = has_bindPhone;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Returns the balance string untouched, so an empty or non-numeric value passes through
     * unchanged.
     */
    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getPhone_mob() {
        return phone_mob;
    }

    public void setPhone_mob(String phone_mob) {
        this.phone_mob = phone_mob;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the raw avatar with no ViewUtils fallback, unlike BnCommentReplyInfo, so an unset
     * avatar comes back as null.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returned raw, with no fallback for a missing id.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCoupon_cnt() {
        return coupon_cnt;
    }

    public void setCoupon_cnt(String coupon_cnt) {
        this.coupon_cnt = coupon_cnt;
    }

    public String getUser_point() {
        return user_point;
    }

    public void setUser_point(String user_point) {
        this.user_point = user_point;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * A plain int with no range check, so any level a setter passes in is returned as is.
     */
    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getRegions() {
        return regions;
    }

    public void setRegions(String regions) {
        this.regions = regions;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getGrowth() {
        return growth;
    }

    public void setGrowth(int growth) {
        this.growth = growth;
    }

    public int getNew_coupon() {
        return new_coupon;
    }

    public void setNew_coupon(int new_coupon) {
        this.new_coupon = new_coupon;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    /**
     * The login_type getter and setter are split by the new_user accessors; together they only
     * read and write login_type.
     */
    public String getLogin_type() {
        return login_type;
    }

    public boolean isNew_user() {
        return new_user;
    }

    public void setNew_user(boolean new_user) {
        this.new_user = new_user;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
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

    public boolean isBind_wechat() {
        return bind_wechat;
    }

    public void setBind_wechat(boolean bind_wechat) {
        this.bind_wechat = bind_wechat;
    }

    public boolean isBind_qq() {
        return bind_qq;
    }

    public void setBind_qq(boolean bind_qq) {
        this.bind_qq = bind_qq;
    }

    /**
     * Returned as the stored long, with no unit or conversion applied here.
     */
    public long getReg_time() {
        return reg_time;
    }

    public void setReg_time(long reg_time) {
        this.reg_time = reg_time;
    }

    /**
     * An int here, so a text value such as PageList's user_gold must be converted before it can be
     * set.
     */
    public int getUser_gold() {
        return user_gold;
    }

    public void setUser_gold(int user_gold) {
        this.user_gold = user_gold;
    }
}
