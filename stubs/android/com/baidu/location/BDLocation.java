package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location, not served by any
 * registry here): a located place's province, city and district.
 */
public class BDLocation {
    private final String province, city, district;

    public BDLocation(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
