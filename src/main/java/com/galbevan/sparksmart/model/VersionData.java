/*
 * Holds a three-part dotted version number with a name and an md5 string, parses it from text and
 * orders versions part by part. compareTo and the static versionCompare let callers compare two
 * version strings directly.
 */
package com.galbevan.sparksmart.model;

import android.util.Log;

public class VersionData implements Comparable<VersionData> {
    /*
    * 主版本+,次版本+thr 格式/4.1.35,
    * */
    private int mainVersion;
    private int secVersion;
    private int thrVersion;
    private String name;
    /**
     * Shared static version string; through the parsing constructor "1.8.07" becomes main 1, sec
     * 8, thr 7, since Integer.parseInt drops the leading zero.
     */
    public static  String zgdNewLinkDataVer = "1.8.07";


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMainVersion() {
        return mainVersion;
    }

    public void setMainVersion(int mainVersion) {
        this.mainVersion = mainVersion;
    }

    public int getSecVersion() {
        return secVersion;
    }

    public void setSecVersion(int secVersion) {
        this.secVersion = secVersion;
    }

    public int getThrVersion() {
        return thrVersion;
    }

    public void setThrVersion(int thrVersion) {
        this.thrVersion = thrVersion;
    }

    private String md5;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }


    public VersionData() {
    }

    /**
     * Splits on literal dots, because split takes a regex and an unescaped dot would match any
     * character. A null input or a non-numeric part prints the stack trace, and parts not yet
     * parsed stay at their default 0; parts after the third are ignored.
     */
    public VersionData(String version) {
        try {
            String[] currentGatewayVer = version.split("\\.");
            mainVersion = Integer.parseInt(currentGatewayVer[0]);
            secVersion = Integer.parseInt(currentGatewayVer[1]);
            thrVersion = Integer.parseInt(currentGatewayVer[2]);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Compares main, then sec, then thr, and returns exactly 1, 0 or -1; name and md5 play no
     * part. Example: 1.8.07 against 1.8.10 has equal main and sec parts, and 7 < 10 gives -1.
     */
    @Override
    public int compareTo(VersionData another) {
        Log.d("---a","---------mainVersion:"+mainVersion +"/secVersion:"+secVersion+"/thrVersion:"+ thrVersion);
        return (mainVersion > another.getMainVersion() ||
                (mainVersion == another.getMainVersion() &&
                        secVersion > another.getSecVersion()) ||
                (mainVersion == another.getMainVersion() &&
                        secVersion == another.getSecVersion() &&
                        thrVersion > another.getThrVersion()))
                ? 1 : ((mainVersion == another.getMainVersion() &&
                secVersion == another.getSecVersion() &&
                thrVersion == another.getThrVersion())
                ? 0 : -1);
    }

    /**
     * Both strings go through the constructor, so a part that fails to parse compares as 0.
     */
    public static int versionCompare(String version1, String version2) {
        VersionData versionGatewayData1 = new VersionData(version1);
        VersionData versionGatewayData2 = new VersionData(version2);

        return versionGatewayData1.compareTo(versionGatewayData2);
    }

    @Override
    public String toString() {
        return "VersionData{" +
                "name='" + name + '\'' +
                ", mainVersion=" + mainVersion +
                ", secVersion=" + secVersion +
                ", thrVersion=" + thrVersion +
                ", md5='" + md5 + '\'' +
                '}';
    }
}
