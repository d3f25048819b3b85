package com.draromex.showlib.db.entity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(indices = {@Index(value = "videoId", unique = true)})
public class VideoData implements Serializable {

    /**
     * Room assigns the id on insert while it is 0; a row with the same videoId is then replaced.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String videoId;
    public String title;
    public String cover;
    public String view;
    public int isZan;
    public long shouDate;
    public int isShou;
    public long houDate;
    public int isHou;


}
