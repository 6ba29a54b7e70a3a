/*
 * Lists two person kinds, each carrying a short string code returned by getValue: Employee gives
 * "emp" and Dependant gives "dep".
 */
package com.cyvevia.medihub.Utils;

public enum PersonType {


    Employee("emp"), Dependant("dep");

    private String value;

    PersonType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
