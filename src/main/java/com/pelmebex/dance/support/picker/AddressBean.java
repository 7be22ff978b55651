package com.pelmebex.dance.support.picker;

import java.util.List;

/** A province of assets/province_data.json with its cities and their areas. */
public class AddressBean {
    private String name;
    private List<CityBean> city;

    public String getName() { return name; }
    public List<CityBean> getCity() { return city; }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() { return name; }
        public List<String> getArea() { return area; }
    }
}
