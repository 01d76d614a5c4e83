/*
 * Plain holder that fastjson fills through its setters from the Apps/Latest reply; it implements
 * Serializable so it can ride in an Intent, so every field must stay Serializable too.
 */
package com.galrafen.knowledge.models.domain;

import java.io.Serializable;

/**
 * The latest version of the app on the server; passed to UpdateAppActivity as the extra "appinfo".
 */
public class AppInfo implements Serializable {

    private String name;

    private String description;

    private String url;

    /**
     * 0 when the reply omits it, since int fields default to 0.
     */
    private int versionCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
