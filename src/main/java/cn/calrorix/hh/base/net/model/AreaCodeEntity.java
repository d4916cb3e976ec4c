/*
 * Serializable dialling-area entry with a country name, an English name, an area code and a short
 * name. The china flag is the only field with a setter, so code can mark or unmark an entry after
 * it is filled.
 */
package cn.calrorix.hh.base.net.model;

public class AreaCodeEntity implements java.io.Serializable {
    private String country;
    private String englishName;
    private String areaCode;
    private String shortName;
    private boolean china;

    public String getCountry() {
        return country;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean isChina() {
        return china;
    }

    public void setChina(boolean china) {
        this.china = china;
    }
}
