/*
 * Mutable record of a name, a des string and a boolean status; the status starts false until
 * setStatus is called.
 */
package com.pelmebex.dance.mine.data.bean;

public class PermissionBean {
    private String name;
    private String des;
    private boolean status;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDes() { return des; }
    public void setDes(String des) { this.des = des; }
    public boolean isStatus() { return status; }
    public void setStatus(boolean status) { this.status = status; }
}
