/*
 * Holds one account session as a flat set of string fields that Android can pass between
 * components as a Parcelable. Callers fill it through the setters. writeToParcel flattens all 33
 * fields in one fixed order, and both the Parcel constructor (reached through CREATOR) and
 * readFromParcel read them back in that same order. A few accessors turn null or empty values into
 * the empty string, so those values come back as "" rather than null. toString dumps every field
 * for logging.
 */
package com.jalvivel.foundation.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PassPort implements Parcelable {

    /**
     * wp is declared first but is written 26th in the parcel, between fcode and fparam, so
     * declaration order has no bearing on the wire order.
     */
    private String wp;

    private String unSetPwd;
    private String token;
    private String pp;
    private String uid;
    private String authType;
    private String isOld;
    private String isFirst;
    private String authState;
    private String mobile;
    private String bm;
    private String be;
    private String serverId;
    private String passWord;
    private String pwd;

    private String gameExt;

    private String type;
    private String openId;
    private String rzType;

    private String time;
    private String isXh;

    private String sp;
    private String bmv;
    private String fmsg;
    private String rule;
    private String fcode;
    private String fparam;
    private String email;
    private String uuid;

    /**
     * Unlike the other fields, these four start as the empty string, and their setters map null or
     * empty input back to "". Through construct-and-set they never hold null. The Parcel
     * constructor and readFromParcel, however, store whatever readString returns, without that
     * normalisation.
     */
    private String tr = "";
    private String extend1 = "";
    private String extend2 = "";
    private String extend3 = "";


    /**
     * Leaves every field null except tr and extend1 to extend3, which keep their "" initialisers.
     */
    public PassPort() {


    }

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }

    public String getIsXh() {
        return isXh;
    }

    public void setIsXh(String isXh) {
        this.isXh = isXh;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getGameExt() {
        return gameExt;
    }

    public void setGameExt(String gameExt) {
        this.gameExt = gameExt;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public String getAuthState() {
        // Replaces a null or empty authState with "" and stores it, so the field itself becomes
        // non-null after the first read. setAuthState does not normalise, so setting null and then
        // reading returns "" again.
        if (TextUtils.isEmpty(authState)) {
            authState = "";
        }
        return authState;
    }

    public void setAuthState(String authState) {
        this.authState = authState;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getUnSetPwd() {
        return unSetPwd;
    }

    public void setUnSetPwd(String unSetPwd) {
        this.unSetPwd = unSetPwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getIsOld() {
        return isOld;
    }

    public void setIsOld(String isOld) {
        this.isOld = isOld;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getBe() {
        return be;
    }

    public void setBe(String be) {
        this.be = be;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getBmv() {
        return bmv;
    }

    public void setBmv(String bmv) {
        this.bmv = bmv;
    }

    public String getFmsg() {
        return fmsg;
    }

    public void setFmsg(String fmsg) {
        this.fmsg = fmsg;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getRzType() {
        return rzType;
    }

    public void setRzType(String rzType) {
        this.rzType = rzType;
    }

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    public String getFparam() {
        return fparam;
    }

    public void setFparam(String fparam) {
        this.fparam = fparam;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTr() {
        return tr;
    }

    public void setTr(String tr) {
        // TextUtils.isEmpty is true for both null and "", so setTr(null) and setTr("") both leave
        // tr as "".
        if (TextUtils.isEmpty(tr)) {
            tr = "";
        }
        this.tr = tr;
    }

    public String getExtend1() {
        return extend1;
    }

    public void setExtend1(String extend1) {
        // Same null-to-empty rule as setTr; extend2 and extend3 below follow it too.
        if (TextUtils.isEmpty(extend1)) {
            extend1 = "";
        }
        this.extend1 = extend1;
    }

    public String getExtend2() {
        return extend2;
    }

    public void setExtend2(String extend2) {
        if (TextUtils.isEmpty(extend2)) {
            extend2 = "";
        }
        this.extend2 = extend2;
    }

    public String getExtend3() {
        return extend3;
    }

    public void setExtend3(String extend3) {
        if (TextUtils.isEmpty(extend3)) {
            extend3 = "";
        }
        this.extend3 = extend3;
    }

    @Override
    public String toString() {
        // Lists all 33 fields in the parcel order rather than declaration order, each value in
        // single quotes. String concatenation prints a null field as 'null'.
        return "PassPort{" +
                "unSetPwd='" + unSetPwd + '\'' +
                ", token='" + token + '\'' +
                ", pp='" + pp + '\'' +
                ", uid='" + uid + '\'' +
                ", authType='" + authType + '\'' +
                ", isOld='" + isOld + '\'' +
                ", isFirst='" + isFirst + '\'' +
                ", authState='" + authState + '\'' +
                ", mobile='" + mobile + '\'' +
                ", bm='" + bm + '\'' +
                ", be='" + be + '\'' +
                ", serverId='" + serverId + '\'' +
                ", passWord='" + passWord + '\'' +
                ", pwd='" + pwd + '\'' +
                ", gameExt='" + gameExt + '\'' +
                ", type='" + type + '\'' +
                ", openId='" + openId + '\'' +
                ", rzType='" + rzType + '\'' +
                ", time='" + time + '\'' +
                ", isXh='" + isXh + '\'' +
                ", sp='" + sp + '\'' +
                ", bmv='" + bmv + '\'' +
                ", fmsg='" + fmsg + '\'' +
                ", rule='" + rule + '\'' +
                ", fcode='" + fcode + '\'' +
                ", wp='" + wp + '\'' +
                ", fparam='" + fparam + '\'' +
                ", email='" + email + '\'' +
                ", uuid='" + uuid + '\'' +
                ", tr='" + tr + '\'' +
                ", extend1='" + extend1 + '\'' +
                ", extend2='" + extend2 + '\'' +
                ", extend3='" + extend3 + '\'' +
                '}';
    }

    /**
     * Android looks up this public static CREATOR field to rebuild PassPort objects from a Parcel.
     * createFromParcel delegates to the protected Parcel constructor, and newArray returns an
     * array of nulls of the given size.
     */
    public static final Parcelable.Creator<PassPort> CREATOR = new Creator<PassPort>() {
        @Override
        public PassPort createFromParcel(Parcel source) {
            return new PassPort(source);
        }

        @Override
        public PassPort[] newArray(int size) {
            return new PassPort[size];
        }
    };

    /**
     * Reads the 33 strings in exactly the order writeToParcel wrote them. Parcel values are
     * positional, so reordering or adding a field on only one side shifts every later field into
     * the wrong slot. For example, if unSetPwd were dropped here, token would receive pp's value.
     */
    protected PassPort(Parcel in) {
        this.unSetPwd = in.readString();
        this.token = in.readString();
        this.pp = in.readString();
        this.uid = in.readString();
        this.authType = in.readString();
        this.isOld = in.readString();
        this.isFirst = in.readString();
        this.authState = in.readString();
        this.mobile = in.readString();
        this.bm = in.readString();
        this.be = in.readString();
        this.serverId = in.readString();
        this.passWord = in.readString();
        this.pwd = in.readString();
        this.gameExt = in.readString();
        this.type = in.readString();
        this.openId = in.readString();
        this.rzType = in.readString();
        this.time = in.readString();
        this.isXh = in.readString();
        this.sp = in.readString();
        this.bmv = in.readString();
        this.fmsg = in.readString();
        this.rule = in.readString();
        this.fcode = in.readString();
        this.wp = in.readString();
        this.fparam = in.readString();
        this.email = in.readString();
        this.uuid = in.readString();
        this.tr = in.readString();
        this.extend1 = in.readString();
        this.extend2 = in.readString();
        this.extend3 = in.readString();
    }

    /**
     * Returns 0 because only strings are written, so the parcel carries no file descriptors or
     * other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unSetPwd);
        dest.writeString(this.token);
        dest.writeString(this.pp);
        dest.writeString(this.uid);
        dest.writeString(this.authType);
        dest.writeString(this.isOld);
        dest.writeString(this.isFirst);
        dest.writeString(this.authState);
        dest.writeString(this.mobile);
        dest.writeString(this.bm);
        dest.writeString(this.be);
        dest.writeString(this.serverId);
        dest.writeString(this.passWord);
        dest.writeString(this.pwd);
        dest.writeString(this.gameExt);
        dest.writeString(this.type);
        dest.writeString(this.openId);
        dest.writeString(this.rzType);
        dest.writeString(this.time);
        dest.writeString(this.isXh);
        dest.writeString(this.sp);
        dest.writeString(this.bmv);
        dest.writeString(this.fmsg);
        dest.writeString(this.rule);
        dest.writeString(this.fcode);
        dest.writeString(this.wp);
        dest.writeString(this.fparam);
        dest.writeString(this.email);
        dest.writeString(this.uuid);
        dest.writeString(this.tr);
        dest.writeString(this.extend1);
        dest.writeString(this.extend2);
        dest.writeString(this.extend3);
    }

    /**
     * Overwrites every field of an existing instance using the same 33-step order as the
     * constructor. Unlike the setters, it does not turn null into "" for tr or the extend fields;
     * authState is normalised only when getAuthState next runs.
     */
    public void readFromParcel(Parcel source) {
        this.unSetPwd = source.readString();
        this.token = source.readString();
        this.pp = source.readString();
        this.uid = source.readString();
        this.authType = source.readString();
        this.isOld = source.readString();
        this.isFirst = source.readString();
        this.authState = source.readString();
        this.mobile = source.readString();
        this.bm = source.readString();
        this.be = source.readString();
        this.serverId = source.readString();
        this.passWord = source.readString();
        this.pwd = source.readString();
        this.gameExt = source.readString();
        this.type = source.readString();
        this.openId = source.readString();
        this.rzType = source.readString();
        this.time = source.readString();
        this.isXh = source.readString();
        this.sp = source.readString();
        this.bmv = source.readString();
        this.fmsg = source.readString();
        this.rule = source.readString();
        this.fcode = source.readString();
        this.wp = source.readString();
        this.fparam = source.readString();
        this.email = source.readString();
        this.uuid = source.readString();
        this.tr = source.readString();
        this.extend1 = source.readString();
        this.extend2 = source.readString();
        this.extend3 = source.readString();
    }

}
