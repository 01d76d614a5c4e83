/*
 * Sent as the JSON body of the register call; fastjson names the keys after the getters, so
 * renaming a getter renames a key the server reads. id carries the id from the sms reply and code
 * the code sent to the phone.
 */
package com.galrafen.knowledge.models.domain;

/**
 * What RegisterActivity sends to register a user.
 */
public class UserRegisterModel {

    private String code;

    private String id;

    private String password;

    private String phone;

    private String userName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
