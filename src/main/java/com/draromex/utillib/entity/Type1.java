/*
 * Plain serializable holder of seven public string fields, each null until the caller assigns it.
 */
package com.draromex.utillib.entity;

import java.io.Serializable;

public class Type1 implements Serializable {
    public String cover;
    public String view;
    public String author;
    public String id;
    public String type;
    public String title;
    public String description;
}
