/*
 * Plain holder pairing an area name with a list of city names. The no-argument constructor leaves
 * both fields null until the setters run.
 */
package com.selviren.yoyo.activity.area;

import java.util.List;

public class AreaGroup {

    private String name;
    private List<String> cities;

    public AreaGroup() {
    }

    public AreaGroup(String name, List<String> cities) {
        this.name = name;
        this.cities = cities;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCities(List<String> cities) {
        this.cities = cities;
    }

    public List<String> getCities() {
        return cities;
    }

}
