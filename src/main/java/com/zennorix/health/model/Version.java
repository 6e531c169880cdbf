/*
 * Plain bean of two fields with no logic; vcode defaults to 0 and upurl to null until set.
 */
package com.zennorix.health.model;

/**
 * The newest published version as the update check answers it: its version code and the download address.
 */
public class Version {

    private int vcode;
    private String upurl;

    public int getVcode() {
        return vcode;
    }

    public void setVcode(int vcode) {
        this.vcode = vcode;
    }

    public String getUpurl() {
        return upurl;
    }

    public void setUpurl(String upurl) {
        this.upurl = upurl;
    }
}
