/*
 * Plain serializable record holding a title, cover and content.
 */
package com.draromex.education.data;

import java.io.Serializable;

/**
 * 棋子讲解条目
 */
public class ZiData implements Serializable {
    public String title;
    public String cover;
    public String content;
}
