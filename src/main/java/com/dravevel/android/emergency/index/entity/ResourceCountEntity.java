/*
 * Immutable pair of a resource type name and its count, built from one entry of the backend's
 * count list.
 */
package com.dravevel.android.emergency.index.entity;

public class ResourceCountEntity {

    private final String type;
    private final int total;

    public ResourceCountEntity(String type, int total) {
        this.type = type;
        this.total = total;
    }

    public String getType() {
        return type;
    }

    public int getTotal() {
        return total;
    }
}
