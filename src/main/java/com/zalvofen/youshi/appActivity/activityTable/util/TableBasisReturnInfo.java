/*
 * Plain data holder of twenty-three string fields, each with a getter and setter that store and
 * return the value unchanged. There are no checks, so any field may be null or empty, and toString
 * gives a one-line dump of all of them for logging.
 */
package com.zalvofen.youshi.appActivity.activityTable.util;

public class TableBasisReturnInfo {

    /**
     * Field names, including the upper-case ADDRESS, RICE_LIKE, FLAVOR and TABOOS, are kept as
     * they stand, and each accessor repeats its field's spelling letter for letter (e.g.
     * getRICE_LIKE), so renaming a field means changing the field and both accessors together.
     */
    private String check;
    private String khxm;
    private String xmpy;
    private String sex;
    private String mz;
    private String csn;
    private String sg;
    private String sfz;
    private String tz;
    private String xy;
    private String xx;
    private String hf;
    private String syz;
    private String syn;
    /**
     * Held as a single string; nothing here splits it or checks its format.
     */
    private String city;
    private String pho;
    private String cyn;
    private String cjd;
    private String ADDRESS;
    private String nfzy;
    private String RICE_LIKE;
    private String FLAVOR;
    private String TABOOS;

    /**
     * Accessors only pass the reference through: getCheck returns whatever setCheck last stored,
     * or null if setCheck was never called.
     */
    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }


    public String getKhxm() {
        return khxm;
    }

    public void setKhxm(String khxm) {
        this.khxm = khxm;
    }

    public String getXmpy() {
        return xmpy;
    }

    public void setXmpy(String xmpy) {
        this.xmpy = xmpy;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMz() {
        return mz;
    }

    public void setMz(String mz) {
        this.mz = mz;
    }

    public String getCsn() {
        return csn;
    }

    public void setCsn(String csn) {
        this.csn = csn;
    }

    public String getSg() {
        return sg;
    }

    public void setSg(String sg) {
        this.sg = sg;
    }

    public String getSfz() {
        return sfz;
    }

    public void setSfz(String sfz) {
        this.sfz = sfz;
    }

    public String getTz() {
        return tz;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public String getXy() {
        return xy;
    }

    public void setXy(String xy) {
        this.xy = xy;
    }

    public String getXx() {
        return xx;
    }

    public void setXx(String xx) {
        this.xx = xx;
    }

    public String getHf() {
        return hf;
    }

    public void setHf(String hf) {
        this.hf = hf;
    }

    public String getSyz() {
        return syz;
    }

    public void setSyz(String syz) {
        this.syz = syz;
    }

    public String getSyn() {
        return syn;
    }

    public void setSyn(String syn) {
        this.syn = syn;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPho() {
        return pho;
    }

    public void setPho(String pho) {
        this.pho = pho;
    }

    public String getCyn() {
        return cyn;
    }

    public void setCyn(String cyn) {
        this.cyn = cyn;
    }

    public String getCjd() {
        return cjd;
    }

    public void setCjd(String cjd) {
        this.cjd = cjd;
    }

    /**
     * These accessors keep the field's upper-case spelling, so getADDRESS and setADDRESS differ in
     * form from the camel-case pairs above.
     */
    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }


    public String getNfzy() {
        return nfzy;
    }

    public void setNfzy(String nfzy) {
        this.nfzy = nfzy;
    }

    public String getRICE_LIKE() {
        return RICE_LIKE;
    }

    public void setRICE_LIKE(String RICE_LIKE) {
        this.RICE_LIKE = RICE_LIKE;
    }

    public String getFLAVOR() {
        return FLAVOR;
    }

    public void setFLAVOR(String FLAVOR) {
        this.FLAVOR = FLAVOR;
    }

    public String getTABOOS() {
        return TABOOS;
    }

    public void setTABOOS(String TABOOS) {
        this.TABOOS = TABOOS;
    }

    @Override
    public String toString() {
        // Lists all twenty-three fields in declaration order, each as name='value'. A null field
        // prints as the text null inside the quotes, so a new object's output begins
        // TableBasisReturnInfo{check='null', khxm='null'.
        return "TableBasisReturnInfo{" +
                "check='" + check + '\'' +
                ", khxm='" + khxm + '\'' +
                ", xmpy='" + xmpy + '\'' +
                ", sex='" + sex + '\'' +
                ", mz='" + mz + '\'' +
                ", csn='" + csn + '\'' +
                ", sg='" + sg + '\'' +
                ", sfz='" + sfz + '\'' +
                ", tz='" + tz + '\'' +
                ", xy='" + xy + '\'' +
                ", xx='" + xx + '\'' +
                ", hf='" + hf + '\'' +
                ", syz='" + syz + '\'' +
                ", syn='" + syn + '\'' +
                ", city='" + city + '\'' +
                ", pho='" + pho + '\'' +
                ", cyn='" + cyn + '\'' +
                ", cjd='" + cjd + '\'' +
                ", ADDRESS='" + ADDRESS + '\'' +
                ", nfzy='" + nfzy + '\'' +
                ", RICE_LIKE='" + RICE_LIKE + '\'' +
                ", FLAVOR='" + FLAVOR + '\'' +
                ", TABOOS='" + TABOOS + '\'' +
                '}';
    }
}
