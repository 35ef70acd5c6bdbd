/*
 * Holds a member's profile as plain strings, plus two lists: the bound sign-in platforms and the
 * extension entries. Only the nick name, sex, birthday, name, unit and access token have setters,
 * so these are the only values a screen can change on a bean it already has. Every other value
 * stays as parsed.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in member's profile as the user API returns it (field names are the reply's keys).
 */
public class UserBean implements Serializable {
    private String member_id, member_name, nick_name, avatar, avatar_status, avatar_check, sex, birthday;
    /**
     * The is_* values are kept as text, not booleans, so callers must compare strings to test
     * them.
     */
    private String mobile, email, is_exist_password, is_bind_mobile, is_bind_email, name, identification;
    private String addr, address, brief, workplace, unit, copywriting_credit;
    /**
     * Neither list is created by the class, so each stays null until parsing fills it, and callers
     * must check for null.
     */
    private List<BindPlatBean> bindPlats;
    private List<ExtentionBean> extension;

    public String getMember_id() { return member_id; }
    public String getMember_name() { return member_name; }
    public String getNick_name() { return nick_name; }
    public void setNick_name(String v) { nick_name = v; }
    public String getAvatar() { return avatar; }
    public String getAvatar_status() { return avatar_status; }
    public String getAvatar_check() { return avatar_check; }
    public String getSex() { return sex; }
    public void setSex(String v) { sex = v; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String v) { birthday = v; }
    public String getMobile() { return mobile; }
    public String getIs_exist_password() { return is_exist_password; }
    public String getIs_bind_mobile() { return is_bind_mobile; }
    public String getIs_bind_email() { return is_bind_email; }
    public String getName() { return name; }
    public void setName(String v) { name = v; }
    public String getIdentification() { return identification; }
    public String getAddr() { return addr; }
    public String getAddress() { return address; }
    public String getBrief() { return brief; }
    public String getWorkplace() { return workplace; }
    public String getUnit() { return unit; }
    public void setUnit(String v) { unit = v; }
    public String getCopywriting_credit() { return copywriting_credit; }
    public List<BindPlatBean> getBindPlats() { return bindPlats; }
    /**
     * The getter's name differs from its field; the reply key is the field's name, "extension",
     * not the getter's.
     */
    public List<ExtentionBean> getExtentionBeanList() { return extension; }

    /** The older user API's session, login type, credits, level and check-in fields. */
    private String access_token, type, credit1, graname, digital, digitalname, nextgrade, nextgraderate, isSign;
    /**
     * The setter lets a session token be stored into a bean after it was built.
     */
    public String getAccess_token() { return access_token; }
    public void setAccess_token(String v) { access_token = v; }
    public String getType() { return type; }
    public String getCredit1() { return credit1; }
    public String getGraname() { return graname; }
    public String getDigital() { return digital; }
    public String getDigitalname() { return digitalname; }
    public String getNextgrade() { return nextgrade; }
    public String getNextgraderate() { return nextgraderate; }
    public String getIsSign() { return isSign; }
}
