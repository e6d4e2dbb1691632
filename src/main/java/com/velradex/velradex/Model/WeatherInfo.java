/*
 * An immutable holder that Util.RetriveWeatherInfo fills from the saved weather JSON; each value
 * stays the string read there, so callers convert the temperature themselves.
 */
package com.velradex.velradex.Model;

/**
 * The saved weather answer: temperature in Kelvin, place, condition and icon code.
 */
public class WeatherInfo {
    private final String temprature;
    private final String location;
    /**
     * The short "main" text of the first entry in the JSON's "weather" array.
     */
    private final String weatherConditiongString;
    /**
     * The "icon" code of that same first entry.
     */
    private final String weatherIcon;

    public WeatherInfo(String temprature, String location, String weatherConditiongString, String weatherIcon) {
        this.temprature = temprature;
        this.location = location;
        this.weatherConditiongString = weatherConditiongString;
        this.weatherIcon = weatherIcon;
    }

    public String getTemprature() {
        return temprature;
    }

    public String getLocation() {
        return location;
    }

    public String getWeatherConditiongString() {
        return weatherConditiongString;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }
}
