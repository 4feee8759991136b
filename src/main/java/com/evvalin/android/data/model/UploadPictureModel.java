/*
 * Mutable holder for a picture upload result: three strings (file, path, src) and a boolean state,
 * each read and written through plain getters and setters with no checks or defaults.
 */
package com.evvalin.android.data.model;

public class UploadPictureModel{

    private String file;
    private String path;
    private String src;
    private boolean state;

    public String getFile() {
        return file;
    }

    public String getPath() {
        return path;
    }

    public String getSrc() {
        return src;
    }

    public boolean isState() {
        return state;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
