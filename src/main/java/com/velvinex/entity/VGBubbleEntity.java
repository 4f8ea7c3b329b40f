/*
 * Mutable pair of a date and a boxed Double, reachable as public fields or through accessors;
 * either can be null.
 */
package com.velvinex.entity;

import java.util.Date;

public class VGBubbleEntity extends VGBaseEntity {

    public Date dateIndex;

    public Date getDateIndex() {
        return dateIndex;
    }

    public void setDateIndex(Date dateIndex) {
        this.dateIndex = dateIndex;
    }

    public Double value;

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
