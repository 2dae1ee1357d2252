package com.torvelix.droid.model.entity;

import java.util.List;

/**
 * 省市区数据（assets/province.json）：省名，城市列表；城市含名称与区县
 */
public class JsonBean {
    private String name;
    private List<City> city;

    public List<City> getCityList() {
        return city;
    }

    /**
     * 选择器第一级显示省名
     */
    @Override
    public String toString() {
        return name;
    }

    public static class City {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
