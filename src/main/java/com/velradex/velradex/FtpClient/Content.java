/*
 * Holds one entry's name, type, size, icon resource id and numeric id; a constructor sets them
 * once, getters read them, and nothing changes them afterwards.
 */
package com.velradex.velradex.FtpClient;

public class Content {
    private String name;
    private String type;
    private Long size;
    private int iconID;
    private int ID;

    public Content(int id, String name, String type, Long size, int iconID){
        this.name = name;
        this.type = type;
        this.size = size;
        this.iconID = iconID;
        this.ID = id;
    }

    /**
     * Leaves size null and ID 0, so a caller must check getSize for null before unboxing it.
     */
    public Content(String name, String type, int iconID){
        this.name = name;
        this.type = type;
        this.iconID = iconID;
    }

    public String getName(){ return  name; }

    public String getType(){
        return  type;
    }

    public Long getSize(){
        return  size;
    }

    public int getIconID(){
        return  iconID;
    }

    public int getID(){
        return ID;
    }
}
