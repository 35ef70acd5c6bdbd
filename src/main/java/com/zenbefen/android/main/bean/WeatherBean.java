package com.zenbefen.android.main.bean;

/**
 * A city's weather: its name and the temperature text.
 */
public class WeatherBean {
    private final String city_name, temp_range;

    public WeatherBean(String city_name, String temp_range) {
        this.city_name = city_name;
        this.temp_range = temp_range;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getTemp_range() {
        return temp_range;
    }
}
