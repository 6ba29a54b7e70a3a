package com.cyvevia.medihub.Model;

import java.util.List;

/**
 * One clinic of a clinic search: name, doctors ("~" between names), phone, address, its place in the
 * reply, all its raw fields, coordinates, distance in km and category tag.
 */
public class ClinicListItem {

    private String name;
    private String doctors;
    private String phone;
    private String address;
    private int position;
    private List<String> data;
    private String lat;
    private String lng;
    private String km;
    private String tag;

    public ClinicListItem(String name, String doctors, String phone, String address, int position, List<String> data, String lat, String lng, String km, String tag) {
        this.name = name;
        this.doctors = doctors;
        this.phone = phone;
        this.address = address;
        this.position = position;
        this.data = data;
        this.lat = lat;
        this.lng = lng;
        this.km = km;
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public String getDoctors() {
        return doctors;
    }

    public String getAddress() {
        return address;
    }

    public List<String> getData() {
        return data;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getKm() {
        return km;
    }
}
