/*
 * Read-only weather reading whose temperature, condition, air quality, wind and humidity all stay
 * strings as received, so no unit or format is imposed here.
 */
package com.torvelix.droid.model.entity;

/**
 * 天气
 */
public class WeatherEntity {
    private String temp;
    private String weather;
    private String aqi;
    private String wind;
    private String humidity;

    public String getTemp() {
        return temp;
    }

    public String getWeather() {
        return weather;
    }

    public String getAqi() {
        return aqi;
    }

    public String getWind() {
        return wind;
    }

    public String getHumidity() {
        return humidity;
    }
}
